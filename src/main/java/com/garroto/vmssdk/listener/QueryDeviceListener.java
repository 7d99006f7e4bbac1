package com.garroto.vmssdk.listener;

import com.garroto.vmssdk.Model.Device;
import com.garroto.vmssdk.Model.Node;

import java.util.List;

public interface QueryDeviceListener {
    /**
     * Delivers the devices found under the organisation node.
     */
    void onDevicesFinish(int code, Node node, List<Device> devices);
}
