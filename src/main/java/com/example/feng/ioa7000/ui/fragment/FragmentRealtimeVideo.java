/*
 * Hosts the live-video screen: twelve player views on a draggable paged grid, whose last three
 * stay hidden and unclickable. For the chosen window it drives playback, sound, two-way talk,
 * recording, snapshots, pan-tilt camera moves, lens control and manual alarms. The selected index,
 * selectVideoPosition, is shared state that most button handlers read. Channels arrive from the
 * channel tree activity through onActivityResult, or from the cached list in onOpenEx, and each
 * fills the first empty player; onPause writes the windows' cameras back to that cache.
 * setBigModel switches the 1, 4 or 9 layout, and showPage updates the page counter and the three
 * extra windows to match.
 */
package com.example.feng.ioa7000.ui.fragment;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.design.widget.BottomSheetBehavior;
import android.support.design.widget.BottomSheetDialog;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.app.ActivityCompat;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.garroto.vmssdk.Controller.ResourceController;
import com.garroto.vmssdk.Controller.SessionController;
import com.garroto.vmssdk.Model.Channel;
import com.garroto.vmssdk.Model.ClientAlarm;
import com.garroto.vmssdk.Model.ICSystemConfig;
import com.garroto.vmssdk.Model.PrePoint;
import com.garroto.vmssdk.Model.Resource;
import com.garroto.vmssdk.Model.Session;
import com.garroto.vmssdk.listener.ControlListener;
import com.garroto.vmssdk.listener.LoginListener;
import com.garroto.vmssdk.nativeInterface.ICData;
import com.garroto.vmssdk.player.MediaPlayer;
import com.garroto.vmssdk.util.SDKError;
import com.example.feng.ioa7000.R;
import com.example.feng.ioa7000.base.BaseFragment;
import com.example.feng.ioa7000.model.bean.VideoDirection;
import com.example.feng.ioa7000.support.utils.AlarmTypesTransform;
import com.example.feng.ioa7000.support.utils.CommonUtil;
import com.example.feng.ioa7000.support.utils.NetUtils;
import com.example.feng.ioa7000.support.utils.SPUtils;
import com.example.feng.ioa7000.support.utils.SystemPhoneUtil;
import com.example.feng.ioa7000.support.widget.DraggableGridViewPager;
import com.example.feng.ioa7000.support.widget.MyVideoPlayer;
import com.example.feng.ioa7000.ui.activity.HomeListener;
import com.example.feng.ioa7000.ui.activity.inter.VoiceAndAudiointerface;
import com.example.feng.ioa7000.ui.activity.treelist.testtree.channel.ChannelTreeActivity;
import com.example.feng.ioa7000.ui.activity.yzd.Yzd;
import com.example.rvlibrary.util.LogUtil;
import com.feng.widget.utils.ToastUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Extends BaseFragment, which supplies helpers used here such as preferencesUtil, mCache,
 * showShortToast, hideKeyboard and the progress calls. The VoiceAndAudiointerface callbacks at the
 * end of the class have empty bodies, so none of them changes any state here.
 */
public class FragmentRealtimeVideo extends BaseFragment implements VoiceAndAudiointerface {

    private static final String TAG = "MainActivity";
    private static final long PLAY_TIME = 400;
    /**
     * Request code passed to startActivityForResult when opening the channel tree.
     * onActivityResult uses it to tell a channel-list result apart from the preset result, which
     * comes back under the literal code 33.
     */
    private static final int CAMERA_REQUEST_CODE = 0x0f;
    /**
     * Passed with PERMISSIONS_STORAGE when the record or snapshot button finds
     * WRITE_EXTERNAL_STORAGE not granted. The click that asked is not retried, so the user has to
     * press the button again after granting.
     */
    private static final int REQUEST_EXTERNAL_STORAGE = 1;
    private static final int REQUEST_EXTERNAL_RECORD_AUDIO = 2;
    /**
     * Requested as one group when the talk buttons find RECORD_AUDIO missing. Asking for storage
     * in the same dialog means one prompt covers both permissions.
     */
    private static String[] PERMISSIONS_RECORD_AUDIO = {Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    /**
     * Requested by the record and snapshot buttons, which both check only WRITE_EXTERNAL_STORAGE
     * before asking for this whole group.
     */
    private static String[] PERMISSIONS_STORAGE = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    @Bind(R.id.policeManager_btn)
    LinearLayout policeManager_btn;

    @Bind(R.id.real_play_btn)
    LinearLayout realPlayBtn;
    @Bind(R.id.back_play_btn)
    LinearLayout backPlayBtn;
    @Bind(R.id.root_layout)
    LinearLayout rootLayout;
    @Bind(R.id.imageView)
    ImageView imageView;
    @Bind(R.id.close_btn)
    LinearLayout closeBtn;
    @Bind(R.id.cloud_control_btn)
    LinearLayout cloudControlBtn;
    @Bind(R.id.record_btn)
    LinearLayout recordBtn;
    @Bind(R.id.audio_btn)
    LinearLayout audio_btn;
    /**
     * openVoice and closeVoice are a pair with one visible at a time. openVoice showing means the
     * selected window's sound is off. closeVoice showing means sound is on, and the talk button
     * checks this to refuse talk while sound plays.
     */
    @Bind(R.id.openVoice)
    LinearLayout openVoice;

    @Bind(R.id.closeVoice)
    LinearLayout closeVoice;
    @Bind(R.id.setting_control_btn)
    LinearLayout settingControlBtn;
    @Bind(R.id.screenshot_btn)
    LinearLayout screenshotBtn;
    @Bind(R.id.image_control_btn)
    LinearLayout imageControlBtn;
    @Bind(R.id.draggird)
    DraggableGridViewPager draggableGridViewPager;
    @Bind(R.id.footerlayout)
    LinearLayout footerlayout;
    @Bind(R.id.page)
    TextView tvPage;
    /**
     * openYt is shown in place of cloudControlBtn while pan-tilt control is active. Closing a
     * window, an error callback or leaving control mode swaps them back.
     */
    @Bind(R.id.openYt)
    LinearLayout openYt;
    /**
     * openRod replaces recordBtn while the selected window records. Pressing it calls record(path)
     * a second time, which is how a recording ends; the same call starts one.
     */
    @Bind(R.id.openRod)
    LinearLayout openRod;
    /**
     * audio_close_btn replaces audio_btn while a talk session is open. The talk callbacks, the
     * close button, window changes and the home key all flip this pair.
     */
    @Bind(R.id.audio_close_btn)
    LinearLayout audio_close_btn;
    @Bind(R.id.bottom_bar)
    LinearLayout bottomBar;
    @Bind(R.id.btn_bar)
    LinearLayout btnBar;
    @Bind(R.id.one_btn)
    ImageView oneBtn;
    @Bind(R.id.four_btn)
    ImageView fourBtn;
    @Bind(R.id.nine_btn)
    ImageView nineBtn;

    // 云台弹窗中的光圈、变焦、变倍按钮
    ImageButton lowerAperture;
    /**
     * These lens buttons live in the pan-tilt bottom sheet, not the bound layout. Each
     * ShowPTZDialog call reassigns them from its own inflated view. They stay null until that
     * first call, so control_btn_mg is only reached from their own touch listeners.
     */
    ImageButton lowerZoom;
    ImageButton lowerZoomlen;
    ImageButton moreApertureadd;
    ImageButton moreZoomadd;
    ImageButton moreZoomlenadd;
    RelativeLayout rv_zoomlen;

    int width;
    int height;
    long curTime = 0;
    long tempTime = 0;
    /**
     * Index of the chosen window in dataSource, starting at 0. setBigModel also handles -1, which
     * it replaces with 0 before anything indexes with it.
     */
    int selectVideoPosition = 0;
    /**
     * Copy of selectVideoPosition. Every assignment here sets both together, so checks that
     * compare them pass whenever the selection came through these paths.
     */
    int tempSelectvideoPosition = 0;

    /**
     * Layout modes. setBigModel and setIsControlModel turn them into grid sizes of 1x1, 2x2 and
     * 3x3.
     */
    enum BigModel {
        one, four, nine
    }

    /**
     * curBigModel is the layout last applied by setBigModel. curBigModelOne never changes and is
     * what setIsBigControlModel passes to reach the single-window layout.
     */
    BigModel curBigModel = BigModel.four;
    BigModel curBigModelOne = BigModel.one;
    /**
     * isControlModel is flipped by the pan-tilt button. It is read by the double-click and error
     * callbacks and by stopPlayVedio and restartPlay. isBigModel and isControlModel are both
     * cleared each time setBigModel runs.
     */
    boolean isControlModel = false;// 是否进入云台控制模式
    boolean isBigModel = false;// 是否处于放大模式
    boolean isZoomlen = false;// 是否正在进行镜头控制

    boolean isBig = false;//是否放大窗口
    /**
     * One player per grid child, list index equal to grid position. onRearrange swaps entries to
     * keep that true after a drag. The fixed indexes 9 to 11 in goneLastThreeView and the loops
     * bounded by 9 rely on the twelve players made in initDragView.
     */
    List<MyVideoPlayer> dataSource = new ArrayList<>();

    /**
     * Set to 1 when the channel tree returns any data for CAMERA_REQUEST_CODE, whatever the result
     * code.
     */
    int haveData = 0;

    /**
     * True only in the single-window layout entered through setBigModel. It lets a page swipe
     * change the selection, since each page then shows exactly one window. Four and nine clear it.
     */
    private boolean isOne;

    // 按键监听
    private HomeListener mHomeListen = null;
    /**
     * Last direction sent from a gesture or a dialog button.
     */
    private VideoDirection videoDirection = null;

    /**
     * Mode that showPage and the GoneNullView calls follow. It can differ from curBigModel:
     * setBigModel sets it even when it returns early, and setIsControlModel forces it to one
     * without touching curBigModel.
     */
    private BigModel nowModel = BigModel.four;

    /**
     * Set true by recordPlayingVideo before a non-final stop, and false by the close-playback
     * broadcast.
     */
    boolean needRePlay = false;
    /**
     * Shared pan-tilt controller. isPTZEnable and cloudControl point it at the PTZ resource of a
     * camera. The preset move in onActivityResult uses whichever resource was set last, so it
     * follows the camera whose dialog opened the preset screen.
     */
    ResourceController ptzCtrl = new ResourceController();

    /**
     * A no-argument Handler works on the looper of the thread that built the fragment.
     * reloginAndPlay posts its login result here so the views are touched on that thread.
     * handleMessage itself only logs what 0.
     */
    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            try {
                switch (msg.what) {
                    case 0:
                        Log.e(TAG, "handleMessage: case 0--" + isPuse);
                        break;
                    default:
                        break;
                }
            } catch (Exception e) {
                Log.e(TAG, "handleMessage: 异常：" + e);
            }
        }
    };

    /**
     * Any broadcast delivered here stops every playing window with isStopAll set, which also marks
     * the "playshi" preference as not playing.
     */
    BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            stopPlayVedio(true);
        }
    };

    /**
     * Like broadcastReceiver, but it first clears needRePlay so nothing treats the stop as
     * temporary.
     */
    BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            needRePlay = false;
            stopPlayVedio(true);
            Log.e(TAG, "onReceive: 接收到广播关闭实时播放");
        }
    };

    /**
     * Inflated with attachToRoot false, so the fragment machinery adds the view to the container
     * itself.
     */
    @Override
    protected View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.activity_main, container, false);
    }

    /**
     * Order matters here. initDragView must build the twelve players before onOpenEx, because
     * addChannelToPlayer walks dataSource looking for empty ones. The "playshi" flag is reset to
     * not playing before any channel is restored.
     */
    @Override
    protected void initData() {
        isRelogin = (boolean) SPUtils.get(getActivity(), "isRelogin", false);
        SPUtils.put(getActivity(), "playshi", "未播放");
        // The branch is entered only when "playback" holds exactly 播放. kkw keeps the stored
        // string, and the Intent built inside is only created.
        if (SPUtils.get(getActivity(), "playback", "") != null && !"".equals((String) SPUtils.get(getActivity(), "playback", ""))) {
            kkw = (String) SPUtils.get(getActivity(), "playback", "");
            if ("播放".equals(kkw)) {
                Intent intent = new Intent();
                Log.e(TAG, "onRestart: " + "接收有回放窗口播放发送广播");
            }
        }

        initDragView();
        // 初始化监听器
        mHomeListen = new HomeListener(getActivity());
        // On the home key, any window that passes isFinish and has a camera gets its recording
        // ended and its talk session stopped. Ending a recording means calling record(path) again,
        // because that call toggles.
        mHomeListen.setInterface(new HomeListener.KeyFun() {

            @Override
            public void home() {
                Log.e(TAG, "home: " + "home键");
                // The inner isFinish check repeats the outer one and the null-camera branch is
                // empty, so only playing windows with a camera are acted on.
                for (MyVideoPlayer myPlayer : dataSource) {
                    if (myPlayer.isFinish()) {
                        if (myPlayer.getCamera() == null) {

                        } else {
                            if (myPlayer.isFinish()) {
                                Log.e(TAG, "这是 " + SystemPhoneUtil.getDeviceBrand() + " 手机");
                                if (myPlayer.isStartRecord()) {
                                    myPlayer.record(path);
                                }
                                if (myPlayer.isAudioing()) {
                                    myPlayer.stopAudio();
                                    Log.e(TAG, "audio:点击home键关闭对讲，更换图标");
                                    audio_btn.setVisibility(View.VISIBLE);
                                    audio_close_btn.setVisibility(View.GONE);
                                }
                            }
                        }
                    }
                }
            }

            @Override
            public void recent() {
                Log.e(TAG, "recent: " + "//最近任务键也就是菜单键");
            }

            @Override
            public void longHome() {
                Log.e(TAG, "longHome: " + "长按home键");
            }
        });
        ptz_control();

        onOpenEx();
        getUserType();
        Log.v(TAG, "onPageScrolled position=初始");
        // The recording path prefix is the server IP with each dot replaced by "1", followed by
        // the stored "name". A stored IP "x.y" and name "n" give "x1yn". It is computed last, so
        // only record calls made after initData use it.
        path = preferencesUtil.getIp().replace(".", "1") + (String) SPUtils.get(getActivity(), "name", "");
    }

    /**
     * Asks the server for configuration 38 each time the fragment starts, refreshing the stored
     * "url".
     */
    @Override
    public void onStart() {
        super.onStart();

        getUrlType();
    }

    /**
     * Colours only the plus and minus pair of the lens function being pressed and greys the other
     * two pairs. The six buttons form three pairs: iris, zoom and zoomlen. It runs on every touch
     * event that reaches a button, moves included.
     */
    private void control_btn_mg(View v) {
        switch (v.getId()) {
            case R.id.lowerAperture:
            case R.id.moreApertureadd://光圈（iris）操作
                moreZoomlenadd.setBackgroundResource(R.drawable.btn_add_gray);
                lowerZoomlen.setBackgroundResource(R.drawable.btn_reduce_gray);
                moreZoomadd.setBackgroundResource(R.drawable.btn_add_gray);
                lowerZoom.setBackgroundResource(R.drawable.btn_reduce_gray);
                moreApertureadd.setBackgroundResource(R.drawable.btn_add);
                lowerAperture.setBackgroundResource(R.drawable.btn_reduce);
                break;
            case R.id.lowerZoom:
            case R.id.moreZoomadd://图像缩放(zoom)
                moreZoomlenadd.setBackgroundResource(R.drawable.btn_add_gray);
                lowerZoomlen.setBackgroundResource(R.drawable.btn_reduce_gray);
                moreZoomadd.setBackgroundResource(R.drawable.btn_add);
                lowerZoom.setBackgroundResource(R.drawable.btn_reduce);
                moreApertureadd.setBackgroundResource(R.drawable.btn_add_gray);
                lowerAperture.setBackgroundResource(R.drawable.btn_reduce_gray);
                break;
            case R.id.lowerZoomlen:
            case R.id.moreZoomlenadd://变倍(zoomlen)
                moreZoomlenadd.setBackgroundResource(R.drawable.btn_add);
                lowerZoomlen.setBackgroundResource(R.drawable.btn_reduce);
                moreZoomadd.setBackgroundResource(R.drawable.btn_add_gray);
                lowerZoom.setBackgroundResource(R.drawable.btn_reduce_gray);
                moreApertureadd.setBackgroundResource(R.drawable.btn_add_gray);
                lowerAperture.setBackgroundResource(R.drawable.btn_reduce_gray);
                break;
        }
    }

    /**
     * ButterKnife routes the listed views here. The soft keyboard is hidden first, then the view
     * id picks the action. Most actions need a selected window for which isFinish() is true, and
     * show the same "select a playing window" toast when it is not.
     */
    @OnClick({R.id.policeManager_btn, R.id.cloud_control_btn, R.id.audio_btn, R.id.openRod, R.id.screenshot_btn,
            R.id.close_btn, R.id.record_btn, R.id.openVoice, R.id.audio_close_btn,
            R.id.closeVoice, R.id.four_btn, R.id.nine_btn, R.id.one_btn})
    public void onClick(View v) {
        hideKeyboard(v);
        switch (v.getId()) {
            case R.id.audio_btn://打开语音对讲
                //对讲判断是否有声音打开
                if (closeVoice.getVisibility() == View.VISIBLE) {
                    showShortToast("音频已打开，不能打开对讲");
                    return;
                }

                try {
                    //处理选中窗口
                    //获取对讲权限
                    int permission = ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.RECORD_AUDIO);
                    // Without RECORD_AUDIO the group is requested and the method ends. Nothing
                    // resumes the talk start after the user answers.
                    if (permission != PackageManager.PERMISSION_GRANTED) {
                        // 没有录音的权限，去申请权限，会弹出对话框
                        ActivityCompat.requestPermissions(getActivity(), PERMISSIONS_RECORD_AUDIO, REQUEST_EXTERNAL_RECORD_AUDIO);
                    } else {
                        if (selectVideoPosition >= 0) {
                            if (tempSelectvideoPosition == selectVideoPosition) {
                                if (dataSource.get(selectVideoPosition).isFinish()) {
                                    // Only one talk session may exist across all windows. Any
                                    // window with a camera that passes isFinish and is already
                                    // talking blocks a new one.
                                    for (MyVideoPlayer myPlayer : dataSource) {
                                        if (myPlayer.isFinish() && null != myPlayer.getCamera()) {
                                            if (myPlayer.isAudioing()) {
                                                showShortToast("已有通道开启对讲");
                                                return;
                                            }
                                        }

                                    }
                                    // 记录对讲前的声音状态
                                    dataSource.get(selectVideoPosition).setBeforeVoice(dataSource.get(selectVideoPosition).isOpenVoice());
                                    // The sound state from before talk is saved first, so closing
                                    // talk can restore it. The sound flag is then set and the
                                    // icons show the sound-off state, matching what
                                    // setVoiceTalkShow shows during talk.
                                    dataSource.get(selectVideoPosition).setOpenVoice(true);
                                    openVoice.setVisibility(View.VISIBLE);
                                    closeVoice.setVisibility(View.GONE);

                                    final MyVideoPlayer myVideoPlayer = dataSource.get(selectVideoPosition);
                                    // The result comes back through these callbacks. Success swaps
                                    // to the close-talk icon and turns sound on. onStop swaps the
                                    // icons back.
                                    myVideoPlayer.onAudio(new MediaPlayer.OnTalkStartListener() {
                                        @Override
                                        public void onStartSuccess() {
                                            showShortToast("已开启对讲通道");
                                            audio_close_btn.setVisibility(View.VISIBLE);
                                            audio_btn.setVisibility(View.GONE);
                                            myVideoPlayer.setAudioing(true);
                                            myVideoPlayer.OpenVoice();

                                        }

                                        // A permission error only resets the icons. Any other
                                        // error also clears the talking flag and sound, so the
                                        // window is not left marked as talking.
                                        @Override
                                        public void onError(int errorCode) {
                                            audio_close_btn.setVisibility(View.GONE);
                                            audio_btn.setVisibility(View.VISIBLE);
                                            if (NetUtils.noPermission(errorCode)) {
                                                showShortToast("语音未配置权限");
                                            } else {
                                                showShortToast("语音对讲：" + SDKError.getMsgByCode(errorCode));
                                                myVideoPlayer.setAudioing(false);
                                                myVideoPlayer.CloseVoice();
                                            }
                                        }

                                        @Override
                                        public void onStop() {
                                            showShortToast("停止对讲");
                                            audio_close_btn.setVisibility(View.GONE);
                                            audio_btn.setVisibility(View.VISIBLE);
                                        }
                                    });
                                } else {
                                    showShortToast("请选择一个播放中的窗口");
                                }
                            } else {
                                showShortToast("请选择一个播放中的窗口");
                            }
                        } else {
                            showShortToast("请选择一个播放中的窗口");
                            Log.e(TAG, "onClick: 没有选择");
                        }
                    }
                } catch (Exception e) {
                    // The talk icons are reset here so a failure thrown while starting does not
                    // leave the close-talk button showing.
                    Log.e(TAG, "onClick: 对讲异常:" + e);
                    audio_close_btn.setVisibility(View.GONE);
                    audio_btn.setVisibility(View.VISIBLE);
                    e.printStackTrace();

                }
                break;

            case R.id.audio_close_btn://关闭语音对讲
                try {

                    int permission = ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.RECORD_AUDIO);

                    if (permission != PackageManager.PERMISSION_GRANTED) {
                        // 没有录音的权限，去申请权限，会弹出对话框
                        ActivityCompat.requestPermissions(getActivity(), PERMISSIONS_RECORD_AUDIO, REQUEST_EXTERNAL_RECORD_AUDIO);
                    } else {
                        if (selectVideoPosition >= 0) {

                            if (tempSelectvideoPosition == selectVideoPosition) {
                                if (dataSource.get(selectVideoPosition).isFinish()) {
                                    // Nothing happens when the selected window is not talking.
                                    // Otherwise the saved sound state is restored and the icons
                                    // set from it before stopAudio and CloseVoice run. For
                                    // example, sound on before talk brings back the closeVoice
                                    // icon.
                                    if (dataSource.get(selectVideoPosition).isAudioing()) {
                                        dataSource.get(selectVideoPosition).setOpenVoice(dataSource.get(selectVideoPosition).isBeforeVoice());
                                        if (dataSource.get(selectVideoPosition).isBeforeVoice()) {

                                            openVoice.setVisibility(View.GONE);
                                            closeVoice.setVisibility(View.VISIBLE);
                                        } else {
                                            openVoice.setVisibility(View.VISIBLE);
                                            closeVoice.setVisibility(View.GONE);
                                        }

                                        Log.e(TAG, "onClick: 点击对讲返回的结果==" + dataSource.get(selectVideoPosition).isAudioing());

                                        dataSource.get(selectVideoPosition).stopAudio();
                                        dataSource.get(selectVideoPosition).CloseVoice();
                                        audio_btn.setVisibility(View.VISIBLE);
                                        audio_close_btn.setVisibility(View.GONE);

                                    }
                                } else {
                                    showShortToast("视频未播放不能操作对讲通道!");
                                }

                            } else {
                                showShortToast("请选择一个播放中的窗口");
                            }
                        } else {
                            showShortToast("请选择一个播放中的窗口");
                            Log.e(TAG, "onClick: 没有选择");
                        }

                    }
                } catch (Exception e) {
                    Log.e(TAG, "onClick: 对讲异常:" + e);
                    e.printStackTrace();
                }

                break;

            case R.id.closeVoice://关闭音频
                try {
                    if (selectVideoPosition >= 0) {
                        Log.e(TAG, "onClick: 关闭音频选择了第 " + selectVideoPosition + " 个窗口");
                        if (tempSelectvideoPosition == selectVideoPosition) {
                            if (dataSource.get(selectVideoPosition).isFinish()) {
                                dataSource.get(selectVideoPosition).CloseVoice();
                                showShortToast("关闭音频");
                                openVoice.setVisibility(View.VISIBLE);
                                closeVoice.setVisibility(View.GONE);
                            } else {
                                showShortToast("请选择一个播放中的窗口");
                            }
                        } else {
                            showShortToast("请选择一个播放中的窗口");
                        }
                    } else {
                        showShortToast("请选择一个播放中的窗口");
                    }
                } catch (Exception e) {
                    Log.e(TAG, "onClick:关闭音频按钮异常：" + e);
                }

                break;
            // A window cannot be closed while it records, talks or takes a snapshot. The first of
            // those found produces its toast and ends the click.
            case R.id.close_btn://关闭播放中的窗口
                try {
                    Log.e(TAG, "onClick: 关闭 此时的 selectVideoPosition是：" + selectVideoPosition);

                    if (selectVideoPosition >= 0) {
                        if (selectVideoPosition == tempSelectvideoPosition) {
                            if (dataSource.get(selectVideoPosition).isFinish()) {
                                if (dataSource.get(selectVideoPosition).isStartRecord()) {
                                    showShortToast("还有正在录制的录像没有结束！");
                                    return;
                                }

                                if (dataSource.get(selectVideoPosition).isAudioing()) {
                                    showShortToast("请先关闭语音对讲！");
                                    return;
                                }

                                if (dataSource.get(selectVideoPosition).isCatchPic()) {
                                    showShortToast("抓图中不可关闭播放");
                                    return;
                                }
                                dataSource.get(selectVideoPosition).stop(true);
                                // The remaining cameras are saved right after the stop, so the
                                // closed channel is not restored by the next onOpenEx.
                                preferencesUtil.setRealPlaying(windowCameras(), mCache);
                                if (isControlModel) {
                                    setIsControlModel(false, false);
                                }
                                if (openYt.getVisibility() == View.VISIBLE) {
                                    Log.e(TAG, "voice: 云台是开的，更换图标");
                                    cloudControlBtn.setVisibility(View.VISIBLE);
                                    openYt.setVisibility(View.GONE);
                                }
                                if (openRod.getVisibility() == View.VISIBLE) {
                                    Log.e(TAG, "voice: 录像是开的，更换图标");
                                    recordBtn.setVisibility(View.VISIBLE);
                                    openRod.setVisibility(View.GONE);
                                }
                                if (closeVoice.getVisibility() == View.VISIBLE) {
                                    Log.e(TAG, "voice: 声音打开了，更换图标");
                                    openVoice.setVisibility(View.VISIBLE);
                                    closeVoice.setVisibility(View.GONE);
                                }
                                if (audio_close_btn.getVisibility() == View.VISIBLE) {
                                    Log.e(TAG, "audio: 对讲打开了，更换图标");
                                    audio_btn.setVisibility(View.VISIBLE);
                                    audio_close_btn.setVisibility(View.GONE);
                                }
                            } else {
                                showShortToast("请选择一个播放中的窗口");
                            }
                        } else {
                            showShortToast("请选择一个播放中的窗口");
                        }
                    } else {
                        showShortToast("请选择一个播放中的窗口");
                    }
                } catch (Exception e) {
                    Log.e(TAG, "onClick: 关闭按钮异常：" + e);
                }

                break;
            // This case does not compare the two position fields, unlike the talk and sound cases.
            case R.id.cloud_control_btn://打开云台
                try {
                    boolean ptzEnable;
                    //处理选中窗口
                    if (selectVideoPosition >= 0) {
                        if (dataSource.get(selectVideoPosition).isFinish()) {
                            cloudControlBtn.setVisibility(View.VISIBLE);
                            // isPTZEnable also points ptzCtrl at the camera's PTZ resource, which
                            // the dialog's direction and preset buttons then use.
                            ptzEnable = isPTZEnable(selectVideoPosition);
                            if (ptzEnable) {
                                Log.e(TAG, "showDirect: 设备是球机:::" + selectVideoPosition);
                                ShowPTZDialog();
                            } else {
                                showShortToast("此设备不是球机,不支持云台操作");
                                Log.e(TAG, "showDirect: 设备不是球机");
                                return;
                            }

                            // A non-PTZ camera has already returned above, so the second argument
                            // here is always true. The first argument flips control mode, so
                            // pressing the button twice enters and then leaves it.
                            setIsControlModel(!isControlModel, ptzEnable);
                        } else {
                            showShortToast("请选择一个播放中的窗口");
                        }
                    } else {
                        showShortToast("请选择一个播放中的窗口");
                    }
                } catch (Exception e) {
                    Log.e(TAG, "onClick: 云台按钮异常：" + e);
                }
                break;
            // This case does not compare the two position fields either.
            case R.id.record_btn://打开录制
                try {
                    //处理选中窗口
                    //获取录像权限
                    int permission = ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE);
                    if (permission != PackageManager.PERMISSION_GRANTED) {
                        // 没有写的权限，去申请写的权限，会弹出对话框
                        ActivityCompat.requestPermissions(getActivity(), PERMISSIONS_STORAGE, REQUEST_EXTERNAL_STORAGE);
                    } else {

                        if (selectVideoPosition >= 0) {
                            if (dataSource.get(selectVideoPosition).isFinish()) {

                                openRod.setVisibility(View.VISIBLE);
                                recordBtn.setVisibility(View.GONE);

                                // Starts recording under the path prefix built in initData. The
                                // icons are swapped first, so openRod is showing while the call
                                // runs.
                                dataSource.get(selectVideoPosition).record(path);

                                Log.e(TAG, "onClick: 录像==");
                            } else {
                                showShortToast("请选择一个播放中的窗口");
                            }

                        } else {
                            showShortToast("请选择一个播放中的窗口");
                        }
                    }

                } catch (Exception e) {
                    Log.e(TAG, "onClick: 录像异常:" + e);
                    e.printStackTrace();
                }

                break;
            case R.id.openVoice: //打开音频
                try {
                    if (selectVideoPosition >= 0) {
                        Log.e(TAG, "onClick: 打开声音选择了第 " + selectVideoPosition + " 个窗口");
                        if (tempSelectvideoPosition == selectVideoPosition) {
                            if (dataSource.get(selectVideoPosition).isFinish()) {
                                // Sound plays in one window at a time. Any talking window blocks
                                // this, and any other window with sound on has it closed before
                                // the selected window's sound opens.
                                for (MyVideoPlayer myPlayer : dataSource) {
                                    if (myPlayer.isFinish() && null != myPlayer.getCamera()) {

                                        if (myPlayer.isAudioing()) {
                                            showShortToast("正在对讲，不能打开音频");
                                            return;
                                        }
                                        if (myPlayer.isOpenVoice()) {
                                            myPlayer.CloseVoice();
                                            Log.e(TAG, "onClick: 关闭已经打开的音频");
                                        }
                                    }
                                }
                                dataSource.get(selectVideoPosition).OpenVoice();
                                Toast.makeText(getActivity(), "打开音频", Toast.LENGTH_SHORT).show();
                                openVoice.setVisibility(View.GONE);
                                closeVoice.setVisibility(View.VISIBLE);
                            } else {
                                showShortToast("请选择一个播放中的窗口");
                            }
                        } else {
                            showShortToast("请选择一个播放中的窗口");
                        }
                    } else {
                        showShortToast("请选择一个播放中的窗口");
                    }
                } catch (Exception e) {
                    Log.e(TAG, "onClick: 打开音频按钮异常：" + e);
                }

                break;
            // Pressing openRod ends the recording. It is refused while a snapshot is in progress.
            case R.id.openRod: //关闭录像的按钮

                try {
                    if (selectVideoPosition >= 0) {
                        if (dataSource.get(selectVideoPosition).isFinish()) {
                            if (dataSource.get(selectVideoPosition).isCatchPic()) {
                                showShortToast("抓图中不可关闭播放");
                                return;
                            }
                            openRod.setVisibility(View.GONE);
                            recordBtn.setVisibility(View.VISIBLE);
                            // The same record call as the start; a second call on a recording
                            // window ends the recording.
                            dataSource.get(selectVideoPosition).record(path);
                            Log.e(TAG, "onClick: 录像==");
                        } else {
                            showShortToast("请选择一个播放中的窗口");
                        }
                    } else {
                        showShortToast("请选择一个播放中的窗口");
                    }
                } catch (Exception e) {
                    Log.e(TAG, "onClick: 关闭录像按钮异常：" + e);
                }

                break;
            case R.id.screenshot_btn://抓拍
                try {//处理选中窗口
                    //获取抓拍权限
                    int permission = ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE);

                    if (permission != PackageManager.PERMISSION_GRANTED) {
                        // 没有写的权限，去申请写的权限，会弹出对话框
                        ActivityCompat.requestPermissions(getActivity(), PERMISSIONS_STORAGE, REQUEST_EXTERNAL_STORAGE);
                    } else {
                        if (selectVideoPosition >= 0) {
                            Log.e(TAG, "onClick:selectVideoPosition是 " + selectVideoPosition);
                            if (dataSource.get(selectVideoPosition).isFinish()) {
                                // The snapshot flag is set before screenShot, so close_btn and
                                // openRod refuse to act while it is set.
                                dataSource.get(selectVideoPosition).setCatchPic(true);
                                dataSource.get(selectVideoPosition).screenShot();
                            } else {
                                showShortToast("请选择一个播放中的窗口");
                            }
                        } else {
                            showShortToast("请选择一个播放中的窗口");
                        }
                    }
                } catch (Exception e) {
                    Log.e(TAG, "onClick: 抓拍异常：" + e.getMessage());
                }
                break;
            // The three layout buttons only call setBigModel, which handles icons, grid size,
            // highlighting and paging.
            case R.id.four_btn:
                // 4格
                setBigModel(BigModel.four);
                break;
            case R.id.nine_btn:
                // 9格
                setBigModel(BigModel.nine);
                break;
            case R.id.one_btn:
                // 1格
                setBigModel(BigModel.one);
                break;
        }
    }

    /**
     * Marks "playshi" as playing when any of the first nine windows has a camera and passes
     * isFinish, then stops without isStopAll. With isStopAll false, stopPlayVedio leaves "playshi"
     * as written here, and needRePlay records that the stop is temporary.
     */
    private void recordPlayingVideo() {
        for (int i = 0; i < 9; i++) {
            if ((dataSource.get(i).getCamera() != null) && dataSource.get(i).isFinish()) {
                SPUtils.put(getActivity(), "playshi", "播放");
                Log.e(TAG, "onClick: 记录实时播放的窗口" + i);
                break;
            }
        }
        SPUtils.put(getActivity(), "isRelogin", false);
        needRePlay = true;
        stopPlayVedio(false);
    }

    /**
     * Scans all twelve players and returns true as soon as one is recording. It returns false when
     * none are.
     */
    private boolean isRecording() {
        boolean isRecord = false;
        for (int i = 0; i < dataSource.size(); i++) {
            if ((dataSource.get(i) != null) && dataSource.get(i).isStartRecord()) {
                isRecord = true;
                break;
            }
        }
        return isRecord;
    }

    /**
     * Returns true for a camera whose model type is 1 and whose resource array is not null, even
     * when no entry has type "PTZ". As a side effect, ptzCtrl is pointed at the last PTZ resource
     * in that array. A null array returns false before any scan.
     */
    private boolean isPTZEnable(int i) {
        if ((dataSource.get(i) != null) && (dataSource.get(i).getCamera().getModelType() == 1)) {// 是球机
            if (dataSource.get(i).getCamera().getResources() == null)
                return false;
            for (int j = 0; j < dataSource.get(i).getCamera().getResources().length; j++) {
                Resource resource = dataSource.get(i).getCamera().getResources()[j];
                if ("PTZ".equals(resource.getType())) {
                    ptzCtrl.setResource(resource);
                }
            }
            return true;
        }
        return false;
    }

    @SuppressLint("ClickableViewAccessibility")
    private void ptz_control() {
    }

    /**
     * 拖动监听
     */
    private void initDragView() {
        // Wires the grid listeners, then creates the twelve players. Everything that indexes
        // dataSource depends on this having run, which initData makes sure of by calling it first.
        draggableGridViewPager.setOnPageChangeListener(new DraggableGridViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
                Log.v(TAG, "onPageScrolled position=" + i + ", positionOffset=" + v
                        + ", positionOffsetPixels=" + i1);
                // In the nine layout all windows fit on one page, so any animation started by a
                // scroll is cleared.
                if (nowModel == BigModel.nine) {
                    draggableGridViewPager.clearAnimation();
                }
            }

            // Changes the selection only in the single-window layout, where the page index equals
            // the window index. For example, swiping to page 4 selects window 4. showPage then
            // updates the page counter in every layout.
            @Override
            public void onPageSelected(int i) {
                // 滑动后，选中的变化
                if (isOne) {// 只有一个的时候左右滑动才回去选中
                    Log.e(TAG, "是 1 状态 实时当前窗口是  " + i);
                    selectVideoPosition = i;
                    tempSelectvideoPosition = selectVideoPosition;
                    setVoiceTalkShow(selectVideoPosition);
                }
                showPage(i);
            }

            @Override
            public void onPageScrollStateChanged(int i) {
                Log.d(TAG, "onPageScrollStateChanged state=" + i);
            }
        });


        draggableGridViewPager.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int pos, long l) {
                Log.e(TAG, "onItemClick position=" + pos);
                // Positions 9 to 11 belong to the hidden players, so clicks there change nothing.
                if (pos > 8) {// 空白窗口，可移动到这个位置
                    return;
                }
                curTime = System.currentTimeMillis();
                selectVideoPosition = pos;
                tempSelectvideoPosition = selectVideoPosition;
                setVoiceTalkShow(selectVideoPosition);

            }
        });


        draggableGridViewPager.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int
                    position, long id) {
                Log.d(TAG, "OnItemLongClickListener position=" + position);
                return false;
            }
        });


        // The player ids and the list positions are swapped together, so dataSource keeps matching
        // the grid. After a drag from 0 to 3, the player that was at index 0 has id 3 and sits at
        // index 3.
        draggableGridViewPager.setOnRearrangeListener(new DraggableGridViewPager.OnRearrangeListener() {
            @Override
            public void onRearrange(int fromIndex, int toIndex) {
                Log.i(TAG, "OnRearrangeListener.onRearrange from=" + fromIndex + ", to=" + toIndex);

                dataSource.get(fromIndex).setVideoId(toIndex);
                dataSource.get(toIndex).setVideoId(fromIndex);
                Collections.swap(dataSource, fromIndex, toIndex);

            }
        });

        // Twelve players fill exactly three pages of the 2x2 layout, which is why showPage reports
        // 3 pages for four. Players 9 to 11 start hidden and only goneLastThreeView shows them
        // again.
        for (int i = 0; i < 12; i++) {
            final MyVideoPlayer myVideoPlayer = new MyVideoPlayer(getActivity(), i);
            dataSource.add(myVideoPlayer);
            draggableGridViewPager.addView(myVideoPlayer);
            if (i > 8) {
                dataSource.get(i).GoneView();
            }

            final int finalI = i;
            // The index is looked up with indexOf instead of finalI because a drag may have moved
            // this player. The channel tree is opened on a new thread. setPos is stored so
            // onActivityResult can match the window index that the channel tree returns as its
            // result code.
            myVideoPlayer.setOnVideoClickListener(new MyVideoPlayer.OnVideoClickListener() {
                @Override
                public void onSelectListener() {

                    Log.e("MainActivity", "myVideoPlayer.setOnVideoClickListener(): " + "选择 "+finalI+" 窗口" );
                    final int pos = dataSource.indexOf(myVideoPlayer);
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            getCameraUrl(pos);
                            setPos = pos;
                        }
                    }).start();
                }

                @Override
                public void onProgressListener() {
                    myVideoPlayer.rePlay();
                }

                // With a non-null puid, all nine visible windows are set to grey, and the window
                // whose camera matches both puid and channel index becomes selected and red. A
                // null puid leaves everything unchanged.
                @Override
                public void oncheckListener(String puid, int index) {


                    // Only indexes 0 to 8 are checked, so the hidden players never take part.
                    for (int i = 0; i < 9; i++) {

                        //自上而下，左到右1，2，3，4--->9

                        if (puid != null) {

                            draggableGridViewPager.getChildAt(i).setBackgroundResource(R.color.gray);

                            if (dataSource.get(i).getCamera() != null) {

                                if (dataSource.get(i).getCamera().getPuid().equals(puid) && dataSource.get(i).getCamera().getIndex() == index) {

                                    selectVideoPosition = i;
                                    tempSelectvideoPosition = selectVideoPosition;
                                    Log.e("MainActivity", "oncheckListener: 单击点中了第 " + selectVideoPosition + " 个");
                                    draggableGridViewPager.getChildAt(selectVideoPosition).setBackgroundResource(R.color.store_red);


                                    setVoiceTalkShow(selectVideoPosition);
                                }
                            }
                        }



                    }


                }

                // Matching works as in oncheckListener. Outside control mode the matched window is
                // selected and setIsBigControlModel toggles the enlarged state. In control mode
                // the selection stays put, but the current selection is still highlighted. The
                // sound, record and talk icons are then set from the matched window.
                @Override
                public void onQucheckListener(String puid, int index) {
                    Log.e("onQucheckListener-----", "oncheckListener: 双击点中了第 " + index + " 个  --" + puid);
                    for (int i = 0; i < 9; i++) {

                        //自上而下，左到右1，2，3，4--->9
                        if (puid != null) {


                            draggableGridViewPager.getChildAt(i).setBackgroundResource(R.color.gray);

                            if (dataSource.get(i).getCamera() != null) {
                                if (dataSource.get(i).getCamera().getPuid().equals(puid) && dataSource.get(i).getCamera().getIndex() == index) {
                                    Log.e(TAG, "oncheckListener: 双击点中了第 " + i + " 个");
                                    // In control mode the selection must not move, because the
                                    // touch-intercepting window is the one being steered.
                                    if (isControlModel) {

                                    } else {
                                        selectVideoPosition = i;
                                        tempSelectvideoPosition = selectVideoPosition;
                                        // 点中状态才能放大
                                        setIsBigControlModel(true);
                                    }
                                    draggableGridViewPager.getChildAt(selectVideoPosition).setBackgroundResource(R.color.store_red);
                                    // 对讲
                                    if (dataSource.get(i).isOpenVoice()) {
                                        Log.e(TAG, "voice: 声音打开了，更换图标");
                                        openVoice.setVisibility(View.GONE);
                                        closeVoice.setVisibility(View.VISIBLE);
                                    } else {
                                        Log.e(TAG, "voice: 声音关闭了，更换图标");
                                        openVoice.setVisibility(View.VISIBLE);
                                        closeVoice.setVisibility(View.GONE);
                                    }
                                    if (dataSource.get(i).isStartRecord()) {
                                        Log.e(TAG, "voice: 录像是开的，更换图标");
                                        openRod.setVisibility(View.VISIBLE);
                                        recordBtn.setVisibility(View.GONE);
                                    } else {
                                        Log.e(TAG, "voice: 录像关闭了，更换图标");
                                        recordBtn.setVisibility(View.VISIBLE);
                                        openRod.setVisibility(View.GONE);
                                    }
                                    if (dataSource.get(i).isAudioing()) {
                                        Log.e(TAG, "audio: 对讲打开了，更换图标");
                                        if (audio_close_btn.getVisibility() != View.VISIBLE) {

                                            audio_close_btn.setVisibility(View.VISIBLE);
                                            audio_btn.setVisibility(View.GONE);
                                        }

                                    } else {
                                        Log.e(TAG, "audio: 对讲关闭了，更换图标");
                                        if (audio_btn.getVisibility() != View.VISIBLE) {

                                            audio_btn.setVisibility(View.VISIBLE);
                                            audio_close_btn.setVisibility(View.GONE);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }

                // Called when the player reports an error. Control mode is left and every toggle
                // pair returns to its idle icon, so no button suggests an active state for a
                // failed window.
                @Override
                public void onErrocheckListener() {
                    // 重置云台、录像、声音、对讲按钮图标
                    if (isControlModel) {
                        setIsControlModel(false, false);
                    }
                    if (openYt.getVisibility() == View.VISIBLE) {
                        Log.e(TAG, "voice: 云台是开的，更换图标");
                        cloudControlBtn.setVisibility(View.VISIBLE);
                        openYt.setVisibility(View.GONE);
                    }
                    if (openRod.getVisibility() == View.VISIBLE) {
                        Log.e(TAG, "voice: 录像是开的，更换图标");
                        recordBtn.setVisibility(View.VISIBLE);
                        openRod.setVisibility(View.GONE);
                    }
                    if (closeVoice.getVisibility() == View.VISIBLE) {
                        Log.e(TAG, "voice: 声音打开了，更换图标");
                        openVoice.setVisibility(View.VISIBLE);
                        closeVoice.setVisibility(View.GONE);
                    }
                    if (audio_close_btn.getVisibility() == View.VISIBLE) {
                        Log.e(TAG, "audio: 对讲打开了，更换图标");
                        audio_btn.setVisibility(View.VISIBLE);
                        audio_close_btn.setVisibility(View.GONE);
                    }

                }

                // Fills the shared clientAlarm with the camera's puid and channel index, source
                // type 2, the current time in whole seconds (12,345 ms gives 12), and an empty
                // picture of size 0. The dialog is then shown on the UI thread, where it must be
                // built.
                @Override
                public void onManualAlarm(Channel cameraModel) {
                    Log.e("onManualAlarm------", "onClick: 手动报警的puid: " + cameraModel.getPuid() + "----" + cameraModel.getName() + "----" + cameraModel.getModelType() + "----" + cameraModel.getResources()[0].getType());
                    clientAlarm.setPuid(cameraModel.getPuid());
                    clientAlarm.setnChannelIdx(cameraModel.getIndex());
                    clientAlarm.setnSourceType(2);
                    // 报警时间，单位秒
                    clientAlarm.setlAlarmTime(System.currentTimeMillis() / 1000);
                    clientAlarm.setpPicture("");
                    clientAlarm.setnPicSize(0);

                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Dialog();
                        }
                    });


                }
            });

            // 云台指令
            myVideoPlayer.setOnVideoControlListener(new MyVideoPlayer.OnVideoControlListener() {
                // Gesture directions come from the player while it intercepts touches. isPTZEnable
                // is checked on the selected window, and that check also points ptzCtrl at its PTZ
                // resource. The command is sent for this player's own camera.
                @Override
                public void onDirectListener(VideoDirection direction) {
                    LogUtil.log(this.getClass().getSimpleName(), "云台方向");
                    if (!isPTZEnable(selectVideoPosition)) return;
                    videoDirection = direction;
                    try {
                        cloudControl(myVideoPlayer.getCamera(), direction, false);
                    } catch (Exception e) {
                        LogUtil.log(this.getClass().getSimpleName(), e);
                    }

                }

                @Override
                public void onQuitControlListener() {

                }

                // Sends the stop command for the direction that ended. It passes the same PTZ
                // check first, so a non-PTZ selection sends nothing.
                @Override
                public void onStopDirectListener(VideoDirection direction) {
                    LogUtil.log(this.getClass().getSimpleName(), "云台停止");
                    if (!isPTZEnable(selectVideoPosition)) return;
                    try {
                        cloudControl(myVideoPlayer.getCamera(), direction, true);
                    } catch (Exception e) {
                        Log.e(TAG, "onStopDirectListener: " + e);
                        LogUtil.log(this.getClass().getSimpleName(), e);
                    }

                }
            });
        }
        // Sets the first page label to the current page plus one over the widget's page count.
        // showPage later replaces the count with one chosen for the layout.
        tvPage.setText(draggableGridViewPager.getCurrentItem() + 1 + "/" + draggableGridViewPager.getPageCount());
        draggableGridViewPager.setPadding(CommonUtil.dip2px(getActivity(), 2),
                CommonUtil.dip2px(getActivity(), 2), CommonUtil.dip2px(getActivity(), 2),
                CommonUtil.dip2px(getActivity(), 2));
    }

    /**
     * Synchronized so checks made from different threads see a consistent scan. It returns true
     * when any player already shows the channel with this puid and index. puid must be non-null
     * because equals is called on it.
     */
    private synchronized boolean checkChannelRepeat(String puid, int index) {
        boolean isRepeat = false;
        for (int j = 0; j < dataSource.size(); j++) {

            if (dataSource.get(j).getCamera() == null) {
                continue;
            } else {

                if (puid.equals(dataSource.get(j).getCamera().getPuid()) && (index == dataSource.get(j).getCamera().getIndex())) {
                    isRepeat = true;
                    break;
                }
            }

        }
        return isRepeat;
    }

    /**
     * 设置最后三个窗口的可见性
     */
    private void goneLastThreeView(int visibility) {
        // Uses the fixed indexes 9 to 11, so it needs all twelve players made in initDragView.
        dataSource.get(9).setVisibility(visibility);
        dataSource.get(10).setVisibility(visibility);
        dataSource.get(11).setVisibility(visibility);
    }

    /**
     * 当前视频窗口页面，和当前模式决定当前页面的显示
     */
    private void showPage(int pos) {
        // The page count comes from the layout rather than from the widget. One gives 9 pages,
        // four gives 3 and nine gives 1. In four mode on the second page the label reads "2/3".
        int pageCount = draggableGridViewPager.getPageCount();
        if (nowModel == BigModel.one) {
            pageCount = 9;// 一格时，实际上使用的是9个窗口
            // pos matters only in the single-window layout. A position above 8 is pulled back to
            // page 8 so a hidden player is never shown. setBigModel passes -1, so it never
            // triggers this.
            if (pos > 8) {
                draggableGridViewPager.setCurrentItem(8, false);
            }
            goneLastThreeView(View.GONE);
        } else if (nowModel == BigModel.four) {
            goneLastThreeView(View.VISIBLE);
            pageCount = 3;
        } else if (nowModel == BigModel.nine) {
            goneLastThreeView(View.GONE);
            // All nine windows fit on one page, so paging resets to the first.
            draggableGridViewPager.setCurrentItem(0, false);
            pageCount = 1;
        }
        tvPage.setText(draggableGridViewPager.getCurrentItem() + 1 + "/" + pageCount);
    }

    /**
     * During talk the sound icon is forced to the off state whatever the sound flag holds,
     * matching what the talk start sets. The record icons are set from the window's record flag in
     * every case.
     */
    private void setVoiceTalkShow(int selectVideoPosition) {
        if (dataSource.get(selectVideoPosition).isAudioing()) {
            Log.e(TAG, "audio: 对讲打开了，更换图标");
            audio_close_btn.setVisibility(View.VISIBLE);
            audio_btn.setVisibility(View.GONE);
            openVoice.setVisibility(View.VISIBLE);
            closeVoice.setVisibility(View.GONE);
        } else {
            if (dataSource.get(selectVideoPosition).isOpenVoice()) {
                Log.e(TAG, "voice: 声音打开了，更换图标");

                openVoice.setVisibility(View.GONE);
                closeVoice.setVisibility(View.VISIBLE);
            } else {
                Log.e(TAG, "voice: 声音关闭了，更换图标");
                openVoice.setVisibility(View.VISIBLE);
                closeVoice.setVisibility(View.GONE);
            }
            Log.e(TAG, "audio: 对讲关闭了，更换图标");
            audio_btn.setVisibility(View.VISIBLE);
            audio_close_btn.setVisibility(View.GONE);
        }
        if (dataSource.get(selectVideoPosition).isStartRecord()) {
            Log.e(TAG, "voice: 录像是开的，更换图标");
            openRod.setVisibility(View.VISIBLE);
            recordBtn.setVisibility(View.GONE);
        } else {
            Log.e(TAG, "voice: 录像关闭了，更换图标");
            recordBtn.setVisibility(View.VISIBLE);
            openRod.setVisibility(View.GONE);
        }
    }

    /**
     * 重置底部的声音、对讲和录像按钮
     *
     * @param selectVideoPosition
     */
    private void resetBottomView(int selectVideoPosition) {
        // Like setVoiceTalkShow, except the talk and record pairs are set to idle without reading
        // the window's flags.
        if (dataSource.get(selectVideoPosition).isOpenVoice()) {
            Log.e(TAG, "voice: 声音打开了，更换图标");
            openVoice.setVisibility(View.GONE);
            closeVoice.setVisibility(View.VISIBLE);
        } else {
            Log.e(TAG, "voice: 声音关闭了，更换图标");
            openVoice.setVisibility(View.VISIBLE);
            closeVoice.setVisibility(View.GONE);
        }
        Log.e(TAG, "audio: 对讲关闭了，更换图标");
        audio_btn.setVisibility(View.VISIBLE);
        audio_close_btn.setVisibility(View.GONE);
        Log.e(TAG, "voice: 录像关闭了，更换图标");
        recordBtn.setVisibility(View.VISIBLE);
        openRod.setVisibility(View.GONE);

    }

    // 界面不可见时标记已离开实时界面
    @Override
    public void onStop() {
        // Clears the shared NetUtils.isReal flag that onResume sets, so other code can tell this
        // screen is no longer showing.
        super.onStop();
        NetUtils.isReal = false;
    }

    /**
     * Sends one pan-tilt move or stop for mCamera's PTZ resource at the speed read from "zs".
     * Start commands go out only when the selected window's camera has model type 1, whichever
     * camera is passed.
     */
    private void cloudControl(final Channel mCamera, VideoDirection direction, boolean isStop) {

        // The speed comes from the "zs" preference and is 4 when that is empty or not a number.
        // makeZoomlenHttpRequest reads the same key with a default of "1".
        try {
            dgree = Integer.parseInt((String) SPUtils.get(getActivity(), "zs", ""));
        } catch (NumberFormatException e) {
            dgree = 4;
        }
        // ptzCtrl is pointed at the last PTZ resource of mCamera. A camera with none keeps
        // whatever resource it had before.
        Resource[] resourceList = mCamera.getResources();
        for (int j = 0; j < resourceList.length; j++) {
            Resource resource = resourceList[j];
            if ("PTZ".equals(resource.getType())) {
                ptzCtrl.setResource(resource);
            }
        }
        // A stop sends -1 as the direction. When the result code is 0, the selected window's
        // overlay is hidden through GoneCound.
        if (isStop) {
            ptzCtrl.ptzDirectControl(-1, dgree, new ControlListener() {
                @Override
                public void onFinish(int errorCode) {
                    if (errorCode == 0) {
                        Log.e(TAG, "onFinish: 成功停止");
                        dataSource.get(selectVideoPosition).GoneCound();
                    }

                }
            });
        } else {
            // The type check reads the selected window, not mCamera. With a gesture on another
            // window, the selected window's type decides whether the command goes out.
            boolean isPTZ = dataSource.get(selectVideoPosition).getCamera().getModelType() == 1;
            if (isPTZ) {// 是球机
                Log.e(TAG, "showDirect: 设备是球机:::" + selectVideoPosition);
                switch (direction) {

                    // Direction codes sent: Left 0, Right 1, Bottom 2, Top 3, Left_Bottom 4,
                    // Right_Bottom 5, Left_Top 6, Right_Top 7. Every start reports through
                    // cloudResult.
                    case Left:
                        ptzCtrl.ptzDirectControl(0, dgree, new ControlListener() {
                            @Override
                            public void onFinish(int errorCode) {
                                cloudResult(errorCode);
                            }
                        });
                        break;
                    case Right:
                        ptzCtrl.ptzDirectControl(1, dgree, new ControlListener() {
                            @Override
                            public void onFinish(int errorCode) {
                                cloudResult(errorCode);
                            }
                        });
                        break;
                    case Bottom:
                        ptzCtrl.ptzDirectControl(2, dgree, new ControlListener() {
                            @Override
                            public void onFinish(int errorCode) {
                                cloudResult(errorCode);
                            }
                        });
                        break;
                    case Top:
                        ptzCtrl.ptzDirectControl(3, dgree, new ControlListener() {
                            @Override
                            public void onFinish(int errorCode) {
                                cloudResult(errorCode);
                            }
                        });
                        break;
                    case Left_Bottom:// 左下:4
                        ptzCtrl.ptzDirectControl(4, dgree, new ControlListener() {
                            @Override
                            public void onFinish(int errorCode) {
                                cloudResult(errorCode);
                            }
                        });
                        break;

                    case Right_Bottom:// 右下:5
                        ptzCtrl.ptzDirectControl(5, dgree, new ControlListener() {
                            @Override
                            public void onFinish(int errorCode) {
                                cloudResult(errorCode);
                            }
                        });
                        break;
                    case Left_Top:// 左上:6
                        ptzCtrl.ptzDirectControl(6, dgree, new ControlListener() {
                            @Override
                            public void onFinish(int errorCode) {
                                cloudResult(errorCode);
                            }
                        });
                        break;
                    case Right_Top:// 右上:7
                        ptzCtrl.ptzDirectControl(7, dgree, new ControlListener() {
                            @Override
                            public void onFinish(int errorCode) {
                                cloudResult(errorCode);
                            }
                        });
                        break;
                    default:
                        break;
                }
            } else {
                Log.e(TAG, "showDirect: 设备不是球机");

            }
        }
    }

    /**
     * Runs on the worker thread started by onSelectListener. Cameras of windows that pass isFinish
     * go into select_camera_id, and the target window goes into video_id. The reply comes back to
     * onActivityResult under CAMERA_REQUEST_CODE.
     */
    public void getCameraUrl(int postion) {

        ArrayList cameraList = new ArrayList<>();
        for (MyVideoPlayer myPlayer : dataSource) {
            if ((myPlayer.getCamera() != null) && myPlayer.isFinish()) {
                cameraList.add(myPlayer.getCamera());
            }
        }
        Intent intent = new Intent(getActivity(), ChannelTreeActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("video_id", postion);
        bundle.putSerializable("select_camera_id", cameraList);
        intent.putExtras(bundle);
        startActivityForResult(intent, CAMERA_REQUEST_CODE);
    }


    /**
     * 切换 1/4/9 窗口模式
     *
     * @param bigModel
     */
    private void setBigModel(BigModel bigModel) {
        // The two flags and nowModel are reset before the early return. So pressing the one button
        // while already in one mode still leaves control and enlarged mode without changing the
        // grid.
        isBigModel = false;
        isControlModel = false;
        nowModel = bigModel;

        // Repeating one is ignored, while four and nine are rebuilt on every press.
        if (curBigModel == bigModel && curBigModel == BigModel.one) {
            return;
        }
        switch (bigModel) {
            // isOne is toggled, not set. From four it goes from false to true. The double-click
            // path reaches here only when curBigModel is not already one.
            case one:
                // 1窗口
                isOne = !isOne;
                Log.e(TAG, "selectVideoPosition:   " + bigModel + "   " + selectVideoPosition);
                // With no selection, window 0 is chosen so the single-window view has something to
                // show and the icons match it.
                if (selectVideoPosition == -1) {
                    // 没有选中窗口时默认选中第一个
                    Log.e(TAG, "setBigModel: selectVideoPosition=-1 直接点的1状态 没有选择窗口 默认为第一个");
                    selectVideoPosition = 0;
                    tempSelectvideoPosition = selectVideoPosition;
                    setVoiceTalkShow(selectVideoPosition);
                }
                draggableGridViewPager.setColRowCount(1, 1);

                oneBtn.setImageResource(R.mipmap.ic_one_selected);
                fourBtn.setImageResource(R.mipmap.ic_four_unselected);
                nineBtn.setImageResource(R.mipmap.ic_nine_unselected);

                // All twelve children are greyed. The GoneNullView argument here is the reverse of
                // four and nine: a camera whose online flag equals -10 gets false, and any other
                // camera gets true.
                for (int i = 0; i < dataSource.size(); i++) {
                    draggableGridViewPager.getChildAt(i).setBackgroundResource(R.color.gray);
                    if (dataSource.get(i).getCamera() != null) {
                        if (dataSource.get(i).getCamera().getOnlineFlag() == -10) {// 正在播放
                            Log.e(TAG, "setBigModel: 正在播放 消失  " + dataSource.get(i).getCamera().getName());
                            dataSource.get(i).GoneNullView(false);
                        } else {
                            Log.e(TAG, "setBigModel: 没有播放  显示  ");
                            dataSource.get(i).GoneNullView(true);
                        }
                    }
                }
                break;
            case four:
                // 4窗口
                isOne = false;
                draggableGridViewPager.setColRowCount(2, 2);

                oneBtn.setImageResource(R.mipmap.ic_one_unselected);
                fourBtn.setImageResource(R.mipmap.ic_four_selected);
                nineBtn.setImageResource(R.mipmap.ic_nine_unselected);
                isBig = false;
                Log.e(TAG, "setBigModel:回到 4 " + isControlModel + "   窗口是： " + selectVideoPosition);
                // Touch interception is turned off and the overlays hidden for every player, so
                // pan-tilt gestures end when the grid returns to four.
                for (int i = 0; i < dataSource.size(); i++) {
                    draggableGridViewPager.getChildAt(i).setBackgroundResource(R.color.gray);
                    dataSource.get(i).setInterceptTouch(false);
                    dataSource.get(i).GoneCound();
                    if (dataSource.get(i).getCamera() != null) {
                        if (dataSource.get(i).getCamera().getOnlineFlag() == -10) {// 正在播放
                            dataSource.get(i).GoneNullView(true);
                        } else {
                            dataSource.get(i).GoneNullView(false);
                        }
                    }
                }
                break;
            case nine:
                // 9窗口
                isOne = false;
                isBig = false;
                draggableGridViewPager.setColRowCount(3, 3);

                oneBtn.setImageResource(R.mipmap.ic_one_unselected);
                fourBtn.setImageResource(R.mipmap.ic_four_unselected);
                nineBtn.setImageResource(R.mipmap.ic_nine_selected);

                Log.e(TAG, "setBigModel:回到 9窗口 " + isControlModel + " selectVideoPosition " + selectVideoPosition);
                // Only the first nine players are reset, since the hidden three are never shown in
                // this layout.
                for (int i = 0; i < 9; i++) {
                    draggableGridViewPager.getChildAt(i).setBackgroundResource(R.color.gray);
                    dataSource.get(i).setInterceptTouch(false);
                    dataSource.get(i).GoneCound();
                    if (dataSource.get(i).getCamera() != null) {
                        if (dataSource.get(i).getCamera().getOnlineFlag() == -10) {// 正在播放
                            dataSource.get(i).GoneNullView(true);
                        } else {
                            dataSource.get(i).GoneNullView(false);
                        }
                    }
                }
                break;
            default:
                break;
        }
        // The selection is re-highlighted after the loops greyed every child.
        if (selectVideoPosition > -1) {
            draggableGridViewPager.getChildAt(selectVideoPosition).setBackgroundResource(R.color.store_red);
        }
        curBigModel = bigModel;
        // The page is the selected window divided by the page size. With a page size of 4, window
        // 5 lands on page 1; in the 1x1 grid the page equals the window index.
        draggableGridViewPager.setCurrentItem(selectVideoPosition / draggableGridViewPager.getmPageSize());
        showPage(-1);
    }

    /**
     * 放大选中的窗口
     *
     * @param isOpen
     */
    @SuppressLint("WrongConstant")
    private void setIsBigControlModel(boolean isOpen) {
        // Toggles isBig and drops control and lens states, then goes to the single-window layout.
        // A second double-click while already in one mode leaves the layout unchanged, because
        // setBigModel returns early when curBigModel is one; only the four and nine buttons leave
        // it.
        if (isOpen) {
            isBig = !isBig;
            isControlModel = false;
            isZoomlen = false;
            // 切换回去
            btnBar.setVisibility(View.VISIBLE);

            setBigModel(curBigModelOne);// 去一个模式，重置
            dataSource.get(selectVideoPosition).setInterceptTouch(false);
            dataSource.get(selectVideoPosition).GoneCound();
            Log.e(TAG, "setIsBigControlModel:放大 pos窗口是：" + selectVideoPosition);
            draggableGridViewPager.setCurrentItem(selectVideoPosition / draggableGridViewPager.getmPageSize());
        }
    }

    /**
     * Control mode takes over the selected window without calling setBigModel. The grid is set to
     * 1x1 directly, so curBigModel keeps the earlier layout while nowModel becomes one, even when
     * leaving the mode.
     */
    @SuppressLint("WrongConstant")
    private void setIsControlModel(boolean isOpen, boolean isPTZEnable) {
        nowModel = BigModel.one;
        if (isOpen) {
            if (isPTZEnable) {
                if (dataSource.get(selectVideoPosition).isFinish()) {
                    showShortToast("滑动画面即可转动设备");
                    isControlModel = true;
                    Log.e(TAG, "setIsControlModel: 是球机云台当前窗口是: " + selectVideoPosition);

                    btnBar.setVisibility(View.VISIBLE);
                    tvPage.setVisibility(View.GONE);
                    draggableGridViewPager.setColRowCount(1, 1);
                    oneBtn.setImageResource(R.mipmap.ic_one_selected);
                    fourBtn.setImageResource(R.mipmap.ic_four_unselected);
                    nineBtn.setImageResource(R.mipmap.ic_nine_unselected);

                    draggableGridViewPager.setCurrentItem(selectVideoPosition);
                    // With interception on, drags on this player reach onDirectListener and
                    // onStopDirectListener instead of scrolling the grid.
                    dataSource.get(selectVideoPosition).setInterceptTouch(true);

                } else {
                    showShortToast("选中播放中的视频进入云台操作");
                }

            } else {
                // A non-PTZ window also enters control mode, but the layout buttons are hidden.
                // The cloud button path never gets here, because it returns before calling this
                // for such cameras.
                if (dataSource.get(selectVideoPosition).isFinish()) {
                    showShortToast("此设备不是球机,不支持云台操作");
                    isControlModel = true;
                    Log.e(TAG, "setIsControlModel: 不是球机云台当前窗口是: " + selectVideoPosition);
                    btnBar.setVisibility(View.GONE);
                    tvPage.setVisibility(View.GONE);
                    draggableGridViewPager.setColRowCount(1, 1);
                    oneBtn.setImageResource(R.mipmap.ic_one_selected);
                    fourBtn.setImageResource(R.mipmap.ic_four_unselected);
                    nineBtn.setImageResource(R.mipmap.ic_nine_unselected);


                    draggableGridViewPager.setCurrentItem(selectVideoPosition);

                    dataSource.get(selectVideoPosition).setInterceptTouch(true);
                    dataSource.get(selectVideoPosition).GoneCound();
                } else {
                    showShortToast("选中播放中的视频进入云台操作");
                }
            }

        } else {
            // Leaving restores the button bar and the cloud icon and releases interception on the
            // selected window. It does not restore the earlier grid size.
            isControlModel = false;
            isZoomlen = false;
            // 切换回去
            btnBar.setVisibility(View.VISIBLE);
            openYt.setVisibility(View.GONE);
            cloudControlBtn.setVisibility(View.VISIBLE);
            dataSource.get(selectVideoPosition).setInterceptTouch(false);
            dataSource.get(selectVideoPosition).GoneCound();
        }
        // Passing the selection lets showPage's one-mode clamp keep the page within the nine
        // windows.
        showPage(selectVideoPosition);
    }

    /**
     * 调焦，光圈
     */
    private void makeZoomlenHttpRequest(final int optionType, final int pram) {
        // optionType picks iris (1), focus (2) or scale (3); pram picks plus (1), minus (2) or
        // stop (9), and stop sends -1. Values are iris plus 1 and minus 0, focus plus 0 and minus
        // 1, scale plus 1 and minus 0. Any other pram sends nothing.
        try {
            // The speed defaults to "1" when "zs" is absent. A stored value that is not a number
            // makes valueOf throw, and the outer catch logs it, so no command is sent.
            final int sci = Integer.valueOf((String) SPUtils.get(getActivity(), "zs", "1"));
            Log.i("YTZS", sci + "");
            final Channel mCamera = dataSource.get(selectVideoPosition).getCamera();
            // Uses a fresh controller, so lens commands never change the resource held by ptzCtrl.
            ResourceController ptz = new ResourceController();
            Resource[] resourceList = mCamera.getResources();

            for (int i = 0; i < resourceList.length; i++) {
                Resource resource = resourceList[i];
                if ("PTZ".equals(resource.getType())) {
                    ptz.setResource(resource);
                }
            }
            if (optionType == 1) {// 光圈
                if (pram == 1) {
                    ptz.ptzApertureControl(1, sci, new ControlListener() {
                        @Override
                        public void onFinish(int errorCode) {
                            Log.e(TAG, "myVideoPlayer.光圈控制(+)" + errorCode);
                            cloudResult(errorCode);
                        }
                    });
                } else if (pram == 2) {
                    ptz.ptzApertureControl(0, sci, new ControlListener() {
                        @Override
                        public void onFinish(int errorCode) {
                            Log.e(TAG, "myVideoPlayer.光圈控制(-)" + errorCode);
                            cloudResult(errorCode);
                        }
                    });
                } else if (pram == 9) {
                    ptz.ptzApertureControl(-1, sci, new ControlListener() {
                        @Override
                        public void onFinish(int errorCode) {
                            cloudResult(errorCode);
                        }
                    });
                }
            } else if (optionType == 2) {// 焦点
                if (pram == 1) {
                    ptz.ptzFocusControl(0, sci, new ControlListener() {
                        @Override
                        public void onFinish(int errorCode) {
                            Log.e(TAG, "myVideoPlayer.焦点控制(+)" + errorCode);
                            cloudResult(errorCode);
                        }
                    });
                } else if (pram == 2) {
                    ptz.ptzFocusControl(1, sci, new ControlListener() {
                        @Override
                        public void onFinish(int errorCode) {
                            Log.e(TAG, "myVideoPlayer.焦点控制(-)" + errorCode);
                            cloudResult(errorCode);
                        }
                    });
                } else if (pram == 9) {
                    ptz.ptzFocusControl(-1, sci, new ControlListener() {
                        @Override
                        public void onFinish(int errorCode) {
                            cloudResult(errorCode);
                        }
                    });
                }
            } else if (optionType == 3) {// 缩放
                if (pram == 1) {
                    ptz.ptzScaleControl(1, sci, new ControlListener() {
                        @Override
                        public void onFinish(int errorCode) {
                            Log.e(TAG, "myVideoPlayer.图像缩放控制(+)" + errorCode);
                            cloudResult(errorCode);
                        }
                    });
                } else if (pram == 2) {
                    ptz.ptzScaleControl(0, sci, new ControlListener() {
                        @Override
                        public void onFinish(int errorCode) {
                            Log.e(TAG, "myVideoPlayer.图像缩放控制(-)" + errorCode);
                            cloudResult(errorCode);
                        }
                    });
                } else if (pram == 9) {
                    ptz.ptzScaleControl(-1, sci, new ControlListener() {
                        @Override
                        public void onFinish(int errorCode) {
                            cloudResult(errorCode);
                        }
                    });
                }
            }
        } catch (Exception e) {
            LogUtil.log(this.getClass().getSimpleName(), e);
        }
    }

    /**
     * Success is silent. A permission error gets its own toast, and any other code is shown with
     * the message the SDK returns for it.
     */
    private void cloudResult(int errorCode) {
        if (errorCode == SDKError.OK.code()) {
            // 控制成功
        } else {

            if (NetUtils.noPermission(errorCode)) {
                showShortToast("云台控制未配置权限");
            } else {
                showShortToast("云台操作:" + SDKError.getMsgByCode(errorCode));
            }
        }
    }

    /**
     * Same split as cloudResult, with preset wording. The non-permission message goes through
     * ToastUtil instead of showShortToast.
     */
    private void yzdMove(int errorCode) {
        if (errorCode == SDKError.OK.code()) {
            // 控制成功
        } else {
            if (NetUtils.noPermission(errorCode)) {
                showShortToast("预置点未配置权限");
            } else {
                ToastUtil.showToast(getActivity(), "预置点操作:" + SDKError.getMsgByCode(errorCode));
            }
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    /**
     * Pairs with onStop and onPause. isReal is set and the home-key listener started each time the
     * screen comes back.
     */
    @Override
    public void onResume() {
        super.onResume();
        Log.e("111", "onResume: >>>>>>>");
        NetUtils.isReal = true;
        mHomeListen.startListen();
    }

    /**
     * Replays only windows with a camera that pass isFinish. Empty and stopped windows are left
     * alone.
     */
    public void replayer() {
        for (MyVideoPlayer myPlayer : dataSource) {
            if (myPlayer.isFinish() && null != myPlayer.getCamera()) {
                Log.e(TAG, "  if (myPlayer.isFinish() && null != myPlayer.getCamera()) >>>>>>>>>>>");
                if (myPlayer.isFinish()) {
                    myPlayer.rePlay();
                    Log.e(TAG, "onRestart: " + "走了  没有画面才重播 rePlay ");
                }

            }
        }
    }

    /**
     * The home-key listener is stopped here and started again in onResume, so home presses are
     * only handled while the screen is in front.
     */
    @Override
    public void onPause() {
        super.onPause();
        // Persists the cameras the windows hold, in window order, so a channel removed when its
        // window was closed stays removed on the next onOpenEx.
        preferencesUtil.setRealPlaying(windowCameras(), mCache);
        Log.d("onPause", "onPause");
        mHomeListen.stopListen();
    }

    /**
     * Keeps list order and skips empty windows. Cameras in windows 0 and 2 give a two-item list,
     * so after a restore they fill windows 0 and 1.
     */
    private ArrayList<Channel> windowCameras() {
        ArrayList<Channel> cameras = new ArrayList<>();
        for (MyVideoPlayer myPlayer : dataSource) {
            if (myPlayer.getCamera() != null) {
                cameras.add(myPlayer.getCamera());
            }
        }
        return cameras;
    }

    /**
     * A null or empty cache restores nothing. Otherwise the cached channels fill empty players in
     * order through addChannelToPlayer.
     */
    public void onOpenEx() {
        tempList = (ArrayList<Channel>)preferencesUtil.getRealPlaying(mCache);

        if (tempList!=null&&tempList.size() > 0) {
            addChannelToPlayer(tempList);
            Log.d("onOpenEx  jinru", "--" + tempList.size());
        }
    }

    /**
     * Control mode is left first so the touch-intercepting window is released.
     */
    private void stopPlayVedio(boolean isStopAll) {
        if (isControlModel) {
            openYt.setVisibility(View.GONE);
            cloudControlBtn.setVisibility(View.VISIBLE);

            setIsControlModel(false, false);
        }
        // Only the first nine windows that have a camera and pass isFinish are stopped. The talk
        // and sound icons are reset only when at least one of them was stopped.
        for (int j = 0; j < 9; j++) {
            if (null != dataSource.get(j).getCamera() && dataSource.get(j).isFinish()) {
                dataSource.get(j).stop(isStopAll);
                audio_btn.setVisibility(View.VISIBLE);
                audio_close_btn.setVisibility(View.GONE);
                openVoice.setVisibility(View.VISIBLE);
                closeVoice.setVisibility(View.GONE);
            }
        }
        // Only a full stop marks "playshi" as not playing; a partial stop from recordPlayingVideo
        // keeps the playing mark it wrote.
        if (isStopAll) {
            SPUtils.put(getActivity(), "playshi", "未播放");
        }
    }

    /**
     * Used after a successful relogin. Unlike replayer, it replays every one of the first nine
     * windows that has a camera, without checking isFinish.
     */
    private void restartPlay() {
        if (isControlModel) {
            openYt.setVisibility(View.GONE);
            cloudControlBtn.setVisibility(View.VISIBLE);
            setIsControlModel(false, false);
        }
        for (int i = 0; i < 9; i++) {
            if (dataSource.get(i).getCamera() != null) {
                dataSource.get(i).rePlay();
                if (nowModel == BigModel.one) {
                    dataSource.get(i).GoneNullView(true);
                }
            }
        }
    }

    /**
     * Every playing window is stopped with isStopAll when the fragment is destroyed, so no stream
     * outlives the screen.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        stopPlayVedio(true);
        Log.e(TAG, "onDestroy:");
    }

    /**
     * Two replies are handled: the channel tree under CAMERA_REQUEST_CODE and the preset screen
     * under 33. Any exception, such as a missing extra, is caught and logged.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        try {
            LogUtil.log("onActivityResult", "-------获取列表返回----------");
            if ((requestCode == CAMERA_REQUEST_CODE) && (null != data)) {
                // haveData and tempList are set before the result code is checked, so a reply with
                // data but no RESULT_OK still replaces tempList.
                haveData = 1;
                tempList = (ArrayList<Channel>) data.getExtras().getSerializable("camera_list");
                if (resultCode == Activity.RESULT_OK) {
                    // 获取播放数量
                    int number = 0;
                    // Counts playing windows among the first nine. Three playing plus two new
                    // channels makes 5, above 4, so the layout switches to nine; two plus two
                    // stays as it is.
                    for (int i = 0; i < 9; i++) {

                        if (dataSource.get(i).isFinish()) {
                            number++;
                        }
                    }

                    Log.e(TAG, "onActivityResult: number= " + number);

                    if ((tempList.size() + number) > 4) {
                        setBigModel(BigModel.nine);
                    }
                    // Channels are added only when socketIntercept is -1, the value a successful
                    // relogin sets. The layout switch above happens either way.
                    if (NetUtils.socketIntercept == -1) {
                        // 多选
                        addChannelToPlayer(tempList);
                    }
                } else if (resultCode == setPos) {
                    // The channel tree returns the target window index as its result code. When it
                    // equals setPos, the first returned channel is played in that one window
                    // instead of filling empty ones.
                    dataSource.get(resultCode).getPlayUrl(this.tempList.get(0));
                    if (nowModel == BigModel.one) {
                        dataSource.get(resultCode).GoneNullView(true);
                    }
                }
            } else if (requestCode == 33 && resultCode == Activity.RESULT_OK) {
                // Moves the camera to the chosen preset through ptzCtrl, which still points at the
                // PTZ resource set when the dialog was opened for the selected window. The result
                // goes to yzdMove.
                PrePoint point = data.getParcelableExtra("prePoint");
                Log.e(TAG, ": ptzCode： " + point.getnPointCode());
                // ptz类云台摄像机移动到预置点
                ptzCtrl.ptzFrontMoveToPresetPos(point.getnPointCode(), new ControlListener() {
                    @Override
                    public void onFinish(int errorCode) {
                        Log.e(TAG, "onFinish:  ptzFrontMoveToPresetPos返回值： " + errorCode);
                        yzdMove(errorCode);
                    }
                });
            }
        } catch (Exception e) {
            Log.e(TAG, "onActivityResult: 异常：" + e.getMessage());
        }
    }

    /**
     * Each channel goes into the first player whose camera is null, hidden players 9 to 11
     * included. With windows 0 and 1 in use, two channels fill windows 2 and 3. A channel for
     * which no empty player is found is skipped.
     */
    private void addChannelToPlayer(List<Channel> channelList) {
        for (Channel camera : channelList) {
            for (MyVideoPlayer myPlayer : dataSource) {
                // A player counts as empty only while getCamera() returns null; a stopped window
                // that still has a camera is passed over.
                if (myPlayer.getCamera() == null) {
                    myPlayer.getPlayUrl(camera);
                    if (nowModel == BigModel.one) {
                        myPlayer.GoneNullView(true);
                    }
                    break;
                }
            }
        }
    }

    /**
     * Shows progress while logging in again. The result is posted through handler so the views
     * change on its thread. Success sets socketIntercept to -1 and replays. Failure sets it to 1
     * and stops every window.
     */
    private void reloginAndPlay() {
        showProgress("正在重新连接");
        NetUtils.relogin(new LoginListener() {
            @Override
            public void onLogout(int errorCode) {
            }

            @Override
            public void onLogin(final int errorCode, Session session) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (SDKError.OK.code() == errorCode) {
                            NetUtils.socketIntercept = -1;
                            restartPlay();
                            Log.d("restartPlay", "restartPlay33333333=================");
                            stopProgress();
                            showShortToast("重新连接成功");
                        } else {
                            NetUtils.socketIntercept = 1;
                            showShortToast("重新连接失败");
                            stopPlayVedio(true);
                        }
                    }
                });
            }
        });
    }

    @Override
    public void voice(boolean isHaveVoice) {

    }

    @Override
    public void audio(boolean isHaveAuidio) {

    }

    @Override
    public void reod(boolean isHaveReod) {

    }

    /**
     * Kept as a field because the dialog's own button listeners dismiss it.
     */
    private AlertDialog alertDialog;
    private Spinner spinner;
    private List<String> data_list;
    private ArrayAdapter<String> arr_adapter;
    /**
     * One alarm object shared by every manual alarm. onManualAlarm fills its identity fields and
     * the spinner sets its type before the dialog sends it.
     */
    private ClientAlarm clientAlarm = new ClientAlarm();
    private String kkw;
    /**
     * Only read by the handler's log line.
     */
    private boolean isPuse = false;
    private String path;
    /**
     * Window index stored by onSelectListener and compared with the channel tree's result code.
     */
    private int setPos;
    /**
     * Pan-tilt speed from "zs", written on each cloudControl call.
     */
    private int dgree;

    /**
     * Builds a dialog that cannot be cancelled and sends the alarm only when the positive button
     * is pressed. Each call makes a new dialog and spinner.
     */
    private void Dialog() {
        View layout = LayoutInflater.from(getContext()).inflate(R.layout.layout_manual_alarm, null);
        alertDialog = new AlertDialog.Builder(getActivity())
                .setTitle("")
                .setCancelable(false)
                .setView(layout)
                .setMessage("手动报警")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        alertDialog.dismiss();
                        Log.d("E_IV_CoverDetected", clientAlarm.toString());
                        // Sends the alarm with the global session handle; the code returned
                        // decides between the success and failure toasts.
                        int res = ICData.ICTriggerClientAlarm(SessionController.getGlSessionHandle(), clientAlarm);
                        Log.d("res", res + "-------------");
                        if (res == SDKError.OK.code()) {
                            ToastUtil.showToast(getActivity(), "手动报警成功");
                        } else {
                            ToastUtil.showToast(getActivity(), "手动报警失败");
                        }


                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        alertDialog.dismiss();
                    }
                })
                .create();
        spinner = (Spinner) layout.findViewById(R.id.spinner);
        // The alarm type is looked up from the label text, so changing a label changes the key
        // AlarmTypesTransform receives.
        data_list = new ArrayList<String>();
        data_list.add("遗留物检测报警");
        data_list.add("物体移除检测报警");
        data_list.add("入侵检测报警");
        data_list.add("监控点抓拍");
        data_list.add("视频丢失");
        data_list.add("移动侦测");
        data_list.add("视频遮挡");
        data_list.add("音频丢失");
        data_list.add("端口报警");
        data_list.add("绊线检测");
        data_list.add("徘徊检测");
        data_list.add("密度检测");
        data_list.add("快速移动");
        data_list.add("违章停车");
        data_list.add("热成像仪报警");
        data_list.add("疑似取土");
        data_list.add("疑似建筑");
        data_list.add("疑似烟雾");
        data_list.add("疑似火情");
        data_list.add("疑似采砂");
        data_list.add("暴露垃圾");
        data_list.add("占道经营");
        data_list.add("乱堆物料");
        data_list.add("虫害预警");
        data_list.add("非法排污");
        data_list.add("乱堆物料");
        data_list.add("垃圾倾倒");
        data_list.add("漂浮检测");
        data_list.add("治安非法入侵");
        data_list.add("轨道破坏");
        data_list.add("交通拥堵");
        data_list.add("疑似交通事故");
        data_list.add("人员滞留");
        data_list.add("公路护路");
        data_list.add("人像比对");
        data_list.add("高空坠物");
        data_list.add("违法广告牌");
        data_list.add("疑似下水");
        data_list.add("船只检测");
        data_list.add("人员聚集");
        data_list.add("车辆滞留");
        data_list.add("越界侦测开始");
        data_list.add("越界侦测结束");
        data_list.add("火点搜索");
        data_list.add("测温检测报警");
        arr_adapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item, data_list);
        arr_adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(arr_adapter);
        // A Spinner reports its initial item once laid out, so the first label's type is set even
        // when the user never changes the selection.
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

                clientAlarm.setAlarmTypeName(AlarmTypesTransform.getAlarmTypeByName(data_list.get(i)));


            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        alertDialog.show();
    }

    /**
     * Each direction button sends a start immediately followed by a stop, so a tap gives one short
     * nudge instead of continuous motion. videoDirection records the direction.
     */
    class BottomSheetDialogOnClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.btn_ptz_right:
                    Log.d("btn_ptz_right ", "--------------------");
                    videoDirection = VideoDirection.Right;
                    cloudControl(dataSource.get(selectVideoPosition).getCamera(), videoDirection, false);
                    cloudControl(dataSource.get(selectVideoPosition).getCamera(), videoDirection, true);
                    break;
                case R.id.btn_ptz_top:
                    Log.d("btn_ptz_right ", "--------------------");
                    videoDirection = VideoDirection.Top;
                    cloudControl(dataSource.get(selectVideoPosition).getCamera(), videoDirection, false);
                    cloudControl(dataSource.get(selectVideoPosition).getCamera(), videoDirection, true);
                    break;
                case R.id.btn_ptz_left_top:
                    Log.d("btn_ptz_right ", "--------------------");
                    videoDirection = VideoDirection.Left_Top;
                    cloudControl(dataSource.get(selectVideoPosition).getCamera(), videoDirection, false);
                    cloudControl(dataSource.get(selectVideoPosition).getCamera(), videoDirection, true);
                    break;
                case R.id.btn_ptz_right_top:
                    Log.d("btn_ptz_right ", "--------------------");
                    videoDirection = VideoDirection.Right_Top;
                    cloudControl(dataSource.get(selectVideoPosition).getCamera(), videoDirection, false);
                    cloudControl(dataSource.get(selectVideoPosition).getCamera(), videoDirection, true);
                    break;
                case R.id.btn_ptz_left:
                    Log.d("btn_ptz_right ", "--------------------");
                    videoDirection = VideoDirection.Left;
                    cloudControl(dataSource.get(selectVideoPosition).getCamera(), videoDirection, false);
                    cloudControl(dataSource.get(selectVideoPosition).getCamera(), videoDirection, true);
                    break;
                case R.id.btn_ptz_right_bottom:
                    Log.d("btn_ptz_right ", "--------------------");
                    videoDirection = VideoDirection.Right_Bottom;
                    cloudControl(dataSource.get(selectVideoPosition).getCamera(), videoDirection, false);
                    cloudControl(dataSource.get(selectVideoPosition).getCamera(), videoDirection, true);
                    break;
                case R.id.btn_ptz_bottom:
                    Log.d("btn_ptz_right ", "--------------------");
                    videoDirection = VideoDirection.Bottom;
                    cloudControl(dataSource.get(selectVideoPosition).getCamera(), videoDirection, false);
                    cloudControl(dataSource.get(selectVideoPosition).getCamera(), videoDirection, true);
                    break;
                case R.id.btn_ptz_left_bottom:
                    Log.d("btn_ptz_right ", "--------------------");
                    videoDirection = VideoDirection.Left_Bottom;
                    cloudControl(dataSource.get(selectVideoPosition).getCamera(), videoDirection, false);
                    cloudControl(dataSource.get(selectVideoPosition).getCamera(), videoDirection, true);
                    break;
                // Opens the preset screen for the selected camera under request code 33, which
                // onActivityResult handles. The isRecording result is stored in a local only.
                case R.id.iv_manage_presets:
                    boolean recording = isRecording();
                    Intent intent = new Intent(getActivity(), Yzd.class);
                    intent.putExtra("channel", dataSource.get(selectVideoPosition).getCamera());
                    startActivityForResult(intent, 33);

                    break;

            }
        }
    }

    /**
     * Each lens button starts its command on ACTION_DOWN and stops it on UP, CANCEL or OUTSIDE.
     * isZoomlen is shared by all six, so only one lens command runs at a time and a release
     * without a matching press sends nothing.
     */
    class BottomSheetDialogOnTouchListener implements View.OnTouchListener {

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (v.getId()) {
                case R.id.lowerZoomlen://缩
                    control_btn_mg(v);
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        if (!isZoomlen) {
                            Log.e(TAG, "onTouch: MotionEvent.ACTION_DOWN 3 变倍 - 开始");
                            makeZoomlenHttpRequest(3, 2);
                            isZoomlen = true;
                        }
                    } else if (event.getAction() == MotionEvent.ACTION_CANCEL || event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                        // After the stop command, the touching thread sleeps 300 ms before the
                        // event returns.
                        if (isZoomlen) {
                            Log.e(TAG, "onTouch: MotionEvent.ACTION_UP 3 变倍 - 停止");
                            makeZoomlenHttpRequest(3, 9);
                            isZoomlen = false;
                            try {
                                Thread.sleep(300);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    break;
                case R.id.moreZoomlenadd://加
                    control_btn_mg(v);
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        if (!isZoomlen) {
                            Log.e(TAG, "onTouch: MotionEvent.ACTION_DOWN 3 变倍 + 开始");
                            makeZoomlenHttpRequest(3, 1);
                            isZoomlen = true;
                        }
                    } else if (event.getAction() == MotionEvent.ACTION_CANCEL || event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                        if (isZoomlen) {
                            Log.e(TAG, "onTouch: MotionEvent.ACTION_UP 3 变倍 + 停止");
                            makeZoomlenHttpRequest(3, 9);
                            isZoomlen = false;
                            try {
                                Thread.sleep(300);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    break;
                case R.id.lowerZoom://缩
                    control_btn_mg(v);
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        if (!isZoomlen) {
                            Log.e(TAG, "onTouch: MotionEvent.ACTION_DOWN 2 变焦 - 开始");
                            makeZoomlenHttpRequest(2, 2);
                            isZoomlen = true;
                        }
                    } else if (event.getAction() == MotionEvent.ACTION_CANCEL || event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                        if (isZoomlen) {
                            Log.e(TAG, "onTouch: MotionEvent.ACTION_UP 2 变焦 - 停止");
                            makeZoomlenHttpRequest(2, 9);
                            isZoomlen = false;
                            try {
                                Thread.sleep(300);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    break;
                case R.id.moreZoomadd://加
                    control_btn_mg(v);
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        if (!isZoomlen) {
                            Log.e(TAG, "onTouch: MotionEvent.ACTION_DOWN 2 变焦 + 开始");
                            makeZoomlenHttpRequest(2, 1);
                            isZoomlen = true;
                        }
                    } else if (event.getAction() == MotionEvent.ACTION_CANCEL || event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                        if (isZoomlen) {
                            Log.e(TAG, "onTouch: MotionEvent.ACTION_UP 2 变焦 + 停止");
                            makeZoomlenHttpRequest(2, 9);
                            isZoomlen = false;
                            try {
                                Thread.sleep(300);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    break;
                case R.id.lowerAperture://缩
                    control_btn_mg(v);
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        if (!isZoomlen) {
                            Log.e(TAG, "onTouch: MotionEvent.ACTION_DOWN 1 光圈 - 开始");
                            makeZoomlenHttpRequest(1, 2);
                            isZoomlen = true;
                        }
                    } else if (event.getAction() == MotionEvent.ACTION_CANCEL || event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                        if (isZoomlen) {
                            Log.e(TAG, "onTouch: MotionEvent.ACTION_UP 1 光圈 - 停止");
                            makeZoomlenHttpRequest(1, 9);
                            isZoomlen = false;
                            try {
                                Thread.sleep(300);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    break;
                case R.id.moreApertureadd://加
                    control_btn_mg(v);
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        if (!isZoomlen) {
                            Log.e(TAG, "onTouch: MotionEvent.ACTION_DOWN 1 光圈 + 开始");
                            makeZoomlenHttpRequest(1, 1);
                            isZoomlen = true;

                        }
                    } else if (event.getAction() == MotionEvent.ACTION_CANCEL || event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                        if (isZoomlen) {
                            Log.e(TAG, "onTouch: MotionEvent.ACTION_UP 1 光圈 + 停止");
                            makeZoomlenHttpRequest(1, 9);
                            isZoomlen = false;
                            try {
                                Thread.sleep(300);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    break;

            }
            // Returning false leaves the event unconsumed. rv_zoomlen also has this listener, and
            // its id matches no case, so its touches reach only this line.
            return false;
        }
    }

    /**
     * Builds a new sheet on every call and rebinds the lens button fields to its views, so those
     * fields always point at the sheet opened last.
     */
    @SuppressLint("ClickableViewAccessibility")
    private void ShowPTZDialog() {
        BottomSheetDialog mBottomSheetDialog = new BottomSheetDialog(getActivity());
        View inflate = LayoutInflater.from(getActivity()).inflate(R.layout.layout_ptz_control, null);
        ImageView btn_ptz_right = (ImageView) inflate.findViewById(R.id.btn_ptz_right);
        ImageView btn_ptz_left = (ImageView) inflate.findViewById(R.id.btn_ptz_left);
        ImageView btn_ptz_bottom = (ImageView) inflate.findViewById(R.id.btn_ptz_bottom);
        ImageView btn_ptz_top = (ImageView) inflate.findViewById(R.id.btn_ptz_top);
        ImageView btn_ptz_left_bottom = (ImageView) inflate.findViewById(R.id.btn_ptz_left_bottom);
        ImageView btn_ptz_left_top = (ImageView) inflate.findViewById(R.id.btn_ptz_left_top);
        ImageView btn_ptz_right_bottom = (ImageView) inflate.findViewById(R.id.btn_ptz_right_bottom);
        ImageView btn_ptz_right_top = (ImageView) inflate.findViewById(R.id.btn_ptz_right_top);
        ImageView iv_manage_presets = (ImageView) inflate.findViewById(R.id.iv_manage_presets);
        lowerZoomlen = (ImageButton) inflate.findViewById(R.id.lowerZoomlen);
        lowerZoomlen.setOnTouchListener(new BottomSheetDialogOnTouchListener());
        rv_zoomlen = (RelativeLayout) inflate.findViewById(R.id.rv_zoomlen);
        rv_zoomlen.setOnTouchListener(new BottomSheetDialogOnTouchListener());
        moreZoomlenadd = (ImageButton) inflate.findViewById(R.id.moreZoomlenadd);
        moreZoomlenadd.setOnTouchListener(new BottomSheetDialogOnTouchListener());
        lowerZoom = (ImageButton) inflate.findViewById(R.id.lowerZoom);
        lowerZoom.setOnTouchListener(new BottomSheetDialogOnTouchListener());
        moreZoomadd = (ImageButton) inflate.findViewById(R.id.moreZoomadd);
        moreZoomadd.setOnTouchListener(new BottomSheetDialogOnTouchListener());
        lowerAperture = (ImageButton) inflate.findViewById(R.id.lowerAperture);
        lowerAperture.setOnTouchListener(new BottomSheetDialogOnTouchListener());
        moreApertureadd = (ImageButton) inflate.findViewById(R.id.moreApertureadd);
        moreApertureadd.setOnTouchListener(new BottomSheetDialogOnTouchListener());
        btn_ptz_right.setOnClickListener(new BottomSheetDialogOnClickListener());
        iv_manage_presets.setOnClickListener(new BottomSheetDialogOnClickListener());
        btn_ptz_left.setOnClickListener(new BottomSheetDialogOnClickListener());
        btn_ptz_bottom.setOnClickListener(new BottomSheetDialogOnClickListener());
        btn_ptz_top.setOnClickListener(new BottomSheetDialogOnClickListener());
        btn_ptz_left_top.setOnClickListener(new BottomSheetDialogOnClickListener());
        btn_ptz_left_bottom.setOnClickListener(new BottomSheetDialogOnClickListener());
        btn_ptz_right_top.setOnClickListener(new BottomSheetDialogOnClickListener());
        btn_ptz_right_bottom.setOnClickListener(new BottomSheetDialogOnClickListener());
        // The content must be set before the sheet's container and parent exist, which the
        // background, peek height and gravity steps below need.
        mBottomSheetDialog.setContentView(inflate);
        // 设置窗口背景透明
        mBottomSheetDialog.getWindow().findViewById(R.id.design_bottom_sheet).setBackgroundResource(android.R.color.transparent);
        // 背景不变暗
        mBottomSheetDialog.getWindow().setDimAmount(0);
        // 按内容高度设置弹窗折叠高度
        View parent = (View) inflate.getParent();
        BottomSheetBehavior<View> behaviour = BottomSheetBehavior.from(parent);
        // measure(0, 0) asks for the natural size with no limit, and that height becomes the peek
        // height so the whole panel shows without dragging.
        inflate.measure(0, 0);
        behaviour.setPeekHeight(inflate.getMeasuredHeight());
        // 弹窗显示在顶部并水平居中
        CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) parent.getLayoutParams();
        // Changing the parent's gravity puts the sheet at the top centre instead of the bottom.
        params.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
        parent.setLayoutParams(params);
        mBottomSheetDialog.show();
    }

    /**
     * Asks for configuration 31 into ten slots, with size[0] giving the capacity. The callback
     * writes "Par1" from the filled entries.
     */
    public void getUserType() {
        ResourceController control = new ResourceController();

        final ICSystemConfig[] configs = new ICSystemConfig[10];
        int[] size = new int[10];
        size[0] = 10;
        control.querySystemConfig(31, configs, size, new ControlListener() {
            @Override
            public void onFinish(int errorCode) {
                // Each non-null entry overwrites "Par1", so the last non-null of the ten slots is
                // the one that stays stored. The loop runs whatever errorCode holds.
                for (ICSystemConfig config : configs) {
                    if (config != null) {
                        SPUtils.put(getActivity(), "Par1", config.getPar1());
                    }
                }

            }
        });

    }

    /**
     * Same query pattern as getUserType, for configuration 38, storing its Par1 under "url".
     */
    public void getUrlType() {
        ResourceController control = new ResourceController();

        final ICSystemConfig[] configs = new ICSystemConfig[10];
        int[] size = new int[10];
        size[0] = 10;
        control.querySystemConfig(38, configs, size, new ControlListener() {
            @Override
            public void onFinish(int errorCode) {
                Log.d("errorCode", "errorCode:" + errorCode + "=====");
                // As in getUserType, the last non-null entry's Par1 is what stays under "url".
                for (ICSystemConfig config : configs) {
                    if (config != null) {
                        SPUtils.put(getActivity(), "url", config.getPar1());
                    }
                }

            }
        });

    }

}
