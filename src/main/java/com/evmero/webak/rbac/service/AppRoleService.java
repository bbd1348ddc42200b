/*
 * Operations on roles and what is linked to them: role records, the permission ids granted to a
 * role, roles included in one another, and user-role links within organizations. Most methods
 * return the id or label of what they changed. In the implementation, an unknown role or user
 * raises BusinessException in the methods declared to throw.
 */
package com.evmero.webak.rbac.service;

import com.evmero.webak.admin.domain.AppUser;
import com.evmero.webak.rbac.domain.AppPermission;
import com.evmero.webak.rbac.domain.AppRole;
import com.evmero.webak.rbac.domain.AppUserRole;

import java.util.List;
import java.util.Set;

public interface AppRoleService{

    List<AppRole> findAll();

    List<AppRole> findAllExceptAdmin();

    AppRole findOne(String id);

    String update(String id, AppRole role);

    AppRole addNew(AppRole role) throws Exception;

    String delete(String id) throws Exception;

    List<AppPermission> listFunction(String roleId);

    /**
     * functionIds is a comma-separated list that replaces all of the role's permissions.
     */
    void savePermission(String roleId, String functionIds);

    Set<AppRole> findByUserId(String userId);

    List<AppRole> findByEnableFlag(boolean flag);
    
    List<AppRole> findByExportFlagAndEnableFlag(boolean exportFlag, boolean enableFlag);

    List<AppRole> inclusionRole(String roleId);

    List<AppRole> extensionRole(String roleId);

    /**
     * remove chooses between detaching and attaching the inclusion role.
     */
    String operateInclusionRole(String roleId, String inclusionRoleId, boolean remove);
    
    List<AppPermission> findPermissions(String roleId);
    
    List<AppUserRole> findUserRoles(String roleId, String orgId);
    
    List<AppUser> findUsers(String roleId, String orgId);
    
    String newPermission(String roleId, String permissionId) throws Exception;

    /**
     * In the implementation this toggles each id: ids already present are removed and absent ones
     * are added.
     */
    String newPermissions(String roleId, List<String> permissionIds) throws Exception;

    String removePermission(String permissionId, String roleId) throws Exception;
    
    String removeUser(String id);
    
    String removeFromUser(String roleId, String fromUserId);

    String newUserRole(String roleId, String orgId, String userId) throws Exception;
    
    String newUserRole(String orgId, List<String> roleIds, List<String> userIds) throws Exception;

    List<AppRole> findRoles(String type);
    
    List<String> findPermissionIds(String roleId);
}
