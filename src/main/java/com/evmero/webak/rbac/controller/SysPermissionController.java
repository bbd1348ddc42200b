/*
 * Controller mapped under /app/rbac/function. It holds an AppPermissionService, which Spring
 * injects through a setter by bean name. It declares no request handlers, so the class mapping
 * serves no URLs by itself.
 */
package com.evmero.webak.rbac.controller;

import com.evmero.webak.rbac.service.AppPermissionService;

import javax.annotation.Resource;

import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;

/** 
 * @see 应用模块功能权限管理
 *
 */	
@Controller
@RequestMapping("/app/rbac/function")
public class SysPermissionController {

	private AppPermissionService	sysPermissionService;



	public AppPermissionService getSysPermissionService() {
		return sysPermissionService;
	}


	@Resource(name = "evmero.rbac.service.permissionservice")
	public void setSysPermissionService(AppPermissionService sysPermissionService) {
		this.sysPermissionService = sysPermissionService;
	}
	
	

	

}
