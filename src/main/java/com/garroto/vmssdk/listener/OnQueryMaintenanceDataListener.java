/*
 * Delivers a maintenance query task id with a list of MaintenanceInfo entries.
 */
package com.garroto.vmssdk.listener;

import com.garroto.vmssdk.Model.MaintenanceInfo;

import java.util.List;

public interface OnQueryMaintenanceDataListener {
    void onMaintenanceDataInfo(int iQueryMaintaiTask, List<MaintenanceInfo> maintenanceInfos);
}
