/*
 * Checked exception carrying only a message, with no cause.
 */
package com.example.feng.ioa7000.support.callback;

/**
 * 网络请求结果的错误，消息直接提示给用户
 */
public class MyException extends Exception {

    public MyException(String message) {
        super(message);
    }
}
