package com.evmero.webak.userspace.service;

/**
 * 个人空间中使用的服务
 */
public interface UserSpaceService
{
    
    /**
     * 修改密码
     * 
     * @param oldPassword
     * @param newPassword
     * @param userId
     * @return 账号
     */
    String changePsd(String oldPassword, String newPassword, String userId) throws Exception;
    
}
