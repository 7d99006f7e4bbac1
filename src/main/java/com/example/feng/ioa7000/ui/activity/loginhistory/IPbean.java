/*
 * Holds one saved server address as two strings, ip and port. It is Serializable so that a list of
 * them can be stored and read back.
 */
package com.example.feng.ioa7000.ui.activity.loginhistory;

import java.io.Serializable;

/**
 * 登录过的服务器地址，保存在 SPUtils 的 "IPLIST"
 */
public class IPbean implements Serializable {
    private String ip;
    private String port;

    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public String getPort() {
        return port;
    }

    public void setPort(String port) {
        this.port = port;
    }
}
