/*
 * A playback widget for recorded video from one channel: it inflates its layout, owns one SDK
 * MediaPlayer and drives it through a stream controller built from a file query. getPlayUrl
 * queries files for the channel's IV or SG resource and builds a controller from the first file.
 * It then starts play through the shared handler, applies the requested rate and registers
 * completion and error listeners; those listeners, stop and playError return the view to its empty
 * state. pause, record and the voice methods check isFinish, which is set once playback starts and
 * cleared by stop and playError. setSpeed and resume translate the requested rate into controller
 * and player calls, and each down touch reports voice, recording, pause and rate state to the
 * VoiceAndSpedinterface listener.
 */
package com.example.feng.ioa7000.support.widget;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.RequiresApi;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garroto.vmssdk.Controller.BaseSteamController;
import com.garroto.vmssdk.Controller.FrontVideoStreamController;
import com.garroto.vmssdk.Controller.QueryController;
import com.garroto.vmssdk.Controller.VideoFileStreamController;
import com.garroto.vmssdk.Model.Channel;
import com.garroto.vmssdk.Model.Resource;
import com.garroto.vmssdk.Model.VideoFileInfo;
import com.garroto.vmssdk.impl.VMSPlayerView;
import com.garroto.vmssdk.listener.OnSnapshotListener;
import com.garroto.vmssdk.listener.QueryFileListener;
import com.garroto.vmssdk.player.MediaPlayer;
import com.garroto.vmssdk.util.FileUtils;
import com.garroto.vmssdk.util.NotifyUtils;
import com.garroto.vmssdk.util.SDKError;
import com.example.feng.ioa7000.R;
import com.example.feng.ioa7000.support.utils.CommonUtil;
import com.example.feng.ioa7000.support.utils.DateUtil;
import com.example.feng.ioa7000.support.utils.MyClickListener;
import com.example.feng.ioa7000.support.utils.NetUtils;
import com.example.feng.ioa7000.support.utils.PreferencesUtil;
import com.example.feng.ioa7000.support.utils.SPUtils;
import com.example.feng.ioa7000.ui.activity.inter.VoiceAndSpedinterface;
import com.example.rvlibrary.util.LogUtil;
import com.feng.widget.textview.ScrollForeverTextView;
import com.feng.widget.utils.ToastUtil;

import java.io.File;
import java.util.List;

public class MySimpleVideoPlayer extends RelativeLayout {

    private static final int SWIPE_THRESHOLD = 15;

    @Bind(R.id.vp_player)

    VMSPlayerView vp_player;
    @Bind(R.id.Nullview)
    View NullView;
    @Bind(R.id.NullviewLp)
    View NullviewLp;
    @Bind(R.id.progress)
    ProgressBar progress;
    @Bind(R.id.progress_btn)
    ImageView progressBtn;
    @Bind(R.id.select_btn)
    ImageView selectBtn;
    @Bind(R.id.pause_btn)
    ImageView pause_btn;
    @Bind(R.id.record_lable)
    ImageView recordLable;
    @Bind(R.id.lable_tv)
    ScrollForeverTextView lableTv;
    @Bind(R.id.rootView)
    FrameLayout rootView;
    /**
     * When true, this view takes every touch from its children and asks its parent not to
     * intercept. It is also the value onTouchEvent returns.
     */
    private boolean isInterceptTouch = false;

    /**
     * Set true only when a query succeeds and playback starts on the handler. stop and playError
     * clear it last, so the voice cleanup inside them still sees true. pause, record, OpenVoice
     * and CloseVoice act only while it is true.
     */
    boolean isFinish = false;

    /**
     * Toggled by record. While true, pause and the playing branch of stop refuse to run, and
     * completion or a recoverable error ends the recording flag.
     */
    boolean isStartRecord = false;

    MediaPlayer mediaPlayer;

    /**
     * Shared by every instance; the getPlayUrl query callbacks post their toasts and player work
     * through it.
     */
    static Handler mHandler = new Handler();

    /**
     * sourceType, type, startTime and stopTime keep the last getPlayUrl arguments so that rePlay
     * can repeat the same query; type is only stored and passed back.
     */
    private int sourceType;

    private int type;

    /**
     * Both times are cast to int for the query and multiplied by 1000 only for the date log.
     * rePlay treats a zero in either one as meaning no query has been saved.
     */
    private long startTime, stopTime;

    /**
     * Timestamps of the current and the previous ACTION_DOWN, compared in onTouchEvent to detect
     * two downs within 200 ms.
     */
    private long cur_time = 0, temp_time = 0;

    /**
     * The channel being played. getPlayUrl sets it, and stop and playError(true) clear it.
     * playError(false) keeps it, which is what lets rePlay restart after a dropped stream.
     */
    private Channel camera;

    boolean pause;

    /**
     * File of the last recording started by record; record and playError check or delete it
     * through isFileAvaliable.
     */
    String path;

    /**
     * Stored before initView runs, because initView builds PreferencesUtil from it.
     */
    private Context context;

    /**
     * Replaced on each successful query. setSpeed and resume call it without a null check, so a
     * query must have succeeded first.
     */
    BaseSteamController controller;
    /**
     * Only read and written through getVideoId and setVideoId.
     */
    private int videoId;//自己模拟的ID


    /**
     * screenShot resets it to false on every outcome but never sets it; callers set it through
     * setCatchPic.
     */
    private boolean isCatchPic = false;//是否正在抓拍
    private String TAG = "MySimpleVideoPlayer.this";

    public boolean isOpenVoice = false; //静音按钮是否是开的

    public boolean isOpenPause = false; //暂停按钮是否是开的

    /**
     * While true, resume returns at once, so a pause the user chose survives any later call to
     * resume.
     */
    private boolean isSelfPause = false; //是否是播放自己点的暂停


    /**
     * The rate last applied to the player; stop and playError reset both it and Sped to 1.
     */
    public float setpedNumber = 1; //当前倍速


    /**
     * The requested playback rate. setSpeed stores it before the pause check, so a rate picked
     * while paused is applied later by resume or at the next playback start.
     */
    public float Sped = 1;


    /**
     * Set to 1 by setSpeed and resume when the rate is 2, 4 or 8, and never cleared in this class;
     * getReturnSetSped exposes it.
     */
    public int ReturnSetSped;


    private OnVideoControlListener onVideoControlListener;
    private OnVideoClickListener onVideoClickListener;
    /**
     * Supplies the IP part of the snapshot name in screenShot.
     */
    public PreferencesUtil preferencesUtil;


    /**
     * Set true only inside playError(false), around its isFileAvaliable call, which then deletes
     * the recording even when it is long enough.
     */
    private boolean isDete;//如果播放出错待录制完成后是否需要删除播放的视频文件

    public MySimpleVideoPlayer(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    /**
     * Same as the single-argument form, but also records videoId, which otherwise changes only
     * through setVideoId.
     */
    public MySimpleVideoPlayer(Context context, int videoId) {
        super(context);
        this.context = context;
        this.videoId = videoId;
        initView();
    }

    public MySimpleVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    public MySimpleVideoPlayer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView();
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public MySimpleVideoPlayer(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        this.context = context;
        initView();
    }

    private void initView() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.layout_video, this);
        ButterKnife.bind(view);
        preferencesUtil = new PreferencesUtil(context);

        initPlayer();

    }

    /**
     * Passing true hides NullView and passing false shows it; NullView carries the single-tap and
     * double-tap handling set in initPlayer.
     */
    public void GoneNullView(boolean visiblity){
        if (visiblity){
            NullView.setVisibility(GONE);
        }else {
            NullView.setVisibility(VISIBLE);
        }
    }
    /**
     * Returns early when the user paused on purpose. Otherwise it resumes the player, restores the
     * audio flag and clears the pause flag. It then reapplies Sped to the controller with the same
     * codes that setSpeed uses.
     */
    public void resume() {
        if (isSelfPause) return;
        long time = System.currentTimeMillis();
        mediaPlayer.resume();

        Log.e(TAG, "pause: during=" + (System.currentTimeMillis() - time));
        long curtime = System.currentTimeMillis();
        mediaPlayer.enableAudio(isOpenVoice);
        setOpenPause(false);
        // For 2, 4 and 8 only the controller is told here; setpedNumber, the player rate and the
        // listener keep the values setSpeed last gave them.
        if (Sped == 2f || Sped == 4f || Sped == 8f) {
            ReturnSetSped = 1;
            Speed = 1f;
            if (Sped == 2f) {
                Speed = 2.0f;
                controller.ossSetSpeed(1);
                Log.e(TAG, "setSpeed: 2倍速调正");
            } else if (Sped == 4f) {
                Speed = 4.0f;
                controller.ossSetSpeed(2);
                Log.e(TAG, "setSpeed: 4倍速调正");
            } else if (Sped == 8f) {
                Speed = 8.0f;
                controller.ossSetSpeed(3);
                Log.e(TAG, "setSpeed: 8倍速调正");
            }
        } else if (Sped == 0.125) {
            Speed = 0.125f;
            controller.ossSetSpeed(-3);
            Log.e(TAG, "setSpeed: 0.125倍速调正");
            mediaPlayer.setSpeed(0.125f);
            setSetpedNumber(0.125f);
            voiceAndSpedinterface.sped(0.125f);
        } else if (Sped == 0.25) {
            Speed = 0.25f;
            controller.ossSetSpeed(-2);
            Log.e(TAG, "setSpeed: 0.25倍速调正");
            mediaPlayer.setSpeed(0.25f);
            setSetpedNumber(0.25f);
            voiceAndSpedinterface.sped(0.25f);
        } else if (Sped == 0.5) {
            Speed = 0.5f;
            controller.ossSetSpeed(-1);
            Log.e(TAG, "setSpeed:0.5倍速调正");
            mediaPlayer.setSpeed(0.5f);
            setSetpedNumber(0.5f);
            voiceAndSpedinterface.sped(0.5f);
        } else if (Sped == 1f) {
            Speed = 1f;
            controller.ossSetSpeed(0);
            Log.e(TAG, "setSpeed: 1倍速调正");
            mediaPlayer.setSpeed(1.0f);
            setSetpedNumber(1.0f);
            voiceAndSpedinterface.sped(1.0f);
        }
        Log.e(TAG, "pause: during=" + (System.currentTimeMillis() - curtime));
    }

    /**
     * The shared handler for the three views wired by the view binder.
     */
    @OnClick({R.id.progress_btn,R.id.progress, R.id.select_btn})
    public void onClick(View view) {
        switch (view.getId()) {

            // When no click listener is set, a tap on the failed-load button retries the saved
            // query through rePlay.
            case R.id.progress_btn://加载失败

                if (onVideoClickListener != null) {
                    onVideoClickListener.onProgressListener();
                }else {
                    rePlay();
                }
                LogUtil.log(getClass().getSimpleName(),"重连条点击");
                break;
            case R.id.select_btn:
                if (onVideoClickListener != null) {
                    onVideoClickListener.onSelectListener();
                }
                LogUtil.log(getClass().getSimpleName(),"加号点击");
                break;
            case R.id.progress:
                LogUtil.log(getClass().getSimpleName(),"缓存条点击");
                break;
        }
    }

    /**
     * Attaches a fresh MediaPlayer to the player view and routes single and double taps on
     * NullView to the click listener, along with the current channel's puid and index. Taps are
     * ignored until both a listener and a channel are set.
     */
    private void initPlayer() {
        mediaPlayer = new MediaPlayer();
        vp_player.setMediaPlayer(mediaPlayer);
        NullView.setOnTouchListener(new MyClickListener(new MyClickListener.MyClickCallBack() {
            @Override
            public void oneClick() {
                if (onVideoClickListener != null && camera!=null) {
                    if (camera != null) {
                        onVideoClickListener.oncheckListener(camera.getPuid(), camera.getIndex());
                        Log.e(TAG, "onClick: 点击的puid: " + camera.getPuid() + " 名称：" + camera.getName() + " index: " + camera.getIndex());
                    }
                }
            }

            @Override
            public void doubleClick() {
                if (onVideoClickListener != null && camera!=null) {
                    if (camera != null) {
                        onVideoClickListener.onQucheckListener(camera.getPuid(), camera.getIndex());
                        Log.e(TAG, "onClick: 双击的puid: " + camera.getPuid() + " 名称：" + camera.getName() + " index: " + camera.getIndex());
                    }

                }
            }
        }));
    }

    /**
     * sourceType为0时按IV资源查询录像文件,为1时按SG资源查询前端录像文件
     */
    public void getPlayUrl(final int sourceType, final Channel camera, int type, final long startTime, final long stopTime) {
        // Shows the spinner first, then saves every argument so rePlay can repeat the call. If
        // sourceType is not 0 or 1, or the channel has no resource of the matching type, no query
        // starts and the spinner stays visible.
        showProgress(true);
        this.camera = camera;
        this.type = type;
        this.startTime = startTime;
        this.stopTime = stopTime;
        this.sourceType = sourceType;
        Resource[] lists = camera.getResources();
        if (sourceType == 0) {

            // Only the first IV resource is queried; the break after the call ends the loop.
            for (Resource resource : lists) {
                if ("IV".equals(resource.getType())) {

                    // The long times are cast to int for the SDK query.
                    QueryController.queryFiles(resource, (int) startTime, (int) stopTime, 0, new String[]{}, new QueryFileListener() {
                        @Override
                        public void onFiles(final int ret, final Resource resource, int num, final List<VideoFileInfo> list) {

                            // Every outcome, including failure, empty results and the start of
                            // playback, runs through mHandler, so the toasts, stop and player
                            // calls happen on that handler.
                            if (ret != SDKError.OK.code()) {
                                mHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (NetUtils.noPermission(ret)) {
                                            ToastUtil.showToast(context, "录像回放未配置权限");
                                        } else {
                                            ToastUtil.showToast(context, "获取码流失败111111111111111111111");
                                        }
                                        MySimpleVideoPlayer.this.stop();
                                    }
                                });
                            } else if (list.size() == 0) {
                                mHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        Toast.makeText(context, "该设备在此时间里内没有录像回放", Toast.LENGTH_SHORT).show();
                                        MySimpleVideoPlayer.this.stop();
                                    }
                                });
                            } else {
                                // Only the first returned file is played. It is tagged with the
                                // channel's puid and index before the controller is built from it
                                // and the saved time range.
                                VideoFileInfo info = list.get(0);
                                info.setPuid(camera.getPuid());
                                info.setChannelIndex(camera.getIndex());
                                Log.e("VideoFileInfo===", camera.getPuid() + "---" + camera.getNodeIndex() + "----" + camera.getIndex() + "----" + resource.getPuid() + "-----" + resource.getType() + "---" + resource.getIndex());

                                controller = new VideoFileStreamController(info, startTime, stopTime, 1);

                                if (controller != null) {
                                    mHandler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            // Switches to the playing layout: the player and
                                            // NullView are shown, while the spinner, the retry
                                            // button, the plus button and NullviewLp are hidden.
                                            vp_player.setVisibility(View.VISIBLE);
                                            progressBtn.setVisibility(GONE);
                                            progress.setVisibility(GONE);
                                            selectBtn.setVisibility(GONE);
                                            NullviewLp.setVisibility(GONE);
                                            NullView.setVisibility(View.VISIBLE);
                                            mediaPlayer.setVideoSteamController(controller);
                                            mediaPlayer.play();

                                            // Audio follows the voice flag left from earlier use,
                                            // which stop and playError clear.
                                            mediaPlayer.enableAudio(isOpenVoice);

                                            // Marks playback as started, which unlocks pause,
                                            // record and the voice methods.
                                            isFinish = true;
                                            lableTv.setText(camera.getName());
                                            Log.e(TAG, "setSpeed: 开始播放初始倍速调为 1倍速 ");
                                            // Applies the stored requested rate to the player and
                                            // the listener; no rate is sent to the stream
                                            // controller here.
                                            mediaPlayer.setSpeed(Sped);
                                            setSetpedNumber(Sped);
                                            voiceAndSpedinterface.sped(Sped);
                                            // A pause requested before this playback started is
                                            // honoured by pausing right away.
                                            if (isOpenPause) mediaPlayer.pause();
                                            // Unregistering first keeps a single copy of each
                                            // listener when rePlay runs getPlayUrl again on the
                                            // same MediaPlayer.
                                            mediaPlayer.unregisterCompletionListener(onCompletionListener);
                                            mediaPlayer.registerCompletionListener(onCompletionListener);

                                            mediaPlayer.unregisterErrorListener(errorListener);
                                            mediaPlayer.registerErrorListener(errorListener);
                                        }
                                    });
                                }
                            }
                        }
                    });
                    break;
                }
            }
        } else if (sourceType == 1) {
            // The front-end branch mirrors the IV branch, using the first SG resource and
            // queryVodFiles. Its start path does not reapply the voice flag or the pause state.
            for (int i = 0; i < lists.length; i++) {
                if ("SG".equals(lists[i].getType())) {
                    QueryController.queryVodFiles(lists[i], (int) startTime, (int) stopTime, 0, new String[1], new QueryFileListener() {
                        @Override
                        public void onFiles(final int ret, Resource resource, int num, final List<VideoFileInfo> list) {
                            Log.e(TAG, "查询前端文件列表:" + ret + " 数量:" + list.size() + "  开始时间和结束时间long是  " + startTime + "  " + stopTime);
                            Log.e(TAG, "查询前端文件列表:" + ret + " 数量:" + list.size() + "  开始时间和结束时间String是  " + DateUtil.getYmdhmsDate((startTime * 1000)) + "  " + DateUtil.getYmdhmsDate((stopTime * 1000)));
                            if (ret != SDKError.OK.code()) {
                                mHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (NetUtils.noPermission(ret)) {
                                            Toast.makeText(context, "录像回放未配置权限", Toast.LENGTH_SHORT).show();
                                        } else {
                                            Toast.makeText(context, "获取码流失败", Toast.LENGTH_SHORT).show();
                                        }
                                        MySimpleVideoPlayer.this.stop();
                                    }
                                });
                            } else if (list.size() == 0) {
                                mHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        Toast.makeText(context, "该设备在此时间里内没有录像回放", Toast.LENGTH_SHORT).show();
                                        MySimpleVideoPlayer.this.stop();
                                    }
                                });
                            } else {

                                VideoFileInfo info = list.get(0);
                                info.setPuid(camera.getPuid());
                                info.setChannelIndex(camera.getIndex());
                                Log.e("VideoFileInfo===", camera.getPuid() + "---" + camera.getNodeIndex() + "----" + camera.getIndex() + "----" + resource.getPuid() + "-----" + resource.getType() + "---" + resource.getIndex());

                                // Built the same way as in the IV branch, but with the front-end
                                // controller type.
                                controller = new FrontVideoStreamController(info, startTime, stopTime, 1);


                                if (controller != null) {
                                    mHandler.post(new Runnable() {
                                        @Override
                                        public void run() {

                                            vp_player.setVisibility(View.VISIBLE);
                                            progressBtn.setVisibility(GONE);
                                            progress.setVisibility(GONE);
                                            selectBtn.setVisibility(GONE);
                                            NullviewLp.setVisibility(GONE);
                                            NullView.setVisibility(View.VISIBLE);
                                            mediaPlayer.setVideoSteamController(controller);
                                            mediaPlayer.play();
                                            isFinish = true;
                                            lableTv.setText(camera.getName());
                                            Log.e(TAG, "setSpeed: 开始播放初始倍速调为 1倍速 ");
                                            mediaPlayer.setSpeed(Sped);
                                            setSetpedNumber(Sped);
                                            voiceAndSpedinterface.sped(Sped);
                                            mediaPlayer.unregisterCompletionListener(onCompletionListener);
                                            mediaPlayer.registerCompletionListener(onCompletionListener);
                                            mediaPlayer.unregisterErrorListener(errorListener);
                                            mediaPlayer.registerErrorListener(errorListener);

                                        }
                                    });
                                }
                            }
                        }
                    });
                    break;
                }
            }
        }
    }

    /**
     * Shows the player and hides the spinner and both buttons, without touching NullView,
     * NullviewLp or the playback state.
     */
    public void GoneView() {
        vp_player.setVisibility(View.VISIBLE);
        progressBtn.setVisibility(GONE);
        progress.setVisibility(GONE);
        selectBtn.setVisibility(GONE);
    }

    /**
     * Lets a caller set the playing flag directly; stop and playError both branch on it.
     */
    public void setFinish(boolean finish) {
        isFinish = finish;
    }

    public int getReturnSetSped() {
        return ReturnSetSped;
    }

    /**
     * Does nothing after stop or playError(true), because those clear camera. After
     * playError(false) the channel and times are kept, so the same query runs again; any exception
     * is only logged.
     */
    public void rePlay() {
        try {
            if (camera == null || startTime == 0 || stopTime == 0) return;
            getPlayUrl(sourceType, camera, type, startTime, stopTime);
        } catch (Exception e) {
            LogUtil.log(getClass().getSimpleName(), e);
        }
    }

    /**
     * Ignored before playback starts and refused while recording. It sets isOpenPause but not
     * isSelfPause, so callers that want resume blocked must also call setSelfPause.
     */
    public void pause() {
        try {
            if (!isFinish) {
                return;
            }
            if (isStartRecord) {
                Log.e(TAG, "pause: 请先结束录像");
                Toast.makeText(context, "请先结束录像!", Toast.LENGTH_SHORT).show();
                return;
            }
            long time = System.currentTimeMillis();
            mediaPlayer.pause();
            setOpenPause(true);

            Log.e(TAG, "pause: during=" + (System.currentTimeMillis() - time));
        } catch (Exception e) {
            LogUtil.log(getClass().getSimpleName(), e);
        }
    }

    /**
     * When playback has started and a recording is running, it only warns and changes nothing.
     * Otherwise it stops the player, clears the channel and shows the empty layout with the plus
     * button.
     */
    public void stop() {
        try {
            if (isFinish) {
                if (isStartRecord) {
                    Toast.makeText(context, "还有正在录制的录像没有结束！", Toast.LENGTH_SHORT).show();
                    return;
                } else {
                    if (lableTv != null) {
                    lableTv.setText("");
                    }
                    if (mediaPlayer != null) {
                        // mediaPlayer.stop runs on a separate thread, so the UI reset below does
                        // not wait for it.
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                mediaPlayer.stop();
                            }
                        }).start();
                    }

                    camera = null;
                    NullviewLp.setVisibility(VISIBLE);
                    NullView.setVisibility(GONE);
                    vp_player.setVisibility(View.GONE);
                    progressBtn.setVisibility(GONE);
                    progress.setVisibility(GONE);
                    selectBtn.setVisibility(View.VISIBLE);
                    recordLable.setVisibility(View.GONE);
                    // These steps run while isFinish is still true, which CloseVoice requires.
                    // resume then reapplies Sped before Sped is reset to 1 below, and it skips all
                    // of that when isSelfPause is set.
                    if (isOpenVoice()) {
                        CloseVoice();
                    }
                    if (isOpenPause()) {
                        resume();
                    }
                    if (getSetpedNumber() != 1) {
                        Sped = 1f;
                        setSetpedNumber(1);
                    }
                    // Cleared last so that the calls above still see playback as running.
                    isFinish = false;
                }
            } else {
                // Playback never started or was already reset: the player is stopped anyway and
                // the empty layout restored, without the voice or pause handling.
                if (mediaPlayer != null) {
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            mediaPlayer.stop();
                        }
                    }).start();
                }

                if (getSetpedNumber() != 1) {
                    Sped = 1f;
                    setSetpedNumber(1);
                }
                camera = null;
                NullviewLp.setVisibility(VISIBLE);
                NullView.setVisibility(GONE);
                vp_player.setVisibility(View.GONE);
                progressBtn.setVisibility(GONE);
                progress.setVisibility(GONE);
                selectBtn.setVisibility(View.VISIBLE);
                recordLable.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            LogUtil.log(getClass().getSimpleName(), e);
        }
    }

    /**
     * 回放播放完成回调
     */
    private MediaPlayer.OnCompletionListener onCompletionListener = new MediaPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(MediaPlayer mediaPlayer) {
            Toast.makeText(context,camera.getName()+" 设备回放记录播放完成",Toast.LENGTH_SHORT).show();
            Log.e(TAG, "onCompletion: 播放完成");
            // An active recording is stopped here, and unlike the error path its file is neither
            // checked nor deleted. playError(true) then clears the channel and resets the view.
            if (isStartRecord) {
                isStartRecord = false;
                mediaPlayer.stopRecord();
                recordLable.setVisibility(View.GONE);
                Log.e(TAG, "playError: 播放完成，结束录制回放");
            }
            playError(true);
        }
    };

    /**
     * Dropped sockets and interrupted stream reception go to playError(false), which keeps the
     * channel for rePlay and discards any recording. Other errors show a toast and fully reset
     * through playError(true). Always returns false.
     */
    private MediaPlayer.OnErrorListener errorListener = new MediaPlayer.OnErrorListener() {
        @Override
        public boolean onError(MediaPlayer mp, int what, int errorCode) {
            if (NotifyUtils.isSocketIntercept(errorCode)) {
                playError(false);
            } else if (NotifyUtils.isReceiveStreamIntercept(errorCode)) {
                playError(false);
            } else {
                if (NetUtils.noPermission(what)) {
                    Toast.makeText(context, "录像回放未配置权限", Toast.LENGTH_SHORT).show();
                } else if (camera != null) {
                    Toast.makeText(context, camera.getName() + ":获取码流失败", Toast.LENGTH_SHORT).show();
                } else {

                    Toast.makeText(context, "获取码流失败", Toast.LENGTH_SHORT).show();
                }
                Log.e(TAG, "playError: 播放出错，错误码：" + errorCode);
                playError(true);
            }
            Log.e(TAG, "onError: 回放播放出错");
            return false;
        }
    };

    /**
     * Passing false is the recoverable case: the recording flag is cleared and the file is
     * deleted, because isDete makes isFileAvaliable remove any existing file. Both cases then
     * notify onErrocheckListener, stop the player on a new thread, reset the rate and show the
     * empty layout. Passing true also clears camera and turns audio off.
     */
    public void playError(boolean isRealse) {
        try {
            if (!isRealse) {
                if (isStartRecord) {
                    isStartRecord = false;
                    isDete = true;
                    if (path != null && !"".equals(path)) {
                        isFileAvaliable(path);
                    }
                    isDete = false;
                    recordLable.setVisibility(View.GONE);
                    if (isOpenVoice()) {
                        CloseVoice();
                    }
                }
            }

            if (onVideoClickListener != null) {
                onVideoClickListener.onErrocheckListener();
            }
            lableTv.setText("");
            if (mediaPlayer != null) {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        mediaPlayer.stop();
                    }
                }).start();

            }

            if (getSetpedNumber() != 1) {
                Sped = 1f;
                setSetpedNumber(1);
            }

            NullviewLp.setVisibility(VISIBLE);
            NullView.setVisibility(GONE);
            vp_player.setVisibility(View.GONE);
            progressBtn.setVisibility(GONE);
            progress.setVisibility(GONE);
            selectBtn.setVisibility(View.VISIBLE);
            recordLable.setVisibility(View.GONE);

            // CloseVoice acts only while isFinish is true, so this must run before isFinish is
            // cleared below.
            if (isRealse) {
                camera = null;
                if (isOpenVoice()) {
                    CloseVoice();
                }
            }
            isFinish = false;
        } catch (Exception e) {
            LogUtil.log(getClass().getSimpleName(), e);
        }
    }

    /**
     * Does nothing unless playback has started.
     */
    public void CloseVoice() {
        if (isFinish) {
            isOpenVoice = false;
            mediaPlayer.enableAudio(isOpenVoice);
            setOpenVoice(isOpenVoice);
            Log.e(TAG, "CloseVoice: 关闭音频");
        }

    }

    /**
     * Turns player audio on and records the flag; before playback starts it only shows a toast.
     */
    public void OpenVoice() {
        if (isFinish) {
            isOpenVoice = true;
            mediaPlayer.enableAudio(isOpenVoice);
            setOpenVoice(isOpenVoice);
        } else {
            Toast.makeText(context, "没有播放不可开关音频", Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Each listed rate branch writes this field, and onTouchEvent reports it back.
     */
    private float Speed = 1f;

    /**
     * Returns true only for a file that exists, is at least 1 KB, is not marked by isDete and has
     * a CommonUtil play time of at least 1000. Each failed check deletes the file; for example, a
     * 900-byte file gives 900 / 1024 = 0 and is deleted.
     */
    private boolean isFileAvaliable(String path) {
        File file = new File(path);
        if (file.exists()) {
            if (file.length() / 1024 == 0) {
                file.delete();
                return false;
            } else {
                if (isDete) {
                    Log.e(TAG, "isFileAvaliable: 录制时播放出错删除录制视频");
                    file.delete();
                    isDete = false;
                    return false;
                }
                long total = CommonUtil.getPlayTime(path);
                if (total < 1000) {
                    Log.e(TAG, "录制时间过短:" + total);
                    file.delete();
                    return false;
                }
                return true;
            }
        }
        return false;
    }
    /**
     * Toggles recording, which requires playback to have started, no pause, and the player
     * reporting isPlaying. The first call creates an MP4 path from fileName and starts recording.
     * The next call stops it and keeps the file only if isFileAvaliable accepts it.
     */
    public void record(String fileName) {
        if (isFinish) {
            if (isOpenPause) {
                Toast.makeText(context, "暂停中不可录像", Toast.LENGTH_SHORT).show();
                return;
            }

            if (mediaPlayer.isPlaying()) {
                if (!isStartRecord) {
                    isStartRecord = true;
                    recordLable.setVisibility(View.VISIBLE);
                    path = FileUtils.createMP4File(fileName);
                    mediaPlayer.startRecord(path, -2);
                    Toast.makeText(context, "开始录像", Toast.LENGTH_SHORT).show();
                } else {
                    isStartRecord = false;
                    mediaPlayer.stopRecord();
                    recordLable.setVisibility(View.GONE);
                    if (isFileAvaliable(path)) {
                        Toast.makeText(context, "录像成功", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(context, "录像失败", Toast.LENGTH_SHORT).show();
                    }
                }
            } else {
                Toast.makeText(context, "视频没有播放或者无画面", Toast.LENGTH_SHORT).show();
            }
        } else {

            Log.e(TAG, "screenShot: 视频没有播放不能录像");
        }
    }


    /**
     * Takes a snapshot only while the player reports isPlaying; the result toasts are posted to
     * the main looper.
     */
    public void screenShot() {

        if (mediaPlayer.isPlaying()) {

            // The saved zp preference sets the shot count: 3x gives 3, 5x gives 5, and 1x, an
            // empty value or anything else gives 1.
            String zpMode = (String) SPUtils.get(context, "zp", "");
            int zpnumber=1;
            if (zpMode != null && !"".equals(zpMode)) {
                if ("1x".equals(zpMode)) {
                    zpnumber = 1;
                } else if ("3x".equals(zpMode)) {
                    zpnumber = 3;
                }else if ("5x".equals(zpMode)) {
                    zpnumber = 5;
                }
            }

            Log.e(TAG, "screenShot: 回放抓拍数量是： "+zpMode+"  zpnumber:  "+zpnumber+"----------------"+preferencesUtil.getIp().replace(".","1")+ SPUtils.get(getContext(), "name", ""));
            // The name argument joins the preference IP, with each dot replaced by 1, and the
            // value saved under name.
            mediaPlayer.snapshot(zpnumber, 100,preferencesUtil.getIp().replace(".","1")+ SPUtils.get(getContext(), "name", ""), new OnSnapshotListener() {
                @Override
                public void onSnapShot(final List<String> list, SDKError error) {
                    try {
                        // Cleared on every result, whether the snapshot succeeded or not.
                        isCatchPic = false;
                        if (list != null && list.size() > 0) {
                            Log.i(TAG, list.get(0));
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
                    } catch (Exception e) {

                        Log.e("error", e.toString());

                    }

                }

            });


        } else {
            isCatchPic = false;
            Toast.makeText(context, "视频没有播放或者无画面", Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Stores the rate first, so while paused the rate is only remembered and resume applies it
     * later. A listed rate sets Speed, the controller code, the player rate, setpedNumber and the
     * listener; any other rate changes nothing but still shows the success toast.
     */
    public void setSpeed(final float sped) {
        Sped = sped;
        if (isOpenPause()) {
            Toast.makeText(context, "暂停中不可调整", Toast.LENGTH_SHORT).show();
            return;
        }


        // The codes sent to ossSetSpeed are: 2, 4 and 8 map to 1, 2 and 3; 1 maps to 0; and 0.5,
        // 0.25 and 0.125 map to -1, -2 and -3. For example, setSpeed(4f) sends 2 and sets the
        // player rate to 4.
        if (sped == 2f || sped == 4f || sped == 8f) {
            ReturnSetSped = 1;
            Speed = 1f;
            if (sped == 2f) {
                Speed = 2.0f;
                controller.ossSetSpeed(1);
                Log.e(TAG, "setSpeed: 2倍速调正返回值 " + controller.ossSetSpeed(2));
                mediaPlayer.setSpeed(2f);
                setSetpedNumber(2);
                voiceAndSpedinterface.sped(2f);
            } else if (sped == 4f) {
                Speed = 4.0f;
                controller.ossSetSpeed(2);
                Log.e(TAG, "setSpeed: 4倍速调正返回值 " + controller.ossSetSpeed(2));
                mediaPlayer.setSpeed(4f);
                setSetpedNumber(4);
                voiceAndSpedinterface.sped(4f);
            } else if (sped == 8f) {
                Speed = 8.0f;
                controller.ossSetSpeed(3);
                Log.e(TAG, "setSpeed: 8倍速调正返回值 " + controller.ossSetSpeed(2));
                mediaPlayer.setSpeed(8f);
                setSetpedNumber(8);
                voiceAndSpedinterface.sped(8f);
            }
            Toast.makeText(context, "调整成功", Toast.LENGTH_SHORT).show();
        } else if (sped == 0.125) {
            Speed = 0.125f;
            controller.ossSetSpeed(-3);
            Log.e(TAG, "setSpeed: 0.125倍速调正返回值 " + controller.ossSetSpeed(2));
            mediaPlayer.setSpeed(0.125f);
            setSetpedNumber(0.125f);
            voiceAndSpedinterface.sped(0.125f);
            Toast.makeText(context, "调整成功", Toast.LENGTH_SHORT).show();
        } else if (sped == 0.25) {
            Speed = 0.25f;
            controller.ossSetSpeed(-2);
            Log.e(TAG, "setSpeed: 0.25倍速调正返回值 " + controller.ossSetSpeed(2));
            mediaPlayer.setSpeed(0.25f);
            setSetpedNumber(0.25f);
            voiceAndSpedinterface.sped(0.25f);
            Toast.makeText(context, "调整成功", Toast.LENGTH_SHORT).show();
        } else if (sped == 0.5) {
            Speed = 0.5f;
            controller.ossSetSpeed(-1);
            Log.e(TAG, "setSpeed:0.5倍速调正返回值 " + controller.ossSetSpeed(2));
            mediaPlayer.setSpeed(0.5f);
            setSetpedNumber(0.5f);
            voiceAndSpedinterface.sped(0.5f);
            Toast.makeText(context, "调整成功", Toast.LENGTH_SHORT).show();
        } else if (sped == 1f) {
            Speed = 1f;
            controller.ossSetSpeed(0);
            Log.e(TAG, "setSpeed: 1倍速调正返回值 " + controller.ossSetSpeed(2));
            mediaPlayer.setSpeed(1.0f);
            setSetpedNumber(1f);
            voiceAndSpedinterface.sped(1f);
            Toast.makeText(context, "调整成功", Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(context, "调整成功", Toast.LENGTH_SHORT).show();
        }

    }

    private VoiceAndSpedinterface voiceAndSpedinterface;

    /**
     * Passing true shows the spinner and hides the plus button, and false does the reverse; the
     * retry button is hidden either way.
     */
    public void showProgress(boolean show) {
        progress.setVisibility(show ? View.VISIBLE : View.GONE);
        selectBtn.setVisibility(show ? View.GONE : View.VISIBLE);
        progressBtn.setVisibility(View.GONE);
    }


    /**
     * When intercepting, it claims every touch before children such as NullView see it and asks
     * the parent not to take the gesture. Otherwise the children get the events and the parent may
     * intercept.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        requestParentDisallowInterceptTouchEvent(isInterceptTouch);
        return isInterceptTouch;
    }

    private void requestParentDisallowInterceptTouchEvent(boolean isIntercept) {
        ViewParent parent = getParent();
        if (parent != null) parent.requestDisallowInterceptTouchEvent(isIntercept);
    }

    /**
     * Returns isInterceptTouch, so when not intercepting the ACTION_DOWN is not consumed and the
     * rest of that gesture is not delivered here.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        requestDisallowInterceptTouchEvent(isInterceptTouch);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                cur_time = System.currentTimeMillis();
                // Two downs within 200 ms while intercepting count as a double tap and ask the
                // control listener to quit. For example, downs at 1000 and 1150 ms differ by 150
                // and trigger it.
                if ((cur_time - temp_time) < 200) {
                    if (isInterceptTouch && onVideoControlListener != null) {
                        onVideoControlListener.onQuitControlListener();
                    }
                }

                temp_time = cur_time;
                LogUtil.log(getClass().getSimpleName(), "按下");
                // On every down during playback, the current voice, recording, pause and rate
                // state is sent to the listener so that its controls match this player.
                if (isFinish) {
                    if (isOpenVoice()) {
                        if (voiceAndSpedinterface != null) {
                            voiceAndSpedinterface.voice(true);
                        }
                    } else {
                        if (voiceAndSpedinterface != null) {
                            voiceAndSpedinterface.voice(false);
                        }
                    }

                    if (isStartRecord()) {
                        if (voiceAndSpedinterface != null) {
                            voiceAndSpedinterface.recod(true);
                        }
                    }
                    if (isOpenPause()) {
                        if (voiceAndSpedinterface != null) {
                            voiceAndSpedinterface.spause(true);
                        }
                    } else {
                        if (voiceAndSpedinterface != null) {
                            voiceAndSpedinterface.spause(false);
                        }
                    }
                    // Speed holds the last rate set by setSpeed or resume, and a rate not listed
                    // sends nothing. sped is called here without the null check used above, so the
                    // listener must be set.
                    if (Speed == 1f) {
                        voiceAndSpedinterface.sped(1f);
                    } else if (Speed == 0.125) {
                        voiceAndSpedinterface.sped(0.125f);
                    } else if (Speed == 0.125) {
                        voiceAndSpedinterface.sped(0.125f);
                    } else if (Speed == 0.25) {
                        voiceAndSpedinterface.sped(0.25f);
                    } else if (Speed == 0.5) {
                        voiceAndSpedinterface.sped(0.5f);
                    } else if (Speed == 2.0f) {
                        voiceAndSpedinterface.sped(2f);
                    } else if (Speed == 4f) {
                        voiceAndSpedinterface.sped(4f);
                    } else if (Speed == 8f) {
                        voiceAndSpedinterface.sped(8f);
                    }


                } else {
                    // Before playback, or after a reset, the listener receives the default state
                    // of voice off, no recording and rate 1; the pause state is not sent.
                    if (voiceAndSpedinterface != null) {
                        voiceAndSpedinterface.voice(false);
                        voiceAndSpedinterface.recod(false);
                        voiceAndSpedinterface.sped(1f);
                    }
                }
                break;
            case MotionEvent.ACTION_MOVE:
                break;
        }

        return isInterceptTouch;

    }

    public boolean isFinish() {
        return isFinish;
    }

    public boolean isStartRecord() {
        return isStartRecord;
    }


    public ProgressBar getProgress() {
        return progress;
    }


    public Channel getCamera() {
        return camera;
    }

    /**
     * Setting a channel enables the NullView tap callbacks and meets one of the conditions that
     * rePlay checks.
     */
    public void setCamera(Channel camera) {
        this.camera = camera;
    }

    public boolean isInterceptTouch() {
        return isInterceptTouch;
    }

    /**
     * Takes effect on the next touch event, through onInterceptTouchEvent and onTouchEvent.
     */
    public void setInterceptTouch(boolean interceptTouch) {
        isInterceptTouch = interceptTouch;
    }

    public void setVoiceAndSpedinter(VoiceAndSpedinterface voiceAndSpedinterface) {
        this.voiceAndSpedinterface = voiceAndSpedinterface;
    }

    public void setOnVideoControlListener(OnVideoControlListener onVideoControlListener) {
        this.onVideoControlListener = onVideoControlListener;
    }

    public int getVideoId() {
        return videoId;
    }

    public void setVideoId(int videoId) {
        this.videoId = videoId;
    }


    public float getSetpedNumber() {
        return setpedNumber;
    }

    /**
     * Only records the value; it does not change the player's rate.
     */
    public void setSetpedNumber(float setpedNumber) {
        this.setpedNumber = setpedNumber;
    }

    public boolean isOpenVoice() {
        return isOpenVoice;
    }

    public void setOpenVoice(boolean openVoice) {
        isOpenVoice = openVoice;
    }

    public boolean isOpenPause() {
        return isOpenPause;
    }

    public void setOpenPause(boolean openPause) {
        isOpenPause = openPause;
    }

    /**
     * Called from onTouchEvent on a double tap while touches are intercepted.
     */
    public interface OnVideoControlListener {
        void onQuitControlListener();
    }


    /**
     * Overrides the framework method to return the bound FrameLayout rather than the top of the
     * view hierarchy.
     */
    @Override
    public FrameLayout getRootView() {
        return rootView;
    }


    public void setOnVideoClickListener(OnVideoClickListener onVideoClickListener) {
        this.onVideoClickListener = onVideoClickListener;
    }

    /**
     * Callbacks for this player: single and double taps on NullView, playback failure from
     * playError, the plus button and the retry button.
     */
    public interface OnVideoClickListener {
        void oncheckListener(String puid, int index);//单击视频时回调对应的puid和index

        void onQucheckListener(String camera, int index);//双击视频时回调对应的puid和index

        void onErrocheckListener();//响应视频播放失败是的操作

        void onSelectListener();//点击加号

        void onProgressListener();//点击视频连接失败加载状态或者回放失败加载状态
    }

    public boolean isSelfPause() {
        return isSelfPause;
    }

    /**
     * Setting true makes resume return at once, including the resume call inside stop.
     */
    public void setSelfPause(boolean selfPause) {
        isSelfPause = selfPause;
    }

    public boolean isCatchPic() {
        return isCatchPic;
    }

    public void setCatchPic(boolean catchPic) {
        isCatchPic = catchPic;
    }

}
