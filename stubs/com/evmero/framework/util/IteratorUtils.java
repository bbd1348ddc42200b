/*
 * Stand-in for the maker's framework class, written from its callers in this project.
 */
package com.evmero.framework.util;

import java.util.ArrayList;
import java.util.List;

public final class IteratorUtils {
	private IteratorUtils() {
	}

	public static <T> List<T> asList(Iterable<T> items) {
		List<T> list = new ArrayList<T>();
		for (T item : items) {
			list.add(item);
		}
		return list;
	}
}
