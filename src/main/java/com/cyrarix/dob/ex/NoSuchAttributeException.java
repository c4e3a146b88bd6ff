package com.cyrarix.dob.ex;

/** Thrown when a type has no attribute of the name asked for. */
public class NoSuchAttributeException extends Exception {

	/** Creates a NoSuchAttributeException with a message. */
	public NoSuchAttributeException(String message) {
		super(message);
	}
}
