package com.cyrarix.dob.meta;

/** A column of a table. */
public class MOAttribute {

	private final String _name;

	/** Creates the column of the given name. */
	public MOAttribute(String name) {
		_name = name;
	}

	/** The name of this column. */
	public String getName() {
		return _name;
	}
}
