/*
 * Stand-in for the maker's framework class, written from its callers in this project.
 */
package com.evmero.framework.support;

import org.springframework.data.domain.PageRequest;
import org.springframework.data.domain.Pageable;

public abstract class ControllerSupport extends LoggerSupport {

	/**
	 * A page from a Range header such as "items=0-24": the first item and the last, both included.
	 */
	protected Pageable buildPage(String range) {
		String[] bounds = range.substring(range.indexOf('=') + 1).split("-");
		int first = Integer.parseInt(bounds[0].trim());
		int size = Integer.parseInt(bounds[1].trim()) - first + 1;
		return new PageRequest(first / size, size);
	}
}
