/*
 * Spring singleton service keeping I18nResource entries through I18nResourceRepository, with each
 * public method in its own transaction. Creation rejects an id that is already stored. Update
 * finds the row by the old id and copies label, code, language and scope onto it, leaving the id
 * unchanged. findAll converts the repository result into a List via IteratorUtils.
 */
package com.evmero.webak.config.service;

import com.evmero.framework.business.BusinessException;
import com.evmero.framework.util.IteratorUtils;
import com.evmero.webak.config.domain.I18nResource;
import com.evmero.webak.config.repository.I18nResourceRepository;

import java.util.List;

import javax.inject.Singleton;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service("com.evmero.webak.config.service.i18nresourceservice")
@Singleton
public class I18nResourceServiceImpl implements I18nResourceService {
	
	@Autowired
	private I18nResourceRepository i18nResourceRepository;
	
	/** 
	* @Title: addNew 
	* @Description: TODO(新建) 
	* @param ir
	* @return String 
	* @throws Exception 
	*/
	@Transactional
	public String addNew(I18nResource ir) throws Exception {
		// Duplicate check by id; a match raises DATA_DUPLICATION instead of overwriting.
		I18nResource i18n = i18nResourceRepository.findOne(ir.getId());
		if(i18n != null){
			throw BusinessException.DATA_DUPLICATION;
		}
		i18nResourceRepository.save(ir);
		return ir.getId();
	}
	
	/** 
	* @Title: update 
	* @Description: TODO(更新) 
	* @param ir
	* @return String 
	* @throws Exception 
	*/
	@Transactional
	public String update(I18nResource ir) throws Exception {
		// Keyed on getOldId, so callers must supply it; a miss raises DATA_NOT_FOUND.
		I18nResource i18n = i18nResourceRepository.findOne(ir.getOldId());
		if(i18n == null){
			throw BusinessException.DATA_NOT_FOUND;
		}
		i18n.setLabel(ir.getLabel());
		i18n.setCode(ir.getCode());
		i18n.setLang(ir.getLang());
		i18n.setScope(ir.getScope());
		i18nResourceRepository.save(i18n);
		// Returns the old id, since the stored row keeps its key.
		return ir.getOldId();
	}
	
	@Transactional
	public I18nResource findOne(String id) {
		return i18nResourceRepository.findOne(id);
	}
	
	/** 
	* @Title: findAll 
	* @Description: TODO(查询所有) 
	* @return List<I18nResource>
	*/
	@Transactional
	public List<I18nResource> findAll() {
		return IteratorUtils.asList(i18nResourceRepository.findAll());
	}
	
	public I18nResourceRepository getI18nResourceRepository() {
		return i18nResourceRepository;
	}

	public void setI18nResourceRepository(
			I18nResourceRepository i18nResourceRepository) {
		this.i18nResourceRepository = i18nResourceRepository;
	}	
}
