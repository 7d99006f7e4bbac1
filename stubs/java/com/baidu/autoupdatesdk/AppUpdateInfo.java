// Stand-in for the Baidu auto-update SDK's com.baidu.autoupdatesdk.AppUpdateInfo: a newer version
// offered by the update service (this stand-in's check never offers one).
package com.baidu.autoupdatesdk;

public class AppUpdateInfo {

    private final String appVersionName;
    private final String appChangeLog;

    public AppUpdateInfo(String appVersionName, String appChangeLog) {
        this.appVersionName = appVersionName;
        this.appChangeLog = appChangeLog;
    }

    public String getAppVersionName() {
        return appVersionName;
    }

    public String getAppChangeLog() {
        return appChangeLog;
    }
}
