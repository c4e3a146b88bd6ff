/*
 * Stores a part that holds one object as at most one association, by handing a LinkStorage a list
 * of zero or one wrappers and reading back the first destination it finds.
 */
package com.cyrarix.element.meta.kbbased.storage;

import com.cyrarix.basic.CollectionUtil;
import com.cyrarix.element.meta.StorageImplementation;
import com.cyrarix.knowledge.wrap.Wrapper;
import com.cyrarix.model.TLStructuredTypePart;

import java.util.Collections;
import java.util.List;

/** Stores one object, or none for <code>null</code>, as an association through a {@link LinkStorage}. */
public class SingletonLinkStorage implements StorageImplementation {

	private final LinkStorage _links = new LinkStorage();

	@Override
	@SuppressWarnings("unchecked")
	public Object getValue(Wrapper object, TLStructuredTypePart part) {
		// With no association the list is empty, so the result is null, the same value that
		// setValue turns into an empty list.
		return CollectionUtil.getFirst((List<Wrapper>) _links.getValue(object, part));
	}

	@Override
	public void setValue(Wrapper object, TLStructuredTypePart part, Object value) {
		_links.setValue(object, part, value == null ? Collections.emptyList() : Collections.singletonList(value));
	}
}
