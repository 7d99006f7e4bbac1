/*
 * Reports the integer result of a dispatch information request.
 */
package com.garroto.vmssdk.listener;

/**
 * 布防信息listener
 */
public interface DispatchAlarmListener {
    void onDispatchInfoFinish(int result);
}
