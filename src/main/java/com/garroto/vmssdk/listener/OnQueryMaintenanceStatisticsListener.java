/*
 * Delivers a maintenance query task id with an int array of statistics.
 */
package com.garroto.vmssdk.listener;

public interface OnQueryMaintenanceStatisticsListener {
    void onMaintenanceStatisticsDataInfo(int iQueryMaintaiTask, int[] result);
}
