/*
 * Stand-in for the maker's framework class, written from its callers in this project.
 */
package com.evmero.framework.business;

public interface BusinessHandler<T> {
	T handle() throws Exception;
}
