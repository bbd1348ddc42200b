/*
 * Service contract for creating, updating and reading internationalised resource entries, with no
 * removal operation.
 */
package com.evmero.webak.config.service;

import com.evmero.webak.config.domain.I18nResource;

import java.util.List;

public interface I18nResourceService {
	String addNew(I18nResource dt) throws Exception;
	
	String update(I18nResource dt) throws Exception;
		
	I18nResource findOne(String did);
	
	List<I18nResource> findAll();
}
