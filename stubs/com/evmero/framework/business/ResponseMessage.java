/*
 * Stand-in for the maker's framework class, written from its callers in this project.
 */
package com.evmero.framework.business;

import org.slf4j.Logger;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;

/**
 * The JSON reply of an endpoint: success with the handler's result, or a failure with a message.
 */
public class ResponseMessage<T> {
	private static final ObjectMapper MAPPER = new ObjectMapper();

	private final boolean success;
	private final String message;
	private final T result;

	private ResponseMessage(boolean success, String message, T result) {
		this.success = success;
		this.message = message;
		this.result = result;
	}

	public static <T> ResponseMessage<T> handleException(BusinessHandler<T> handler, Logger logger) {
		try {
			return new ResponseMessage<T>(true, null, handler.handle());
		} catch (BusinessException e) {
			return new ResponseMessage<T>(false, e.getMessage(), null);
		} catch (Exception e) {
			logger.error("request failed", e);
			return new ResponseMessage<T>(false, e.toString(), null);
		}
	}

	public boolean isSuccess() {
		return success;
	}

	public String getMessage() {
		return message;
	}

	public T getResult() {
		return result;
	}

	@Override
	public String toString() {
		try {
			return MAPPER.writeValueAsString(this);
		} catch (JsonProcessingException e) {
			throw new IllegalStateException(e);
		}
	}
}
