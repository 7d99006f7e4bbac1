/*
 * Runtime-retained method marker read by AndPermission's reflection; the method runs when a
 * request ends not fully granted.
 */
package com.feng.widget.permission;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 标在 Activity 的无参方法上：请求码为 value 的权限有任一被拒绝后调用
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface PermissionNo {
    /**
     * Compared with the request code.
     */
    int value();
}
