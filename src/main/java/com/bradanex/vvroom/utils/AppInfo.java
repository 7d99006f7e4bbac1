package com.bradanex.vvroom.utils;

import android.content.Context;
import android.content.pm.PackageManager;

public class AppInfo {

    /**
     * The host app's versionName, or "" when the package manager does not know it.
     */
    public static String getAppVersion(Context context) {
        try {
            String versionName = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), 0).versionName;
            return versionName == null ? "" : versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
