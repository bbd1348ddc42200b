package com.evmero.webak.service;

/**
 * 数据字典接口.
 * 
 */
public interface DataDictionary
{

    /**
     * 根据key值查询对应的value.
     * 
     * @param key
     * @return String
     */
    String getProperty(String key);

}
