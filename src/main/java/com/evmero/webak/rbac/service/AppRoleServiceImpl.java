/*
 * Manages roles and what hangs off them through Spring Data repositories: role records, permission
 * records tying a role to a permission id, inclusion and extension links between roles, and
 * user-role links scoped to organizations. Methods look records up by id, and where they check
 * input they raise BusinessException.DATA_NOT_FOUND or DATA_DUPLICATION before saving or deleting.
 * Queries of a role's permissions merge its own permissions with those of its directly included
 * roles. Lookups of user-role links fill label fields on the entities for display.
 */
package com.evmero.webak.rbac.service;

import com.evmero.framework.business.BusinessException;
import com.evmero.webak.admin.domain.AppUser;
import com.evmero.webak.admin.repository.UserRepository;
import com.evmero.webak.organization.domain.Organization;
import com.evmero.webak.organization.repository.OrganizationRepository;
import com.evmero.webak.rbac.domain.AppPermission;
import com.evmero.webak.rbac.domain.AppRole;
import com.evmero.webak.rbac.domain.AppUserRole;
import com.evmero.webak.rbac.repository.PermissionRepository;
import com.evmero.webak.rbac.repository.RoleRepository;
import com.evmero.webak.rbac.repository.UserRoleRepository;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.inject.Singleton;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service("evmero.rbac0.service.sysroleservice")
@Singleton
public class AppRoleServiceImpl implements AppRoleService{
    
    @Autowired
    private RoleRepository roleRepository;
    
    @Autowired
    private UserRepository userRepository;
    
    @Autowired
    private UserRoleRepository userRoleRepository;
    
    @Autowired
    private PermissionRepository permissionRepository;
    
    @Autowired
    private OrganizationRepository orgRepository;

    /**
     * The setters let the repositories be supplied by hand as well as by field injection.
     */
    public OrganizationRepository getOrgRepository(){
        return orgRepository;
    }

    public void setOrgRepository(OrganizationRepository orgRepository){
        this.orgRepository = orgRepository;
    }

    public UserRepository getUserRepository(){
        return userRepository;
    }

    public void setUserRepository(UserRepository userRepository){
        this.userRepository = userRepository;
    }

    public RoleRepository getRoleRepository(){
        return roleRepository;
    }

    public void setRoleRepository(RoleRepository roleRepository){
        this.roleRepository = roleRepository;
    }

    public PermissionRepository getPermissionRepository(){
        return permissionRepository;
    }

    public void setPermissionRepository(PermissionRepository permissionRepository){
        this.permissionRepository = permissionRepository;
    }
    
    public UserRoleRepository getUserRoleRepository() {
        return userRoleRepository;
    }

    public void setUserRoleRepository(UserRoleRepository userRoleRepository) {
        this.userRoleRepository = userRoleRepository;
    }

    @Transactional
    @Override
    public List<AppRole> findAll(){
        return roleRepository.findAll();
    }
    
    @Transactional
    @Override
    public List<AppRole> findAllExceptAdmin(){
        // Returns non-admin roles sorted by export flag descending, then by sort number ascending.
        return roleRepository.findByAdminFlagOrderByExportFlagDescSortNumberAsc(false);
    }
    
    @Transactional
    @Override
    public AppRole findOne(String id){
        // Spring Data's findOne yields null for an unknown id.
        return roleRepository.findOne(id);
    }

    @Transactional
    @Override
    public String update(String id, AppRole role){
        // Copies only the label, the description and the enable and export flags onto the stored
        // role; the id and admin flag are kept. Turning export off also deletes all of the role's
        // user-role links, dropping every user assignment it had. Returns the new label.
        AppRole r = roleRepository.findOne(id);
        r.setLabel(role.getLabel());
        r.setDescription(role.getDescription());
        r.setEnableFlag(role.getEnableFlag());
        r.setExportFlag(role.getExportFlag());
        if(!role.getExportFlag()){
            userRoleRepository.delete(r.getUserRoles());
        }
        roleRepository.save(r);
        return r.getLabel();
    }
    
    @Transactional
    @Override
    public String removeFromUser(String roleId, String userId) {
        // Deletes this user's links to the role in every organization; when there are no matching
        // links, nothing is deleted. Returns the user id.
        userRoleRepository.delete(userRoleRepository.findByRoleIdAndUserId(roleId, userId));
        return userId;
    }
    
    @Transactional
    @Override
    public AppRole addNew(AppRole role) throws Exception {
        // Rejects an id already in use with DATA_DUPLICATION, and always saves the role as
        // non-admin, so admin roles cannot be created here.
        AppRole ar = roleRepository.findOne(role.getId());
        if(ar != null){
            throw BusinessException.DATA_DUPLICATION;
        }
        role.setAdminFlag(false);
        roleRepository.save(role);
        return role;
    }

    @Transactional
    @Override
    public String delete(String id) throws Exception {
        // Clears every association collection on the role and saves it before deleting. The delete
        // therefore runs against a role that no longer references extension, inclusion,
        // permission, user-role or user data. The label comes from the loaded entity, so it can
        // still be returned after the delete.
        AppRole ar = roleRepository.findOne(id);
        if(ar == null){
            throw BusinessException.DATA_NOT_FOUND;
        }
        ar.setExtensionRoles(null);
        ar.setInclusionRoles(null);
        ar.setPermissions(null);
        ar.setUserRoles(null);
        ar.setUsers(null);
        roleRepository.save(ar);
        roleRepository.delete(ar);
        return ar.getLabel();
    }

    @Transactional
    @Override
    public List<AppPermission> listFunction(String roleId){
        // Returns only the role's own permissions; unlike findPermissions, those of included roles
        // are left out.
        AppRole r = roleRepository.findOne(roleId);
        return permissionRepository.findByRole(r);
    }

    @Transactional
    @Override
    public void savePermission(String roleId, String functionIds){
        // Replaces the role's whole permission set: existing records are deleted, then one record
        // is saved per id. An empty string means no ids and leaves the role with none; "a,b" saves
        // two records. split keeps spaces and drops only trailing empty strings, so "a,b," also
        // gives two.
        String[] ids = functionIds.isEmpty() ? new String[0] : functionIds.split(",");
        
        AppRole role = roleRepository.findOne(roleId);
        List<AppPermission> functionChecked = permissionRepository.findByRole(role);
        // 将该角色的所有权限全部取消
        for (AppPermission af : functionChecked) {
            permissionRepository.delete(af);
        }
        
        AppPermission f = null;
        for(int i = 0; i < ids.length; i++){
            f = new AppPermission();
            f.setPermissionId(ids[i]);
            f.setRole(role);
            permissionRepository.save(f);
        }
    }
    
    @Transactional
    @Override
    public Set<AppRole> findByUserId(String userId)
    {
        // Copies into a HashSet, which drops repeats by AppRole's equals and loses the query
        // order.
        List<AppRole> roles = roleRepository.findByUsersId(userId);
        Set<AppRole> rs = new HashSet<AppRole>();
        for(AppRole r : roles){
            rs.add(r);
        }
        return rs;
    }
    
    @Transactional
    @Override
    public List<AppRole> findByEnableFlag(boolean enableFlag){
        return roleRepository.findByEnableFlag(enableFlag);
    }

    @Transactional
    @Override
    public List<AppRole> findByExportFlagAndEnableFlag(boolean exportFlag, boolean enableFlag)
    {
        List<AppRole> roles = roleRepository.findByExportFlagAndEnableFlag(exportFlag, enableFlag);
        // Never returns null, so findRoles and other callers can iterate the result directly.
        return roles == null ? new ArrayList<AppRole>() : roles;
    }
    
    @Transactional
    @Override
    public List<AppRole> inclusionRole(String roleId)
    {
        // An unknown role, or a role with no inclusion collection, gives an empty list. Otherwise
        // the result is a copy, so changing the list does not touch the entity.
        AppRole ar = roleRepository.findOne(roleId);
        List<AppRole> ars = new ArrayList<AppRole>();
        if(ar != null && ar.getInclusionRoles() != null){
            ars = new ArrayList<AppRole>(ar.getInclusionRoles());
        }
        return ars;
    }

    @Transactional
    @Override
    public List<AppRole> extensionRole(String roleId){
        // Same as inclusionRole, for the roles listed as extension roles.
        AppRole ar = roleRepository.findOne(roleId);
        List<AppRole> ars = new ArrayList<AppRole>();
        if(ar != null && ar.getExtensionRoles() != null){
            ars = new ArrayList<AppRole>(ar.getExtensionRoles());
        }
        return ars;
    }

    @Transactional
    @Override
    public String operateInclusionRole(String roleId, String inclusionRoleId, boolean remove){
        // remove true detaches the included role and false attaches it; the change is saved
        // through the role's inclusion collection. Returns the included role's id.
        AppRole ar = roleRepository.findOne(roleId);
        AppRole in = roleRepository.findOne(inclusionRoleId);
        if(remove){
            ar.getInclusionRoles().remove(in);
        } else {
            ar.getInclusionRoles().add(in);
        }
        roleRepository.save(ar);
        return inclusionRoleId;
    }

    @Transactional
    @Override
    public List<AppPermission> findPermissions(String roleId){
        // The role's own permissions come first, then those of each directly included role, one
        // level deep; the first record for each permission id wins. Inherited records get the
        // source role's label. Example: own {p1} plus an included role R with {p1, p2} gives p1
        // (own) and p2 labelled R. An unknown role gives an empty list.
        List<AppPermission> aps = new ArrayList<AppPermission>();
        List<String> pids = new ArrayList<String>();
        AppRole ar = roleRepository.findOne(roleId);
        if(ar == null){
            return aps;
        }
        for(AppPermission ap : ar.getPermissions()){
            if(!pids.contains(ap.getPermissionId())){
                pids.add(ap.getPermissionId());
                aps.add(ap);
            }
        }
        for(AppRole r : ar.getInclusionRoles()){
            for(AppPermission ap : r.getPermissions()){
               if(!pids.contains(ap.getPermissionId())){
                   pids.add(ap.getPermissionId());
                   ap.setRoleLabel(r.getLabel());
                   aps.add(ap);
               }

            }
        }
        return aps;
    }
    
    @Transactional
    @Override
    public List<String> findPermissionIds(String roleId){
        // Same merge and order as findPermissions, returning the ids only.
        List<String> pids = new ArrayList<String>();
        AppRole ar = roleRepository.findOne(roleId);
        if(ar == null){
            return pids;
        }
        for(AppPermission ap : ar.getPermissions()){
            if(!pids.contains(ap.getPermissionId())){
                pids.add(ap.getPermissionId());
            }
        }
        for(AppRole r : ar.getInclusionRoles()){
            for(AppPermission ap : r.getPermissions()){
               if(!pids.contains(ap.getPermissionId())){
                   pids.add(ap.getPermissionId());
               }

            }
        }
        return pids;
    }
    
    @Transactional
    @Override
    public List<AppUserRole> findUserRoles(String roleId, String orgId){
        // Null ids, or an unknown role or organization, give an empty list. Each returned link
        // gets its organization label (an empty string when it has no organization), its role
        // label and its username set for display.
        List<AppUserRole> aus = new ArrayList<AppUserRole>();
        if(roleId == null || orgId == null){
            return aus;
        }
        AppRole ar = roleRepository.findOne(roleId);
        Organization org = orgRepository.findOne(orgId);
        if(ar == null || org == null){
            return aus;
        }
        aus = userRoleRepository.findByRoleAndOrganization(ar, org);
        for(AppUserRole au : aus){
            au.setOrgLabel(au.getOrganization() == null ? "" : au.getOrganization().getLabel());
            au.setRoleLabel(au.getRole().getLabel());
            au.setUsername(au.getUser().getUsername());
        }
        return aus;
    }

    @Transactional
    @Override
    public List<AppUser> findUsers(String roleId, String orgId){
        // Returns one user per link, in link order.
        List<AppUserRole> aus = findUserRoles(roleId, orgId);
        List<AppUser> ars = new ArrayList<AppUser>();
        for(AppUserRole ur : aus){
            ars.add(ur.getUser());
        }
        return ars;
    }
    
    @Transactional
    @Override
    public String newPermission(String roleId, String permissionId) throws Exception {
        // An unknown role gives DATA_NOT_FOUND; an existing record for the same role and
        // permission id gives DATA_DUPLICATION.
        AppRole ar = roleRepository.findOne(roleId);
        if(ar == null){
            throw BusinessException.DATA_NOT_FOUND;
        }
        AppPermission ap = permissionRepository.findByRoleAndPermissionId(ar, permissionId);
        if(ap != null){
            throw BusinessException.DATA_DUPLICATION;
        }
        AppPermission arp = new AppPermission();
        arp.setPermissionId(permissionId);
        arp.setRole(ar);
        permissionRepository.save(arp);
        return roleId;
    }

    @Transactional
    @Override
    public String newPermissions(String roleId, List<String> permissionIds)
            throws Exception
    {
        // Toggles each id: an existing role-permission record is deleted and a missing one is
        // created. Example: a role holding {a} given ids [a, b] ends with {b}. Null, blank and
        // "undefined" ids are skipped.
        AppRole ar = roleRepository.findOne(roleId);
        if(ar == null){
            throw BusinessException.DATA_NOT_FOUND;
        }
        // An empty or null list only sets the role's permissions reference to null and returns; no
        // record is deleted through permissionRepository here.
        if(permissionIds==null||permissionIds.size()<=0){
            ar.setPermissions(null);
            return roleId;
        }
        AppPermission ap = null;
        for(String pid : permissionIds){
            if(pid == null || pid.trim().equals("") || pid.trim().equals("undefined")){
                continue;
            }
            ap = permissionRepository.findByRoleAndPermissionId(ar, pid);
            if(ap == null){
                ap = new AppPermission();
                ap.setRole(ar);
                ap.setPermissionId(pid);
                permissionRepository.save(ap);
            } else {
                permissionRepository.delete(ap);
            }
        }
        
        return roleId;
    }
    
    @Transactional
    @Override
    public String removePermission(String permissionId, String roleId) throws Exception
    {
        // The permission id comes first in the arguments. Both an unknown role and a role without
        // this permission give DATA_NOT_FOUND.
        AppRole ar = roleRepository.findOne(roleId);
        if(ar == null){
            throw BusinessException.DATA_NOT_FOUND;
        }
        AppPermission ap = permissionRepository.findByRoleAndPermissionId(ar, permissionId);
        if(ap == null){
            throw BusinessException.DATA_NOT_FOUND;
        }
        permissionRepository.delete(ap);
        return permissionId;
    }
    
    @Transactional
    @Override
    public String newUserRole(String roleId, String orgId, String userId) throws Exception
    {
        // The role and user must exist, but the organization may not. When orgId finds nothing,
        // the duplicate lookup is passed null and the link is saved without an organization. A
        // link already present for the same role, user and organization gives DATA_DUPLICATION.
        AppRole ar = roleRepository.findOne(roleId);
        if(ar == null){
            throw BusinessException.DATA_NOT_FOUND;
        }
        AppUser au = userRepository.findOne(userId);
        if(au == null){
            throw BusinessException.DATA_NOT_FOUND;
        }
        Organization org = orgRepository.findOne(orgId);
        AppUserRole ur = userRoleRepository.findByRoleAndUserAndOrganization(ar, au, org);
        if(ur != null){
            throw BusinessException.DATA_DUPLICATION;
        }
        ur = new AppUserRole();
        if(org != null){
            ur.setOrganization(org);
        }
        ur.setRole(ar);
        ur.setUser(au);
        userRoleRepository.save(ur);
        return roleId;
    }
    
    /**
     * 根据组织机构，角色，用户添加新的用户角色关系
     * @param orgId
     * @param roleIds
     * @param userIds
     * @return
     */
    @Transactional
    @Override
    public String newUserRole(String orgId, List<String> roleIds,
            List<String> userIds) throws Exception
    {
        // The organization must exist here. Blank role or user ids are skipped, and unknown ones
        // give DATA_NOT_FOUND. No duplicate check is made, so every role and user pair gets a new
        // link: two roles and three users save six links.
        Organization org = orgRepository.findOne(orgId);
        if(org == null){
            throw BusinessException.DATA_NOT_FOUND;
        }
        for(String roleId : roleIds){
            if(roleId == null || roleId.trim().equals("")){
                continue;
            }
            AppRole ar = roleRepository.findOne(roleId);
            if(ar == null){
                throw BusinessException.DATA_NOT_FOUND;
            }
            for(String userId : userIds){
                if(userId == null || userId.trim().equals("")){
                    continue;
                }
                AppUser au = userRepository.findOne(userId);
                if(au == null){
                    throw BusinessException.DATA_NOT_FOUND;
                }
                AppUserRole ur = new AppUserRole();
                ur.setOrganization(org);
                ur.setRole(ar);
                ur.setUser(au);
                userRoleRepository.save(ur);
            }
        }
        return orgId;
    }
    
    @Transactional
    @Override
    public String removeUser(String userRoleId){
        // Deletes one user-role link by the link's own id, not by a user id.
        userRoleRepository.delete(userRoleId);
        return userRoleId;
    }

    @Override
    public List<AppRole> findRoles(String type)
    {
        List<AppRole> ars = null;
        // "export" gives enabled exported roles, "inclusion" gives enabled non-exported ones and
        // "disable" gives disabled ones; null or any other type gives an empty list.
        if(type != null && type.equals("export")){
            ars = findByExportFlagAndEnableFlag(true, true);
        } else if(type != null && type.equals("inclusion")){
            ars = findByExportFlagAndEnableFlag(false, true);
        } else if(type != null && type.equals("disable")){
            ars = findByEnableFlag(false);
        }
        return ars == null ? new ArrayList<AppRole>() : ars;
    }
}
