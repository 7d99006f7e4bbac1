/*
 * A single-method callback that receives an integer request result.
 */
package com.example.feng.ioa7000.support.listener;

public interface OnReloginCallBack {
    void callBack(int requestResult);
}
