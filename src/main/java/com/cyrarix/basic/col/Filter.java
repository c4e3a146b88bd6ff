package com.cyrarix.basic.col;

/** Decides whether an object is accepted. */
public interface Filter<T> {

	/** Whether the object is accepted. */
	boolean accept(T anObject);
}
