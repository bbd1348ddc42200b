/*
 * Spring Security user lookup that reads an AppUser by username and returns that AppUser itself as
 * the UserDetails. When no user matches, it throws UsernameNotFoundException and writes nothing.
 * When one is found, in a single transaction it stamps the current time as the last login, touches
 * the authorities collection and saves the user before returning it.
 */
package com.evmero.webak.admin.service;

import com.evmero.framework.support.LoggerSupport;
import com.evmero.webak.admin.domain.AppUser;
import com.evmero.webak.admin.repository.UserRepository;

import java.util.Date;

import javax.inject.Singleton;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.dao.DataAccessException;
import org.springframework.security.core.userdetails.UserDetails;
import org.springframework.security.core.userdetails.UserDetailsService;
import org.springframework.security.core.userdetails.UsernameNotFoundException;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service("evmero.admin.service.userdetails")
@Singleton
public class SecurityUserDetailsImpl extends LoggerSupport implements
        UserDetailsService {

    /**
     * Filled by field injection; the getter and setter also allow wiring it by hand.
     */
    @Autowired
    private UserRepository userRepository;
    
    public UserRepository getUserRepository() {
        return userRepository;
    }

    public void setUserRepository(UserRepository userRepository) {
        this.userRepository = userRepository;
    }

    @Transactional
    public UserDetails loadUserByUsername(String username) throws UsernameNotFoundException, DataAccessException {
        logDebug("load user:", username);
        AppUser sysUser = userRepository.findByUsername(username);
        if(sysUser == null) {
            logDebug("not user found.");
            throw new UsernameNotFoundException(username);
        }
        // The last login is set on every lookup that finds the user. It is saved before the user
        // is returned, so the time is stored even if the caller goes on to reject the credentials.
        sysUser.setLastLogin(new Date());
        sysUser.getAuthorities().size();//加载权限
        userRepository.save(sysUser);
        return sysUser;
    }

}
