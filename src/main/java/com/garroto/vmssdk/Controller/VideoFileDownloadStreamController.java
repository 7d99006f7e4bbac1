/*
 * Opens a native download of recorded video rather than a playback stream. It reuses the parent's
 * range fields and stream handle, so the inherited pause, seek, recvFrame and close act on the
 * download. Each constructor passes 1 as the parent's last argument, which the parent stores as
 * direction. open picks the native call by vodType: 0 downloads by file id and path with start and
 * duration, and any other value downloads by puid, resource type, channel, start and end.
 */
package com.garroto.vmssdk.Controller;

import android.util.Log;

import com.garroto.vmssdk.Model.VideoFileInfo;
import com.garroto.vmssdk.nativeInterface.IC2;
import com.garroto.vmssdk.util.NotifyUtils;
import com.garroto.vmssdk.util.SDKError;

public class VideoFileDownloadStreamController extends VideoFileStreamController {
    public static final String TAG = "DownloadStreamControl";

    public VideoFileDownloadStreamController(VideoFileInfo fileInfo, long startTime, int totalTime){
        super(fileInfo,startTime,totalTime,1);
    }

    public VideoFileDownloadStreamController(VideoFileInfo fileInfo,long startTime,long endTime){
        super(fileInfo,startTime,endTime,1);
    }

    public VideoFileDownloadStreamController(VideoFileInfo fileInfo){
        super(fileInfo,1);
    }

    /**
     * Leaves fileInfo null, so open returns -1 until setFileInfo is called; the range must come
     * from setPlayByFile or setPlayByTime.
     */
    public VideoFileDownloadStreamController(){

    }

    @Override
    public int open(){
        if(fileInfo==null){
            return -1;
        }
        int ret=0;

        long[] handler = new long[1];

        // Neither download call takes direction, unlike the playback calls in the parent.
        if(vodType==0){
            ret = IC2.ossDownloadByFileEx(SessionController.getGlSessionHandle(), fileInfo.getId()
                    , fileInfo.getPath()+fileInfo.getName(), startTime, duration, handler );
        }else {
            ret = IC2.ossDownloadByTime(SessionController.getGlSessionHandle(),fileInfo.getPuid(),
                    fileInfo.getResType(), fileInfo.getChannelIndex(), startTime, endTime, handler);
        }
        Log.i(TAG,"VOD:"+vodType+",ret = "+ret+",下载句柄："+handler[0]);
        // The handle is stored only on success, while the result code is passed to
        // sendSocketIntercept either way.
        if(ret==SDKError.OK.code()){
            hStream =  handler[0];
        }
        NotifyUtils.sendSocketIntercept(ret);
        return ret;
    }
}
