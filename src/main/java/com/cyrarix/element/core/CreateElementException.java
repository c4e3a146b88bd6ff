package com.cyrarix.element.core;

/** Thrown when an element cannot be created. */
public class CreateElementException extends RuntimeException {

	/** Creates a CreateElementException with a message and its cause. */
	public CreateElementException(String message, Throwable cause) {
		super(message, cause);
	}
}
