package com.garroto.vmssdk.listener;

import com.garroto.vmssdk.Model.Channel;

import java.util.List;

public interface OnSearchChannelListener {
    /**
     * Delivers one page of channels found by name, how many the page holds and how many match in
     * all.
     */
    void onChannelFinish(int code, List<Channel> channels, int count, int total);
}
