/*
 * Defines a fixed set of shared user-administration business errors, each built once with its
 * message key, so callers throw these constants instead of creating new exceptions.
 */
package com.evmero.webak.admin.exception;

import com.evmero.framework.business.BusinessException;

public class SysUserException extends BusinessException {
    public static final SysUserException GROUP_IS_ADMIN = new SysUserException("group_is_admin");
    
    public static final SysUserException OLD_PASSWORD_FAILED = new SysUserException("old_password_failed");
    
    public static final SysUserException USER_NOT_FOUND = new SysUserException("user_not_found");
    
    public static final SysUserException PASSWORD_IS_WRONG = new SysUserException("password_is_wrong");

    public static final SysUserException CUSTOMER_NOT_FOUND = new SysUserException("customer_not_found");
    
    private static final long serialVersionUID = 1L;

    /**
     * Private, so the static constants here are the only instances; the key becomes the
     * BusinessException message.
     */
    private SysUserException(String msg) {
        super(msg);
    }
}
