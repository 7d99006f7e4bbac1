/*
 * Base for stream controllers that own one native stream handle. A subclass's open() sets hStream;
 * recvFrame, sendFrame and sendEndPacket forward it to IC2Base, and close() stops it. Each
 * forwarding method returns -1 with no native call while no stream is open, and passes every
 * native result to NotifyUtils.sendSocketIntercept.
 */
package com.garroto.vmssdk.Controller;

import android.util.Log;

import com.garroto.vmssdk.nativeInterface.IC2Base;
import com.garroto.vmssdk.util.NotifyUtils;

public abstract class BaseSteamController {
    /**
     * 0 means no open stream.
     */
    protected long hStream;

    public abstract int open();

    public int close() {//关闭
        int ret = -1;
        if (hStream != 0) {
            ret = IC2Base.stopStream(hStream);
            // Cleared even when stopStream fails, so a second close() returns -1 rather than
            // stopping the same handle again.
            hStream = 0;
        }

        // Also runs when nothing was open, reporting -1.
        NotifyUtils.sendSocketIntercept(ret);
        return ret;
    }

    public int recvFrame(byte[] buffer, int[] dataLen, int[] timestamp, int[] frameType) {//获取帧数据
        if (hStream == 0)
            return -1;
        int ret = IC2Base.getOneFrameData(hStream, buffer, dataLen, timestamp, frameType);
        NotifyUtils.sendSocketIntercept(ret);
        return ret;
    }

    public int sendFrame(byte[] data, int len, int frameflag) {
        if (hStream == 0)
            return -1;
        int ret = IC2Base.sendOneFrameData(hStream, data, len, frameflag);
        NotifyUtils.sendSocketIntercept(ret);
        return ret;
    }

    public int sendEndPacket() {
        if (hStream == 0)
            return -1;
        int ret = IC2Base.sendEndPackage(hStream);
        Log.i("语音对讲返回_send_end", ret + "");
        NotifyUtils.sendSocketIntercept(ret);
        return ret;
    }


    public int ossSetSpeed(int iFrameRecvSpeed) {
        return iFrameRecvSpeed;
    }

    public int pause() {
        return 0;
    }

    public int resume() {
        return 0;
    }

    public int getTotalTime() {
        return 0;
    }

    public float getProgress() {
        return 0;
    }

    public int ossSeek(int offset) {
        return 0;
    }
}
