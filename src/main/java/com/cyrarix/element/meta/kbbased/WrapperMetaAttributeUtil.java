package com.cyrarix.element.meta.kbbased;

import com.cyrarix.element.knowledge.search.ElementExpressionFactory;
import com.cyrarix.knowledge.objects.KnowledgeObject;
import com.cyrarix.knowledge.search.ExpressionFactory;
import com.cyrarix.knowledge.wrap.Wrapper;
import com.cyrarix.knowledge.wrap.WrapperFactory;
import com.cyrarix.model.TLStructuredTypePart;

import java.util.List;

/** Finds {@link Wrapper}s by the values of their link-stored parts. */
public class WrapperMetaAttributeUtil {

	/** A new list of the wrappers whose given part holds the given value. */
	public static List<Wrapper> getWrappersWithValue(TLStructuredTypePart part, Wrapper value) {
		List<KnowledgeObject> sources = value.tHandle().getKnowledgeBase().search(ExpressionFactory.queryUnresolved(
			ExpressionFactory.map(
				ExpressionFactory.filter(ElementExpressionFactory.allAttributeAssociations(part),
					ExpressionFactory.eqBinaryLiteral(ExpressionFactory.destination(), value.tHandle())),
				ExpressionFactory.source())));
		return WrapperFactory.getWrappersForKOs(Wrapper.class, sources);
	}
}
