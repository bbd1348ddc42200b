/*
 * Service contract for creating, updating, removing and reading dictionary types; each mutator
 * returns the affected id.
 */
package com.evmero.webak.config.service;

import com.evmero.webak.config.domain.DictType;

import java.util.List;

public interface DictTypeService {
	
	String addNew(DictType dt) throws Exception;
	
	String update(DictType dt) throws Exception;
	
	String remove(String did);
	
	DictType findOne(String did);
	
	List<DictType> findAll();
}
