package com.cyrarix.basic;

import java.util.Collection;

/** Utilities for collections. */
public class CollectionUtil {

	/** The first element of the collection in iteration order, <code>null</code> if it is empty. */
	public static <T> T getFirst(Collection<T> collection) {
		return collection.isEmpty() ? null : collection.iterator().next();
	}
}
