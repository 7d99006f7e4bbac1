/*
 * Runs a worker thread that copies frames from a receive stream into a save stream, and reports
 * progress and errors through an optional listener. Both streams must be set before start(),
 * through the constructor, setParam or the two setters. run() opens both streams and then loops on
 * recvFrame, dropping frames until the first one of type 1. From then on it forwards each frame
 * with sendFrame and reports progress at most about once a second. After the loop it closes both
 * streams, and stopDownload interrupts the thread, joins it and closes the streams once more from
 * the caller's thread.
 */
package com.garroto.vmssdk.player.thread;

import android.util.Log;

import com.garroto.vmssdk.Controller.BaseSteamController;
import com.garroto.vmssdk.Controller.VideoRecordController;
import com.garroto.vmssdk.util.SDKError;

import java.nio.Buffer;
import java.nio.ByteBuffer;

public class VideoFileDownloadThread extends Thread{
    public final static String TAG = VideoFileDownloadThread.class.getCanonicalName();
    private BaseSteamController recvStream;
    private BaseSteamController saveStream;
    private boolean bRun = false;
    private DownloadEventListener eventListener;
    /**
     * Static counter shared by every instance; it is used only to prefix the thread name and to
     * number the creation log line.
     */
    private static int threadIndex = 0;
    /**
     * Read from bytes 4 to 7 of each frame that is forwarded, as a big-endian int (the ByteBuffer
     * default), and passed as the time argument of onProgress.
     */
    private int lastFrameTime;

    public VideoFileDownloadThread(){
        super(threadIndex + "VideoFileDownloadThread");
        Log.d(TAG,"create thread " + threadIndex);
        ++threadIndex;
    }

    public VideoFileDownloadThread(BaseSteamController recvStream, String fileName, int fileType){
        super(threadIndex + "VideoFileDownloadThread");
        setParam(recvStream, fileName, fileType);
        Log.d(TAG,"create thread " + threadIndex);
        ++threadIndex;
    }

    public void setParam(BaseSteamController recvStream, String fileName, int fileType){
        this.recvStream = recvStream;
        // Replaces any save stream set earlier with a VideoRecordController built for this file
        // name and type, passing null as its third argument.
        this.saveStream = new VideoRecordController(fileName, fileType, null);
    }

    public void setRecvStream(BaseSteamController recvStream){
        this.recvStream = recvStream;
    }

    public void setSaveStream(BaseSteamController saveStream){
        this.saveStream = saveStream;
    }

    public void setEventListener(DownloadEventListener listener){
        eventListener = listener;
    }

    @Override
    public void run() {
        Log.d(TAG,"下载线程 开始");
        bRun = true;
        try{
            doWork();
        }catch (Exception e){
            Log.e(TAG,"thread crash");
        }
        Log.d(TAG,"下载线程  结束");
    }

    /**
     * Called when no data is ready, so polling happens every 10 ms. Catching InterruptedException
     * clears the thread's interrupt flag, so the loop's isInterrupted check would miss it;
     * returning false lets doWork stop instead.
     */
    private boolean waitNextTime(){
        boolean bSuccess = true;
        try {
            Thread.sleep(10);
        } catch (InterruptedException e) {
            bSuccess = false;
            e.printStackTrace();
        }
        return bSuccess;
    }

    private void doWork(){
        // Returns before opening anything and reports -1 to the listener.
        if (saveStream == null || recvStream == null){
            notifyError(-1, "stream未初始化");
            return;
        }
        int result;
        Log.d(TAG,"打开接收流");
        result = recvStream.open();
        if (result != SDKError.OK.code()){
            notifyError(result,"打开接收流失败");
            return;
        }
        Log.d(TAG,"打开保存流");
        // If this open fails, the receive stream opened just above stays open here, and
        // stopDownload is what closes it.
        result = saveStream.open();
        if (result != SDKError.OK.code()){
            notifyError(result,"打开保存文件流失败");
            return;
        }
        Log.d(TAG,"准备开始");
        int[] bufferLen = new int[1];
        int[] frameLen = new int[1];
        int[] frameType = new int[1];
        // Starting capacity is 1 MiB; recvFrame receives this capacity in bufferLen[0] and fills
        // frameLen and frameType as out-parameters.
        int iBufferLen = 1024 * 1024;
        ByteBuffer dataBuffer = ByteBuffer.allocate(iBufferLen);
        long lastTime = 0;
        boolean bFirstFrame = false;
        // bRun is never cleared, so the loop ends through one of its breaks or at the interrupt
        // that stopDownload sends.
        while (bRun && !isInterrupted()){
            bufferLen[0] = iBufferLen;
            frameLen[0] = 0;
            frameType[0] = 0;
            result = recvStream.recvFrame(dataBuffer.array(),bufferLen,frameLen,frameType);
            if (result == SDKError.BufferLack.code()){
                // On BufferLack the value left in bufferLen[0] is doubled (e.g. 1048576 becomes
                // 2097152), a new buffer of that size is allocated, and recvFrame is called again
                // with the larger array.
                bufferLen[0] *= 2;
                iBufferLen = bufferLen[0];
                dataBuffer = ByteBuffer.allocate(iBufferLen);
                continue;
            }else if (result == SDKError.OK.code()){
                // Frames are discarded until one of type 1 arrives, so the saved output begins
                // with such a frame; after that, frames of every type are kept.
                if (!bFirstFrame && frameType[0] != 1){
                    ((Buffer) dataBuffer).clear();
                    continue;
                }else {
                    bFirstFrame = true;
                }
                lastFrameTime = dataBuffer.getInt(4);
                result = saveStream.sendFrame(dataBuffer.array(), bufferLen[0],frameLen[0]);
                if (result == SDKError.OK.code()){
                    ((Buffer) dataBuffer).clear();
                    long nowTime = System.currentTimeMillis();
                    // lastTime starts at 0, so the first saved frame reports progress at once;
                    // later reports come only after more than 1000 ms have passed.
                    if (nowTime - lastTime > 1000){
                        lastTime = nowTime;
                        if(eventListener!=null){
                            eventListener.onProgress(lastFrameTime, recvStream.getProgress());
                        }
                    }
                }else {
                    notifyError(result,"保存数据流失败");
                    break;
                }
            }else if (result == SDKError.WouldBlock.code()){
                //没有数据
                ((Buffer) dataBuffer).clear();
                if (!waitNextTime()){
                    //线程终断
                    notifyError(-1, "异常结束");
                    break;
                }
            }else {
                // Any other result ends the loop. A progress below 1.0 is reported as a lost
                // connection; otherwise this is the normal end and a final progress is sent.
                if (recvStream.getProgress() < 1.0f){
                    notifyError(result,"连接断开");
                    break;
                }else {
                    if(eventListener!=null){
                        eventListener.onProgress(lastFrameTime, recvStream.getProgress());
                    }
                    break;
                }
            }
        }

        // On a normal end this sends a second final progress report right after the one inside the
        // loop.
        if(eventListener!=null){
            eventListener.onProgress(lastFrameTime, recvStream.getProgress());
        }
        // stopDownload calls close again on these same objects after join returns.
        recvStream.close();
        saveStream.close();
    }

    private void notifyError(int result, String desc){
        Log.d(TAG,desc + ":" + result );
        if(eventListener!=null){
            eventListener.onError(result, desc);
        }
    }

    /**
     * Interrupts the thread and waits for it to end, then closes and clears both streams from the
     * caller's thread.
     */
    public void stopDownload(){
        interrupt();
        try {
            join();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        if (recvStream != null){
            recvStream.close();
            recvStream = null;
        }
        if (saveStream != null){
            saveStream.close();
            saveStream = null;
        }
    }

    public interface DownloadEventListener{
        void onError(int errorCode, String errorMsg);
        void onProgress(int time, float progress);
    }
}
