package com.garroto.vmssdk.Controller;

import android.util.Log;

import com.garroto.vmssdk.Model.VideoFileInfo;
import com.garroto.vmssdk.nativeInterface.IC2Base;
import com.garroto.vmssdk.util.NotifyUtils;
import com.garroto.vmssdk.util.SDKError;

/**
 * Plays a front-end ("SG") recording by time, the device-side counterpart of
 * VideoFileStreamController's by-time mode. hStream 0 means no open stream; each control method
 * then returns -1 without a native call. The platform gives no progress or seek for these streams,
 * so getProgress and ossSeek keep the base behaviour.
 */
public class FrontVideoStreamController extends BaseSteamController {
    protected static final String TAG = "FrontVideoStreamControl_";
    protected VideoFileInfo fileInfo;
    protected int startTime;
    protected int endTime;
    protected int totalTime = 0;

    /**
     * mode stands where VideoFileStreamController takes its direction; VODTime has no direction
     * argument, so it is not passed on.
     */
    public FrontVideoStreamController(VideoFileInfo fileInfo, long startTime, long endTime, int mode) {
        this.fileInfo = fileInfo;
        this.startTime = (int) startTime;
        this.endTime = (int) endTime;
        this.totalTime = (int) (endTime - startTime);
    }

    @Override
    public int getTotalTime() {
        return totalTime;
    }

    @Override
    public int open() {
        if (fileInfo == null) {
            return -1;
        }
        long[] handler = new long[1];
        Log.i(TAG, "puid,restype,channelindex,starttime,endtime" + fileInfo.getPuid() + ","
                + fileInfo.getResType() + "," + fileInfo.getChannelIndex() + "," + startTime + "," + endTime);
        int ret = IC2Base.VODTime(SessionController.getGlSessionHandle(), fileInfo.getPuid(),
                fileInfo.getResType(), fileInfo.getChannelIndex(), startTime, endTime, handler);
        if (ret == SDKError.OK.code()) {
            hStream = handler[0];
        }
        NotifyUtils.sendSocketIntercept(ret);
        return ret;
    }

    @Override
    public int recvFrame(byte[] frame, int[] iFrameType, int[] pTimeStamp, int[] pFrameLen) {
        if (hStream == 0) {
            return -1;
        }
        int ret = IC2Base.getOneRecordFrameData(hStream, frame, iFrameType, pTimeStamp, pFrameLen);
        NotifyUtils.sendSocketIntercept(ret);
        return ret;
    }

    @Override
    public int ossSetSpeed(int speed) {
        if (hStream == 0) {
            return -1;
        }
        return IC2Base.vodSetSpeed(hStream, speed);
    }

    @Override
    public int pause() {
        if (hStream == 0) {
            return -1;
        }
        return IC2Base.vodPause(hStream);
    }

    @Override
    public int resume() {
        if (hStream == 0) {
            return -1;
        }
        return IC2Base.vodResume(hStream);
    }

    /**
     * hStream is cleared even if the stop call fails, so a second close does nothing.
     */
    @Override
    public int close() {
        int ret = -1;
        if (hStream != 0) {
            ret = IC2Base.stopRecordStream(hStream);
            hStream = 0;
        }
        return ret;
    }
}
