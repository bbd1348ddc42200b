/*
 * Stand-in for the maker's framework class, written from its callers in this project.
 */
package com.evmero.framework.support;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class LoggerSupport {
	protected final Logger logger = LoggerFactory.getLogger(getClass());

	protected void logDebug(Object... parts) {
		if (logger.isDebugEnabled()) {
			StringBuilder sb = new StringBuilder();
			for (Object part : parts) {
				sb.append(part);
			}
			logger.debug(sb.toString());
		}
	}
}
