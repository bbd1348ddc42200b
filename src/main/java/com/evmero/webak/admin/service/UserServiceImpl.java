/*
 * Implements user administration over four repositories: users, roles, user-role links and
 * organizations, every public operation running in a transaction. Create and update turn a
 * comma-separated id string into a set of roles and then call linkRoles, which saves one link per
 * role without an organization. Passwords are always stored as Security.digest32HexSHA1 of the
 * plain text followed by "{id}", and resetPassword, addNew and changePsd all build that same
 * salted form so their digests match. Role queries take an optional organization: a null orgId
 * selects links that have no organization.
 */
package com.evmero.webak.admin.service;

import com.evmero.framework.business.BusinessException;
import com.evmero.framework.util.Security;
import com.evmero.webak.admin.domain.AppUser;
import com.evmero.webak.admin.exception.SysUserException;
import com.evmero.webak.admin.repository.UserRepository;
import com.evmero.webak.organization.domain.Organization;
import com.evmero.webak.organization.repository.OrganizationRepository;
import com.evmero.webak.rbac.domain.AppRole;
import com.evmero.webak.rbac.domain.AppUserRole;
import com.evmero.webak.rbac.repository.RoleRepository;
import com.evmero.webak.rbac.repository.UserRoleRepository;
import com.evmero.webak.rbac.service.ServiceException;

import java.math.BigInteger;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.inject.Singleton;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;
import org.springframework.security.core.context.SecurityContextHolder;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service("evmero.admin.service.sysuserservice")
@Singleton
public class UserServiceImpl implements UserService {
    @Autowired
    private UserRepository userRepository;
    @Autowired
    private RoleRepository roleRepository;
    @Autowired
    private UserRoleRepository userRoleRepository;
    @Autowired
    private OrganizationRepository orgRepository;
    
    /*
     * 重置用户密码
     */
    @Transactional
    public String resetPassword(String uid) throws Exception {
        // A 48-bit non-negative random number written in base 36. Because 2^48 is about 2.8e14,
        // which lies between 36^9 and 36^10, the result has at most 10 characters, and fewer when
        // the high digits are zero.
        String passwordText = new BigInteger(48, new SecureRandom()).toString(36);
        AppUser user = userRepository.findOne(uid);

        if (user == null) {
            throw ServiceException.DATA_NOT_FOUND;
        }
        // For plain text "abc" and user id "u1", the digest is taken over "abc{u1}".
        String password = Security.digest32HexSHA1(passwordText + "{" + user.getId() + "}");
        user.setPassword(password);
        userRepository.save(user);
        
        return passwordText;
    }

    @Transactional
    public String delete(String uid,String currentUsername) throws Exception {
        AppUser user = userRepository.findOne(uid);
        
        if(user == null) {
            throw ServiceException.DATA_NOT_FOUND;
        }
        // Both checks ignore case, so a user named "Admin" or "ADMIN" is reserved too.
        if(user.getUsername().equalsIgnoreCase(currentUsername) || user.getUsername().equalsIgnoreCase("admin"))
            throw ServiceException.USER_RESERVED;//当前用户和用户名为admin的系统保留用户不可删除
        userRepository.delete(user);
        return uid;
    }
    
    @Transactional
    public AppUser findOne(String userId) {
        return userRepository.findOne(userId);
    }

    @Transactional
    public Page<AppUser> findAll(Pageable pageable) {
        return userRepository.findAll(pageable);
    }
    
    @Transactional
    public Page<AppUser> findByRole(Pageable pageable,String roleId) {
        return userRepository.findByRoleId(roleId,pageable);
    }    
    
    @Transactional
    public String update(final String userId, final AppUser user, String roleIds) {

        AppUser u = userRepository.findOne(userId);
        u.setActiveFlag(user.getActiveFlag());
        u.setDisplayName(user.getDisplayName());
        u.setExpiredFlag(user.getExpiredFlag());
        u.setLockedFlag(user.getLockedFlag());
        
        // For "r1,r2" the ids are r1 and r2. Ids that match no role simply yield nothing from
        // findByIdIn, and the set then drops any duplicates.
        String[] ids = roleIds.split(",");

        Iterable<AppRole> roles = roleRepository.findByIdIn(Arrays.asList(ids));

        Set<AppRole> rs = new HashSet<AppRole>();
        for (AppRole role : roles) {
            rs.add(role);
        }
        // The roles given with the user replace its links that have no organization.
        userRoleRepository.delete(userRoleRepository.findByUserAndOrganization(u, null));
        linkRoles(u, rs);
        
        userRepository.save(u);
        return userId;
    }
    
    @Transactional
    public String disable(String userId) {
        AppUser u = userRepository.findOne(userId);
        u.setActiveFlag(false);
        userRepository.save(u);
        return userId;
    }

    @Transactional
    public Long count() {
        return userRepository.count();
    }

    @Transactional
    public String addNew(AppUser user, String roleIds) throws Exception {

        // Usernames must be unique; an existing match aborts before anything is written.
        AppUser u = userRepository.findByUsername(user.getUsername());

        if (u != null) {// 用户名重复
            throw BusinessException.DATA_DUPLICATION;
        }
        String[] ids = roleIds.split(",");

        Iterable<AppRole> roles = roleRepository.findByIdIn(Arrays.asList(ids));

        Set<AppRole> rs = new HashSet<AppRole>();
        for (AppRole role : roles) {
            rs.add(role);
        }
        // Uses the same "{id}" salt as resetPassword and changePsd, so the stored digest matches
        // the ones they compute.
        String pw = user.getPassword()+"{"+user.getId()+"}" ;
        String password = Security.digest32HexSHA1(pw);
        user.setPassword(password);
        
        Date now = new Date();
        
        user.setCreateDate(now);

        // The user is saved before its role links are created, so every link refers to the saved
        // user.
        userRepository.save(user);
        linkRoles(user, rs);

        return user.getId();
        
    }

    /** Links the user to each role without an organization. */
    private void linkRoles(AppUser user, Set<AppRole> roles) {
        // Callers pass a Set, so each role yields exactly one saved link.
        for (AppRole role : roles) {
            AppUserRole ur = new AppUserRole();
            ur.setRole(role);
            ur.setUser(user);
            userRoleRepository.save(ur);
        }
    }

    @Transactional
    public String changePsd(String oldPsd, String newPsd) throws Exception {
        // The principal must be an AppUser, which is the type SecurityUserDetailsImpl returns; the
        // stored digest is read from that object.
        AppUser user = (AppUser)SecurityContextHolder.getContext().getAuthentication().getPrincipal();
        String oldPassword = Security.digest32HexSHA1(oldPsd + "{" + user.getId() + "}");
        // The old password is checked by digesting it with the same salt and comparing the result
        // with the stored digest; a mismatch throws before anything changes.
        if(!oldPassword.equals(user.getPassword())) {
            throw SysUserException.OLD_PASSWORD_FAILED;
        }
        String newPassword = Security.digest32HexSHA1(newPsd + "{" + user.getId() + "}");
        user.setPassword(newPassword);
        userRepository.save(user);
        
        return user.getId();
    }

    @Transactional
    public List<AppUserRole> findUserRoles(String id, String orgId) {
        List<AppUserRole> urs = new ArrayList<AppUserRole>();
        // A null id yields an empty list and makes no repository calls.
        if(id == null) {
            return urs;
        }
        // Without an organization, the user's links that have none.
        AppUser user = userRepository.findOne(id);
        Organization org = orgId == null ? null : orgRepository.findOne(orgId);
        // An unknown user, or an orgId given but not found, also yields an empty list rather than
        // falling back to the no-organization query.
        if(user == null || (orgId != null && org == null)) {
            return urs;
        }
        urs = userRoleRepository.findByUserAndOrganization(user, org);
        //填充对象冗余字段，用于对象JSON传输
        for(AppUserRole ur : urs) {
            ur.setRoleLabel(ur.getRole().getLabel());
            ur.setUsername(ur.getUser().getUsername());
            // Links with no organization get an empty label, not null.
            ur.setOrgLabel(ur.getOrganization() == null ? "" : ur.getOrganization().getLabel());
        }
        
        return urs;
    }

    @Transactional
    public List<AppRole> findRoles(String id, String orgId) {
        List<AppRole> ars = new ArrayList<AppRole>();
        // Reuses findUserRoles, so the same null, unknown-id and organization rules apply; the
        // roles keep the link order.
        List<AppUserRole> aus = findUserRoles(id, orgId);
        for(AppUserRole au : aus) {
            ars.add(au.getRole());
        }
        return ars;
    }

    @Transactional
    public List<AppUser> findAll() {
        return userRepository.findAll();
    }    
    
    public UserRepository getUserRepository() {
        return userRepository;
    }

    public void setUserRepository(UserRepository userRepository) {
        this.userRepository = userRepository;
    }

    public RoleRepository getRoleRepository() {
        return roleRepository;
    }

    public void setRoleRepository(RoleRepository roleRepository) {
        this.roleRepository = roleRepository;
    }

   
    public OrganizationRepository getOrgRepository() {
        return orgRepository;
    }

    public void setOrgRepository(OrganizationRepository orgRepository) {
        this.orgRepository = orgRepository;
    }

    public UserRoleRepository getUserRoleRepository() {
        return userRoleRepository;
    }

    public void setUserRoleRepository(UserRoleRepository userRoleRepository) {
        this.userRoleRepository = userRoleRepository;
    }

    @Override
    public String removeRole(AppUser u) {
        
        return null;
    }
}
