/*
 * Stand-in for the maker's framework class, written from its callers in this project.
 */
package com.evmero.app.security;

import javax.servlet.http.HttpServletRequest;

import org.springframework.security.core.context.SecurityContextHolder;

public final class SpringSecurityUtils {
	private SpringSecurityUtils() {
	}

	/** The id of the principal signed in for this request. */
	public static String getPrincipalId(HttpServletRequest request) {
		return ((PrincipalDetails) SecurityContextHolder.getContext().getAuthentication().getPrincipal()).getId();
	}
}
