/*
 * Returns the device brand string from Build.BRAND.
 */
package com.example.feng.ioa7000.support.utils;

import android.os.Build;

/**
 * 手机信息
 */
public class SystemPhoneUtil {

    /**
     * 手机厂商
     */
    public static String getDeviceBrand() {
        return Build.BRAND;
    }
}
