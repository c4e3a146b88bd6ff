package com.cyrarix.element.meta;

import com.cyrarix.element.meta.kbbased.storage.LinkStorage;
import com.cyrarix.element.meta.kbbased.storage.SingletonLinkStorage;
import com.cyrarix.model.TLStructuredTypePart;

/** The type codes of parts and how their values are stored. */
public class AttributeOperations {

	/** The type code of a reference to one object. */
	public static final int TYPE_WRAPPER = 64;

	/** The type code of a list of objects. */
	public static final int TYPE_LIST = 128;

	/** The type code of the part. */
	public static int getMetaAttributeType(TLStructuredTypePart part) {
		return part.getTypeCode();
	}

	/** The storage of the part's values, <code>null</code> if they are stored in the object itself. */
	public static StorageImplementation getStorageImplementation(TLStructuredTypePart part) {
		switch (getMetaAttributeType(part)) {
			case TYPE_WRAPPER:
				return new SingletonLinkStorage();
			case TYPE_LIST:
				return new LinkStorage();
			default:
				return null;
		}
	}
}
