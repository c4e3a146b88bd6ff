package com.cyrarix.basic;

/** Utilities for strings. */
public class StringServices {

	/** Whether the string is <code>null</code> or "". */
	public static boolean isEmpty(String value) {
		return value == null || value.isEmpty();
	}
}
