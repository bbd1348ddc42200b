/*
 * Changes a user's password inside one transaction. It loads the user by id, digests the supplied
 * old password salted with that id, and compares the result to the stored value. The new password
 * is digested the same way and saved only when they match.
 */
package com.evmero.webak.userspace.service;

import com.evmero.framework.util.Security;
import com.evmero.webak.admin.domain.AppUser;
import com.evmero.webak.admin.repository.UserRepository;
import com.evmero.webak.rbac.service.ServiceException;

import javax.inject.Singleton;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * 个人空间服务
 */
@Service("evmero.admin.service.sysindividualservice")
@Singleton
public class UserSpaceServiceImpl implements UserSpaceService
{
    
    @Autowired
    private UserRepository userRepository;
    
    /**
     * Getter method
     * 
     * @return the userRepository
     */
    public UserRepository getUserRepository()
    {
        return userRepository;
    }
    
    /**
     * Setter method
     * 
     * @param userRepository the userRepository to set
     */
    public void setUserRepository(UserRepository userRepository)
    {
        this.userRepository = userRepository;
    }
    
    @Transactional
    @Override
    public String changePsd(String oldPsd, String newPsd, String userId) throws Exception
    {
        AppUser user = userRepository.findOne(userId);
        // 旧密码验证
        String oldPassword = Security.digest32HexSHA1(oldPsd + "{" + user.getId() + "}");
        // The stored value is the digest of the password followed by the id in braces: "abc" for
        // user "u1" is digested as "abc{u1}".
        if (!oldPassword.equals(user.getPassword()))
        {
            // A mismatch ends the call here, so the stored password is left unchanged.
            throw ServiceException.OLD_PASSWORD_FAILED;
        }
        else
        {
            // 新密码设置
            String newPassword = Security.digest32HexSHA1(newPsd + "{" + user.getId() + "}");
            user.setPassword(newPassword);
            userRepository.save(user);
            // The interface documents this id as the account name.
            return user.getId();
        }
    }
    
}
