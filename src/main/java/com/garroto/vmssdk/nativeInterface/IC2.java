/*
 * Declares static native entry points for time- and file-based playback, playback control, file
 * query and deletion, command and message exchange, and storage and download. Each method returns
 * an int status. The class keeps no state: a session or playback handle is passed in as a long,
 * and any further results come back through array parameters that the native side can write into.
 * Any call throws UnsatisfiedLinkError unless a native library defining these methods has been
 * loaded first.
 */
package com.garroto.vmssdk.nativeInterface;

import com.garroto.vmssdk.Model.VideoFileInfo;

public class IC2{
	//旧存储回放
	public static native int ossVODTime(long handle,String domId,String devId,int iStartTime,int iEndTime,int iRecordType,int iChannelNo,long[] VODHandle);
	public static native int ossVODFile(long handle,String domId,String devId,int fileIndex,int chnnlNo,int flag,long[] VODHandle);
	public static native int ossPause(long VODHandle);
	public static native int ossResume(long VODHandle);
	public static native int ossSetSpeed(long VODHandle,int speed);
	public static native int ossSeek(long VODHandle,int seekTime);


	public static native int ossTPause(long VODHandle);
	public static native int ossTResume(long VODHandle);
	public static native int ossTimeSetSpeed(long VODHandle,int speed);
	public static native int ossTSeek(long VODHandle,int seekTime);

	/**
	 * Several output arrays go in at once (FileName, curCount, sFileArray, count). The caller
	 * allocates each one before the call, because a Java array's length is fixed when it is
	 * created.
	 */
	public static native int ossQueryFile(long handle,String domId, String devId,int nStartTime,int nEndTime,int nChanelNo,String[] FileName,int nCount,int[] curCount, int nPageIndex, int nPageSize, VideoFileInfo[] sFileArray,int[] count);

	public static native int cancelReq(long handle,int reqCode);
	public static native int getProgress(long VODHandle,float[] pos);

	public static native int startTranscodeStream(long handle,String domId,String devId,int chnnlId,int streamId,long[] mediaHandle);

	public static native int getTProgress(long VodHandle,float[] pos);

	public static native int recvComRsp(long handle, int req, String[] rsp);

	public static native int sendComReq(long handle,String domId,String devId,int[] requestCode);

	public static native int recvEventMessage(long handle,String[] eventMsg);

	public static native int transCusMessage(long handle,String sndMsg,String[] rcvMsg);

    public static native int sendComReqWithDomainRoad(long handle,int roadId,String domId,String devId,int[] requestCode);

	public static native int transMessage(long handle,int sourceType,String sourceId,String cmd,String[] rcvMsg);

	public static native int transComMessage(long handle,String sndMsg,String devId,String[] rcvMsg);

    public static native int ossDeleteFile(long handle,int devCount,String[] devId,String[] fileName,int flag);

    public static native int ossQueryUploadFile(int handle,int devCount,String domId,String devId,int startTime,int endTime,String chnnlId,int flag);

    public static native int ossStartStore(long handle,String domId,int devCount,int uchnnlId,int startTime,int endTime,String sName,int port,int resolution,String[] chnnlId);

    public static native int ossStopStore(long handle,String fileHandle);

    public static native int ossDownloadByTime(long handle,String domId,String devId,int startTime,int endTime,int resolution,long[] downHandle);

    public static native int ossDownloadByFileEx(long handle,String domId,String devId,int startTime,int resolution,long[] downHandle);
}
