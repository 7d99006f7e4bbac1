/*
 * Plain bean holding one saved server address string, the key of the IP table.
 */
package com.example.feng.ioa7000.model.bean;

/**
 * 设置过的服务器地址（表 IP，地址为主键）
 */
public class Ip {
    private String ip;

    public Ip() {
    }

    public Ip(String ip) {
        this.ip = ip;
    }

    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }
}
