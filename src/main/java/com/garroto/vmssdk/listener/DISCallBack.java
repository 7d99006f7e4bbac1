/*
 * Device callbacks: result codes per device code or per AlarmMsg, and connection status per
 * device.
 */
package com.garroto.vmssdk.listener;

import com.garroto.vmssdk.Model.AlarmMsg;

/**
 * Des:dis设备回调接口
 */
public interface DISCallBack {
    void dataCallBack(String deviceCode, int result, int resultCode);
    void dataCallBack(AlarmMsg object, int result, int resultCode);
    void connectCallback(String deviceCode,int status);
}
