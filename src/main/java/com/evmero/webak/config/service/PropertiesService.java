package com.evmero.webak.config.service;

import com.evmero.webak.config.domain.Properties;
import com.evmero.webak.config.domain.PropertiesGroup;

import java.util.List;

/**
 * Properties are keyed by their key and ordered within their group; groups are keyed by code and
 * ordered across all groups. Sort numbers start at 1 and grow by one per new entry.
 */
public interface PropertiesService {
	 /**
     * 创建属性
     * 
     * @param properties
     * @param group
     * @throws Exception
     */
    Properties create(Properties properties, String group) throws Exception;
    
	 /**
     * 修改属性
     * 
     * @param properties
     * @throws Exception
     */
    Properties update(Properties properties) throws Exception;

    /**
     * 修改值
     * 
     * @param properties
     * @throws Exception
     */
    Properties updateValue(Properties properties) throws Exception;
    
    /**
     * 删除
     * @param properties
     * @return
     * @throws Exception
     */
    public String delete(Properties properties) throws Exception;
    
    /**
	 * 根据id查询一个
	 * 
	 * @param id
	 * @return
	 */
	Properties findOne(String id);
	
	 /**
     * 查询同一个组下的属性
     * @param groupCode
     * @return
     */
    List<Properties> findByGroup(String groupCode);
    
    /**
     * 创建一个分组
     * @param group
     * @return
     * @throws Exception
     */
	PropertiesGroup createGroup(PropertiesGroup group) throws Exception;
	/**
	 * 获取所有的group
	 * @return
	 */
	List<PropertiesGroup> findGroups();
}
