package com.cyrarix.model;

/** A type of the model with its parts. */
public interface TLClass {

	/** The name of this type. */
	String getName();

	/** The part of the given name, <code>null</code> if there is none. */
	TLStructuredTypePart getPart(String name);
}
