/*
 * Declares the base native layer: library startup and shutdown, login through a proxy or gateway,
 * user and organization queries, notifications, reading and sending frames, PTZ and preset
 * control, live, talk and recorded streams, and alarm maintenance records. Every method is static
 * and native with no Java body, and the class has no fields. Handles travel as plain long values.
 * The open methods write a session handle into a long[], and the stream, talk and playback methods
 * write their own handles the same way; later calls then take those handles as their first
 * argument.
 */
package com.garroto.vmssdk.nativeInterface;

import com.garroto.vmssdk.Model.ActorInfo;
import com.garroto.vmssdk.Model.ICNotify;
import com.garroto.vmssdk.Model.MaintenanceCondition;
import com.garroto.vmssdk.Model.MaintenanceInfo;
import com.garroto.vmssdk.Model.OrganizationAttribute;
import com.garroto.vmssdk.Model.VideoFileInfo;

public class IC2Base{

    public static native int enableConvertCharacter(int convert);

    /**
     * handle is a long[] rather than a long so that the opened session handle can be written back
     * into storage the caller owns. The proxy port is passed as a String, not an int.
     */
    public static native int openByProxy(long[] handle, String ip, String id, String userName, String password, int loginType, String proxyAddr, String proxyPort, String proxyUserName, String proxyPassword);

    public static native int openByGateway(long[] handle, String ip, String id, String userName, String password);

    public static native int initialize();
    public static native void DTCCleanup();

    public static native int DTCStartup();

    public static native int terminate();

    public static native int queryUserType(long handle);

    public static native int receiveNotfiy(long handle, ICNotify noti);

    public static native int queryFile(long handle, String domId, String devId, int beginTime, int endTime, int type, int chnnlNo, int maxCount, VideoFileInfo[] fileInfo, int[] curCount);

    public static native int OprUserAppId(long handle,String userId,String appId,String oldDevId,String devId,int type);

    /**
     * pBuffer is filled in place and cannot grow, so the caller must size it before the call. The
     * three int[] arguments are single-value output slots the native side can write.
     */
    public static native int getOneFrameData(long handle,byte[] pBuffer,int[] inptr,int[] frameType,int[] timestamp);

    public static native int getOneRecordFrameData(long handle,byte[] pBuffer,int[] inptr,int[] frameType,int[] timestamp);

    public static native int vodPause(long VODHandle);

    public static native int vodResume(long VODHandle);

    public static native int vodSetSpeed(long VODHandle,int speed);

    public static native int QueryCurUserActorInfo(long handle, ActorInfo info,int nVersion);

    public static native int queryCurUserOrgInfo(long handle, OrganizationAttribute oa);

    public static native int directControl(long handle, String deviceId, String channelId, String videoPointId, int action, int step,int nIsClientDirect);

    public static native int ptzSetSpeed(long handle, String deviceId, String channelId, int arg1, int arg2);

    public static native int scale(long handle, String deviceId, String channelId, String videoPointId, int action, int step,int nIsClientDirect);

    public static native int apertureControl(long handle, String deviceId, String channelId, String videoPointId, int action, int step,int nIsClientDirect);

    public static native int setPresetPos(long handle,String deviceId, String channelId, int presetPos, int iFlag, String presetName);

    public static native int removePresetPos(long handle, String deviceId, String channelId,int presetPos,int iFlag);

    public static native int focusControl(long handle,String deviceId, String channelId, String videoPointId, int iFocusCmd, int step,int nIsClientDirect);

    public static native int enableBatchForkResource(int enable);

    public static native int startTalk(long handle,String agentIp,String dev_id,int channelNo,long[] talkHandle);

    public static native int startStream(long handle,String deviceId,String videoPointId,int channelNo,int cmsLogMode,long[] confHandle);

    public static native int startStreamEx(String strMediaUrl, long[] confHandle);

    public static native int stopStream(long handle);

    public static native int getPresetPos(long handle,String agentIp, String dev_id, int iPrePresetIndex, int[] presetIds, int[] num);

    public static native int moveToPresetPos(long handle,String agentIp, String dev_id, String monitor_id, int prePresetIndex,int ctrlSpeed);

    public static native int startCall(long handle, String agentIp, String dev_id, int channelNo,long[] handle1);

    public static native int sendEndPackage(long VODHandle);

    /**
     * Unlike getOneFrameData, the length here is passed in as a plain int rather than through an
     * array, and shkind travels alongside it.
     */
    public static native int sendOneFrameData(long VODHandle,byte[] pBuffer,int inlength,int shkind);

    public static native int stopRecordStream(long talkHandle);

    public static native int VODTime(long handle,String devId,String domId,int chnnld,int beginTime,int endTime,long[] VODHandle);
    public static native int VODFile(long handle,String domId,String devId,int chnnld,String fileName,int flag,int soundMark,int exposureValue,long[] VODHandle);
    public static native int downloadFile(long handle,String sDomId,String sDevId,int nChannelNo,String sFileName,long timeStart,long timeEnd,long option,long unitSize,long[] dwRecordID);

    //告警维护接口
    public static native int AddMaintenanceInfo(long handle, MaintenanceInfo maintenanceinfo,int flag);
    /**
     * maxCount is passed alongside the caller-allocated MaintenanceInfo array, whose length is
     * fixed at allocation. count and totalAlarmCount are int[] so that their values can be written
     * back.
     */
    public static native int QueryMaintenanceInfo(long handle, MaintenanceInfo[] maintenanceinfo,int maxCount,int[] count,int[] totalAlarmCount,MaintenanceCondition condition);
    public static native int QueryStatsMaintenanceStatus(long handle, long beginTime,long endTime,int[] maintenanceinfo);
}
