package com.cyrarix.knowledge.wrap;

import com.cyrarix.knowledge.objects.KnowledgeObject;

import java.util.ArrayList;
import java.util.List;

/** Finds the {@link Wrapper}s of {@link KnowledgeObject}s. */
public class WrapperFactory {

	/** A new, modifiable list of the wrappers of the given objects, in their order. */
	public static <T extends Wrapper> List<T> getWrappersForKOs(Class<T> wrapperType, List<KnowledgeObject> objects) {
		List<T> result = new ArrayList<>(objects.size());
		for (KnowledgeObject object : objects) {
			result.add(wrapperType.cast(object.getWrapper()));
		}
		return result;
	}
}
