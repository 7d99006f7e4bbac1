package com.garroto.vmssdk.listener;

import com.garroto.vmssdk.Model.Channel;

public interface QueryChannelInfoLisenter {
    /**
     * Delivers the channel filled by the query.
     */
    void onChannel(int code, Channel channel);
}
