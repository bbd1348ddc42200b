/*
 * Stand-in for the maker's framework class, written from its callers in this project.
 */
package com.evmero.framework.business;

public class BusinessException extends Exception {
	private static final long serialVersionUID = 1L;

	public static final BusinessException DATA_DUPLICATION = new BusinessException("data_duplication");

	public static final BusinessException DATA_NOT_FOUND = new BusinessException("data_not_found");

	public BusinessException(String message) {
		super(message);
	}
}
