/*
 * Service contract for named sequences, adding formatted number issuing and scheduled counter
 * resets to the generic SimpleService operations.
 */
package com.evmero.webak.config.service;

import com.evmero.framework.support.SimpleService;
import com.evmero.webak.config.domain.Sequence;

public interface SequenceService extends SimpleService<Sequence, String> {
	
	public String fetchSeed(String pattern, String code) throws Exception;
	
	public void reset();
}
