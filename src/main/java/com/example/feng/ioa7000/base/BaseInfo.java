/*
 * Generic server response envelope; each request chooses the type of result_data.
 */
package com.example.feng.ioa7000.base;

/**
 * 服务器返回的统一格式 {"result_code":0,"result_desc":"","result_data":...}
 */
public class BaseInfo<T> {
    public T result_data;
    public int result_code;
    public String result_desc;
}
