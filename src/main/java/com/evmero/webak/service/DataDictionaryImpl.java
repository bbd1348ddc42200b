package com.evmero.webak.service;

import com.evmero.webak.config.service.PropertiesService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * 数据字典实现类.
 * 
 */
@Component("webak.service.datadictionary")
public class DataDictionaryImpl implements DataDictionary
{
    
    @Autowired
    private PropertiesService propertiesService;

    /**
     * key值查询value.
     * 
     * @param key
     * @return String
     */
    public String getProperty(String key)
    {
        return propertiesService.findOne(key).getValue();
    }

    /**
     * Getter method
     * 
     * @return the propertiesService
     */
    public PropertiesService getPropertiesService()
    {
        return propertiesService;
    }

    /**
     * Setter method
     * 
     * @param propertiesService
     *            the propertiesService to set
     */
    public void setPropertiesService(PropertiesService propertiesService)
    {
        this.propertiesService = propertiesService;
    }

}
