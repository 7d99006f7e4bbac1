/*
 * Declares native calls for logging in and out, the device and channel tree, channel search and
 * detail lookup, and image definition settings. login fills a caller-supplied Session object
 * instead of returning a handle, while the other methods take a session handle as a long. Results
 * arrive either in caller-provided java.util.List instances the native side can add to, or in
 * preallocated arrays with int[] count slots.
 */
package com.garroto.vmssdk.nativeInterface;

import com.garroto.vmssdk.Model.Channel;
import com.garroto.vmssdk.Model.ChannelInfo;
import com.garroto.vmssdk.Model.Device;
import com.garroto.vmssdk.Model.Node;
import com.garroto.vmssdk.Model.RangeCondition;
import com.garroto.vmssdk.Model.SearchCondition;
import com.garroto.vmssdk.Model.Session;

import java.util.List;

public class IC2NewTree {
    public static native int getQueryChnannels(long handle, RangeCondition info, int maxNumber,ChannelInfo[] channelInfo,int[] count);
    public static native int setImageDefinition(long handle,String domId,String devId,int chnnld, int magic,int osdflag);
    public static native int queryNodes(long handle,String domId,List<Node> list,int flag);
    public static native int queryChannels(long handle,int item_type,String id,List<Channel> list);
    public static native int queryChannelNumByOrgIndex(long handle,SearchCondition searchCondition,int[] count);
    /**
     * searchChannelList and searchTestChannelList share one signature. count and total are
     * separate int[] outputs, so the count for this result and an overall total are reported
     * apart.
     */
    public static native int searchChannelList(long handle,int magic,String pName,List<Channel> vamcsList,int[] count,int[] total,int flag);
    public static native int searchTestChannelList(long handle,int magic,String pName,List<Channel> vamcsList,int[] count,int[] total,int flag);
    public static native int login(String ip, String port, String param, String password, String domId, Session session);

    public static native int queryDevice(long handle, int page,int iPageRow,Device[] devices,int[] countInfo);
    public static native int queryAllDevices(long handle,int page,int pageSize,List<Device> list);
    public static native int queryChannelsByOrg(long handle,int org_index,List<Channel> channellist);
    public static native int getLoginType(long handle);

    public static native int getChannelDetailInfo(long handle,String strChannelId,int iFlag,Channel cmsChannel);

    public static native int getSingleChannel(long handle,String chnnlId,int flag,Channel channel);

    public static native int queryChannelsDetailByOrg(long handle,int org_index,List<Channel> list);

    public static native int loginOut(long hSession);
}
