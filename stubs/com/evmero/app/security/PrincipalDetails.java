/*
 * Stand-in for the maker's framework class, written from its callers in this project.
 */
package com.evmero.app.security;

import org.springframework.security.core.userdetails.UserDetails;

public interface PrincipalDetails extends UserDetails {
	String getId();
}
