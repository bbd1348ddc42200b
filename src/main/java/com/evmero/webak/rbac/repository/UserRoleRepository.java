package com.evmero.webak.rbac.repository;

import com.evmero.webak.admin.domain.AppUser;
import com.evmero.webak.organization.domain.Organization;
import com.evmero.webak.rbac.domain.AppRole;
import com.evmero.webak.rbac.domain.AppUserRole;

import java.util.List;

import org.springframework.data.jpa.repository.JpaRepository;

/**
 * A null organization argument matches links stored without an organization, because Spring Data
 * binds a null argument as IS NULL in derived queries.
 */
public interface UserRoleRepository extends JpaRepository<AppUserRole, String>{
	/**
	 * 查找制定组织下的角色用户关系列表
	 * @param role
	 * @param org
	 * @return List<AppUserRole>
	 **/
	List<AppUserRole> findByRoleAndOrganization(AppRole role, Organization org);
	
	/**
	 * 查找制定组织下的用户角色列表
	 * @param user
	 * @param org
	 * @return
	 */
	List<AppUserRole> findByUserAndOrganization(AppUser user, Organization org);

	/**
	 * 查找制定组织下的制定用户所对应的指定角色信息
	 * @param role
	 * @param user
	 * @param org
	 * @return
	 */
	AppUserRole findByRoleAndUserAndOrganization(AppRole role, AppUser user, Organization org);

	/** The user's links to the role, in every organization. */
	List<AppUserRole> findByRoleIdAndUserId(String roleId, String userId);
}
