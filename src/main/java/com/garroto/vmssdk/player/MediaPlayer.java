/*
 * Drives playback of a stream through a worker thread and reports events back through a
 * looper-bound handler. play() builds a DataProduceThread from the stream controller, the surface,
 * the hardware-decode flag and the audio flag, and most getters and state calls forward to that
 * thread while it exists. Worker threads post Messages to an EventHandler, which passes each
 * message type to its list of registered listeners on the looper's thread. Call
 * setVideoSteamController and setTextureView before play(). play() throws until stop() clears the
 * thread, and stop() also drops the controller. Recording and two-way talk run alongside playback
 * through VideoRecordController and RecordAudioThread.
 */
package com.garroto.vmssdk.player;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.Surface;

import com.garroto.vmssdk.Controller.BaseSteamController;
import com.garroto.vmssdk.Controller.VideoRecordController;
import com.garroto.vmssdk.Model.VideoTimeInfo;
import com.garroto.vmssdk.listener.OnSnapshotListener;
import com.garroto.vmssdk.listener.RecordVideoListener;
import com.garroto.vmssdk.player.thread.DataProduceThread;
import com.garroto.vmssdk.player.thread.RecordAudioThread;
import com.garroto.vmssdk.player.widget.TSTextureView;
import com.garroto.vmssdk.util.AsyncTaskUtil;
import com.garroto.vmssdk.util.FileUtils;
import com.garroto.vmssdk.util.SDKError;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * MediaPlayer
 */
public class MediaPlayer {
    //<editor-folder desc="变量&常量">
    //****************************日志****************************************

    protected static final String TAG = "MediaPlayer";

    /**
     * Target for every Message posted by the data thread, the talk thread and the recorder
     * callbacks, so listener code never runs on those worker threads.
     */
    protected EventHandler mEventHandler;

    //****************************播放Surface****************************************
    protected Surface mSurface;

    //****************************音视频回调线程****************************************

    protected DataProduceThread mDataThread = null;


    //****************************监听*******************************************

    private List<OnCompletionListener> mCompletionListener = new ArrayList<>();
    /**
     * Plain ArrayLists that allow duplicates: registering the same listener twice makes it fire
     * twice, and each unregister call removes one occurrence.
     */
    private List<OnErrorListener> mErrorListener = new ArrayList<>();
    private List<OnInfoListener> mInfoListener = new ArrayList<>();
    private List<OnVideoSizeChangedListener> mVideoSizeChangedListener = new ArrayList<>();
    private List<RecordVideoListener> mVideoRecordListener = new ArrayList<>();
    private List<OnTalkStartListener> mOnTalkLisenter = new ArrayList<>();
    private List<OnPreparedListener> mPreparedListener = new ArrayList<>();
    private List<OnProgressListener> mOnPregressListener = new ArrayList<>();


    //****************************其他设置*******************************************

    private boolean useHA = true;

    /**
     * Source of the total time that play() reads and the target of seek and speed calls. stop()
     * sets it to null, so it must be set again before the next play().
     */
    private BaseSteamController videoSteamController;

    /**
     * Kept here so that a value chosen before play() is applied when the thread is created.
     */
    private boolean audioEnable = true;

    /**
     * Read by snapshot(), which copies the view's current frame into a bitmap.
     */
    private TSTextureView textureView;

    /**
     * Replaced on each startRecord call, so stopRecord closes only the most recent recorder.
     */
    private BaseSteamController videoRecordController;

    //</editor-folder>

    //<editor-folder desc="初始化&构造函数">

    private float progress = 0;
    // 语音对讲
    protected RecordAudioThread mTalkThread = null;

    static {
        // Runs once when the class is first loaded. If a library cannot be found,
        // System.loadLibrary throws UnsatisfiedLinkError and the class cannot be used.
        System.loadLibrary("speex");
        System.loadLibrary("AGSVideo");
        System.loadLibrary("AGSMedia");
    }

    public MediaPlayer() {
        Looper looper;
        // Uses the constructing thread's looper so callbacks return to that thread. A thread
        // without a looper falls back to the main looper.
        if ((looper = Looper.myLooper()) != null) {
            mEventHandler = new EventHandler(this, looper);
        } else if ((looper = Looper.getMainLooper()) != null) {
            mEventHandler = new EventHandler(this, looper);
        } else {
            // Reached only when no looper is available at all; the handler is then absent.
            mEventHandler = null;
        }
    }

    /**
     * play() calls getTotalTime on this controller, so it has to be set first, and again after
     * every stop().
     */
    public void setVideoSteamController(BaseSteamController videoSteamController) {
        this.videoSteamController = videoSteamController;
    }

    //</editor-folder>

    //<editor-folder desc="获取MediaPlay相关内容信息"

    private int getCurrentPosition() {
        // Returns 0 both before play() and after stop(), because the thread reference is null in
        // both cases.
        if (mDataThread != null) {
            return mDataThread.getCurrentPosition();
        }
        return 0;
    }

    /**
     * 获取视频的高
     */
    public int getVideoHeight() {
        if (mDataThread != null) {
            return mDataThread.getVideoHeight();
        }
        return 0;
    }

    /**
     * 获取视频的Width
     */
    public int getVideoWidth() {
        if (mDataThread != null) {
            return mDataThread.getVideoWidth();
        }
        return 0;
    }

    /**
     * 判断是否正在播放
     */
    public boolean isPlaying() {
        if (mDataThread != null) {
            return mDataThread.isPlaying();
        }
        return false;
    }

    /**
     * 设置是否开启声音
     */
    public void enableAudio(boolean enable) {
        // The stored flag survives a stop()/play() cycle. A running thread is also updated at
        // once.
        this.audioEnable = enable;
        if (mDataThread != null) {
            mDataThread.enableAudio(audioEnable);
        }
    }

    /**
     * 获取是否开启声音
     */
    public boolean isAudioEnable() {
        return audioEnable;
    }

    /**
     * 设置是否硬解码
     */
    public void enableHA(boolean enableHA) {
        // Only read when play() constructs the thread, so a change takes effect at the next play()
        // after a stop().
        this.useHA = enableHA;
    }
    //</editor-folder>

    //<editor-folder desc="音视频状态设置">

    /**
     * 暂停播放
     */
    public void pause() {
        // Pauses the stream source first, then the consuming thread; resume() follows the same
        // order.
        if (videoSteamController != null) {
            videoSteamController.pause();
        }
        if (mDataThread != null) {
            mDataThread.pause();
        }

    }

    /**
     * 恢复播放
     */
    public void resume() {
        if (videoSteamController != null) {
            videoSteamController.resume();
        }
        if (mDataThread != null) {
            mDataThread.play();
        }
    }
    //</editor-folder>

    //<editor-folder desc="视频录制">

    /**
     * 开始本地录制
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
    public void startRecord(String recordFilePath, int bitrate) {
        // Recording taps frames from the running data thread, so without one the call only logs
        // and returns.
        if (mDataThread == null) {
            Log.e(TAG, "只有在播放状态才能录像");
            return;
        }
        // The recorder's callbacks are reposted through the handler so record listeners run on the
        // looper thread. isRecording is set only once the recorder reports a successful start and
        // is cleared on error.
        videoRecordController = new VideoRecordController(recordFilePath, bitrate, new RecordVideoListener() {
            @Override
            public void onStartSuccess() {
                Message msg2 = mEventHandler.obtainMessage(MEDIA_INFO_START_RECORD, 0, 0);
                mEventHandler.sendMessage(msg2);
                mDataThread.isRecording = true;
            }

            @Override
            public void onRecord(int time) {
                Message msg3 = mEventHandler.obtainMessage(MEDIA_INFO_RECORD_TIME, time, 0);
                mEventHandler.sendMessage(msg3);
            }

            @Override
            public void onErr(int err) {
                Message msg4 = mEventHandler.obtainMessage(MEDIA_INFO_RECORD_ERR, err, 0);
                mEventHandler.sendMessage(msg4);
                mDataThread.isRecording = false;
            }
        });
        // The controller is attached before open(), so it is already in place when onStartSuccess
        // sets isRecording.
        mDataThread.setVideoRecordController(videoRecordController);
        videoRecordController.open();
    }

    /**
     * 停止本地录制
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
    public void stopRecord() {
        // The flag is cleared before closing. A failure in close() is only logged, so the flag
        // ends up cleared either way.
        mDataThread.isRecording = false;
        try {
            videoRecordController.close();
        }catch (Exception e){
            Log.e(TAG, "stopRecord: closing the recorder failed", e);
        }
    }

    //</editor-folder>

    //<editor-folder desc="语音对讲">

    /**
     * 开始语音对讲
     */
    public void startTalk(BaseSteamController controller) {
        // Each call creates a new thread and replaces the reference. The handler is set before
        // start() so anything the thread posts reaches the talk listeners.
        mTalkThread = new RecordAudioThread(controller);
        mTalkThread.setHandler(mEventHandler);
        mTalkThread.start();
    }

    /**
     * 是否开启了语音对讲
     */
    public boolean isTalking() {
        if (mTalkThread != null) {
            return mTalkThread.isRecording();
        }
        return false;
    }

    /**
     * 结束语音对讲
     */
    public void stopTalk() {
        // The thread reference is kept after release, so isTalking() then reports the thread's own
        // recording state.
        if (mTalkThread != null) {
            mTalkThread.releaseTalk();
        }
    }
    //</editor-folder>

    //<editor-folder desc="时间相关">


    /**
     * 获取视频播放的时间
     */
    public int getPlayTime() {
        return getCurrentPosition();
    }

    /**
     * 获取当前帧的时间
     */
    public long getCurrentFrameTime() {
        if (mDataThread != null) {
            return mDataThread.getFrameTime();
        }
        return 0;
    }

    /**
     * seek到指定位置
     */
    public int seek(final int time) {
        // Passes the time straight to the controller and returns its result; the data thread is
        // not told directly.
        return videoSteamController.ossSeek(time);
    }

    //</editor-folder>

    /**
     * 抓图
     *
     * @param packageNum       次数
     * @param intervalTime     间隔
     */
    @SuppressLint("StaticFieldLeak")
    public void snapshot(final int packageNum, final int intervalTime, final String dir, final OnSnapshotListener snapshotListener) {
        // The work runs through AsyncTaskUtil. The listener gets Failure when the video size is
        // still 0, which is the case before play(). It gets ParamsErr when packageNum is 0 or less
        // or intervalTime is negative, and otherwise OK with the saved paths. Example: packageNum
        // 3 and intervalTime 500 save three images and sleep 500 ms after each one, including the
        // last, so the call takes about 1.5 s plus save time.
        AsyncTaskUtil.doTask(new AsyncTaskUtil.TaskRunable() {
            @Override
            public Integer run() {
                if (getVideoWidth() > 0 && getVideoHeight() > 0) {
                    if (packageNum > 0 && intervalTime >= 0) {
                        List<String> resultLst = new ArrayList<>();
                        for (int i = 0; i < packageNum; i++) {
                            // Sized to the decoded video, not to the view, then filled from the
                            // view by getBitmap.
                            Bitmap bitmap = Bitmap.createBitmap(getVideoWidth(), getVideoHeight(), Bitmap.Config.ARGB_8888);//要创建Bitmap的宽高，以及存储的像素类型
                            textureView.getBitmap(bitmap);
                            try {
                                if (bitmap != null) {
                                    try {
                                        // Names come from the current millisecond. An IOException
                                        // ends the loop, but the listener still gets OK with the
                                        // paths saved so far. An interrupt is only logged, and the
                                        // loop goes on.
                                        resultLst.add(FileUtils.saveFile(bitmap, System.currentTimeMillis() + ".jpg", dir));
                                        Thread.sleep(intervalTime);
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                        break;
                                    } catch (InterruptedException e) {
                                        e.printStackTrace();
                                    }
                                }
                            } finally {
                                // Recycles each bitmap once it has been saved, including when the
                                // loop breaks, so pixel memory is not held until garbage
                                // collection.
                                if (bitmap != null) {
                                    bitmap.recycle();
                                }
                            }
                        }
                        if (snapshotListener != null) {
                            snapshotListener.onSnapShot(resultLst, SDKError.OK);
                        }
                    } else if (snapshotListener != null) {
                        snapshotListener.onSnapShot(null, SDKError.ParamsErr);
                    }
                } else if (snapshotListener != null) {
                    snapshotListener.onSnapShot(null, SDKError.Failure);
                }
                return null;
            }
        });
    }

    /**
     * 设置倍速
     */
    public void setSpeed(float speed) {
        // Converts the multiplier with getOssSpeed and does nothing while no thread is running.
        if (mDataThread != null) {
            videoSteamController.ossSetSpeed(getOssSpeed(speed));
        }
    }

    public void registerCompletionListener(OnCompletionListener completionListener) {
        mCompletionListener.add(completionListener);
    }

    public void unregisterCompletionListener(OnCompletionListener completionListener) {
        mCompletionListener.remove(completionListener);
    }

    public void registerErrorListener(OnErrorListener errorListener) {
        mErrorListener.add(errorListener);
    }

    public void unregisterErrorListener(OnErrorListener errorListener) {
        mErrorListener.remove(errorListener);
    }

    public void registerProgressListener(OnProgressListener progressListener) {
        mOnPregressListener.add(progressListener);
    }

    public void unregisterProgressListener(OnProgressListener progressListener) {
        mOnPregressListener.remove(progressListener);
    }

    public void registerInfoListener(OnInfoListener infoListener) {
        mInfoListener.add(infoListener);
    }

    public void unregisterInfoListener(OnInfoListener infoListener) {
        mInfoListener.remove(infoListener);
    }

    public void registerPreparedListener(OnPreparedListener preparedListener) {
        mPreparedListener.add(preparedListener);
    }

    public void unregisterPreparedListener(OnPreparedListener preparedListener) {
        mPreparedListener.remove(preparedListener);
    }

    public void registerVideoSizeChangedListener(OnVideoSizeChangedListener videoSizeChangedListener) {
        mVideoSizeChangedListener.add(videoSizeChangedListener);
    }

    public void unregisterVideoSizeChangedListener(OnVideoSizeChangedListener videoSizeChangedListener) {
        mVideoSizeChangedListener.remove(videoSizeChangedListener);
    }

    /**
     * Record listeners receive the recorder events that startRecord reposts through the handler.
     */
    public void registerVideoRecordLisenter(RecordVideoListener recordVideoLisenter) {
        mVideoRecordListener.add(recordVideoLisenter);
    }

    public void unregisterVideoRecordLisenter(RecordVideoListener recordVideoLisenter) {
        mVideoRecordListener.remove(recordVideoLisenter);
    }

    /**
     * Talk listeners receive the talk start, error and stop messages.
     */
    public void unregisterTalkLisenter(OnTalkStartListener recordVideoLisenter) {
        mOnTalkLisenter.remove(recordVideoLisenter);
    }

    public void registerTalkLisenter(OnTalkStartListener recordVideoLisenter) {
        mOnTalkLisenter.add(recordVideoLisenter);
    }

    /**
     * The surface is taken from the view. A running thread gets it at once; otherwise it is stored
     * for play().
     */
    public void setTextureView(TSTextureView textureView) {
        this.textureView = textureView;
        mSurface = textureView.getSurface();
        if (mDataThread != null) {
            mDataThread.setSurface(mSurface);
        }
    }

    public TSTextureView getTextureView() {
        return textureView;
    }

    public void play() {
        if (mDataThread != null) {
            // Only one thread per player at a time; stop() must run before play() can start again.
            throw new RuntimeException("MediaPlayer already started!!!");
        }
        mDataThread = new DataProduceThread(useHA);
        mDataThread.enableAudio(audioEnable); // 是否启用音频
        // Converts the 0..1 progress fraction into a start time. Example: progress 0.5 with a
        // total of 120 gives 60, passed as setCurrentTime(60). With progress 0 the product is 0,
        // below the threshold of 1, so the thread starts from its default position.
        float playProgress = this.progress * videoSteamController.getTotalTime();
        if (playProgress >= 1) {
            mDataThread.setCurrentTime((int) (playProgress));
        }
        // The surface, controller and handler are set before start(), so the thread has them from
        // its first iteration.
        mDataThread.setSurface(mSurface);
        mDataThread.setVideoStreamControler(videoSteamController);
        mDataThread.setEventHandler(mEventHandler);
        mDataThread.start();

        // Info listeners get onInfo(mp, MEDIA_INFO_STATUS_PLAYING, 0) as soon as the thread is
        // started, not when the first frame is shown.
        Message msg = mEventHandler.obtainMessage(MEDIA_INFO, MEDIA_INFO_STATUS_PLAYING, 0);
        mEventHandler.sendMessage(msg);
    }

    /**
     * Does nothing when not playing. Otherwise it closes the thread, clears progress and drops the
     * controller, so a fresh controller is needed before the next play(). Talk and recording are
     * left to stopTalk and stopRecord.
     */
    public void stop() {
        if (mDataThread != null) {
            mDataThread.close();
            mDataThread = null;
            progress = 0;
            videoSteamController = null;
        }

    }

    /**
     * 解码线程向UI线程发的消息类型
     */
    private final static int MEDIA_ERROR = 1;
    /**
     * The what codes that handleMessage switches on; any sender must post these same numbers.
     */
    private final static int MEDIA_INFO = 3;
    private final static int MEDIA_PLAY_TIME = 4;
    private final static int MEDIA_PLAY_END = 7;
    private final static int MEDIA_SIZE_CHANGED = 8;
    private final static int MEDIA_INFO_RECORD_TIME = 11;
    private final static int MEDIA_INFO_RECORD_ERR = 12;
    private final static int MEDIA_VIDEO_SIZE = 13;
    private final static int MEDIA_INFO_START_RECORD = 10;
    private final static int MEDIA_TALK_START = 14;
    private final static int MEDIA_TALK_ERR = 15;
    private final static int MEDIA_TALK_STOP = 16;
    private final static int MEDIA_PLAY_PREPARED = 9;


    /**
     * MediaPlay的当前状态
     */
    private final static int MEDIA_INFO_STATUS_PLAYING = 0x00000006;

    // 倍速换算为以2为底的对数，慢放为负值
    private int getOssSpeed(float speed) {
        // Returns -1 when no controller is set.
        if (videoSteamController == null) {
            return -1;
        }
        int isLess1 = 0;
        // Slow rates are inverted so the logarithm stays positive, then the sign is restored.
        // Example: 4 gives log2 4 = 2, so 2. 0.25 is inverted to 4, giving 2, then -2. 3 gives
        // about 1.58, truncated to 1. 1 gives 0.
        if (speed < 1) {
            isLess1 = 1;
            speed = 1 / speed;
        }
        int r = (int) (Math.log(speed) / Math.log(2));
        if (isLess1 != 0) {
            r = -r;
        }
        Log.i(TAG, "SPEED_" + r);
        return r;
    }
    //</editor-folder>

    //<editor-folder desc="内部类">

    private class EventHandler extends Handler {
        /**
         * Passed back to listeners as their mp argument.
         */
        private MediaPlayer mMediaPlayer;

        public EventHandler(MediaPlayer mp, Looper looper) {
            super(looper);
            mMediaPlayer = mp;
        }

        /**
         * Every callback runs on the handler's looper thread. Error listeners are called from a
         * copy of their list, as they stop and unregister themselves.
         */
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MediaPlayer.MEDIA_ERROR:
                    for (OnErrorListener listener : new ArrayList<>(mErrorListener)) {
                        listener.onError(mMediaPlayer, msg.arg1, msg.arg2);
                    }
                    break;

                case MediaPlayer.MEDIA_PLAY_TIME:
                    // This message must carry a VideoTimeInfo in obj; its progress and time fields
                    // go straight to the progress listeners.
                    VideoTimeInfo time = (VideoTimeInfo) (msg.obj);
                    for (OnProgressListener listener : mOnPregressListener) {
                        listener.onProgress(mMediaPlayer, time.progress, time.time);
                    }
                    break;

                case MediaPlayer.MEDIA_PLAY_END:
                    for (OnCompletionListener listener : mCompletionListener) {
                        listener.onCompletion(mMediaPlayer);
                    }
                    break;

                case MediaPlayer.MEDIA_PLAY_PREPARED:
                    for (OnPreparedListener listener : mPreparedListener) {
                        listener.onPrepared(mMediaPlayer);
                    }
                    break;

                case MediaPlayer.MEDIA_SIZE_CHANGED:
                    for (OnVideoSizeChangedListener listener : mVideoSizeChangedListener) {
                        listener.onVideoSizeChanged(mMediaPlayer, msg.arg1, msg.arg2);
                    }
                    break;

                case MediaPlayer.MEDIA_INFO:
                    for (OnInfoListener listener : mInfoListener) {
                        listener.onInfo(mMediaPlayer, msg.arg1, msg.arg2);
                    }
                    break;

                case MediaPlayer.MEDIA_INFO_START_RECORD:
                    for (RecordVideoListener listener : mVideoRecordListener) {
                        listener.onStartSuccess();
                    }
                    break;
                case MediaPlayer.MEDIA_INFO_RECORD_TIME:
                    for (RecordVideoListener listener : mVideoRecordListener) {
                        listener.onRecord(msg.arg1);
                    }
                    break;
                case MediaPlayer.MEDIA_INFO_RECORD_ERR:
                    for (RecordVideoListener listener : mVideoRecordListener) {
                        listener.onErr(msg.arg1);
                    }
                    break;
                case MediaPlayer.MEDIA_TALK_START:
                    for (OnTalkStartListener listener : mOnTalkLisenter) {
                        listener.onStartSuccess();
                    }
                    break;
                case MediaPlayer.MEDIA_TALK_ERR:
                    for (OnTalkStartListener listener : mOnTalkLisenter) {
                        listener.onError(msg.arg1);
                    }
                    break;
                case MediaPlayer.MEDIA_TALK_STOP:
                    for (OnTalkStartListener listener : mOnTalkLisenter) {
                        listener.onStop();
                    }
                    break;
                // Routed to the info listeners with arg1 and arg2, unlike MEDIA_SIZE_CHANGED,
                // which goes to the size listeners.
                case MediaPlayer.MEDIA_VIDEO_SIZE:
                    for (OnInfoListener listener : mInfoListener) {
                        listener.onInfo(mMediaPlayer, msg.arg1, msg.arg2);
                    }
                    break;
                // Unknown codes are logged and dropped; no listener sees them.
                default:
                    Log.e(TAG, "Unknown message type " + msg.what);
            }
        }
    }
    //</editor-folder>

    //<editor-folder desc="监听">

    public interface OnCompletionListener {
        void onCompletion(MediaPlayer mp);
    }

    public interface OnErrorListener {
        /**
         * The handler ignores the returned boolean; the same holds for onInfo.
         */
        boolean onError(MediaPlayer mp, int what, int extra);
    }

    public interface OnInfoListener {
        boolean onInfo(MediaPlayer mp, int what, int extra);
    }

    public interface OnPreparedListener {
        void onPrepared(MediaPlayer mp);
    }

    public interface OnVideoSizeChangedListener {
        void onVideoSizeChanged(MediaPlayer mp, int width, int height);
    }


    public interface OnTalkStartListener {
        void onStartSuccess();
        void onError(int errno);
        void onStop();
    }

    public interface  OnProgressListener{
        /**
         * Both values are copied from the VideoTimeInfo carried by the MEDIA_PLAY_TIME message.
         */
        void onProgress(MediaPlayer mp, float progress, long time);
    }
    //</editor-folder>

}
