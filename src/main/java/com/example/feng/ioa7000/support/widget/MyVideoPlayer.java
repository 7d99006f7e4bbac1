/*
 * A RelativeLayout that hosts one live camera tile. getPlayUrl picks a channel's first "IV"
 * resource, starts the SDK MediaPlayer on it and swaps the placeholder views for the player; stop
 * and playError tear playback down and bring the placeholder back. Shared flags (isFinish for a
 * started stream, isStartRecord, isOpenVoice and isAudioing) gate recording, snapshots, sound and
 * talk, and are reported to VoiceAndAudiointerface on touch-down. Drags are turned into a
 * VideoDirection that is reported to OnVideoControlListener when the gesture ends, and taps go to
 * OnVideoClickListener with the current camera. The error listener registered on each play either
 * stops while keeping the camera, retries once with stream type 0, or clears everything through
 * playError.
 */
package com.example.feng.ioa7000.support.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.RequiresApi;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garroto.vmssdk.Controller.RealVideoStreamController;
import com.garroto.vmssdk.Controller.TalkStreamContoller;
import com.garroto.vmssdk.Model.Channel;
import com.garroto.vmssdk.Model.Resource;
import com.garroto.vmssdk.impl.VMSPlayerView;
import com.garroto.vmssdk.listener.OnSnapshotListener;
import com.garroto.vmssdk.player.MediaPlayer;
import com.garroto.vmssdk.util.FileUtils;
import com.garroto.vmssdk.util.NotifyUtils;
import com.garroto.vmssdk.util.SDKError;
import com.example.feng.ioa7000.R;
import com.example.feng.ioa7000.model.bean.VideoDirection;
import com.example.feng.ioa7000.support.utils.CommonUtil;
import com.example.feng.ioa7000.support.utils.MyClickListener;
import com.example.feng.ioa7000.support.utils.NetUtils;
import com.example.feng.ioa7000.support.utils.PreferencesUtil;
import com.example.feng.ioa7000.support.utils.SPUtils;
import com.example.feng.ioa7000.ui.activity.inter.VoiceAndAudiointerface;
import com.example.rvlibrary.util.LogUtil;
import com.feng.widget.textview.ScrollForeverTextView;
import com.feng.widget.utils.ToastUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@SuppressLint("NewApi")
public class MyVideoPlayer extends RelativeLayout {
    private String TAG = "MyVideoPlayer";

    @Bind(R.id.audio_lable)
    TextView audiolable;
    @Bind(R.id.select_btn)
    ImageView selectBtn;
    @Bind(R.id.progress_btn)
    ImageView progressBtn;
    @Bind(R.id.progress)
    ProgressBar progress;
    @Bind(R.id.Nullview)
    View NullView;
    @Bind(R.id.NullviewLp)
    View NullviewLp;
    @Bind(R.id.vp_player)
    VMSPlayerView videoPlayer;
    @Bind(R.id.record_lable)
    ImageView recordLable;
    @Bind(R.id.lable_tv)
    ScrollForeverTextView lableTv;
    /**
     * Set only by the two-argument constructor or setVideoId, and otherwise just returned by
     * getVideoId.
     */
    private int videoId;
    private Context context;
    private boolean isInterceptTouch = false;
    /**
     * Created once in initPlayer and reused for every play; getPlayUrl swaps its stream controller
     * instead of creating a new player.
     */
    MediaPlayer mediaPlayer;
    /**
     * isFinish is true from the moment getPlayUrl starts a stream until stop or playError resets
     * it, and it selects which teardown path stop takes. isStartRecord is toggled by record.
     */
    boolean isFinish = false, isStartRecord = false;
    /**
     * Passed to each RealVideoStreamController; starts at 1 and is set to 0 only by the error
     * listener's retry, after which it stays 0 for this view.
     */
    private  int currentStreamType = 1;
    /**
     * Kept so that stopAudio can unregister the same listener instance that onAudio registered.
     */
    private MediaPlayer.OnTalkStartListener onTalkStartListener;
    /**
     * cur_time and temp_time hold the times of the current and the previous ACTION_DOWN, used to
     * detect a double tap.
     */
    private long cur_time = 0;
    private long temp_time = 0;
    @Bind(R.id.to_top)
    ImageView toTop;
    @Bind(R.id.check)
    CheckBox check;
    @Bind(R.id.checklayout)
    RelativeLayout checklayout;
    @Bind(R.id.to_bottom)
    ImageView toBottom;
    @Bind(R.id.to_left)
    ImageView toLeft;
    @Bind(R.id.to_right)
    ImageView toRight;
    @Bind(R.id.to_lefttop)
    ImageView toLefttop;
    @Bind(R.id.to_leftbottom)
    ImageView toLeftbottom;
    @Bind(R.id.to_righttop)
    ImageView toRighttop;
    @Bind(R.id.to_rightbottom)
    ImageView toRightbottom;
    @Bind(R.id.imgManualAlarm)
    ImageView imgManualAlarm;
    /**
     * The eight arrow views, added in initView after binding so that none of them is null; they
     * are hidden together when a gesture ends.
     */
    List<ImageView> directImages = new ArrayList<>();
    /**
     * Last direction found by ACTION_MOVE in the current gesture, null when none; it is reset to
     * null after the gesture-end branch.
     */
    private VideoDirection videoDirection;
    /**
     * Recorded only on ACTION_DOWN and never updated on move, so every delta is measured from
     * where the gesture started.
     */
    private float mLastMotionX;
    private float mLastMotionY;
    /**
     * Minimum displacement, in the pixel units of MotionEvent coordinates, that a drag must exceed
     * on an axis to count as a direction.
     */
    private static final int SWIPE_THRESHOLD = 15;
    private OnVideoControlListener onVideoControlListener;
    @Bind(R.id.rootView)
    FrameLayout rootView;
    private VoiceAndAudiointerface voiceAndAudiointerface;
    /**
     * 视频录制
     */
    String path;

    /**
     * isOpenVoice mirrors the last enableAudio value sent by OpenVoice or CloseVoice; beforeVoice
     * is only read and written through its getter and setter here.
     */
    private boolean isOpenVoice = false,beforeVoice = false;
    //上一个视频的声音

    private boolean isAudioing = false;
    private OnVideoClickListener onVideoClickListener;
    public PreferencesUtil preferencesUtil;
    /**
     * Cleared when a snapshot completes or cannot start; it is set only through setCatchPic.
     */
    private boolean isCatchPic = false;

    /**
     * Passing true hides the tap overlay and passing false shows it.
     */
    public void GoneNullView(boolean GoneNullView){
        if (GoneNullView){
            NullView.setVisibility(GONE);
        }else {
            NullView.setVisibility(VISIBLE);
        }
    }

    /**
     * Shows the player and hides the progress bar, the reconnect button and the select button;
     * unlike getPlayUrl, it leaves NullView and NullviewLp as they are.
     */
    public void GoneView() {
        videoPlayer.setVisibility(View.VISIBLE);
        progressBtn.setVisibility(View.GONE);
        progress.setVisibility(View.GONE);
        selectBtn.setVisibility(View.GONE);
    }

    /**
     * Filled by onAudio from the current camera's resources.
     */
    List<Resource> resourceList;

    @OnClick({R.id.select_btn, R.id.progress_btn, R.id.progress})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.select_btn:
                if (onVideoClickListener != null) {
                    onVideoClickListener.onSelectListener();
                }
                LogUtil.log(getClass().getSimpleName(), "加号点击");
                break;
            case R.id.progress_btn:
                if (onVideoClickListener != null) {
                    onVideoClickListener.onProgressListener();
                }else {
                    rePlay();
                }
                LogUtil.log(getClass().getSimpleName(), "重连条点击");
                break;
            case R.id.progress:
                LogUtil.log(getClass().getSimpleName(), "缓存条点击");
                break;
        }
    }

    /**
     * When true, onInterceptTouchEvent takes every touch away from the child views and
     * onTouchEvent consumes them for direction gestures and the double-tap quit. When false,
     * touches reach children such as NullView's tap handler.
     */
    public void setInterceptTouch(boolean interceptTouch) {
        isInterceptTouch = interceptTouch;
    }

    /**
     * Each constructor stores the context, which is later used for toasts and preferences, before
     * initView runs, because initView builds a PreferencesUtil from it.
     */
    public MyVideoPlayer(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    public MyVideoPlayer(Context context, int videoId) {
        super(context);
        this.context = context;
        this.videoId = videoId;
        initView();
    }

    public MyVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    public MyVideoPlayer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView();
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public MyVideoPlayer(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        this.context = context;
        initView();
    }

    /**
     * inflate with this as the root attaches layout_video to this view and returns this view, so
     * ButterKnife.bind fills this view's own fields. Binding must come before directImages is
     * filled and before initPlayer, since both use the bound views.
     */
    private void initView() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.layout_video, this);
        ButterKnife.bind(view);


        directImages.add(toTop);
        directImages.add(toBottom);
        directImages.add(toLeft);
        directImages.add(toRight);
        directImages.add(toLefttop);
        directImages.add(toLeftbottom);
        directImages.add(toRighttop);
        directImages.add(toRightbottom);
        // Used by screenShot to build the snapshot file name from the stored IP.
        preferencesUtil = new PreferencesUtil(context);
        initPlayer();
    }

    /**
     * Attaches the single MediaPlayer to the VMSPlayerView and installs the tap and alarm
     * handlers. The handlers read camera each time they fire, so they follow whatever channel is
     * loaded at that moment.
     */
    private void initPlayer() {
        mediaPlayer = new MediaPlayer();
        videoPlayer.setMediaPlayer(mediaPlayer);
        NullView.setOnTouchListener(new MyClickListener(new MyClickListener.MyClickCallBack() {
            @Override
            public void oneClick() {
                if (onVideoClickListener != null) {
                   // camera is null before the first getPlayUrl and after stop(true) or
                   // playError(true), and then taps are ignored.
                   if (camera != null) {
                       onVideoClickListener.oncheckListener(camera.getPuid(), camera.getIndex());
                       Log.e(TAG, "onClick: 点击的puid: " + camera.getPuid() + " 名称：" + camera.getName() + " index: " + camera.getIndex());
                   }
                }
            }

            @Override
            public void doubleClick() {
                if (onVideoClickListener != null) {
                    if (camera != null) {
                        onVideoClickListener.onQucheckListener(camera.getPuid(), camera.getIndex());
                        Log.e(TAG, "onClick: 双击的puid: " + camera.getPuid() + " 名称：" + camera.getName() + " index: " + camera.getIndex());
                    }
                }
            }
        }));

        imgManualAlarm.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onVideoClickListener != null) {
                    if (camera != null) {
                        onVideoClickListener.onManualAlarm(camera);
                        Log.e(TAG, "onClick-----------: 手动报警的puid: " + camera.getPuid() + " 名称：" + camera.getName() + " index: " + camera.getIndex());
                    }
                }
            }
        });
    }

    /**
     * Set by getPlayUrl or setCamera and cleared by stop(true) and playError(true). rePlay needs
     * it, and ACTION_MOVE and showDirect read its model type.
     */
    private Channel camera;


    /**
     * 设置视频播放地址
     *
     * @param camera 摄像机
     */
    public void getPlayUrl(Channel camera) {
        // The spinner is shown first, so if the channel has no "IV" resource it stays up and
        // nothing plays.
        showProgress(true);
        Log.d("getPlayUrl", camera.getPuid() + "------------" + camera.getIndex() + "----------" + camera.getNodeIndex());
        this.camera = camera;
        Log.d("camera", this.camera.toString());
        // Only the first resource of type "IV" is used; the break below skips any later ones.
        for (Resource resource : this.camera.getResources()) {
            // 只播放第一个视频（IV）资源
            if ("IV".equals(resource.getType())) {
                Log.d("getResources", resource.getPuid() + "--------" + resource.getType() + "---------" + resource.getIndex());
                RealVideoStreamController videoContrtoller = new RealVideoStreamController(resource, currentStreamType);

                videoPlayer.setVisibility(View.VISIBLE);
                progressBtn.setVisibility(View.GONE);
                progress.setVisibility(View.GONE);
                selectBtn.setVisibility(View.GONE);
                // Hiding NullviewLp and showing NullView lets taps on the tile reach the single
                // and double click handler set in initPlayer.
                NullviewLp.setVisibility(View.GONE);
                NullView.setVisibility(View.VISIBLE);
                mediaPlayer.setVideoSteamController(videoContrtoller);
                mediaPlayer.play();
                // Applies the current voice flag to the new stream, so the sound setting carries
                // over across reconnects and stream-type retries.
                mediaPlayer.enableAudio(isOpenVoice);
                isFinish = true;
                lableTv.setText(this.camera.getName());
                imgManualAlarm.setVisibility(View.VISIBLE);
                // Registered on each start; stop, playError and the error listener's retry path
                // unregister it.
                mediaPlayer.registerErrorListener(onErrorListener);
                break;
            }
        }
    }


    /**
     * Lets callers change isFinish, which decides whether stop takes its full teardown path or the
     * short one.
     */
    public void setFinish(boolean finish) {
        isFinish = finish;
    }

    public Channel getCamera() {
        return camera;
    }

    public void setCamera(Channel camera) {
        this.camera = camera;
    }


    /**
     * Does nothing when no camera is stored; otherwise it replays the same channel, and any
     * exception is logged instead of thrown.
     */
    public void rePlay() {
        try {
            if (camera != null) {
                getPlayUrl(camera);
            }
        } catch (Exception e) {
            LogUtil.log(getClass().getSimpleName(), e);
        }
    }

    public void resume() {
        mediaPlayer.resume();
    }


    /**
     *
     * @param alltag true 全部停止包括摄像机数据 false 只停止播放界面
     *
     */
    public void stop(boolean alltag) {
        // alltag true also clears the stored camera, closes voice and stops talk; false keeps the
        // camera so rePlay can restart the same channel.
        Log.i(TAG, "invoke_Stop");
        try {
            if (isFinish) {
                if (isStartRecord) {
                    // With alltag and a recording in progress, the method returns right after the
                    // toast, leaving playback, the recording and the camera untouched.
                    if(alltag){
                        ToastUtil.showToast(context,"还有正在录制的录像没有结束");
                        return;
                    }
                    isStartRecord = false;
                    recordLable.setVisibility(View.GONE);
                    // Because isDete is set, isFileAvaliable deletes the recording whenever the
                    // file exists: a file under 1 KB is removed by the size check, and any larger
                    // file by the isDete check.
                    isDete = true;
                    if (path != null && !"".equals(path)) {
                        isFileAvaliable(path);
                    }
                    isDete = false;
                }
                recordLable.setVisibility(View.GONE);
                if (voiceAndAudiointerface != null) {
                    voiceAndAudiointerface.voice(false);
                    voiceAndAudiointerface.audio(false);
                    voiceAndAudiointerface.reod(false);
                }
                if (lableTv != null) {
                    lableTv.setText("");
                }
                if (mediaPlayer != null) {
                    // The player is stopped on a separate thread, so the view updates below run
                    // without waiting for stop to finish.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            mediaPlayer.stop();
                        }
                    }).start();
                }
                if (alltag){//清除数据
                    // CloseVoice is called while isFinish is still true, because CloseVoice does
                    // nothing once isFinish is false.
                    if (isOpenVoice){
                        CloseVoice();
                    }
                    if (isAudioing){
                        stopAudio();
                    }
                    camera = null;
                }
                isFinish = false;
                // Unregistered so that errors from the stream being stopped no longer trigger stop
                // or playError.
                mediaPlayer.unregisterErrorListener(onErrorListener);
                NullviewLp.setVisibility(View.VISIBLE);
                NullView.setVisibility(View.GONE);
                videoPlayer.setVisibility(View.GONE);
                progressBtn.setVisibility(View.GONE);
                progress.setVisibility(View.GONE);
                selectBtn.setVisibility(View.VISIBLE);
                imgManualAlarm.setVisibility(View.GONE);
                // When alltag is true, talk was already stopped above and isAudioing is now false,
                // so this call only runs on the alltag false path.
                if (isAudioing){
                    stopAudio();
                }
            } else {
                // Short path for a stream that never started or was already torn down. It still
                // stops the player and brings back the placeholder, but it leaves NullView, voice,
                // talk and the status callbacks alone.
                if (mediaPlayer != null) {
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            mediaPlayer.stop();
                        }
                    }).start();
                }
                if (alltag){
                    camera = null;
                }
                mediaPlayer.unregisterErrorListener(onErrorListener);
                NullviewLp.setVisibility(View.VISIBLE);
                videoPlayer.setVisibility(View.GONE);
                progressBtn.setVisibility(View.GONE);
                progress.setVisibility(View.GONE);
                selectBtn.setVisibility(View.VISIBLE);
                recordLable.setVisibility(View.GONE);
                imgManualAlarm.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            LogUtil.log(getClass().getSimpleName(), e);
        }
    }

    /**
     *
     *    清除播放界面
     * @param alltag  true 清除所有camera数据  false 保留camera数据
     */
    public void playError(boolean alltag) {
        Log.i(TAG, "invoke_Stop"+alltag);
        try {
            if (onVideoClickListener != null) {
                onVideoClickListener.onErrocheckListener();
            }

            if (isStartRecord) {//录制的情况下播放出错
                isStartRecord = false;
                  mediaPlayer.stopRecord();
                recordLable.setVisibility(View.GONE);
                Log.e(TAG, "playError: 播放出错，结束录制实时");
            }
            recordLable.setVisibility(View.GONE);
            if (voiceAndAudiointerface != null) {
                voiceAndAudiointerface.voice(false);
                voiceAndAudiointerface.audio(false);
                voiceAndAudiointerface.reod(false);
            }
            if (lableTv != null) {
                lableTv.setText("");
            }
            if (mediaPlayer != null) {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        mediaPlayer.stop();
                    }
                }).start();
            }
            // Clearing camera makes a later rePlay do nothing. CloseVoice again runs before
            // isFinish is reset, because it needs isFinish to be true to act.
            if (alltag){
                camera = null;
                if (isOpenVoice){
                    CloseVoice();
                }

            }
            isFinish = false;
            mediaPlayer.unregisterErrorListener(onErrorListener);
            NullviewLp.setVisibility(View.VISIBLE);
            NullView.setVisibility(View.GONE);
            videoPlayer.setVisibility(View.GONE);
            progressBtn.setVisibility(View.GONE);
            progress.setVisibility(View.GONE);
            selectBtn.setVisibility(View.VISIBLE);
            // Talk is stopped whatever alltag is.
            if (isAudioing){
                stopAudio();
            }
        } catch (Exception e) {
            LogUtil.log(getClass().getSimpleName(), e);
        }
    }

    public void pause() {
        mediaPlayer.pause();
    }

    /**
     * The progress bar and the select button are shown one at a time; the reconnect button is
     * always hidden here.
     */
    public void showProgress(boolean show) {
        progress.setVisibility(show ? View.VISIBLE : View.GONE);
        selectBtn.setVisibility(show ? View.GONE : View.VISIBLE);
        progressBtn.setVisibility(View.GONE);
    }

    /**
     * Returning isInterceptTouch takes events away from the children when it is true. The parent
     * request keeps ancestors, such as scrolling containers, from stealing the same gesture.
     */
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        requestParentDisallowInterceptTouchEvent(isInterceptTouch);
        return isInterceptTouch;
    }

    private void requestParentDisallowInterceptTouchEvent(boolean disableIntercept) {
        ViewParent parent = getParent();
        if (parent != null) {
            parent.requestDisallowInterceptTouchEvent(disableIntercept);
        }
    }

    public void setVoiceAndAudiointerface(VoiceAndAudiointerface voiceAndAudiointerface) {
        this.voiceAndAudiointerface = voiceAndAudiointerface;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // requestDisallowInterceptTouchEvent on this view passes the request up to the ancestors.
        // Returning isInterceptTouch at the end means that when it is false the ACTION_DOWN is not
        // consumed, so this view gets no further MOVE or UP for that gesture.
        requestDisallowInterceptTouchEvent(isInterceptTouch);
        int action = ev.getAction();
        float x = ev.getX();
        float y = ev.getY();

        if (action == MotionEvent.ACTION_DOWN) {
            mLastMotionX = x;
            mLastMotionY = y;
            cur_time = System.currentTimeMillis();
            // Example: downs at 1000 and 1150 ms differ by 150, which is under 200, so with
            // interception on the second down sends onQuitControlListener.
            if (cur_time - temp_time < 200 && isInterceptTouch) {//双击事件
                if (onVideoControlListener != null) {
                    onVideoControlListener.onQuitControlListener();
                    Log.e(TAG, "onClick: 双击按下  isFinish是 " + isFinish);
                }
            }
            // Updated on every down, so three quick taps count as two double taps.
            temp_time = cur_time;
            LogUtil.log(getClass().getSimpleName(), "按下");
            Log.e(TAG, "onClick: 按下  isFinish是 " + isFinish);
            // While a stream is started, each flag is reported to the interface as it stands. When
            // nothing is playing, all three are reported false, but only if voice and talk are
            // both off.
            if (isFinish) {
                if (isOpenVoice()) {
                    if (voiceAndAudiointerface != null) {
                        voiceAndAudiointerface.voice(true);
                    }
                } else {
                    if (voiceAndAudiointerface != null) {
                        voiceAndAudiointerface.voice(false);
                    }
                }
                if (isStartRecord()) {
                    if (voiceAndAudiointerface != null) {
                        voiceAndAudiointerface.reod(true);
                    }
                } else {
                    if (voiceAndAudiointerface != null) {
                        voiceAndAudiointerface.reod(false);
                    }
                }
                if (isAudioing()) {
                    if (voiceAndAudiointerface != null) {
                        voiceAndAudiointerface.audio(true);
                    }
                } else {
                    if (voiceAndAudiointerface != null) {
                        voiceAndAudiointerface.audio(false);
                    }
                }
            } else {
                if (!isOpenVoice() && !isAudioing()) {//都没有开
                    if (voiceAndAudiointerface != null) {
                        voiceAndAudiointerface.voice(false);
                        voiceAndAudiointerface.audio(false);
                    }
                    if (voiceAndAudiointerface != null) {
                        voiceAndAudiointerface.reod(false);
                    }
                }
            }

        } else if (action == MotionEvent.ACTION_MOVE) {
            // For a model type other than 1, moves are ignored and videoDirection stays null, so
            // the gesture-end branch reports nothing.
            if (camera.getModelType()!=1){
                Log.e("方向客户需要，反的","方向客户需要，反的");
                return isInterceptTouch;
            }
            // 方向按客户要求取反
            float deltaY = -(mLastMotionY - y);
            float deltaX = -(x - mLastMotionX);

            float absDetalX = Math.abs(deltaX);

            float absDetalY = Math.abs(deltaY);

            // The ratio is computed before the threshold test. A float division by zero gives
            // Infinity or NaN without throwing, and angle is only used once absDetalX exceeds the
            // threshold.
            float angle = absDetalY / absDetalX;

            // A ratio of up to 0.5 counts as horizontal, 3 or more as vertical, and anything
            // strictly between as diagonal. Example: deltaX 20 and deltaY -30 give 1.5, which is
            // Right_Bottom.
            if (absDetalX > SWIPE_THRESHOLD) {
                if ((0.5 >= angle) && (angle >= 0)) {

                    if (deltaX > 0) {
                        Log.e("SWIPE_THRESHOLD===", absDetalX + "-" + angle);
                        videoDirection = VideoDirection.Right;
                        if (camera.getModelType() == 1) {
                            toRight.setVisibility(View.VISIBLE);
                        } else {
                            toRight.setVisibility(View.GONE);
                        }
                    } else if (deltaX < 0) {
                        Log.e("SWIPE_THRESHOLD Left===", absDetalX + "-" + angle);
                        videoDirection = VideoDirection.Left;
                        if (camera.getModelType() == 1) {
                            toLeft.setVisibility(View.VISIBLE);
                        } else {
                            toLeft.setVisibility(View.GONE);
                        }
                    }
                } else if ((angle >= 3)) {
                    if (deltaY > 0) {
                        videoDirection = VideoDirection.Top;
                        if (camera.getModelType() == 1) {
                            toTop.setVisibility(View.VISIBLE);
                        } else {
                            toTop.setVisibility(View.GONE);
                        }
                    } else if (deltaY < 0) {
                        videoDirection = VideoDirection.Bottom;
                        if (camera.getModelType() == 1) {
                            toBottom.setVisibility(View.VISIBLE);
                        } else {
                            toBottom.setVisibility(View.GONE);
                        }
                    }
                } else if ((0.5 < angle) || (angle < 3)) {

                    if (deltaX < 0 && deltaY < 0) {
                        videoDirection = VideoDirection.Left_Bottom;
                        if (camera.getModelType() == 1) {
                            toLeftbottom.setVisibility(VISIBLE);
                        } else {
                            toLeftbottom.setVisibility(View.GONE);
                        }
                    } else if (deltaX > 0 && deltaY > 0) {
                        videoDirection = VideoDirection.Right_Top;
                        if (camera.getModelType() == 1) {
                            toRighttop.setVisibility(VISIBLE);
                        } else {
                            toRighttop.setVisibility(View.GONE);
                        }
                    } else if (deltaX < 0 && deltaY > 0) {
                        videoDirection = VideoDirection.Left_Top;
                        if (camera.getModelType() == 1) {
                            toLefttop.setVisibility(VISIBLE);
                        } else {
                            toLefttop.setVisibility(View.GONE);
                        }
                    } else if (deltaX > 0 && deltaY < 0) {
                        videoDirection = VideoDirection.Right_Bottom;
                        if (camera.getModelType() == 1) {
                            toRightbottom.setVisibility(VISIBLE);
                        } else {
                            toRightbottom.setVisibility(View.GONE);
                        }
                    }
                }
            } else if (absDetalY > SWIPE_THRESHOLD) {
                if (deltaY > 0) {
                    videoDirection = VideoDirection.Top;
                } else if (deltaY < 0) {
                    videoDirection = VideoDirection.Bottom;
                }
            }
        } else if ((action == MotionEvent.ACTION_CANCEL || action == MotionEvent.ACTION_UP||action==MotionEvent.ACTION_OUTSIDE) && videoDirection != null) {
            if (videoDirection != null) {
                showDirect(true, videoDirection);
                if (onVideoControlListener != null) {
                    Log.e("SWIPE_THRESHOLD tion=", videoDirection.name() + "------" + onVideoControlListener);
                    onVideoControlListener.onDirectListener(videoDirection);
                }
            }

            // The arrows are hidden only when a control listener is set.
            if (onVideoControlListener != null) {
                onVideoControlListener.onStopDirectListener(videoDirection);
                Log.e("SWIPE_THRESHOLD ******", ":ACTION_UP::::" + directImages.size());
                for (int i = 0; i < directImages.size(); i++) {
                    Log.e(TAG, "onTouchEvent: ACTION_UP");
                    directImages.get(i).setVisibility(View.GONE);
                }
            }
            // For model type 1 this shows the arrow of the final direction again after the loop
            // above hid all eight; for other model types it hides them all.
            showDirect(false, videoDirection);
            videoDirection = null;
        }
        return isInterceptTouch;
    }

    /**
     * Hides the same eight arrows that directImages holds.
     */
    public void GoneCound(){
        toTop.setVisibility(View.GONE);
        toBottom.setVisibility(View.GONE);
        toLeft.setVisibility(View.GONE);
        toRight.setVisibility(View.GONE);
        toLefttop.setVisibility(View.GONE);
        toLeftbottom.setVisibility(View.GONE);
        toRighttop.setVisibility(View.GONE);
        toRightbottom.setVisibility(View.GONE);
    }

    /**
     * Changes views only when show is false. For model type 1 it shows the arrow that matches the
     * direction, and for any other type it hides all arrows; exceptions are logged.
     */
    private void showDirect(boolean show, VideoDirection videoDirection) {
        if (!show) {
            try {
                if (camera.getModelType() == 1) {
                    Log.e(TAG, "showDirect: 设备是球机");
                    switch (videoDirection) {
                        case Bottom://下
                            toBottom.setVisibility(View.VISIBLE);
                            break;
                        case Top://上
                            toTop.setVisibility(View.VISIBLE);
                            break;
                        case Left://左
                            toLeft.setVisibility(View.VISIBLE);
                            break;
                        case Right://右
                            toRight.setVisibility(View.VISIBLE);
                            break;
                        case Left_Top://左上
                            toLefttop.setVisibility(View.VISIBLE);
                            break;
                        case Right_Top://右上
                            toRighttop.setVisibility(View.VISIBLE);
                            break;
                        case Left_Bottom://左下
                            toLeftbottom.setVisibility(View.VISIBLE);
                            break;
                        case Right_Bottom://右下

                            toRightbottom.setVisibility(View.VISIBLE);
                            break;
                    }
                } else {
                    GoneCound();
                }

            } catch (Exception e) {
                LogUtil.log(getClass().getSimpleName(), e);
            }
        }
    }

    /**
     * Overrides View.getRootView, so callers get the bound inner FrameLayout instead of the
     * window's top-level view.
     */
    @Override
    public FrameLayout getRootView() {
        return rootView;
    }

    public void setOnVideoControlListener(OnVideoControlListener onVideoControlListener) {
        this.onVideoControlListener = onVideoControlListener;
    }

    /**
     * Ignored when no stream is started, so the voice flag keeps its value in that case.
     */
    public void CloseVoice() {
        if(isFinish){
            isOpenVoice = false;
            mediaPlayer.enableAudio(isOpenVoice);
            setOpenVoice(false);
            Log.e(TAG, "CloseVoice: 关闭音频");
        }
    }

    /**
     * Switches on the stream's audio only while a stream is started; otherwise it shows a toast
     * and changes nothing.
     */
    public void OpenVoice() {
        if (isFinish) {
            isOpenVoice = true;
            mediaPlayer.enableAudio(isOpenVoice);
            setOpenVoice(true);
        }else {
            ToastUtil.showToast(context,"没有播放不可开关音频");
        }
    }

    public boolean isOpenVoice() {
        return isOpenVoice;
    }

    public void setOpenVoice(boolean openVoice) {
        isOpenVoice = openVoice;
    }

    public boolean isAudioing() {
        return isAudioing;
    }

    public void setAudioing(boolean isAudioing) {
        this.isAudioing = isAudioing;
    }

    /**
     * 设备语音对讲
     */
    public void onAudio(MediaPlayer.OnTalkStartListener startListener) {
        resourceList = Arrays.asList(camera.getResources());
        Resource audioResource = null;
        for (Resource tempResource : resourceList) {
            if ("OA".equals(tempResource.getType())) {
                audioResource = tempResource;
                break;
            }
        }
        if (audioResource == null) {
            ToastUtil.showToast(context, "没有OA资源通道");
            return;
        }
        onTalkStartListener = startListener;
        mediaPlayer.registerTalkLisenter(onTalkStartListener);
        mediaPlayer.startTalk(new TalkStreamContoller(audioResource));
    }

    /**
     * Unregisters the talk listener only if one was stored. The field is not cleared afterwards,
     * so a later call unregisters the same object again.
     */
    public void stopAudio() {
        isAudioing = false;
        if (onTalkStartListener != null) {
            mediaPlayer.unregisterTalkLisenter(onTalkStartListener);
        }
        mediaPlayer.stopTalk();
        setAudioing(false);

    }

    /**
     * Set by stop(false) during a recording for the isFileAvaliable call made there, and cleared
     * right after it.
     */
    private boolean isDete = false;



    public boolean isStartRecord() {
        return isStartRecord;
    }

    /**
     * 录像的路径
     *
     * @param path
     * @return
     */
    private boolean isFileAvaliable(String path) {
        File recordFile = new File(path);
        if (recordFile.exists()) {
            if (recordFile.length() / 1024 == 0) {//文件小于1KB
                recordFile.delete();
                return false;
            }
            if (isDete) {
                Log.e(TAG, "isFileAvaliable: 录制时播放出错删除录制视频");
                recordFile.delete();
                isDete = false;
                return false;
            }

            // The file is kept only when CommonUtil.getPlayTime reports at least 1000.
            long len = CommonUtil.getPlayTime(path);
            if (len < 1000) {//录制的时间小于1000不要
                Log.e(TAG, "录制时间过短:" + len);
                recordFile.delete();
                return false;
            } else {
                return true;
            }
        }
        return false;
    }


    /**
     * Toggles recording: the first call starts it on a freshly created MP4 path, and the next call
     * stops it and checks that file.
     */
    public void record(String path) {//录制
        if (isFinish) {
            if (mediaPlayer.isPlaying()) {
                if (!isStartRecord) {
                    isStartRecord = true;
                    recordLable.setVisibility(View.VISIBLE);
                    this.path = FileUtils.createMP4File(path);
                    mediaPlayer.startRecord(this.path, -2);
                    ToastUtil.showToast(context, "开始录像");
                } else {
                    isStartRecord = false;
                    mediaPlayer.stopRecord();
                    recordLable.setVisibility(View.GONE);
                    if (isFileAvaliable(this.path)) {
                        ToastUtil.showToast(context, "录像成功");
                    } else {
                        ToastUtil.showToast(context, "录像失败");
                    }
                }
            } else {
                // A stream was started but the player reports that it is not playing, so nothing
                // is recorded.
                ToastUtil.showToast(context, "视频没有播放或者无画面");
            }
        } else {
            Log.e(TAG, "screenShot: 视频没有播放不能录制  ");
        }
    }

    public void screenShot() {
        if (mediaPlayer.isPlaying()) {
            // The "zp" preference picks how many frames to capture: "3x" gives 3, "5x" gives 5,
            // and "1x", an empty value or any other value gives 1.
            String zpstr = (String) SPUtils.get(context, "zp", "");
            int zpnumber = 1;

            if (zpstr != null&&!"".equals(zpstr)) {
                if ("1x".equals(zpstr)) {
                    zpnumber = 1;
                } else if ("3x".equals(zpstr)) {
                    zpnumber = 3;
                } else if ("5x".equals(zpstr)) {
                    zpnumber = 5;
                }
            }
            Log.e(TAG, "screenShot: 抓拍数量是： "+zpstr+"  zpnumber:  "+zpnumber);
            // The file name prefix is the stored IP with each dot replaced by "1", followed by the
            // stored "name" preference.
            mediaPlayer.snapshot(zpnumber, 100, preferencesUtil.getIp().replace(".", "1")+SPUtils.get(getContext(),"name",""), new OnSnapshotListener() {
                @Override
                public void onSnapShot(List<String> picfilePaths, SDKError errCode) {
                    try {
                        isCatchPic = false;
                        if (picfilePaths != null && picfilePaths.size() > 0) {
                            Log.i(TAG, picfilePaths.get(0));
                            // Toasts are posted to the main looper, so they appear on the UI
                            // thread whatever thread the snapshot callback runs on.
                            new Handler(Looper.getMainLooper()).post(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(context, "抓拍成功", Toast.LENGTH_SHORT).show();
                                }
                            });

                        } else {

                            new Handler(Looper.getMainLooper()).post(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(context, "抓拍失败", Toast.LENGTH_SHORT).show();
                                }
                            });

                        }
                    } catch (Exception e){
                        Log.e("error",e.toString());
                    }
                }
            });
        } else {
            isCatchPic = false;
            ToastUtil.showToast(context, "视频没有播放或者无画面");

        }
    }


    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        // Resets the existing layout params of this view to MATCH_PARENT in both dimensions on
        // every configuration change, such as a rotation.
        super.onConfigurationChanged(newConfig);
        ViewGroup.LayoutParams lp = this.getLayoutParams();
        lp.height = RelativeLayout.LayoutParams.MATCH_PARENT;
        lp.width = RelativeLayout.LayoutParams.MATCH_PARENT;

    }

    public boolean isFinish() {
        return isFinish;
    }

    public ProgressBar getProgress() {
        return progress;
    }

    /**
     * onDirectListener and onStopDirectListener are sent one after the other when a gesture with a
     * direction ends; onQuitControlListener is sent on a double tap while interception is on.
     */
    public interface OnVideoControlListener {
        void onDirectListener(VideoDirection videoDirection);

        void onStopDirectListener(VideoDirection videoDirection);

        void onQuitControlListener();
    }

    public int getVideoId() {
        return videoId;
    }

    public void setVideoId(int videoId) {
        this.videoId = videoId;
    }

    public void setOnVideoClickListener(OnVideoClickListener onVideoClickListener) {
        this.onVideoClickListener = onVideoClickListener;
    }

    public boolean isBeforeVoice() {
        return beforeVoice;
    }

    public void setBeforeVoice(boolean beforeVoice) {
        this.beforeVoice = beforeVoice;
    }

    /**
     * oncheckListener and onQucheckListener come from single and double taps on NullView, and
     * onManualAlarm from the alarm icon, each only while a camera is set. onErrocheckListener is
     * sent at the start of playError.
     */
    public interface OnVideoClickListener {
        void oncheckListener(String puId, int index);

        void onQucheckListener(String puId, int index);

        void onManualAlarm(Channel channel);

        /***
         *开始重连
         *
         */
        void onProgressListener();

        /**
         * 开始
         */
        void onSelectListener();

        void onErrocheckListener();
    }


    public boolean isCatchPic() {
        return isCatchPic;
    }

    public void setCatchPic(boolean catchPic) {
        isCatchPic = catchPic;
    }

    /**
     * Registered by getPlayUrl and unregistered by stop, by playError and by its own retry path.
     * It always returns false.
     */
    MediaPlayer.OnErrorListener onErrorListener = new MediaPlayer.OnErrorListener() {
        @Override
        public boolean onError(MediaPlayer player, int what, int extra) {
            Log.i(TAG, "onerr_code=" + extra);
            // With no camera, for example after stop(true), errors are ignored.
            if (camera == null) {
                return false;
            }
            int err_code = extra;
            if (NotifyUtils.isReceiveStreamIntercept(err_code)) {//正在接受流时流中断 ，这种情况不关屏幕
                // Stream and server interruptions use stop(false), which keeps the camera so
                // rePlay can reconnect to the same channel.
                stop(false);
            } else {
                if (NotifyUtils.isSocketIntercept(err_code)) {//服务器中断 ，这种情况不关屏幕
                    stop(false);
                } else {//这种情况要关屏幕
                    if (NetUtils.noPermission(err_code)) {
                        ToastUtil.showToast(context, "实时监控未配置权限");
                    } else {
                        // A function or operate failure on stream type 1 switches to type 0 and
                        // plays the same camera again. currentStreamType is now 0, so this retry
                        // happens at most once per view.
                        if (currentStreamType==1&&(err_code == SDKError.IC_ERROR_FUNCTION_FAILED.code()||err_code == SDKError.IC_ERROR_OPERATE_FAILED.code())) {
                            currentStreamType = 0;
                            player.unregisterErrorListener(onErrorListener);
                            getPlayUrl(camera);
                            return false;
                        }
                        ToastUtil.showToast(context, camera.getName() + "：获取码流失败");
                    }
                    // Both the no-permission case and a failure after the retry end in
                    // playError(true), which clears the camera.
                    playError(true);
                }

            }
            Log.e(TAG, "onError: 实时播放出错0 辅码流 错误码：" + err_code);
            return false;
        }
    };
}
