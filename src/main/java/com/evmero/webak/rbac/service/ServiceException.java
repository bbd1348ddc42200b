/*
 * Defines a fixed set of business errors as shared constants, each holding a message key; callers
 * throw these instances rather than creating new ones.
 */
package com.evmero.webak.rbac.service;

import com.evmero.framework.business.BusinessException;

/**
 * 用户服务异常处理类。
 * <p>
 *
 */
public class ServiceException extends BusinessException
{
    /**
     * 超级管理员完成关联角色。
     */
    public static final ServiceException ROLE_IS_SUPERADMIN = new ServiceException(
            "role_is_superadmin");

    /**
     * 旧密码验证未通过
     */
    public static final ServiceException OLD_PASSWORD_FAILED = new ServiceException(
            "old_password_failed");

    /**
     * 超级管理员不能更改管理员
     */
    public static final ServiceException USER_RESERVED = new ServiceException(
            "user_reserved");
    private static final long serialVersionUID = 1L;

    /**
     * Private, so the three constants above are the only instances ever created.
     */
    private ServiceException(String msg)
    {
        super(msg);
    }
}
