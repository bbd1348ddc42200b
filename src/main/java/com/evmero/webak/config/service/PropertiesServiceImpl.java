/*
 * Spring singleton service maintaining configuration properties and the groups that hold them,
 * using one repository for each. Properties are keyed by getKey and groups by code. Both get a
 * sort number one past the current maximum, scoped to the group for properties and global for
 * groups, and findGroups returns groups in that ascending order. Only create, update, findOne and
 * findByGroup are marked transactional here.
 */
package com.evmero.webak.config.service;

import com.evmero.framework.business.BusinessException;
import com.evmero.webak.config.domain.Properties;
import com.evmero.webak.config.domain.PropertiesGroup;
import com.evmero.webak.config.repository.PropertiesGroupRepository;
import com.evmero.webak.config.repository.PropertiesRepository;

import java.util.List;

import javax.inject.Singleton;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.Sort;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Singleton
@Service("com.evmero.webak.config.service.propertiesservice")
public class PropertiesServiceImpl implements PropertiesService{

	@Autowired
	private PropertiesRepository propertiesRepository;
	
	@Autowired
	private PropertiesGroupRepository propertiesGroupRepository;
	
	/**
     * 创建属性
     * 
     * @param p
     * @param groupCode
     * @throws Exception
     */
	@Transactional
    public Properties create(Properties p, String groupCode) throws Exception {
		// Both lookups run before either check, so a duplicate key is reported ahead of a missing
		// group.
		Properties pr = propertiesRepository.findOne(p.getKey());
		PropertiesGroup pg = propertiesGroupRepository.findOne(groupCode);
		if(pr != null){
			throw BusinessException.DATA_DUPLICATION;
		}else if(pg == null){
			throw BusinessException.DATA_NOT_FOUND;
		}else{
			// Sort number is per group: a group whose highest property has 4 gives 5, and an empty
			// group yields null and starts at 1.
			Integer sort = propertiesRepository.findMaxSortNumber(groupCode);
			if(sort == null){
				sort = 1;
			}else{
				sort++;
			}
			p.setSortNumber(sort);
			// Links the managed group entity found above, not one supplied by the caller.
			p.setGroup(pg);
			propertiesRepository.save(p);
		}
        return p;
    }

    /**
     * 修改属性
     * 
     * @param p
     * @throws Exception
     */
    @Transactional
    public Properties update(Properties p) throws Exception{
    	// Only value, type and validator are copied onto the stored row; other fields of p are
    	// ignored, and p itself is returned rather than the saved entity.
    	Properties pr = propertiesRepository.findOne(p.getKey());
    	if(pr== null){
    		throw BusinessException.DATA_NOT_FOUND;
    	}else{
    		pr.setValue(p.getValue());
        	pr.setType(p.getType());
        	pr.setValidator(p.getValidator());
        	propertiesRepository.save(pr);
    	}
    	return p;
    }

    /**
     * 修改值
     * 
     * @param p
     * @throws Exception
     */
    public Properties updateValue(Properties p) throws Exception{
    	// Narrower than update: only value is copied onto the stored row.
    	Properties pr = propertiesRepository.findOne(p.getKey());
    	if(pr== null){
    		throw BusinessException.DATA_NOT_FOUND;
    	}else{
    		pr.setValue(p.getValue());
        	propertiesRepository.save(pr);
    	}
    	return p;
    }
    
    /**
     * 删除
     * @param p
     * @return
     */
    public String delete(Properties p){
    	// Deletes the passed entity directly, with no existence check.
    	propertiesRepository.delete(p);
    	return p.getKey();
    }
    
    /**
	 * 根据id查询一个
	 * 
	 * @param id
	 * @return
	 */
    @Transactional
	public Properties findOne(String id){
    	return propertiesRepository.findOne(id);
    }
	
    /**
     * 查询同一个组下的属性
     * @param groupCode
     * @return
     */
	 @Transactional
	 public List<Properties> findByGroup(String groupCode){
		return propertiesRepository.findByGroupCode(groupCode);
	 }
		 
	/**
	 * 获取所有的group
	 * @return
	 */
	public List<PropertiesGroup> findGroups(){
		// Ascending sortNumber returns groups in the order createGroup numbered them.
		Sort sort = new Sort(new Sort.Order(Sort.Direction.ASC, "sortNumber"));
		return propertiesGroupRepository.findAll(sort);
	}
	    
	/**
	 * 创建一个分组
	 * @param g
	 * @return
	 * @throws Exception
	 */
	public PropertiesGroup createGroup(PropertiesGroup g) throws Exception{
		PropertiesGroup pg = propertiesGroupRepository.findOne(g.getCode());
		if (pg != null) {
			throw BusinessException.DATA_DUPLICATION;
		}else{
			// Global maximum over all groups, null when none exist: the first group gets 1, and
			// the next after a maximum of 3 gets 4.
			Integer sn =  propertiesGroupRepository.findMaxGroupSortNumber();
			g.setSortNumber(sn==null ? 1 : sn + 1);
			propertiesGroupRepository.save(g);
		}
		return g;
	}

	public PropertiesRepository getPropertiesRepository() {
		return propertiesRepository;
	}	
	public void setPropertiesRepository(PropertiesRepository propertiesRepository) {
		this.propertiesRepository = propertiesRepository;
	}
	public PropertiesGroupRepository getPropertiesGroupRepository() {
		return propertiesGroupRepository;
	}
	public void setPropertiesGroupRepository(
			PropertiesGroupRepository propertiesGroupRepository) {
		this.propertiesGroupRepository = propertiesGroupRepository;
	}
}
