/*
 * Supplies Spring Data auditing with the current AppUser, taken from the Spring Security context.
 * It returns null when there is no authentication or it is not authenticated, and when the
 * principal is a plain String. Otherwise it reads the principal's id and reloads the user through
 * the injected UserService.
 */
package com.evmero.webak.admin.service;

import com.evmero.app.security.PrincipalDetails;
import com.evmero.webak.admin.domain.AppUser;

import javax.annotation.Resource;

import org.springframework.data.domain.AuditorAware;
import org.springframework.security.core.Authentication;
import org.springframework.security.core.context.SecurityContextHolder;

public class SpringSecurityAuditorAware implements AuditorAware<AppUser> {
    private UserService userService;

    public UserService getUserService() {
        return userService;
    }

    @Resource(name="evmero.admin.service.sysuserservice")
    public void setUserService(UserService userService) {
        this.userService = userService;
    }


    public AppUser getCurrentAuditor() {
        Authentication authentication = SecurityContextHolder.getContext().getAuthentication();
        if (authentication == null || !authentication.isAuthenticated()) {
            return null;
        }

        Object o = authentication.getPrincipal();
        
        // A String principal has no id to look up, so no auditor is reported.
        if(o instanceof String)
            return null;
        
        // Any principal that is neither a String nor a PrincipalDetails fails this cast.
        PrincipalDetails user = (PrincipalDetails) o;
        return userService.findOne(user.getId());
    }

}
