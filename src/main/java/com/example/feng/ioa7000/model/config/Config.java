/*
 * Holds mutable static settings. DES3.encode reads the 3DES key and IV on every call, so values
 * assigned at runtime apply to the next call.
 */
package com.example.feng.ioa7000.model.config;

/**
 * 推送与加密的配置。推送账号和3DES密钥不在本仓库中，需按部署填写；为空时推送绑定无效，DES3.encode 抛出异常
 */
public class Config {
    /**
     * 推送 AppId / AppKey / AppSecret
     */
    public static String pszAppId = "";
    public static String pszAppKey = "";
    public static String pszAppSecret = "";
    /**
     * 3DES 密钥（24字节）与向量（8字节）
     */
    public static String des3SecretKey = "";
    public static String des3Iv = "";
}
