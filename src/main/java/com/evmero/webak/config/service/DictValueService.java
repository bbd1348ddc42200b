/*
 * Service contract for dictionary values, which belong to a DictType and form parent/child trees;
 * mutators return the affected id.
 */
package com.evmero.webak.config.service;

import com.evmero.webak.config.domain.DictType;
import com.evmero.webak.config.domain.DictValue;

import java.util.List;

public interface DictValueService {
	String addNew(DictValue dv, String pid) throws Exception;
	
	String update(DictValue dv) throws Exception;
	
	String remove(String did) throws Exception;
	
	String removeAll(List<DictValue> dv);

	DictValue findOne(String did);
	
	List<DictValue> findAll();
	
	List<DictValue> findByDictType(DictType dictType);
}
