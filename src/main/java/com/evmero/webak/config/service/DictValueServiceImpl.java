/*
 * Spring singleton service managing DictValue rows as a tree through DictValueRepository. New and
 * updated values get a sort number one above the current global maximum, so the value saved most
 * recently sorts last. Removal walks the subtree with the recursive findTreeById helper and
 * deletes the collected nodes together. findByDictType fills each value's parentId from its parent
 * link before returning.
 */
package com.evmero.webak.config.service;

import com.evmero.framework.business.BusinessException;
import com.evmero.webak.config.domain.DictType;
import com.evmero.webak.config.domain.DictValue;
import com.evmero.webak.config.repository.DictValueRepository;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import javax.inject.Singleton;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service("com.evmero.webak.config.service.dictvalueservice")
@Singleton
public class DictValueServiceImpl implements DictValueService{

	@Autowired
	private DictValueRepository dictValueRepository;
	
	/** 
	* @Title: addNew 
	* @Description: TODO(新建) 
	* @param dv
	* @param pid
	* @return String 
	* @throws Exception 
	*/
	@Transactional
	public String addNew(DictValue dv, String pid) throws Exception {
		// Reject an id that is already stored rather than overwriting it.
		DictValue dict = dictValueRepository.findOne(dv.getId());
		if(dict != null){
			throw BusinessException.DATA_DUPLICATION;
		}
		//设置父对象
		if(pid != null){
			// A pid that matches no row leaves the parent null, because the lookup result is
			// assigned as it is.
			DictValue parent = dictValueRepository.findOne(pid);
			dv.setParent(parent);
		}
		//排序号(最大值加一)
		Integer sortNum = dictValueRepository.findMaxSortNumber();
		// An empty table makes max return null, so the first value gets sort number 1; with a
		// maximum of 7 the new value gets 8.
		if(sortNum == null){
			sortNum = 0;
		}
		dv.setSortNumber(sortNum + 1);
		dictValueRepository.save(dv);		
		return dv.getId();
	}
	
	/** 
	* @Title: update 
	* @Description: TODO(更新) 
	* @param dv
	* @return String 
	* @throws Exception 
	*/
	@Transactional
	public String update(DictValue dv) throws Exception {
		DictValue dict = dictValueRepository.findOne(dv.getOldId());
		if(dict == null){
			throw BusinessException.DATA_NOT_FOUND;
		}
		// Only label, active flag and code are copied; the sort number is then reset to the global
		// maximum plus one, so every update moves the value to the end.
		dict.setLabel(dv.getLabel());
		dict.setActiveFlag(dv.getActiveFlag());
		dict.setCode(dv.getCode());
		//排序号
		dict.setSortNumber(dictValueRepository.findMaxSortNumber() + 1);
		dictValueRepository.save(dict);			
		return dv.getOldId();
	}
	
	@Transactional
	public DictValue findOne(String id) {
		return dictValueRepository.findOne(id);
	}
	
	@Transactional
	public List<DictValue> findByDictType(DictType dictType){
		List<DictValue> dictValues = dictValueRepository.findByDictType(dictType);	
		// Copies each parent's id into parentId so callers get it without navigating the parent
		// object.
		for (DictValue dv : dictValues) {
			if(dv.getParent() != null){
				dv.setParentId(dv.getParent().getId());
			}
		}
		return dictValues;
	}
	
	@Transactional
	public String remove(String dvId) throws Exception {
		// Fails with DATA_NOT_FOUND before the walk, because findTreeById dereferences the node it
		// loads.
		if(dictValueRepository.findOne(dvId) == null){
			throw BusinessException.DATA_NOT_FOUND;
		}
		//删除节点及其子节点
		// Collects the node and all its descendants, parents before children, and deletes them in
		// one call.
		List<DictValue> dvs = findTreeById(dvId, new ArrayList<DictValue>());
		dictValueRepository.delete(dvs);
		return dvId;
	}
	
	@Transactional
	public String removeAll(List<DictValue> dvs) {
		// Deletes the given entities as passed and always returns null.
		dictValueRepository.delete(dvs);
		return null;
	}
	
	/** 
	* @Title: findAll 
	* @Description: TODO(查询所有) 
	* @return List<DictValue>
	*/
	@Transactional
	public List<DictValue> findAll() {
		return dictValueRepository.findAll();
	}
	
	@Transactional
	private List<DictValue> findTreeById(String id, List<DictValue> dvs){
		// Depth-first and pre-order into the shared list: for A with children B and C, where B has
		// child D, the list is A, B, D, C, with sibling order following the set's iteration.
		DictValue dv = dictValueRepository.findOne(id);
		dvs.add(dv);
		Set<DictValue> dvcs = dv.getChildrens();
		if(dvcs != null && dvcs.size() != 0){
			//is parent
			for(DictValue d: dvcs){
				// Each child is reloaded by id rather than taken from the set directly.
				findTreeById(d.getId(), dvs);
			}
		}
		return dvs;
	}
	
	public DictValueRepository getDictValueRepository() {
		return dictValueRepository;
	}

	public void setDictValueRepository(DictValueRepository dictValueRepository) {
		this.dictValueRepository = dictValueRepository;
	}

	
}
