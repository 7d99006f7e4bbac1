package com.garroto.vmssdk.listener;

import com.garroto.vmssdk.Model.Resource;

import java.util.List;

public interface QueryChannelResourceLisenter {
    /**
     * Delivers the resources of a channel, or null when it has none.
     */
    void onResources(int code, List<Resource> resources);
}
