/*
 * Detects the plain-text error reply from the server.
 */
package com.example.feng.ioa7000.model.config;

/**
 * 服务器以纯文本返回的结果标志
 */
public class ResultSymbol {
    public static final String ERROR = "error";

    /**
     * 返回内容是否为纯文本的错误标志
     */
    public static boolean isResultError(String response) {
        // Trims and ignores case, so " Error\n" matches; null returns false.
        return response != null && ERROR.equalsIgnoreCase(response.trim());
    }
}
