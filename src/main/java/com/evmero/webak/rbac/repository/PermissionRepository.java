/*
 * Spring Data CRUD access to role permission records keyed by string id, with derived lookups of
 * every permission of a role and of one role and permission-id pair.
 */
package com.evmero.webak.rbac.repository;

import com.evmero.webak.rbac.domain.AppPermission;
import com.evmero.webak.rbac.domain.AppRole;

import java.util.List;

import org.springframework.data.repository.CrudRepository;

public interface PermissionRepository extends CrudRepository<AppPermission, String>{
    List<AppPermission> findByRole(AppRole role);
    AppPermission findByRoleAndPermissionId(AppRole role, String permissionId);
}
