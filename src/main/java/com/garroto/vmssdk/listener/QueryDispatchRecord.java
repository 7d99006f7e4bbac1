/*
 * Delivers a query task id together with a list of ICAlarmDispatchInfo records.
 */
package com.garroto.vmssdk.listener;

import com.garroto.vmssdk.Model.ICAlarmDispatchInfo;

import java.util.List;

/**
 * Des:查询布防记录
 */
public interface QueryDispatchRecord {
    void ICQueryDispatchRecord(int iQueryTaskId, List<ICAlarmDispatchInfo> listICAlarmDispatchInfo);
}
