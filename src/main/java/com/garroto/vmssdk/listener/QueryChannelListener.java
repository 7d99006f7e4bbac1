package com.garroto.vmssdk.listener;

import com.garroto.vmssdk.Model.Channel;
import com.garroto.vmssdk.Model.Device;

import java.util.List;

public interface QueryChannelListener {
    /**
     * Delivers the channels of the device.
     */
    void onChannelFinish(int code, Device device, List<Channel> channels);
}
