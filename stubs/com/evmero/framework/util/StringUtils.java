/*
 * Stand-in for the maker's framework class, written from its callers in this project.
 */
package com.evmero.framework.util;

import java.util.UUID;

public final class StringUtils {
	private StringUtils() {
	}

	/** A random UUID without dashes: 32 characters. */
	public static String generateUUID() {
		return UUID.randomUUID().toString().replace("-", "");
	}
}
