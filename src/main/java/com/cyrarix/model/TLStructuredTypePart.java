package com.cyrarix.model;

/** A part of a {@link TLClass}: a name and the code of its type. */
public class TLStructuredTypePart {

	private final String _name;

	private final int _typeCode;

	/** Creates a part of the given name and type code. */
	public TLStructuredTypePart(String name, int typeCode) {
		_name = name;
		_typeCode = typeCode;
	}

	/** The name of this part. */
	public String getName() {
		return _name;
	}

	/** The code of the type of this part. */
	public int getTypeCode() {
		return _typeCode;
	}
}
