/*
 * Plays recorded video through native calls in one of two modes chosen by vodType. In mode 0 a
 * file is addressed by id and path with a start and a duration; in mode 1 a time range on a device
 * channel is addressed by puid, resource type and channel index. A constructor or
 * setPlayByFile/setPlayByTime sets the mode and range, and open then obtains a native handle kept
 * in hStream. Each later call returns -1 (getProgress returns 0) while hStream is 0, and otherwise
 * dispatches to the file or time variant that matches vodType. close stops the stream and clears
 * hStream.
 */
package com.garroto.vmssdk.Controller;

import android.util.Log;

import com.garroto.vmssdk.Model.VideoFileInfo;
import com.garroto.vmssdk.nativeInterface.IC2;
import com.garroto.vmssdk.nativeInterface.IC2Base;
import com.garroto.vmssdk.util.NotifyUtils;
import com.garroto.vmssdk.util.SDKError;

public class  VideoFileStreamController extends BaseSteamController {
    protected static final String TAG="VideoFileStreamControl_";
    /**
     * 0 selects the file calls; every dispatch below treats any other value as time mode.
     */
    protected int vodType;
    protected VideoFileInfo fileInfo;
    /**
     * Times are held as int; the long-taking constructors narrow them with plain casts, so values
     * beyond the int range wrap.
     */
    protected int startTime;
    protected int duration;
    protected int endTime;
    protected int direction;
    /**
     * Length of the requested range, reported by getTotalTime; it is set only by the constructors.
     */
    protected int totalTime= 0;

    @Override
    public int getTotalTime() {
        return totalTime;
    }

    /**
     * Plays the whole file: the start is the file's begin time and totalTime is end minus begin
     * (begin 1000, end 1600 gives start 1000, duration 600). fileInfo must not be null, because it
     * is dereferenced right away.
     */
    public VideoFileStreamController(VideoFileInfo fileInfo,int downloadMode){
        setFileInfo(fileInfo);
        totalTime = (int)(fileInfo.getEndTime()-fileInfo.getBeginTime());
        setPlayByFile(downloadMode,(int) fileInfo.getBeginTime(),totalTime);
    }
    public VideoFileStreamController(){
    }

    public VideoFileStreamController(VideoFileInfo fileInfo,long startTime,int totalTime,int downloadMode){
        setFileInfo(fileInfo);
        this.totalTime = totalTime;
        setPlayByFile(downloadMode,(int)startTime,totalTime);
    }

    /**
     * totalTime is computed from the longs before narrowing (start 1000, end 1300 gives 300), and
     * the constructor selects time mode.
     */
    public VideoFileStreamController(VideoFileInfo fileInfo,long startTime,long endTime,int downloadMode){
        this.totalTime = (int)(endTime-startTime);
        setFileInfo(fileInfo);
        setPlayByTime((int)startTime,(int)endTime,downloadMode);
    }

    /**
     * direction comes first here but last in setPlayByTime, so callers must watch the argument
     * order.
     */
    public void setPlayByFile(int direction, int startTime,int duration){
        this.vodType = 0;
        this.direction = direction;
        this.startTime = startTime;
        this.duration = duration;
    }

    public void setPlayByTime(int startTime,int endTime,int direction){
        this.vodType = 1;
        this.startTime = startTime;
        this.endTime = endTime;
        this.direction = direction;

    }

    public void setFileInfo(VideoFileInfo fileInfo) {
        this.fileInfo = fileInfo;
    }


    @Override
    public int open() {
        if(fileInfo==null){
            return -1;
        }
        int ret=0;

        long[] handler = new long[1];

        // The full path is plain concatenation of path and name, with nothing inserted between
        // them.
        if(vodType==0){
            ret = IC2.ossVODFile(SessionController.getGlSessionHandle(), fileInfo.getId()
                    , fileInfo.getPath()+fileInfo.getName(), direction, startTime, duration, handler );
        }else {
            Log.i(TAG,"puid,restype,channelindex,starttime,endtime,direction"+fileInfo.getPuid()+","
                    +fileInfo.getResType() +","+fileInfo.getChannelIndex()+","+startTime+","
                    +endTime+","+direction);
            ret = IC2.ossVODTime(SessionController.getGlSessionHandle(),fileInfo.getPuid(),
                    fileInfo.getResType(), fileInfo.getChannelIndex(), startTime, endTime,direction, handler);
        }
        // On failure hStream is left as it was, so the guards below still treat the stream as
        // unopened only if it was 0 before.
        if(ret==SDKError.OK.code()){
            hStream =  handler[0];
        }
        NotifyUtils.sendSocketIntercept(ret);
        return ret;
    }

    @Override
    public int ossSetSpeed(int speed){
        if(hStream ==0){
            return -1;
        }
        if(vodType==0){
            return IC2.ossSetSpeed(hStream,speed);
        }else {
            return IC2.ossTimeSetSpeed(hStream,speed);
        }
    }

    @Override
    public int pause(){
        if(hStream ==0){
            return -1;
        }
        if(vodType==0){
            return IC2.ossPause(hStream);
        }else {
            return IC2.ossTPause(hStream);
        }
    }

    @Override
    public int resume(){
        if(hStream ==0){
            return -1;
        }
        if(vodType==0){
            return IC2.ossResume(hStream);
        }else {
            return IC2.ossTResume(hStream);
        }
    }


    @Override
    public int ossSeek(int seekTime){
        if(hStream ==0){
            return -1;
        }
        if(vodType==0){
            return IC2.ossSeek(hStream,seekTime);
        }else {
            return IC2.ossTSeek(hStream,seekTime);
        }
    }

    @Override
    public float getProgress(){
        if(hStream ==0){
            return 0;
        }
        // One-element array used as an out-parameter that the native call fills.
        float[] pProgress = new float[1];


        int ret = 0;
        if(vodType==0){
             ret= IC2.getProgress(hStream, pProgress);
        }else {
             ret = IC2.getTProgress(hStream, pProgress);
        }
        // Any nonzero result is reported as progress 0, so a failure looks the same as no
        // progress.
        if (ret!= 0){
            pProgress[0]=0;
        }
        return pProgress[0];
    }


    /**
     * frame and the three one-element arrays are out-parameters filled by the native read, and the
     * result code is also passed to sendSocketIntercept.
     */
    @Override
    public int recvFrame(byte[] frame, int[] iFrameType, int[] pTimeStamp, int[] pFrameLen){
        if(hStream==0){
            return -1;
        }
        int  ret =0;
        if(vodType==0){
            ret = IC2Base.getOneFrameData(hStream, frame, iFrameType, pTimeStamp, pFrameLen);
        }else {
            ret = IC2Base.getOneRecordFrameData(hStream, frame, iFrameType, pTimeStamp, pFrameLen);
        }
        NotifyUtils.sendSocketIntercept(ret);
        return ret;
    }

    @Override
    public int close(){
        // With no open stream this returns -1 without calling native code.
        int ret = -1;
        if(hStream!=0){
            if(vodType==0){
                ret = IC2Base.stopStream(hStream);
            }else {
                ret= IC2Base.stopRecordStream(hStream);
            }
            // Cleared even when stopping fails, so a second close does not stop again and the
            // other calls return -1 afterwards.
            hStream = 0;
        }
        return ret;
    }
}
