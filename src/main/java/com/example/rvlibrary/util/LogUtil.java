/*
 * Static helpers forwarding to android.util.Log: messages at debug level, throwables at error
 * level with their stack trace. String.valueOf turns null into the text "null".
 */
package com.example.rvlibrary.util;

import android.util.Log;

/**
 * 日志工具：消息与异常都写到 android.util.Log
 */
public class LogUtil {

    private LogUtil() {
    }

    public static void log(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void log(String tag, Throwable throwable) {
        Log.e(tag, String.valueOf(throwable), throwable);
    }
}
