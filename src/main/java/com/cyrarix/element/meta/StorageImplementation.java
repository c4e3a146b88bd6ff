package com.cyrarix.element.meta;

import com.cyrarix.knowledge.wrap.Wrapper;
import com.cyrarix.model.TLStructuredTypePart;

/** Stores the values of a part outside the object itself. */
public interface StorageImplementation {

	/** The value of the part of the object. */
	Object getValue(Wrapper object, TLStructuredTypePart part);

	/** Sets the value of the part of the object. */
	void setValue(Wrapper object, TLStructuredTypePart part, Object value);
}
