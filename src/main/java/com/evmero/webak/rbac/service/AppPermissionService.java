/*
 * Declares one operation, init, which the implementation runs after construction to build
 * role-to-URI access data.
 */
package com.evmero.webak.rbac.service;

public interface AppPermissionService{
	/**
     * 角色权限默认数据的初始化
     * @throws Exception 
     */
	void init() throws Exception;
}
