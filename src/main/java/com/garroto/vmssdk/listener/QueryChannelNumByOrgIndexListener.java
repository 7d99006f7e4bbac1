package com.garroto.vmssdk.listener;

/**
 * Des:根据组织索引查询该组织下的在线设备数和总设备数
 */
public interface QueryChannelNumByOrgIndexListener {
    /**
     * 在线设备数和总设备数
     * @param result 在线设备数和总设备数通道号数组
     */
    int[] onlineAndTotalCount(int OrgId,int[] result);
}
