package com.cyrarix.basic;

/** Thrown where the code reaches a state that an earlier test ruled out. */
public class UnreachableAssertion extends AssertionError {

	/** Creates an UnreachableAssertion with a message and its cause. */
	public UnreachableAssertion(String message, Throwable cause) {
		super(message, cause);
	}
}
