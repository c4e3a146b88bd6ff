package com.cyrarix.dob.attr;

/** The primitive types of the values that an object stores. */
public enum MOPrimitive {
	/** A truth value. */
	BOOLEAN,
	/** A floating point number. */
	DOUBLE,
	/** A text. */
	STRING,
	/** An integer number. */
	LONG,
	/** A point in time. */
	DATE,
	/** Binary data. */
	BLOB
}
