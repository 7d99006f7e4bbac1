/*
 * Delivers a channel query task id with a list of ChannelInfo entries.
 */
package com.garroto.vmssdk.listener;

import com.garroto.vmssdk.Model.ChannelInfo;

import java.util.List;

public interface OnQueryChannelListener {
    void onChannelsFinish(int iQueryChannelTaskId, List<ChannelInfo> channelInfos);
}
