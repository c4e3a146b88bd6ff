package com.cyrarix.element.meta;

import com.cyrarix.dob.ex.NoSuchAttributeException;
import com.cyrarix.model.TLClass;
import com.cyrarix.model.TLStructuredTypePart;

/** Utilities for types. */
public class MetaElementUtil {

	/** The part of the given name of the type. */
	public static TLStructuredTypePart getMetaAttribute(TLClass type, String name) throws NoSuchAttributeException {
		TLStructuredTypePart part = type.getPart(name);
		if (part == null) {
			throw new NoSuchAttributeException("Type '" + type + "' has no attribute '" + name + "'.");
		}
		return part;
	}
}
