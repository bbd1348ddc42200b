/*
 * Spring Data JPA repository for roles keyed by string id. Each method is a query derived from its
 * name, filtering on the admin, export and enable flags and on the role's associations.
 */
package com.evmero.webak.rbac.repository;

import com.evmero.webak.rbac.domain.AppRole;

import java.util.Collection;
import java.util.List;

import org.springframework.data.jpa.repository.JpaRepository;

public interface RoleRepository extends JpaRepository<AppRole, String>{
    List<AppRole> findByAdminFlagOrderByExportFlagDescSortNumberAsc(boolean adminFlag);
    List<AppRole> findByIdIn(Collection<String> ids);
    List<AppRole> findByUsersId(String id);
    List<AppRole> findByEnableFlag(boolean enableFlag);
    List<AppRole> findByExportFlagAndEnableFlag(boolean exportFlag, boolean enableFlag);
    List<AppRole> findByExportFlagAndEnableFlagAndAdminFlag(boolean exportFlag, boolean enableFlag, boolean adminFlag);
    /**
     * Finds roles whose extension roles include any of the given roles, filtered by enable flag;
     * the permission service calls it with one role to walk chains of roles.
     */
    List<AppRole> findByExtensionRolesInAndEnableFlag(Collection<AppRole> roles, boolean enableFlag);
}
