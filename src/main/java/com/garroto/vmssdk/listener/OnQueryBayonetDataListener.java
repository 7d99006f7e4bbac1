/*
 * Delivers a query task id with its list of ICBayonetDataInfo records.
 */
package com.garroto.vmssdk.listener;

import com.garroto.vmssdk.Model.ICBayonetDataInfo;

import java.util.List;

public interface OnQueryBayonetDataListener {
    void onICBayonetDataInfo(int iQueryTaskId, List<ICBayonetDataInfo> listICBayonetDataInfo);
}
