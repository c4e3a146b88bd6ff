package com.cyrarix.basic.col;

import java.util.Collection;

/** Utilities for {@link Filter}s. */
public class FilterUtil {

	/** Removes the elements that the filter rejects from the collection itself and returns it. */
	public static <T> Collection<T> filterInline(Filter<? super T> filter, Collection<T> collection) {
		collection.removeIf(element -> !filter.accept(element));
		return collection;
	}
}
