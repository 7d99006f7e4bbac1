/*
 * Writes media frames into a local recording through the native VideoRecord calls. open runs
 * startup and then opens the save path with the split time, keeping the handle in hStream.
 * sendFrame pumps each frame, and on success reports elapsed whole seconds to the listener at most
 * about once per second. On a pump error it notifies onErr and closes. close closes the handle,
 * calls cleanup and resets the timing state. The listener is optional, and every callback is
 * skipped when it is null.
 */
package com.garroto.vmssdk.Controller;

import android.util.Log;

import com.garroto.vmssdk.listener.RecordVideoListener;
import com.garroto.vmssdk.nativeInterface.VideoRecord;
import com.garroto.vmssdk.util.NotifyUtils;
import com.garroto.vmssdk.util.SDKError;

public class VideoRecordController extends BaseSteamController{
    private static final String TAG="VideoRecordController";
    String saveFilePath;
    int fileSplitTime;
    private RecordVideoListener videoRecordListener;

    /**
     * timeBegin 0 means no frame has been written yet; lastTime marks the last progress report.
     */
    private long timeBegin = 0;
    private long lastTime = 0;


    public VideoRecordController(){

    }

    public VideoRecordController(String saveFilePath,int fileSplitTime,RecordVideoListener videoRecordListener){
        setParam(saveFilePath,fileSplitTime,videoRecordListener);
    }

    /**
     * Passes 0 as the split time.
     */
    public VideoRecordController(String saveFilePath,RecordVideoListener videoRecordListener){
        setParam(saveFilePath,0,videoRecordListener);
    }

    public void setParam(String saveFilePath,int fileSplitTime,RecordVideoListener videoRecordListener){
        this.videoRecordListener = videoRecordListener;
        this.fileSplitTime = fileSplitTime;
        this.saveFilePath = saveFilePath;
    }

    @Override
    public int open() {
        // If startup fails, open is not attempted and no listener callback fires; the startup code
        // is still sent and returned.
        int ret = VideoRecord.startup();
        if(ret== SDKError.OK.code()){
            long[] handler = new long[1];
            ret = VideoRecord.open(saveFilePath,fileSplitTime,handler);
            if(ret== SDKError.OK.code()){
                hStream =  handler[0];
            }
            Log.i(TAG,"OPEN:handler"+hStream+",PATH"+saveFilePath+",split"+fileSplitTime);
            if(videoRecordListener!=null){
                if(ret== SDKError.OK.code()){
                    videoRecordListener.onStartSuccess();
                }else {
                    videoRecordListener.onErr(ret);
                }
            }
        }
        NotifyUtils.sendSocketIntercept(ret);
        return ret;
    }

    @Override
    public int sendFrame(byte[] frame,int length,int timeStamp){
        if(hStream ==0){
            return -1;
        }

        int ret = VideoRecord.pumpMediaData(hStream,frame,length ,timeStamp,0);
        if(ret!= SDKError.OK.code()){
            if(videoRecordListener!=null){
                videoRecordListener.onErr(ret);
            }
            // close clears hStream, so later sendFrame calls return -1 until open runs again.
            close();
        }else {
            // Computed before the first-frame check; on the first frame the timeBegin branch wins.
            // With timeBegin T, a frame at T+1200 ms gives a gap over 1000, so onRecord(1) fires
            // and lastTime moves to T+1200.
            long timebetween = System.currentTimeMillis() - lastTime;
            if(timeBegin==0){
                timeBegin =  System.currentTimeMillis();
                lastTime = System.currentTimeMillis();
            }else if(timebetween>1000){
                if(videoRecordListener!=null){
                    videoRecordListener.onRecord((int) ((System.currentTimeMillis()-timeBegin)/1000));
                }
                lastTime = System.currentTimeMillis();
            }
        }
        NotifyUtils.sendSocketIntercept(ret);
        return ret;
    }

    @Override
    public int close(){
        Log.i(TAG,"CLOSE"+hStream);
        // Returns 0 rather than -1 when nothing is open, so repeated close calls are harmless.
        if(hStream ==0){
            return 0;
        }
        int ret = VideoRecord.close(hStream);
        VideoRecord.cleanup();
        hStream = 0;
        // Timing is reset so the next recording counts its seconds from zero.
        timeBegin = 0;
        lastTime = 0;
        return ret;
    }
}
