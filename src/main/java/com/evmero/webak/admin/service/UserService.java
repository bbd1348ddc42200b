/*
 * Contract for user administration: paged and full listings, role-filtered listing, create,
 * update, disable, delete, password reset and change, and queries of a user's role links scoped by
 * organization. Most mutating methods report the affected user id as a String.
 */
package com.evmero.webak.admin.service;

import com.evmero.webak.admin.domain.AppUser;
import com.evmero.webak.rbac.domain.AppRole;
import com.evmero.webak.rbac.domain.AppUserRole;

import java.util.List;

import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;

public interface UserService {
    public AppUser findOne(String id);

    public Page<AppUser> findAll(Pageable pageable);
    
    public Page<AppUser> findByRole(Pageable pageable,String roleId);

    public String delete(String uid,String currentUsername) throws Exception;

    public String update(String id, AppUser user, String roleIds);
    
    public String disable(String id);
   
    /**
     * Returns the new plain-text password so the caller can hand it on; the implementation stores
     * only its digest.
     */
    public String resetPassword(String id) throws Exception;

    public Long count();

    public String addNew(AppUser user, String roleIds) throws Exception;

    public String removeRole(AppUser u);
    
    public String changePsd(String oldPsd, String newPsd) throws Exception;
    
    public List<AppUserRole> findUserRoles(String id, String orgId);
    
    public List<AppRole> findRoles(String id, String orgId);

    public List<AppUser> findAll();

}
