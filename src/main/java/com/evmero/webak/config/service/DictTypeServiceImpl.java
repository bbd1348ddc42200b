/*
 * Spring singleton service that implements DictType maintenance over DictTypeRepository, with each
 * public operation in its own transaction. Creation rejects an id that already exists. Updates
 * find the stored row by the caller-supplied old id and copy only label and type code onto it, so
 * update never changes the id itself.
 */
package com.evmero.webak.config.service;

import com.evmero.framework.business.BusinessException;
import com.evmero.webak.config.domain.DictType;
import com.evmero.webak.config.repository.DictTypeRepository;

import java.util.List;

import javax.inject.Singleton;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service("com.evmero.webak.config.service.dicttypeservice")
@Singleton
public class DictTypeServiceImpl implements DictTypeService{
	
	/**
	 * Injected by Spring; the getter and setter below also allow manual wiring.
	 */
	@Autowired
	private DictTypeRepository dictTypeRepository;
	
	/** 
	* @Title: addNew 
	* @Description: TODO(新建) 
	* @param dt
	* @return String 
	* @throws Exception 
	*/
	@Transactional
	public String addNew(DictType dt) throws Exception {
		// Existence check by id; a hit raises DATA_DUPLICATION instead of letting save merge over
		// the stored row.
		DictType dict = dictTypeRepository.findOne(dt.getId());
		if(dict != null)
			throw BusinessException.DATA_DUPLICATION;
		dictTypeRepository.save(dt);
		return dt.getId();
	}
	
	/** 
	* @Title: update 
	* @Description: TODO(更新) 
	* @param dt
	* @return String 
	* @throws Exception 
	*/
	@Transactional
	public String update(DictType dt) throws Exception {
		// Looks up by getOldId, so the caller must set the old id even when it equals the current
		// one; a miss raises DATA_NOT_FOUND.
		DictType dict = dictTypeRepository.findOne(dt.getOldId());
		if (dict == null)
			throw BusinessException.DATA_NOT_FOUND;
		dict.setLabel(dt.getLabel());
		dict.setTypeCode(dt.getTypeCode());
		dictTypeRepository.save(dict);			
		// Returns the old id, which stays the key because only label and typeCode are copied.
		return dt.getOldId();
	}
	
	@Transactional
	public DictType findOne(String id) {
		return dictTypeRepository.findOne(id);
	}
	
	@Transactional
	public String remove(String did) {
		// Deletes by id directly, with no existence check of its own.
		dictTypeRepository.delete(did);
		return did;
	}
	
	/** 
	* @Title: findAll 
	* @Description: TODO(查询所有) 
	* @return List<DictType>
	*/
	@Transactional
	public List<DictType> findAll() {
		return dictTypeRepository.findAll();
	}
	
	public DictTypeRepository getDictTypeRepository() {
		return dictTypeRepository;
	}

	public void setDictTypeRepository(DictTypeRepository dictTypeRepository) {
		this.dictTypeRepository = dictTypeRepository;
	}	
}
