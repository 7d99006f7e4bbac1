/*
 * Opens a stream through the inherited controller and routes each received frame in onRead: video
 * goes to a PlayVideoThread and audio to a PlayAudioThread, and each of those threads runs its own
 * render loop. onPreExecute starts both threads before opening the stream, and onPostExecute
 * releases them before closing it. Progress, info and errors are sent as messages to the handler
 * given to setEventHandler.
 */
package com.garroto.vmssdk.player.thread;

import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Surface;

import com.garroto.vmssdk.Model.VideoTimeInfo;
import com.garroto.vmssdk.player.util.IC2Status;
import com.garroto.vmssdk.util.SDKError;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 接流、数据分发到音视频线程
 */
public class DataProduceThread extends AbstractIC2 implements AbstractIC2.OnErrorListener, AbstractIC2.OnInfoListener {

    private static final String TAG = DataProduceThread.class.getName();
    /**
     * These frame type codes are matched against mFrametype in onRead, and frames of any other
     * type are ignored.
     */
    private static final int FrameTypeVideo = 0x60;   //渠道库枚举定义
    private static final int FrameTypeAudio = 0x61;
    /**
     * Every message this class posts is sent here, so setEventHandler must run before streaming
     * starts.
     */
    Handler mEventHandler;
    protected PlayVideoThread mVideoThread;  //视频线程
    protected PlayAudioThread mAudioThread;  //音频线程
    //判断是否接收到第一帧关键帧
    private boolean bKeyFrame = false;
    /**
     * This value is set by setSpeed, and above 1.0 it turns on the frame throttle in onRead.
     */
    private float speed = 1.0f ;
    public boolean isRecording=false;//判断是否在录像
    long lastProgressTime=0;
    private float progress=0;
    /**
     * It is cleared by the first frame of either type, so ossSeek runs only once per open.
     */
    private boolean needSeek=false;
    private int currentTime=0;
    private long frameTime=0;//帧时间 即 运行到哪里了


    public DataProduceThread(boolean useHA) {
        super();
        mVideoThread = new PlayVideoThread();
        mVideoThread.setExceptErrorLisenter(new VideoErrLisenter());
        mVideoThread.setUseHA(useHA);
        mAudioThread = new PlayAudioThread();
    }

    public void setEventHandler(Handler mEventHandler){
        this.mEventHandler=mEventHandler;
        mVideoThread.setEventHandler(mEventHandler);
    }

    public void setSurface(Surface mSurface) {
        mVideoThread.setSurface(mSurface);
    }


    public int getCurrentTime() {
        return currentTime;
    }

    public void setCurrentTime(int currentTime) {
        this.currentTime = currentTime;
    }

    public long getFrameTime() {
        return frameTime;
    }

    /**
     * The render threads are started even when the status is already Close, and in that case 0 is
     * returned and the stream is never opened.
     */
    @Override
    public int onPreExecute() {
        mVideoThread.start();  //video render线程启动
        mAudioThread.start();  //audio render线程启动
        setOnInfoListener(this);
        setOnErrorListener(this);
        if (mStatus == IC2Status.Close) {
            return 0;
        }

        int ret = videoStreamControler.open();
        Log.d(TAG, "startStream ret: " + ret);

        //打开成功且需要从指定时间开始播放时，收到第一帧后再seek
        if(ret==SDKError.OK.code()&&currentTime>0) {
            needSeek=true;
        }
        return ret;

    }

    @Override
    public void onPostExecute(int ret) {

        // Message 4 carries a VideoTimeInfo, here as in onRead.
        if (videoStreamControler.getTotalTime()>0&&progress<1&&ret == SDKError.RecvEnd.code()
                ) {
            //收流结束时
            VideoTimeInfo videoTimeInfo = new VideoTimeInfo();
            videoTimeInfo.progress = videoStreamControler.getProgress();
            videoTimeInfo.time = frameTime;
            Message m = mEventHandler.obtainMessage(4, videoTimeInfo);
            mEventHandler.sendMessage(m);
        }
        // Each release blocks until its render thread has finished, so the stream is closed only
        // after both loops have stopped.
        if (mVideoThread != null) {
            mVideoThread.release();
        }
        if (mAudioThread != null) {
            mAudioThread.release();
        }
        videoStreamControler.close();
        super.onPostExecute(ret);
    }

    long jiange=0;


    @Override
    public void onRead(final ByteBuffer buffer, FrameInfo info) {

        //多倍速时限制帧间隔
        if(speed>1.0f&&System.currentTimeMillis() - jiange<20) {
            // Above speed 1.0, a frame that arrives within 20 ms of the last accepted frame is
            // dropped: a frame at t=0 is accepted, one at t=10 is dropped and one at t=25 is
            // accepted.
            return ;
        }
        // This is updated at every speed, so the gap is counted from the last frame that got
        // through.
        jiange = System.currentTimeMillis();

        if (info.mFrametype == FrameTypeVideo) {
            //判断是不是刚刚开始播放
            if(needSeek){
                needSeek=false;
                //seek一把
                int seekRet = videoStreamControler.ossSeek(currentTime);
                Log.d(TAG, "ossSeek ret: " + seekRet);
            }

            // Video is thrown away until the first key frame arrives, and after that every video
            // frame passes.
            if (!bKeyFrame) {
                // 等待关键帧
                if (!info.bKeyframe) {
                    return;
                }
                bKeyFrame = true;
            }
            if(isRecording){
                videoRecordController.sendFrame(buffer.array(), info.mFramelen, info.mFrametype);
            }

            // Progress is reported only when the total time is known, and at most once per 1000
            // ms.
            if(videoStreamControler.getTotalTime()>0&&System.currentTimeMillis()-lastProgressTime>1000) {
                lastProgressTime=System.currentTimeMillis();
                //进度汇报，不是每帧都汇报
                float percent =  videoStreamControler.getProgress();


                //通过帧时间戳来得到时间
                int curpost =buffer.position();

                // The first 4 bytes are read as a little-endian unsigned value, so the bytes 10 27
                // 00 00 (hex) give 0x2710, which is 10000.
                byte[] a=new byte[4];
                buffer.position(0);
                buffer.get(a,0,4);
                this.frameTime=uint2Long(Bytes2Int_LE(a));

                // The position is restored so the video thread reads the frame from where it
                // started.
                buffer.position(curpost);

                VideoTimeInfo videoTimeInfo=new VideoTimeInfo();
                videoTimeInfo.progress = percent;
                videoTimeInfo.time = frameTime;

                Message m = mEventHandler.obtainMessage(4, videoTimeInfo);
                mEventHandler.sendMessage(m);
            }

            mVideoThread.onVideo(buffer, info.bKeyframe);
        } else if (info.mFrametype == FrameTypeAudio) {
            if(needSeek){
                needSeek=false;
                //seek一把
                int seekRet = videoStreamControler.ossSeek(currentTime);
                Log.d(TAG, "ossSeek ret: " + seekRet);
            }
            if(isRecording){
                videoRecordController.sendFrame(buffer.array(), info.mFramelen, info.mFrametype);
            }
            mAudioThread.onAudio(buffer);
        }
    }

    /**
     * The string is parsed as epoch milliseconds and formatted in the default time zone, and a
     * string that is not a number throws NumberFormatException.
     */
    public static String stampToDate(String s){
        String res;
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        long lt = new Long(s);
        Date date = new Date(lt);
        res = simpleDateFormat.format(date);
        return res;
    }

    /**
     * byte数组到int的转换 小端序
     */
    public  int Bytes2Int_LE(byte[] res)
    {
        int targets = 0;

        if (res.length < 4)
        {
            return -1;
        }
        // Each byte is masked to stop sign extension and the bytes are taken least significant
        // first, so {0x01,0x02,0x03,0x04} gives 0x04030201, while an array shorter than 4 gives
        // -1.
        targets = (res[0] & 0xff) | ((res[1] << 8) & 0xff00) | ((res[2] << 16) & 0xff0000) | ((res[3] << 24) & 0xff000000);

        return targets;
    }


    public static int byteArrayToInt(byte[] bytes) {
        int value= 0;
        //由高位到低位
        for (int i = 0; i < 4; i++) {
            int shift= (4 - 1 - i) * 8;//往高位游
            value +=(bytes[i] & 0x000000FF) << shift;//往高位游
        }
        return value;
    }


    /**
     * Only error 1 is forwarded, as message 1 with arg1 set to 2 and arg2 set to extra, and other
     * codes are dropped.
     */
    @Override
    public void onError(AbstractIC2 mp, int what, int extra) {
        if (what == 1) {
            Log.d(TAG, "错误:" + what + " ext:" + extra);
            Message m = mEventHandler.obtainMessage(1, 2, extra);
            mEventHandler.sendMessage(m);  //这里发送异常消息
        }
    }

    /**
     * Info 702 is posted as empty message 7, and every other code is posted as a message with that
     * code's own value.
     */
    @Override
    public void onInfo(AbstractIC2 mp, int what, int extra) {
        if (what == 702) {
            mEventHandler.sendEmptyMessage(7);
        } else {
            mEventHandler.sendEmptyMessage(what);
        }
    }

    /**
     * The fractional progress is multiplied by the total time and truncated, so 0.25 of 400 gives
     * 100, and a stream with no known total time reports 0.
     */
    public int getCurrentPosition() {
        if(mVideoThread!=null&&videoStreamControler != null&&videoStreamControler.getTotalTime()>0) {
            //更新时间
            int progress = (int)(videoStreamControler.getProgress() *  videoStreamControler.getTotalTime());
            return progress;
        }
        return  0;
    }

    public int getVideoHeight() {
        if (mVideoThread != null) {
            return mVideoThread.getVideoHeight();
        }
        return 0;
    }

    public int getVideoWidth() {
        if (mVideoThread != null) {
            return mVideoThread.getVideoWidth();
        }
        return 0;
    }

    public boolean isPlaying() {
        if (mVideoThread != null) {
            return mVideoThread.isPlaying();
        }
        return false;
    }

    public void pause() {
        pause = true;
        if (mVideoThread != null) {
            mVideoThread.pause();
        }
        if (mAudioThread != null) {
            mAudioThread.pause();
        }
    }

    public void play() {
        if (mVideoThread != null) {
            mVideoThread.play();
        }
        if (mAudioThread != null) {
            mAudioThread.play();
        }
        pause = false;
    }

    //设置播放速度
    public void setSpeed(float speed){
        // Audio is paused on every speed change and is resumed only at exactly 1.0 while not
        // paused, so at any other speed the playback is silent.
        mAudioThread.pause();
            this.speed=speed;

        if (mAudioThread != null && speed == 1.0f && !pause) {
            mAudioThread.play();
        }
            if (mVideoThread != null) {
                mVideoThread.setSpeed(speed);
            }

    }
    public void enableAudio(boolean isOpen){
        if(isOpen) {
            mAudioThread.play();
        }else {
            mAudioThread.pause();
        }
    }

    /**
     * The signed int is read as an unsigned 32-bit value, so -1 becomes 4294967295 and 5 stays 5.
     */
    protected long uint2Long(int s) {
        return s<0? s+0x100000000L : s;
    }

    //发生异常回调
    class VideoErrLisenter implements PlayVideoThread.VideoExceptionLisenter {

        /**
         * A video decoder failure ends the receive loop and is reported as message 1 with arg1 set
         * to 2, in the same shape as onError.
         */
        @Override
        public void onErr(int what, int extra) {
            //停止收流
            stopRecev();
            Message m = mEventHandler.obtainMessage(1, 2, extra);
            mEventHandler.sendMessage(m);
        }
    }
}
