package com.bradanex.vvroom.modles;

/**
 * Sent as JSON to the native room client when it is created.
 */
public class VVDeviceInfo {
    private String appVersion;

    public String getAppVersion() {
        return appVersion;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }
}
