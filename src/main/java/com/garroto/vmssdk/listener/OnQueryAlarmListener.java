package com.garroto.vmssdk.listener;

import com.garroto.vmssdk.Model.AlarmMsg;

import java.util.List;

public interface OnQueryAlarmListener {
    /**
     * Delivers one page of alarm records.
     */
    void onAlarmFinish(int code, List<AlarmMsg> alarms);
}
