/*
 * Tells Spring Security which role attributes may reach each application URI. init runs after
 * construction and maps every function URI from the web app context to the enabled exported admin
 * roles. It then adds each enabled exported non-admin role to the URIs of the function groups its
 * role walk reaches. getAttributes matches a request against those URIs, and
 * getAllConfigAttributes returns their union. Both caches are static, so all instances share them.
 * init reads the context, so setServletContext must have set it first.
 */
package com.evmero.webak.rbac.service;

import com.evmero.framework.support.LoggerSupport;
import com.evmero.framework.system.Function;
import com.evmero.framework.system.FunctionGroup;
import com.evmero.framework.web.context.WebAppContext;
import com.evmero.framework.web.context.support.WebAppContextUtils;
import com.evmero.webak.rbac.domain.AppPermission;
import com.evmero.webak.rbac.domain.AppRole;
import com.evmero.webak.rbac.repository.PermissionRepository;
import com.evmero.webak.rbac.repository.RoleRepository;

import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.annotation.PostConstruct;
import javax.inject.Singleton;
import javax.servlet.ServletContext;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.access.ConfigAttribute;
import org.springframework.security.access.SecurityConfig;
import org.springframework.security.web.FilterInvocation;
import org.springframework.security.web.access.intercept.FilterInvocationSecurityMetadataSource;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.util.AntPathMatcher;
import org.springframework.util.PathMatcher;
import org.springframework.web.context.ServletContextAware;

@Service("evmero.rbac.service.permissionservice")
@Singleton
public class AppPermissionServiceImpl extends LoggerSupport implements AppPermissionService, 
                                        FilterInvocationSecurityMetadataSource, ServletContextAware{
    
    /**
     * Starts true; init resets it to false, dirty() sets it to true again and isDirty reports it.
     */
    private Boolean dirty = true;

    private ServletContext servletContext;

    private WebAppContext context;
    
    @Autowired
    private PermissionRepository permissionRepository;

    @Autowired
    private RoleRepository roleRepository;
    
    /**
     * Ant-style, so stored URIs may be patterns with * or ** segments.
     */
    private PathMatcher urlMatcher = new AntPathMatcher();

    /**
     * Maps a URI key to the role attributes allowed there; init rebuilds it in place.
     */
    private static Map<String, Collection<ConfigAttribute>> resourceMap = 
            new HashMap<String, Collection<ConfigAttribute>>();

    /**
     * Lazy union of all sets in resourceMap; init empties it so the next getAllConfigAttributes
     * call recomputes it.
     */
    private static Set<ConfigAttribute> allAttributes = new HashSet<ConfigAttribute>();
    
    /**
     * 递归寻找角色的所有有效的功能组
     * @param role
     * @param coveredRoles
     * @return
     */
    public Set<FunctionGroup> findAllFunctionGroups(AppRole role, Set<AppRole> coveredRoles){
        // Queries the enabled roles that list role among their extension roles. Each one not yet
        // in coveredRoles is marked and recursed into, and its permission ids are mapped to
        // function groups. The role passed in contributes only through those roles. The shared
        // coveredRoles set ends cycles and visits each role once. Example: if B lists A and C
        // lists B, a call for A returns the groups of C and B.
        if(null == coveredRoles){
            coveredRoles = new HashSet<AppRole>();
        }

        Set<FunctionGroup> groups = new HashSet<FunctionGroup>();
        
        Collection<AppRole> extensionRoles = new HashSet<AppRole>();
        extensionRoles.add(role);
        Collection<AppRole> extRoles = roleRepository.findByExtensionRolesInAndEnableFlag(extensionRoles, true);
        for(AppRole r : extRoles){
            if(!coveredRoles.contains(r) && r.getEnableFlag()) {
                coveredRoles.add(r);
                groups.addAll(findAllFunctionGroups(r, coveredRoles));
                List<AppPermission> pms = permissionRepository.findByRole(r);
                for(AppPermission p : pms){
                    // Ids that name no function group give null and are skipped.
                    FunctionGroup fg = context.getFunctionGroup(p.getPermissionId());
                    if(null != fg && !groups.contains(fg)){
                        groups.add(fg);
                    }
                }
            }
        }
        
        return groups;
    }

    /**
     * Names each attribute AppRole.ROLE_PREFIX plus the role id, as init does for non-admin roles,
     * and returns a new mutable set that init later adds to.
     */
    private Collection<ConfigAttribute> roleToConfigAttribute(Collection<AppRole> roles){
        Set<ConfigAttribute> attrs = new HashSet<ConfigAttribute>();
        for(AppRole r : roles){
            attrs.add(new SecurityConfig(AppRole.ROLE_PREFIX + r.getId()));
        }
        return attrs;
    }
    
    /**
     * Clears both caches first, so a rerun starts from nothing. The admin loop must come first: it
     * gives every function URI its own set, and the second loop adds to the set stored under each
     * URI.
     */
    @Transactional(readOnly=true, propagation=Propagation.REQUIRED)
    @PostConstruct
    public void init() throws Exception {
        synchronized (dirty) {
            resourceMap.clear();
            allAttributes.clear();
            Collection<AppRole> adminRoles =
                roleRepository.findByExportFlagAndEnableFlagAndAdminFlag(true, true, true);
            for (Function func : context.listFunctions()) {
                resourceMap.put(func.getURI(), roleToConfigAttribute(adminRoles));
            }

            // Example: if the walk for role R yields a group with function URI U, U's set ends up
            // holding the admin attributes plus ROLE_PREFIX + R's id.
            Collection<AppRole> roles = roleRepository.findByExportFlagAndEnableFlagAndAdminFlag(true, true, false);
            //根据每个角色的功能点独立建立权限
            for(AppRole ar : roles){
                Set<FunctionGroup> groups = findAllFunctionGroups(ar, null);
                for(FunctionGroup group : groups){
                    for(Function func : group.getFunctions()){
                        resourceMap.get(func.getURI()).add(new SecurityConfig(AppRole.ROLE_PREFIX + ar.getId()));
                    } 
                }
            }
        }
        dirty = false;
    }

    @Transactional
    @Override
    public Collection<ConfigAttribute> getAllConfigAttributes() {
        // Returns the cached union when it is non-empty; otherwise it fills the union from every
        // URI's set. With no attributes at all the union stays empty and is rebuilt on each call.
        if (!allAttributes.isEmpty()) {
            return allAttributes;
        }

        for (Map.Entry<String, Collection<ConfigAttribute>> entry : resourceMap.entrySet()) {
            allAttributes.addAll(entry.getValue());
        }
        
        return allAttributes;
    }

    /**
     * Keys the request by URL and HTTP method via Function.getURI. Returns the set of the first
     * stored pattern that matches, in HashMap iteration order, or null when none matches.
     */
    @Override
    public Collection<ConfigAttribute> getAttributes(Object object) throws IllegalArgumentException {
        String url = ((FilterInvocation) object).getRequestUrl();
        String method = ((FilterInvocation) object).getHttpRequest().getMethod();
        logDebug("security: access uri is ", Function.getURI(url, method));
        for (String resUri : resourceMap.keySet()) {
            logDebug("security: config url is ", resUri);
            if (urlMatcher.match(resUri, Function.getURI(url, method))) {
                logDebug("security: matched");
                logDebug("security: attributes: ", resourceMap.get(resUri).toString());
                return resourceMap.get(resUri);
            }
        }
        return null;
    }

    @Override
    public boolean supports(Class<?> clazz) {
        return true;
    }

    @Override
    public void setServletContext(ServletContext servletContext) {
        this.servletContext = servletContext;
        // init and findAllFunctionGroups read the context that is set here.
        context = WebAppContextUtils.getWebApplicationContext(this.servletContext);
    }

    public PermissionRepository getPermissionRepository() {
        return permissionRepository;
    }

    public void setPermissionRepository(PermissionRepository permissionRepository) {
        this.permissionRepository = permissionRepository;
    }

    public RoleRepository getRoleRepository() {
        return roleRepository;
    }

    public void setRoleRepository(RoleRepository roleRepository) {
        this.roleRepository = roleRepository;
    }

    public boolean isDirty() {
        return dirty;
    }

    /**
     * Only flags the caches as stale; rebuilding them is left to init.
     */
    public void dirty() {
        synchronized (dirty) {
            this.dirty = true;
        }
    }
}
