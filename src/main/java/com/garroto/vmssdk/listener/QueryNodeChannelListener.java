package com.garroto.vmssdk.listener;

import com.garroto.vmssdk.Model.Channel;
import com.garroto.vmssdk.Model.Node;

import java.util.List;

public interface QueryNodeChannelListener {
    /**
     * Delivers the channels found under the organisation node.
     */
    void onChannelFinish(int code, Node node, List<Channel> channels);
}
