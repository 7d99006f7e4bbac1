/*
 * Runs a grid of twelve MySimpleVideoPlayer windows that play time-ranged video from chosen
 * channels, and routes a shared bottom bar of controls to whichever window is selected.
 * initDragView creates the players and wires their callbacks. The selected index lives in
 * selectVideoPosition, which is set by taps, page swipes and player check callbacks and then read
 * by onClick, the speed popup and setBottomShow. Channels are chosen in BackTreeActivity, and
 * onActivityResult hands the returned channels and time range to one or more players. Players
 * report voice, speed, pause and recording changes back through VoiceAndSpedinterface so the icons
 * follow player state, and the lifecycle methods pause and resume players on background threads.
 */
package com.example.feng.ioa7000.ui.fragment;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.ActivityCompat;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.garroto.vmssdk.Model.Channel;
import com.garroto.vmssdk.Model.Session;
import com.garroto.vmssdk.listener.LoginListener;
import com.garroto.vmssdk.util.SDKError;
import com.example.feng.ioa7000.R;
import com.example.feng.ioa7000.base.BaseFragment;
import com.example.feng.ioa7000.support.utils.CommonUtil;
import com.example.feng.ioa7000.support.utils.NetUtils;
import com.example.feng.ioa7000.support.utils.SPUtils;
import com.example.feng.ioa7000.support.widget.DraggableGridViewPager;
import com.example.feng.ioa7000.support.widget.MySimpleVideoPlayer;
import com.example.feng.ioa7000.ui.activity.LoginActivity;
import com.example.feng.ioa7000.ui.activity.inter.VoiceAndSpedinterface;
import com.example.feng.ioa7000.ui.activity.treelist.testtree.channel.BackTreeActivity;
import com.example.rvlibrary.util.LogUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Implements VoiceAndSpedinterface so every player created in initDragView can push its own state
 * changes back into the bottom-bar icons held here.
 */
public class FragmentReplay extends BaseFragment implements VoiceAndSpedinterface{

    /**
     * Holds the twelve players as children, added in the same order as dataSource. getChildAt(i)
     * is used to paint the selection border on the window at slot i.
     */
    @Bind(R.id.draggird)
    DraggableGridViewPager draggableGridViewPager;

    /**
     * These three layout buttons swap their images between selected and unselected in setBigModel
     * and setIsControlModel, so the current layout is always marked.
     */
    @Bind(R.id.one_btn)
    ImageView oneBtn;
    @Bind(R.id.four_btn)
    ImageView fourBtn;
    @Bind(R.id.nine_btn)
    ImageView nineBtn;
    @Bind(R.id.bar)
    LinearLayout bar;

    /**
     * openRod and recordBtn are toggled as a pair: openRod is visible while the selected window is
     * recording, and recordBtn is visible otherwise.
     */
    @Bind(R.id.openRod)
    LinearLayout openRod;
    @Bind(R.id.record_btn)
    LinearLayout recordBtn;
    /**
     * closeVoicePlay is shown while sound is on and turns it off when tapped; openVoicePlay is
     * shown while sound is off. The code here keeps exactly one of the two visible.
     */
    @Bind(R.id.closeVoicePlay)
    LinearLayout closeVoicePlay;
    @Bind(R.id.openVoicePlay)
    LinearLayout openVoicePlay;
    /**
     * play_btn is shown while the selected window is paused and puse_btn while it plays. Tapping
     * either one makes it swap with the other.
     */
    @Bind(R.id.puse_btn)
    LinearLayout puse_btn;
    @Bind(R.id.play_btn)
    LinearLayout play_btn;
    @Bind(R.id.screenshot_btn)
    LinearLayout screenshotBtn;
    @Bind(R.id.close_btn)
    LinearLayout closeBtn;
    @Bind(R.id.cloud_control_btn)
    LinearLayout cloudControlBtn;
    @Bind(R.id.bottom_bar)
    LinearLayout bottomBar;
    @Bind(R.id.footerlayout)
    LinearLayout footerlayout;
    @Bind(R.id.page)
    TextView tvPage;
    @Bind(R.id.btn_bar)
    LinearLayout btnBar;
    @Bind(R.id.setspeed_btn)
    LinearLayout setspeed_btn;

    /**
     * Request code passed with PERMISSIONS_STORAGE when a screenshot or a recording finds write
     * access missing.
     */
    private static final int REQUEST_EXTERNAL_STORAGE = 2;

    /**
     * Read and write storage are requested together, and only write access is checked before a
     * capture starts.
     */
    private static String[] PERMISSIONS_STORAGE = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };
    private static boolean isExit = false;
    /**
     * Speed indicator icons, one for each speed: Speeight is 1/8, Spefour 1/4, Spetwo 1/2, Spe1
     * 1x, Spe2 2x, Spe4 4x and Spe8 8x. sped, setBottomShow and the reset paths leave only one of
     * them visible.
     */
    @Bind(R.id.Spe8)
    ImageView Spe8;
    @Bind(R.id.Spefour)
    ImageView Spefour;
    @Bind(R.id.Spe4)
    ImageView Spe4;
    @Bind(R.id.Spetwo)
    ImageView Spetwo;
    @Bind(R.id.Spe2)
    ImageView Spe2;
    @Bind(R.id.Spe1)
    ImageView Spe1;
    @Bind(R.id.Speeight)
    ImageView Speeight;

    /**
     * Grid layouts that setBigModel applies through setColRowCount: one is 1x1, four is 2x2 and
     * nine is 3x3.
     */
    enum BigModel {
        one, four, nine
    }

    /**
     * Layout most recently requested through setBigModel. showPage reads it to work out the page
     * total shown in tvPage.
     */
    BigModel nowMode = BigModel.four;

    /**
     * Latest orientation from onConfigurationChanged. The value 2 is
     * Configuration.ORIENTATION_LANDSCAPE, and in that state onQucheckListener ignores double
     * checks.
     */
    int oriation = Configuration.ORIENTATION_PORTRAIT;

    /**
     * Bound to the looper of the thread that constructs the fragment. reloginAndPlay posts its
     * login result here before touching any views.
     */
    private Handler handler = new Handler();

    private static final String TAG = "PlayBackActivity";
    long curTime = 0;
    long tempTime = 0;

    private static final int FORBACK = 1000;

    private String isplay;
    /**
     * Index into dataSource of the window that every bottom-bar action targets. Item taps, page
     * swipes in one-window mode and the player select and check callbacks all set it. Its starting
     * value of 0 means window 0 counts as selected before any tap.
     */
    int selectVideoPosition = 0;
    /**
     * Assigned next to selectVideoPosition at every assignment in this class. The equality checks
     * in onClick therefore compare two copies of the same selection.
     */
    int tempSelectvideoPosition = 0;
    /**
     * Screen size in pixels, measured in initData.
     */
    int height, width;
    /**
     * Layout last applied by setBigModel. A request for one while this is already one returns
     * early.
     */
    BigModel curBigModel = BigModel.four;
    /**
     * Never reassigned in this class. setIsControlModel(false) passes it to setBigModel, so
     * leaving control mode always asks for the one-window layout.
     */
    BigModel curBigModelOne = BigModel.one;
    /**
     * True while the selected window is enlarged for pan-tilt control, a mode entered only through
     * setIsControlModel(true). setBigModel clears it on every call.
     */
    boolean isControlModel = false;
    boolean isBigModel = false;
    boolean isZoomlen = false;

    private IntentFilter intentFilter, intentFilter1;
    /**
     * Value of the "playshi" preference, read in initData.
     */
    private String kkw;

    /**
     * The twelve players, with the list index equal to the grid slot. onRearrange swaps entries so
     * the index keeps following the slot. Slots 9 to 11 start hidden, and many loops below scan
     * only slots 0 to 8.
     */
    List<MySimpleVideoPlayer> dataSource = new ArrayList<>();
    /**
     * A new PopupWindow is built on every showPop call. Each speed item dismisses it before
     * applying a speed.
     */
    PopupWindow controlPopupWindow;
    int haveData = 0;
    /**
     * Not read or written by the code in this class.
     */
    int poi = -1;
    /**
     * Request code for BackTreeActivity. onActivityResult handles only results carrying this code.
     */
    private static final int BACK_CAMERA_REQUEST_CODE = 20;
    /**
     * True while the one-window layout was entered through setBigModel. In that state, swiping to
     * page n selects window n.
     */
    private boolean isOne;
    /**
     * Slot that last asked for channels through onSelectListener. onActivityResult compares the
     * returned resultCode with it to tell a single-slot reply from a batch reply.
     */
    private int setPos;

    @Override
    protected View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework attaches the returned view to the
        // container itself.
        return inflater.inflate(R.layout.activity_play_back, container, false);
    }

    /**
     * @param voice true: 打开声音   false 关闭声音
     */
    @Override
    public void voice(boolean voice) {
        // The change is posted through runOnUiThread, so a player can invoke this callback from
        // any thread.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // True means sound is now on, so the control that turns sound off is the one
                // shown.
                if (voice) {
                    Log.e(TAG, "voice: 声音打开了，更换图标");
                    openVoicePlay.setVisibility(View.GONE);
                    closeVoicePlay.setVisibility(View.VISIBLE);
                } else {
                    Log.e(TAG, "voice: 声音关闭了，更换图标");
                    openVoicePlay.setVisibility(View.VISIBLE);
                    closeVoicePlay.setVisibility(View.GONE);
                }
            }
        });

    }

    @Override
    public void sped(final float sped) {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (sped == 1) {
                    Speeight.setVisibility(View.GONE);
                    Spefour.setVisibility(View.GONE);
                    Spetwo.setVisibility(View.GONE);
                    Spe2.setVisibility(View.GONE);
                    Spe4.setVisibility(View.GONE);
                    Spe8.setVisibility(View.GONE);
                    Spe1.setVisibility(View.VISIBLE);
                } else if (sped == 0.125) {
                    Speeight.setVisibility(View.VISIBLE);
                    Spefour.setVisibility(View.GONE);
                    Spetwo.setVisibility(View.GONE);
                    Spe2.setVisibility(View.GONE);
                    Spe4.setVisibility(View.GONE);
                    Spe8.setVisibility(View.GONE);
                    Spe1.setVisibility(View.GONE);
                } else if (sped == 0.25) {
                    Speeight.setVisibility(View.GONE);
                    Spefour.setVisibility(View.VISIBLE);
                    Spetwo.setVisibility(View.GONE);
                    Spe2.setVisibility(View.GONE);
                    Spe4.setVisibility(View.GONE);
                    Spe8.setVisibility(View.GONE);
                    Spe1.setVisibility(View.GONE);
                } else if (sped == 0.5) {
                    Speeight.setVisibility(View.GONE);
                    Spefour.setVisibility(View.GONE);
                    Spetwo.setVisibility(View.VISIBLE);
                    Spe2.setVisibility(View.GONE);
                    Spe4.setVisibility(View.GONE);
                    Spe8.setVisibility(View.GONE);
                    Spe1.setVisibility(View.GONE);
                } else if (sped == 2) {
                    Speeight.setVisibility(View.GONE);
                    Spefour.setVisibility(View.GONE);
                    Spetwo.setVisibility(View.GONE);
                    Spe2.setVisibility(View.VISIBLE);
                    Spe4.setVisibility(View.GONE);
                    Spe8.setVisibility(View.GONE);
                    Spe1.setVisibility(View.GONE);
                } else if (sped == 4) {
                    Speeight.setVisibility(View.GONE);
                    Spefour.setVisibility(View.GONE);
                    Spetwo.setVisibility(View.GONE);
                    Spe2.setVisibility(View.GONE);
                    Spe4.setVisibility(View.VISIBLE);
                    Spe8.setVisibility(View.GONE);
                    Spe1.setVisibility(View.GONE);
                } else if (sped == 8) {
                    Speeight.setVisibility(View.GONE);
                    Spefour.setVisibility(View.GONE);
                    Spetwo.setVisibility(View.GONE);
                    Spe2.setVisibility(View.GONE);
                    Spe4.setVisibility(View.GONE);
                    Spe8.setVisibility(View.VISIBLE);
                    Spe1.setVisibility(View.GONE);
                }
            }
        });

    }

    @Override
    public void spause(boolean pause) {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (pause) {
                    Log.e(TAG, "voice: 暂停打开了，更换图标");
                    play_btn.setVisibility(View.VISIBLE);
                    puse_btn.setVisibility(View.GONE);
                } else {
                    Log.e(TAG, "voice: 暂停关闭了，更换图标");
                    play_btn.setVisibility(View.GONE);
                    puse_btn.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    @Override
    public void recod(boolean recod) {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (recod) {
                    Log.e(TAG, "voice: 录像打开了，更换图标");
                    openRod.setVisibility(View.VISIBLE);
                    recordBtn.setVisibility(View.GONE);
                } else {
                    Log.e(TAG, "voice: 录像关闭了，更换图标");
                    openRod.setVisibility(View.GONE);
                    recordBtn.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * Content of the speed popup, inflated once in initPopView and reused by every showPop call.
     */
    View controlPopView1;

    @SuppressLint("NewApi")
    private void showPop(View popView) {
        controlPopupWindow = new PopupWindow(popView, CommonUtil.dip2px(getActivity(), 330), CommonUtil.dip2px(getActivity(), 40), true);
        controlPopupWindow.setAnimationStyle(R.style.Anim_SweetToast);
        controlPopupWindow.setFocusable(true);
        controlPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        controlPopupWindow.setOutsideTouchable(false);
        controlPopupWindow.update();

       // With Gravity.BOTTOM the y offset is measured upward from the bottom edge, so the popup
       // sits 105 dp above it.
       int y= CommonUtil.dip2px(getActivity(),105);
        controlPopupWindow.showAtLocation(draggableGridViewPager, Gravity.BOTTOM, 0,y);

    }

    @SuppressLint("NewApi")
    private void initPopView() {
        controlPopView1 = LayoutInflater.from(getActivity()).inflate(R.layout.setped, null);

        ImageView speeightItem = (ImageView) controlPopView1.findViewById(R.id.speeight);
        ImageView spefourItem = (ImageView) controlPopView1.findViewById(R.id.spefour);
        ImageView spetwoItem = (ImageView) controlPopView1.findViewById(R.id.spetwo);
        ImageView spe1Item = (ImageView) controlPopView1.findViewById(R.id.spe1);
        ImageView spe2Item = (ImageView) controlPopView1.findViewById(R.id.spe2);
        ImageView spe4Item = (ImageView) controlPopView1.findViewById(R.id.spe4);
        ImageView spe8Item = (ImageView) controlPopView1.findViewById(R.id.spe8);

        speeightItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                controlPopupWindow.dismiss();
                // 1 / 8f is float division, so the player receives 0.125, the same value that sped
                // and setBottomShow match against.
                dataSource.get(selectVideoPosition).setSpeed(1 / 8f);

                Spe1.setVisibility(View.GONE);
                Speeight.setVisibility(View.VISIBLE);
                Log.e(TAG, "onClick: 1/8倍速");
            }
        });
        spefourItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                controlPopupWindow.dismiss();
                dataSource.get(selectVideoPosition).setSpeed(1 / 4f);

                Spe1.setVisibility(View.GONE);
                Spefour.setVisibility(View.VISIBLE);
                Log.e(TAG, "onClick: 1/4倍速");
            }
        });
        spetwoItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                controlPopupWindow.dismiss();
                dataSource.get(selectVideoPosition).setSpeed(1 / 2f);

                Spe1.setVisibility(View.GONE);
                Spetwo.setVisibility(View.VISIBLE);
                Log.e(TAG, "onClick: 1/2倍速");
            }
        });
        spe1Item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                controlPopupWindow.dismiss();
                dataSource.get(selectVideoPosition).setSpeed(1f);

                Spe1.setVisibility(View.VISIBLE);
                Log.e(TAG, "onClick: 1倍速");
            }
        });
        spe2Item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                controlPopupWindow.dismiss();
                dataSource.get(selectVideoPosition).setSpeed(2f);
                // getReturnSetSped() is read right after setSpeed. The icons move to the fast
                // speed only when it returns 1, and otherwise they stay as they were.
                if (dataSource.get(selectVideoPosition).getReturnSetSped() == 1) {
                    Spe1.setVisibility(View.GONE);
                    Spe2.setVisibility(View.VISIBLE);
                    Log.e(TAG, "onClick: 2倍速");
                }
            }
        });
        spe4Item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                controlPopupWindow.dismiss();
                dataSource.get(selectVideoPosition).setSpeed(4f);
                if (dataSource.get(selectVideoPosition).getReturnSetSped() == 1) {
                    Spe1.setVisibility(View.GONE);
                    Spe4.setVisibility(View.VISIBLE);
                    Log.e(TAG, "onClick: 4倍速");
                }
            }
        });
        spe8Item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                controlPopupWindow.dismiss();
                dataSource.get(selectVideoPosition).setSpeed(8f);
                Log.e(TAG, "onClick:请求返回值是： " + dataSource.get(selectVideoPosition).getReturnSetSped());
                if (dataSource.get(selectVideoPosition).getReturnSetSped() == 1) {
                    Spe1.setVisibility(View.GONE);
                    Spe8.setVisibility(View.VISIBLE);
                    Log.e(TAG, "onClick: 8倍速");
                }
            }
        });
    }

    @Override
    protected void initData() {
        SPUtils.put(getActivity(), "playback", "未播放");
        // SPUtils.get falls back to "" here, so a missing preference is handled like an empty one
        // and nothing else in this block runs.
        if (SPUtils.get(getActivity(), "playshi", "") == null || "".equals(SPUtils.get(getActivity(), "playshi", ""))) {
        } else {
            kkw = (String) SPUtils.get(getActivity(), "playshi", "");
            if ("播放".equals(kkw)) {
                Intent intentshiPlay = new Intent();
                intentshiPlay.setAction("shihsi");
                Log.e(TAG, "onRestart: 接收有实时窗口播放发送广播");
            }
        }
        // FLAG_KEEP_SCREEN_ON stops the display from sleeping while this window is visible.
        getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        initDragView();
        initPopView();
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        width = dm.widthPixels;
        height = dm.heightPixels;

        intentFilter = new IntentFilter();
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);

        intentFilter1 = new IntentFilter();
        intentFilter1.addAction("back");
    }

    @OnClick({R.id.close_btn, R.id.record_btn, R.id.cloud_control_btn, R.id.openRod,
            R.id.setspeed_btn, R.id.play_btn, R.id.puse_btn, R.id.screenshot_btn,
            R.id.closeVoicePlay, R.id.openVoicePlay,
            R.id.one_btn, R.id.four_btn, R.id.nine_btn})
    public void onClick(View v) {
        switch (v.getId()) {
            // Speed changes are refused while the window is paused. The popup opens only for a
            // window that isFinish() reports as playing.
            case R.id.setspeed_btn:
                //设置播放倍速

                if (selectVideoPosition >= 0) {
                    if (tempSelectvideoPosition == selectVideoPosition) {
                        if (dataSource.get(selectVideoPosition).isOpenPause()) {
                            Toast.makeText(getActivity(), "暂停中不可调整", Toast.LENGTH_SHORT).show();
                        } else {
                            Log.e(TAG, "onClick: 倍速选择了第 " + selectVideoPosition + " 个窗口");

                            if (dataSource.get(selectVideoPosition).isFinish()) {
                                Log.e(TAG, "onClick: 是否播放中 " + !dataSource.get(selectVideoPosition).isFinish());

                                showPop(controlPopView1);
                            } else {
                                Toast.makeText(getActivity(), "视频未播放不能调整倍速！", Toast.LENGTH_SHORT).show();
                            }
                        }
                    } else {
                        //选择一个播放中的播放窗口
                        Toast.makeText(getActivity(), "请选择一个播放中的窗口", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    //选择一个播放中的播放窗口
                    Toast.makeText(getActivity(), "请选择一个播放中的窗口", Toast.LENGTH_SHORT).show();
                }

                break;
            case R.id.closeVoicePlay:

                // Turns off sound only on the selected window and switches the icon pair back to
                // the open-sound state.
                if (selectVideoPosition >= 0) {
                    Log.e(TAG, "onClick: 打开关闭 音频选择了第 " + selectVideoPosition + " 个窗口");
                    if (tempSelectvideoPosition == selectVideoPosition) {
                        if (dataSource.get(selectVideoPosition).isFinish()) {
                            dataSource.get(selectVideoPosition).CloseVoice();
                            Toast.makeText(getActivity(), "关闭音频", Toast.LENGTH_SHORT).show();
                            openVoicePlay.setVisibility(View.VISIBLE);
                            closeVoicePlay.setVisibility(View.GONE);
                        } else {
                            Toast.makeText(getActivity(), "请选择一个播放中的窗口", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        //选择一个播放中的播放窗口
                        Toast.makeText(getActivity(), "请选择一个播放中的窗口", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    //选择一个播放中的播放窗口
                    Toast.makeText(getActivity(), "请选择一个播放中的窗口", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.openVoicePlay:
                if (selectVideoPosition >= 0) {
                    Log.e(TAG, "onClick: 打开关闭 音频选择了第 " + selectVideoPosition + " 个窗口");
                    if (tempSelectvideoPosition == selectVideoPosition) {
                        if (dataSource.get(selectVideoPosition).isFinish()) {
                            // Before enabling sound, every playing player that has a channel and
                            // sound on is muted, so at most one window outputs audio once this
                            // step ends.
                            for (MySimpleVideoPlayer myVideoPlayer : dataSource) {
                                if (myVideoPlayer.isFinish() && null != myVideoPlayer.getCamera() && myVideoPlayer.isOpenVoice) {
                                    myVideoPlayer.CloseVoice();
                                    Log.e(TAG, "onClick: 关闭已经打开音频");
                                }
                            }
                            dataSource.get(selectVideoPosition).OpenVoice();
                            Toast.makeText(getActivity(), "打开音频", Toast.LENGTH_SHORT).show();
                            openVoicePlay.setVisibility(View.GONE);
                            closeVoicePlay.setVisibility(View.VISIBLE);
                        } else {
                            Toast.makeText(getActivity(), "请选择一个播放中的窗口", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(getActivity(), "请选择一个播放中的窗口", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(getActivity(), "请选择一个播放中的窗口", Toast.LENGTH_SHORT).show();
                }
                break;
            // Pausing is refused while the selected window records. setSelfPause(true) marks the
            // pause as user-made, which pauseAll never sets.
            case R.id.puse_btn://暂停
                if (selectVideoPosition >= 0) {
                    if (tempSelectvideoPosition == selectVideoPosition) {
                        if (dataSource.get(selectVideoPosition).isFinish()) {
                             if (dataSource.get(selectVideoPosition).isStartRecord()){
                                Toast.makeText(getActivity(),"录制中不可暂停，请先结束录制",Toast.LENGTH_SHORT).show();
                                 // Returning here leaves onClick at once, which has the same
                                 // effect as the break below.
                                 return;
                                }
                            Log.e(TAG, "onClick: 选择了暂停第 " + selectVideoPosition + " 个窗口");
                            dataSource.get(selectVideoPosition).pause();
                            dataSource.get(selectVideoPosition).setSelfPause(true);
                            play_btn.setVisibility(View.VISIBLE);
                            puse_btn.setVisibility(View.GONE);
                            Log.e("111", "onClick: PlayBackActivity 设置暂停");
                        } else {
                            Toast.makeText(getActivity(), "请选择一个播放中的窗口", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(getActivity(), "请选择一个播放中的窗口", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    //选择一个播放中的播放窗口
                    Toast.makeText(getActivity(), "请选择一个播放中的窗口", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.play_btn://播放
                if (selectVideoPosition >= 0) {
                    Log.e(TAG, "onClick: 播放选择了第 " + selectVideoPosition + " 个窗口");
                    if (tempSelectvideoPosition == selectVideoPosition) {
                        if (dataSource.get(selectVideoPosition).isFinish()) {
                            // Resumes only when the player reports itself paused. A window that is
                            // already playing falls through with just the log line.
                            if (dataSource.get(selectVideoPosition).isOpenPause()) {
                                dataSource.get(selectVideoPosition).setSelfPause(false);
                                dataSource.get(selectVideoPosition).resume();
                                play_btn.setVisibility(View.GONE);
                                puse_btn.setVisibility(View.VISIBLE);
                            }
                            Log.e("111", "onClick: PlayBackActivity 设置播放");
                        } else {
                            Toast.makeText(getActivity(), "该窗口未播放不能使用暂停功能", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(getActivity(), "请选择一个播放中的窗口", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    //选择一个播放中的播放窗口
                    Toast.makeText(getActivity(), "请选择一个播放中的窗口", Toast.LENGTH_SHORT).show();
                }
                break;
            // Closing is refused while a screenshot is in progress. Otherwise it leaves control
            // mode, resets the speed icons to 1x and the pause and voice icons to their defaults,
            // and then stops the player.
            case R.id.close_btn://关闭
                if (selectVideoPosition >= 0) {
                    if (tempSelectvideoPosition == selectVideoPosition) {
                        if (dataSource.get(selectVideoPosition).isFinish()) {
                            if (dataSource.get(selectVideoPosition).isCatchPic()) {
                                showShortToast("抓图中不可关闭播放");
                            } else {
                                if (isControlModel) {
                                    setIsControlModel(false);
                                }
                                // If any speed icon is visible, all are reset so that only the 1x
                                // icon shows again.
                                if (Spe1.getVisibility() == View.VISIBLE || Spe2.getVisibility() == View.VISIBLE
                                        || Spe4.getVisibility() == View.VISIBLE || Spe8.getVisibility() == View.VISIBLE
                                        || Spetwo.getVisibility() == View.VISIBLE || Spefour.getVisibility() == View.VISIBLE
                                        || Speeight.getVisibility() == View.VISIBLE) {
                                    Speeight.setVisibility(View.GONE);
                                    Spefour.setVisibility(View.GONE);
                                    Spetwo.setVisibility(View.GONE);
                                    Spe2.setVisibility(View.GONE);
                                    Spe4.setVisibility(View.GONE);
                                    Spe8.setVisibility(View.GONE);
                                    Spe1.setVisibility(View.VISIBLE);
                                }
                                if (play_btn.getVisibility() == View.VISIBLE) {
                                    play_btn.setVisibility(View.GONE);
                                    puse_btn.setVisibility(View.VISIBLE);
                                }
                                if (closeVoicePlay.getVisibility() == View.VISIBLE) {
                                    openVoicePlay.setVisibility(View.VISIBLE);
                                    closeVoicePlay.setVisibility(View.GONE);
                                }
                                dataSource.get(selectVideoPosition).stop();
                            }
                        } else {
                            showShortToast("请选择一个播放中的窗口");
                        }
                    } else {
                        //选择一个播放中的播放窗口
                        Toast.makeText(getActivity(), "请选择一个播放中的窗口", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    //选择一个播放中的播放窗口
                    Toast.makeText(getActivity(), "请选择一个播放中的窗口", Toast.LENGTH_SHORT).show();
                }
                break;
            // When write access is missing, the permission is requested and nothing is captured,
            // so the user has to tap again after granting it. Unlike the other actions, this one
            // does not compare the two selection copies.
            case R.id.screenshot_btn://截图
                try {
                    //先判断是否有权限。
                    if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        //没有写文件的权限，去申请读写文件的权限，系统会弹出权限许可对话框
                        ActivityCompat.requestPermissions(getActivity(), PERMISSIONS_STORAGE, REQUEST_EXTERNAL_STORAGE);
                    } else {
                        if (selectVideoPosition >= 0) {
                            if (dataSource.get(selectVideoPosition).isFinish()) {
                                // setCatchPic(true) is set before the capture starts, so the close
                                // button refuses to stop this window while the capture runs.
                                dataSource.get(selectVideoPosition).setCatchPic(true);
                                dataSource.get(selectVideoPosition).screenShot();
                            } else {
                                Toast.makeText(getActivity(), "请选择一个播放中的窗口", Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            //选择一个播放中的播放窗口
                            Toast.makeText(getActivity(), "请选择一个播放中的窗口", Toast.LENGTH_SHORT).show();
                        }
                    }
                } catch (Exception e) {
                    Log.e(TAG, "onClick: 截图异常：" + e.getMessage());
                    // The break inside catch and the one after the try block both end the case, so
                    // an exception and normal completion leave the switch the same way.
                    break;
                }

                break;
            // record_btn and openRod both call record with the same name argument. Whether that
            // call starts or stops recording is decided by the player, and isStartRecord reports
            // the result.
            case R.id.record_btn://录像
                try {
                    //先判断是否有权限。
                    if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        //没有写文件的权限，去申请读写文件的权限，系统会弹出权限许可对话框
                        ActivityCompat.requestPermissions(getActivity(), PERMISSIONS_STORAGE, REQUEST_EXTERNAL_STORAGE);
                    } else {
                        if (selectVideoPosition >= 0) {
                            if (tempSelectvideoPosition == selectVideoPosition) {
                                if (dataSource.get(selectVideoPosition).isFinish()) {
                                    // The icons switch to recording only when the window is not
                                    // paused, but record is still called either way.
                                    if (!dataSource.get(selectVideoPosition).isOpenPause) {
                                        openRod.setVisibility(View.VISIBLE);
                                        recordBtn.setVisibility(View.GONE);
                                    }
                                    // The name passed to record is the stored IP with every dot
                                    // replaced by the digit 1, followed by the "name" preference.
                                    dataSource.get(selectVideoPosition).record(preferencesUtil.getIp().replace(".", "1") + SPUtils.get(getActivity(), "name", ""));
                                    Log.e(TAG, "onClick: 回放录像==");
                                } else {
                                    Toast.makeText(getActivity(), "请选择一个播放中的窗口", Toast.LENGTH_SHORT).show();
                                }
                            } else {
                                Toast.makeText(getActivity(), "请选择一个播放中的窗口", Toast.LENGTH_SHORT).show();
                            }

                        } else {
                            //选择一个播放中的播放窗口
                            Toast.makeText(getActivity(), "请选择一个播放中的窗口", Toast.LENGTH_SHORT).show();
                        }
                    }
                } catch (Exception e) {
                    Log.e(TAG, "onClick: 录像异常:" + e);
                    e.printStackTrace();
                    break;

                }
                break;
            // Stops recording: the icons return to the not-recording pair first, then record is
            // called on the selected window.
            case R.id.openRod:
                try {
                    //先判断是否有权限。
                    if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        //没有写文件的权限，去申请读写文件的权限，系统会弹出权限许可对话框
                        ActivityCompat.requestPermissions(getActivity(), PERMISSIONS_STORAGE, REQUEST_EXTERNAL_STORAGE);
                    } else {
                        if (selectVideoPosition >= 0) {
                            if (dataSource.get(selectVideoPosition).isFinish()) {
                                openRod.setVisibility(View.GONE);
                                recordBtn.setVisibility(View.VISIBLE);
                                dataSource.get(selectVideoPosition).record(preferencesUtil.getIp().replace(".", "1") + SPUtils.get(getActivity(), "name", ""));
                                Log.e(TAG, "onClick: 录像==");
                            } else {
                                showShortToast("请选择一个播放中的窗口");
                            }
                        } else {
                            //选择一个播放中的播放窗口
                            showShortToast("请选择一个播放中的窗口");
                        }
                    }
                } catch (Exception e) {
                    Log.e(TAG, "onClick: 关闭录像异常:" + e);
                    e.printStackTrace();
                    break;

                }
                break;
            // Toggles pan-tilt control for the selected window. A negative index leaves it
            // untouched.
            case R.id.cloud_control_btn:
                Log.e(TAG, "onClick: selectVideoPosition: " + selectVideoPosition);

                if (selectVideoPosition >= 0) {
                    setIsControlModel(!isControlModel);
                }
                break;
            case R.id.one_btn:
                setBigModel(BigModel.one);
                break;
            case R.id.four_btn:
                setBigModel(BigModel.four);
                break;
            case R.id.nine_btn:
                setBigModel(BigModel.nine);
                break;
            default:
                break;
        }
    }

    /**
     * Attaches the page, tap, long-press and rearrange listeners, then creates the twelve players
     * and wires each one's callbacks to this fragment. Finally it sets the first page label and
     * the padding.
     */
    private void initDragView() {
        draggableGridViewPager.setOnPageChangeListener(new DraggableGridViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset,
                                       int positionOffsetPixels) {
                Log.d(TAG, "onPageScrolled position=" + position + ", positionOffset="
                        + positionOffset + ", positionOffsetPixels=" + positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                // In one-window mode each page holds a single window, so the page index is also
                // the window index to select.
                if (isOne) {
                    Log.e(TAG, "是 1 状态 回放当前窗口是  " + position);
                    selectVideoPosition = position;
                    tempSelectvideoPosition = selectVideoPosition;
                }
                showPage(position);
            }


            @Override
            public void onPageScrollStateChanged(int state) {
                Log.d(TAG, "onPageScrollStateChanged state=" + state);
            }
        });

        draggableGridViewPager.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                Log.e(TAG, "onItemClick position=" + position);
                selectVideoPosition = position;
                tempSelectvideoPosition = selectVideoPosition;
                // Paints the tapped window red as the selection border. The border on the window
                // selected before is not cleared here.
                draggableGridViewPager.getChildAt(selectVideoPosition).setBackgroundResource(R.color.store_red);
                if (isOne) {
                    Log.e(TAG, "是 1 状态 实时当前窗口是  " + position);
                    selectVideoPosition = position;
                    tempSelectvideoPosition = selectVideoPosition;
                    draggableGridViewPager.getChildAt(selectVideoPosition).setBackgroundResource(R.color.store_red);
                }
            }
        });
        draggableGridViewPager.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> adapterView, View view, int position,
                                           long id) {
                Log.d(TAG, "OnItemLongClickListener position=" + position);
                // Returning false means the long press is not consumed by this listener.
                return false;
            }
        });

        draggableGridViewPager.setOnRearrangeListener(new DraggableGridViewPager.OnRearrangeListener() {
            @Override
            public void onRearrange(int oldIndex, int newIndex) {
                Log.i(TAG, "OnRearrangeListener.onRearrange from=" + oldIndex + ", to=" + newIndex);
                // Each moved player's video id is set to its new slot before the swap. For
                // example, dragging slot 0 to slot 3 gives the player from 0 id 3 and the player
                // from 3 id 0, and dataSource then holds them at 3 and 0.
                dataSource.get(oldIndex).setVideoId(newIndex);
                dataSource.get(newIndex).setVideoId(oldIndex);
                Collections.swap(dataSource, oldIndex, newIndex);
            }
        });

        // Players get ids 0 to 11 at creation. Slots 9 to 11 exist only for the four layout and
        // start hidden through GoneView.
        for (int i = 0; i < 12; i++) {
            final MySimpleVideoPlayer myVideoPlayer = new MySimpleVideoPlayer(getActivity(), i);

            dataSource.add(myVideoPlayer);
            draggableGridViewPager.addView(myVideoPlayer);
            if (i > 8) {
                dataSource.get(i).GoneView();
            }
            // Registers this fragment for the voice, speed, pause and record callbacks handled
            // above.
            myVideoPlayer.setVoiceAndSpedinter(this);
            final int index = i;
            myVideoPlayer.setOnVideoClickListener(new MySimpleVideoPlayer.OnVideoClickListener() {
                @Override
                public void onSelectListener() {
                    LogUtil.log(this.getClass().getSimpleName(), "选择");
                    Log.e(TAG, "myVideoPlayer.setOnVideoClickListener(): 选择 " + index);
                    // The slot is looked up with indexOf rather than taken from the captured index
                    // because onRearrange can move the player. A player created at 2 and later
                    // dragged to 5 reports 5 here.
                    final int pos = dataSource.indexOf(myVideoPlayer);
                    selectVideoPosition = pos;
                    setPos = pos;
                    tempSelectvideoPosition = selectVideoPosition;
                    // getCameraUrl, which builds the channel list and starts BackTreeActivity,
                    // runs on a new thread.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            getCameraUrl(pos);
                        }
                    }).start();
                }

                @Override
                public void onProgressListener() {
                    // A progress event from the player makes that player replay.
                    myVideoPlayer.rePlay();
                }

                // Scans slots 0 to 8 and resets each border to gray. The window whose channel
                // matches uid and index aa becomes selected, turns red and drives setBottomShow.
                // If several windows match, the last one wins. A null uid changes nothing.
                @Override
                public void oncheckListener(String uid, int aa) {
                    for (int i = 0; i < 9; i++) {
                        if (uid != null) {
                            draggableGridViewPager.getChildAt(i).setBackgroundResource(R.color.gray);
                            if (dataSource.get(i).getCamera() != null && dataSource.get(i).getCamera().getPuid().equals(uid) && dataSource.get(i).getCamera().getIndex() == aa) {
                                selectVideoPosition = i;
                                tempSelectvideoPosition = selectVideoPosition;
                                Log.e(TAG, "oncheckListener: 单击点中了第 " + selectVideoPosition + " 个");
                                draggableGridViewPager.getChildAt(selectVideoPosition).setBackgroundResource(R.color.store_red);
                                setBottomShow(i);
                            }
                        }
                    }
                }

                @Override
                public void onQucheckListener(String uid, int aa) {
                    // Double checks are ignored in landscape. In portrait they behave like
                    // oncheckListener, with one extra step for control mode.
                    if (oriation == 2) {
                    } else {
                        for (int i = 0; i < 9; i++) {
                            if (uid != null) {
                                draggableGridViewPager.getChildAt(i).setBackgroundResource(R.color.gray);
                                if (dataSource.get(i).getCamera() != null && dataSource.get(i).getCamera().getPuid().equals(uid) && dataSource.get(i).getCamera().getIndex() == aa) {
                                    selectVideoPosition = i;
                                    tempSelectvideoPosition = selectVideoPosition;
                                    // Outside control mode this calls setIsControlModel(false),
                                    // which runs setBigModel(one). A double check therefore
                                    // switches the grid to one window, unless the layout is
                                    // already one, in which case setBigModel returns early.
                                    if (!isControlModel) {
                                        Log.e(TAG, "oncheckListener: 双点中了第 " + selectVideoPosition + " 个进行放大");
                                        setIsControlModel(false);
                                    }
                                    draggableGridViewPager.getChildAt(selectVideoPosition).setBackgroundResource(R.color.store_red);
                                    setBottomShow(i);
                                }
                            }
                        }

                    }
                }

                @Override
                public void onErrocheckListener() {
                    // After a playback error, leaves control mode and resets the pause, voice,
                    // recording and speed icons to their defaults, whichever window is selected.
                    Log.e(TAG, "onErrocheckListener: 播放出错");
                    if (isControlModel) {
                        setIsControlModel(false);
                    }
                    if (play_btn.getVisibility() == View.VISIBLE) {
                        play_btn.setVisibility(View.GONE);
                        puse_btn.setVisibility(View.VISIBLE);
                    }
                    if (closeVoicePlay.getVisibility() == View.VISIBLE) {
                        openVoicePlay.setVisibility(View.VISIBLE);
                        closeVoicePlay.setVisibility(View.GONE);
                    }
                    if (openRod.getVisibility() == View.VISIBLE) {
                        Log.e(TAG, "voice: 录像是开的，更换图标");
                        recordBtn.setVisibility(View.VISIBLE);
                        openRod.setVisibility(View.GONE);
                    }
                    if (Spe1.getVisibility() != View.VISIBLE) {
                        Speeight.setVisibility(View.GONE);
                        Spefour.setVisibility(View.GONE);
                        Spetwo.setVisibility(View.GONE);
                        Spe2.setVisibility(View.GONE);
                        Spe4.setVisibility(View.GONE);
                        Spe8.setVisibility(View.GONE);
                        Spe1.setVisibility(View.VISIBLE);
                    }
                }
            });
            myVideoPlayer.setOnVideoControlListener(new MySimpleVideoPlayer.OnVideoControlListener() {

                @Override
                public void onQuitControlListener() {
                    if (isControlModel) {
                        setIsControlModel(false);
                    }
                }
            });
        }

        // Label format is current page plus one, a slash, then the page count. Page 0 of 3 reads
        // "1/3".
        tvPage.setText((draggableGridViewPager.getCurrentItem() + 1) + "/" + draggableGridViewPager.getPageCount());
        // The 2 dp padding matches what setFullScreen(false) restores after landscape.
        draggableGridViewPager.setPadding(CommonUtil.dip2px(getActivity(), 2), CommonUtil.dip2px(getActivity(), 2), CommonUtil.dip2px(getActivity(), 2), CommonUtil.dip2px(getActivity(), 2));
    }

    /**
     * gone is a View visibility constant applied to slots 9, 10 and 11, the windows that only the
     * four layout uses.
     */
    private void goneLastThreeView(int gone) {
        dataSource.get(9).setVisibility(gone);
        dataSource.get(10).setVisibility(gone);
        dataSource.get(11).setVisibility(gone);
    }

    /**
     * Sets the page total for the label from nowMode. One gives 9 pages: it moves back to page 8
     * if position is past it and hides slots 9 to 11. Four gives 3 pages, since 12 windows make
     * three pages of four, and shows those slots. Nine gives 1 page: it jumps to page 0 and hides
     * them. For example, four mode on page 2 shows "3/3".
     */
    private void showPage(int position) {
        int showPageSize = draggableGridViewPager.getPageCount();
        if (nowMode == BigModel.one) {
            showPageSize = 9;
            if (position > 8) {
                draggableGridViewPager.setCurrentItem(8, false);
            }
            goneLastThreeView(View.GONE);
        } else if (nowMode == BigModel.four) {
            goneLastThreeView(View.VISIBLE);
            showPageSize = 3;
        } else if (nowMode == BigModel.nine) {
            goneLastThreeView(View.GONE);
            draggableGridViewPager.setCurrentItem(0, false);
            showPageSize = 1;
        }
        tvPage.setText((draggableGridViewPager.getCurrentItem() + 1) + "/" + showPageSize);
    }

    //设置声音播放与录制按钮的显示
    private void setBottomShow(int postion) {
        if (dataSource.get(postion).isOpenVoice()) {
            Log.e(TAG, "voice: 声音打开了，更换图标");
            openVoicePlay.setVisibility(View.GONE);
            closeVoicePlay.setVisibility(View.VISIBLE);
        } else {
            Log.e(TAG, "voice: 声音关闭了，更换图标");
            openVoicePlay.setVisibility(View.VISIBLE);
            closeVoicePlay.setVisibility(View.GONE);
        }

        if (dataSource.get(postion).isStartRecord()) {
            Log.e(TAG, "voice: 录像是开的，更换图标");
            openRod.setVisibility(View.VISIBLE);
            recordBtn.setVisibility(View.GONE);
        } else {
            Log.e(TAG, "voice: 录像关闭了，更换图标");
            recordBtn.setVisibility(View.VISIBLE);
            openRod.setVisibility(View.GONE);
        }
        if (dataSource.get(postion).isOpenPause()) {
            play_btn.setVisibility(View.VISIBLE);
            puse_btn.setVisibility(View.GONE);
        } else {
            play_btn.setVisibility(View.GONE);
            puse_btn.setVisibility(View.VISIBLE);
        }
        if (dataSource.get(postion).getSetpedNumber() == 1) {
            Speeight.setVisibility(View.GONE);
            Spefour.setVisibility(View.GONE);
            Spetwo.setVisibility(View.GONE);
            Spe2.setVisibility(View.GONE);
            Spe4.setVisibility(View.GONE);
            Spe8.setVisibility(View.GONE);
            Spe1.setVisibility(View.VISIBLE);
        } else if (dataSource.get(postion).getSetpedNumber() == 0.125) {
            Speeight.setVisibility(View.VISIBLE);
            Spefour.setVisibility(View.GONE);
            Spetwo.setVisibility(View.GONE);
            Spe2.setVisibility(View.GONE);
            Spe4.setVisibility(View.GONE);
            Spe8.setVisibility(View.GONE);
            Spe1.setVisibility(View.GONE);
        } else if (dataSource.get(postion).getSetpedNumber() == 0.25) {
            Speeight.setVisibility(View.GONE);
            Spefour.setVisibility(View.VISIBLE);
            Spetwo.setVisibility(View.GONE);
            Spe2.setVisibility(View.GONE);
            Spe4.setVisibility(View.GONE);
            Spe8.setVisibility(View.GONE);
            Spe1.setVisibility(View.GONE);
        } else if (dataSource.get(postion).getSetpedNumber() == 0.5) {
            Speeight.setVisibility(View.GONE);
            Spefour.setVisibility(View.GONE);
            Spetwo.setVisibility(View.VISIBLE);
            Spe2.setVisibility(View.GONE);
            Spe4.setVisibility(View.GONE);
            Spe8.setVisibility(View.GONE);
            Spe1.setVisibility(View.GONE);
        } else if (dataSource.get(postion).getSetpedNumber() == 2) {
            Speeight.setVisibility(View.GONE);
            Spefour.setVisibility(View.GONE);
            Spetwo.setVisibility(View.GONE);
            Spe2.setVisibility(View.VISIBLE);
            Spe4.setVisibility(View.GONE);
            Spe8.setVisibility(View.GONE);
            Spe1.setVisibility(View.GONE);
        } else if (dataSource.get(postion).getSetpedNumber() == 4) {
            Speeight.setVisibility(View.GONE);
            Spefour.setVisibility(View.GONE);
            Spetwo.setVisibility(View.GONE);
            Spe2.setVisibility(View.GONE);
            Spe4.setVisibility(View.VISIBLE);
            Spe8.setVisibility(View.GONE);
            Spe1.setVisibility(View.GONE);
        } else if (dataSource.get(postion).getSetpedNumber() == 8) {
            Speeight.setVisibility(View.GONE);
            Spefour.setVisibility(View.GONE);
            Spetwo.setVisibility(View.GONE);
            Spe2.setVisibility(View.GONE);
            Spe4.setVisibility(View.GONE);
            Spe8.setVisibility(View.VISIBLE);
            Spe1.setVisibility(View.GONE);
        }
    }

    //设置声音播放与录制按钮的显示
    private void reSetBottomShow(int postion) {
        if (dataSource.get(postion).isOpenVoice()) {
            Log.e(TAG, "voice: 声音打开了，更换图标");
            openVoicePlay.setVisibility(View.GONE);
            closeVoicePlay.setVisibility(View.VISIBLE);
        } else {
            Log.e(TAG, "voice: 声音关闭了，更换图标");
            openVoicePlay.setVisibility(View.VISIBLE);
            closeVoicePlay.setVisibility(View.GONE);
        }
        Log.e(TAG, "voice: 录像关闭了，更换图标");
        recordBtn.setVisibility(View.VISIBLE);
        openRod.setVisibility(View.GONE);
        if (dataSource.get(postion).isOpenPause()) {
            play_btn.setVisibility(View.VISIBLE);
            puse_btn.setVisibility(View.GONE);
        } else {
            play_btn.setVisibility(View.GONE);
            puse_btn.setVisibility(View.VISIBLE);
        }
        if (dataSource.get(postion).getSetpedNumber() == 1) {
            Speeight.setVisibility(View.GONE);
            Spefour.setVisibility(View.GONE);
            Spetwo.setVisibility(View.GONE);
            Spe2.setVisibility(View.GONE);
            Spe4.setVisibility(View.GONE);
            Spe8.setVisibility(View.GONE);
            Spe1.setVisibility(View.VISIBLE);
        } else if (dataSource.get(postion).getSetpedNumber() == 0.125) {
            Speeight.setVisibility(View.VISIBLE);
            Spefour.setVisibility(View.GONE);
            Spetwo.setVisibility(View.GONE);
            Spe2.setVisibility(View.GONE);
            Spe4.setVisibility(View.GONE);
            Spe8.setVisibility(View.GONE);
            Spe1.setVisibility(View.GONE);
        } else if (dataSource.get(postion).getSetpedNumber() == 0.25) {
            Speeight.setVisibility(View.GONE);
            Spefour.setVisibility(View.VISIBLE);
            Spetwo.setVisibility(View.GONE);
            Spe2.setVisibility(View.GONE);
            Spe4.setVisibility(View.GONE);
            Spe8.setVisibility(View.GONE);
            Spe1.setVisibility(View.GONE);
        } else if (dataSource.get(postion).getSetpedNumber() == 0.5) {
            Speeight.setVisibility(View.GONE);
            Spefour.setVisibility(View.GONE);
            Spetwo.setVisibility(View.VISIBLE);
            Spe2.setVisibility(View.GONE);
            Spe4.setVisibility(View.GONE);
            Spe8.setVisibility(View.GONE);
            Spe1.setVisibility(View.GONE);
        } else if (dataSource.get(postion).getSetpedNumber() == 2) {
            Speeight.setVisibility(View.GONE);
            Spefour.setVisibility(View.GONE);
            Spetwo.setVisibility(View.GONE);
            Spe2.setVisibility(View.VISIBLE);
            Spe4.setVisibility(View.GONE);
            Spe8.setVisibility(View.GONE);
            Spe1.setVisibility(View.GONE);
        } else if (dataSource.get(postion).getSetpedNumber() == 4) {
            Speeight.setVisibility(View.GONE);
            Spefour.setVisibility(View.GONE);
            Spetwo.setVisibility(View.GONE);
            Spe2.setVisibility(View.GONE);
            Spe4.setVisibility(View.VISIBLE);
            Spe8.setVisibility(View.GONE);
            Spe1.setVisibility(View.GONE);
        } else if (dataSource.get(postion).getSetpedNumber() == 8) {
            Speeight.setVisibility(View.GONE);
            Spefour.setVisibility(View.GONE);
            Spetwo.setVisibility(View.GONE);
            Spe2.setVisibility(View.GONE);
            Spe4.setVisibility(View.GONE);
            Spe8.setVisibility(View.VISIBLE);
            Spe1.setVisibility(View.GONE);
        }
    }

    /**
     * Collects the channel of every player that has one and reports isFinish(), and sends them as
     * "select_camera_id" together with the requesting slot as "video_id". The reply arrives in
     * onActivityResult under BACK_CAMERA_REQUEST_CODE.
     */
    public void getCameraUrl(int position) {
        ArrayList<Channel> channelInfos = new ArrayList<>();
        for (MySimpleVideoPlayer system : dataSource) {
            if (system.getCamera() != null && system.isFinish()) {
                channelInfos.add(system.getCamera());
            }
        }
        Intent mainIntent = new Intent(getActivity(), BackTreeActivity.class);
        Bundle mBundle = new Bundle();
        mBundle.putInt("video_id", position);
        mBundle.putSerializable("select_camera_id", channelInfos);
        mainIntent.putExtras(mBundle);
        startActivityForResult(mainIntent, BACK_CAMERA_REQUEST_CODE);
    }

    @SuppressLint("ResourceType")
    private void setBigModel(BigModel nowModel) {
        isBigModel = false;
        isControlModel = false;
        if (curBigModel == nowModel && curBigModel == BigModel.one) {
            return;
        }
        LogUtil.log(this.getClass().getSimpleName(), "selectVideoPosition:   " + selectVideoPosition);
        this.nowMode = nowModel;
        switch (nowModel) {
            case one:
              // Coming from four or nine, isOne is false because those cases clear it, so this
              // sets it to true.
              isOne = !isOne;
                draggableGridViewPager.setColRowCount(1, 1);
                oneBtn.setImageResource(R.mipmap.ic_one_selected);
                fourBtn.setImageResource(R.mipmap.ic_four_unselected);
                nineBtn.setImageResource(R.mipmap.ic_nine_unselected);
                //判断设备是否在线  在线播放  不在线显示noImage
                for (int i = 0; i < dataSource.size(); i++) {
                    if (dataSource.get(i).getCamera() != null) {
                        // In one-window mode, a channel whose online flag is -10 gets
                        // GoneNullView(false) and any other gets true. The four and nine cases
                        // below use the opposite mapping.
                        if (dataSource.get(i).getCamera().getOnlineFlag() == -10) {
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
                isOne = false;
                draggableGridViewPager.setColRowCount(2, 2);
                oneBtn.setImageResource(R.mipmap.ic_one_unselected);
                fourBtn.setImageResource(R.mipmap.ic_four_selected);
                nineBtn.setImageResource(R.mipmap.ic_nine_unselected);
                Log.e(TAG, "setBigModel:回到 4 " + isControlModel + "   窗口是： " + selectVideoPosition);

                //先将所有样式设置为默认样式，再将选中的窗口设置为选中状态
                for (int i = 0; i < 9; i++) {
                    draggableGridViewPager.getChildAt(i).setBackgroundResource(R.color.gray);
                }
                if (selectVideoPosition > -1) {
                    draggableGridViewPager.getChildAt(selectVideoPosition).setBackgroundResource(R.color.store_red);
                }

                //判断设备是否在线
                for (int i = 0; i < dataSource.size(); i++) {
                    if (dataSource.get(i).getCamera() != null) {
                        if (dataSource.get(i).getCamera().getOnlineFlag() == -10) {
                            dataSource.get(i).GoneNullView(true);
                        } else {
                            dataSource.get(i).GoneNullView(false);
                        }
                    }
                }
                break;
            case nine:
                isOne = false;
                draggableGridViewPager.setColRowCount(3, 3);
                oneBtn.setImageResource(R.mipmap.ic_one_unselected);
                fourBtn.setImageResource(R.mipmap.ic_four_unselected);
                nineBtn.setImageResource(R.mipmap.ic_nine_selected);
                Log.e(TAG, "setBigModel:回到 9窗口 " + isControlModel + " selectVideoPosition " + selectVideoPosition);

                //先将所有的样式设置为默认样式，再将选中的窗口设置为选中状态
                for (int i = 0; i < 9; i++) {
                    draggableGridViewPager.getChildAt(i).setBackgroundResource(R.color.gray);
                }
                if (selectVideoPosition > -1) {
                    draggableGridViewPager.getChildAt(selectVideoPosition).setBackgroundResource(R.color.store_red);
                }

                //判断设备是否在线      在线播放  不在线显示noImage
                for (int i = 0; i < 9; i++) {
                    if (dataSource.get(i).getCamera() != null) {
                        if (dataSource.get(i).getCamera().getOnlineFlag() == -10) {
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
        curBigModel = nowModel;
        // Integer division finds the page holding the selection. With a page size of 4 and slot 5
        // selected, page 1 is shown.
        draggableGridViewPager.setCurrentItem(selectVideoPosition / draggableGridViewPager.getmPageSize());
        // -1 is never above 8, so the one-window check in showPage that moves back to page 8 does
        // not trigger from here.
        showPage(-1);
    }


    @SuppressLint("WrongConstant")
    private void setIsControlModel(boolean isCon) {
        if (isCon) {
            if (dataSource.get(selectVideoPosition).isFinish()) {
                showSnackBar("进入云台模式");
                isControlModel = true;
                btnBar.setVisibility(View.GONE);
                draggableGridViewPager.setColRowCount(1, 1);
                oneBtn.setImageResource(R.mipmap.ic_one_selected);
                fourBtn.setImageResource(R.mipmap.ic_four_unselected);
                nineBtn.setImageResource(R.mipmap.ic_nine_unselected);
                draggableGridViewPager.setCurrentItem(selectVideoPosition);
                dataSource.get(selectVideoPosition).setInterceptTouch(true);
            } else {
                //选中播放中的视频进入云台操作
                Toast.makeText(getActivity(), "选中播放中的视频进入云台操作", Toast.LENGTH_SHORT).show();
            }
        } else {
            isControlModel = false;
            isZoomlen = false;
            btnBar.setVisibility(View.VISIBLE);
            setBigModel(curBigModelOne);
            dataSource.get(selectVideoPosition).setInterceptTouch(false);
            draggableGridViewPager.setCurrentItem(selectVideoPosition / draggableGridViewPager.getmPageSize());
        }
    }

    /**
     * 重新登录，回调实现重新播放
     */
    private void reloginAndPlay() {
        showProgress("正在重新连接");
        NetUtils.relogin(new LoginListener() {
            @Override
            public void onLogin(int resultCode, Session session) {

                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        stopProgress();
                        if (SDKError.OK.code() == resultCode) {
                            // socketIntercept set to -1 is also the condition onActivityResult
                            // checks before it places a batch of returned channels.
                            NetUtils.socketIntercept = -1;
                            rePlayAll();
                            showShortToast("重新连接成功");
                        } else {
                            showShortToast("重新连接失败");
                        }
                    }
                });
            }

            @Override
            public void onLogout(int resultCode) {

            }
        });
    }


    AlertDialog alertDialog;

    /**
     * Non-cancellable prompt after a connection failure. The positive button retries through
     * reloginAndPlay, and the negative button opens LoginActivity.
     */
    private void Dialog() {
        alertDialog = new AlertDialog.Builder(getActivity())
                .setTitle("")
                .setCancelable(false)
                .setMessage("网络连接异常是否尝试连接?")
                .setPositiveButton("再次连接", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        alertDialog.dismiss();
                        reloginAndPlay();
                    }
                }).setNegativeButton("重新登录", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        alertDialog.dismiss();
                        Intent intent = new Intent(getActivity(), LoginActivity.class);
                        startActivity(intent);

                    }
                }).create();
        alertDialog.show();
    }

    /**
     * Holds the returned intent while a result is processed, and is set back to null once the
     * channels are handed to players.
     */
    private Intent data = null;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, this.data);
        if (requestCode == BACK_CAMERA_REQUEST_CODE && data != null) {
            try {
                this.data = data;
                LogUtil.log(this.getTag(), "-------获取列表返回----------");
                if (resultCode == setPos) {
                    Bundle bundle = this.data.getExtras();
                    int sourcetype = bundle.getInt("sourcetype");
                    int camra_num = bundle.getInt("type");
                    Long startTime = bundle.getLong("start_time");
                    Long stopTime = bundle.getLong("stop_time");
                    Log.e(TAG, "onActivityResult: startTime    stopTime" + startTime + "    " + stopTime);
                    haveData = 1;
                    List<Channel> camera_list = (List<Channel>) bundle.getSerializable("camera_list");
                    // An empty camera_list throws here, and the catch below logs it without
                    // changing any player.
                    dataSource.get(resultCode).getPlayUrl(sourcetype, camera_list.get(0), camra_num, startTime, stopTime);
                    this.data = null;
                } else {
                    if (NetUtils.socketIntercept == -1) {
                        addChannelToPlayer(this.data);
                        this.data = null;
                    }
                }
                Log.e(TAG, "onActivityResult: dataSource ");
            } catch (Exception e) {
                LogUtil.log(this.getClass().getSimpleName(), e);
                Log.e(TAG, "onActivityResult: Activity返回的值异常：" + e);
            }
        }
    }


    /**
     * Counts the playing players among slots 0 to 8. If the new channels plus those already
     * playing exceed 4, the grid switches to nine. For example, 2 playing and 3 chosen give 5, so
     * the nine layout is applied. Each channel then goes to the first player whose getCamera() is
     * null at that moment, scanning all twelve slots.
     */
    private void addChannelToPlayer(Intent data) {
        Bundle bundle = data.getExtras();
        int sourcetype = bundle.getInt("sourcetype");
        int camra_num = bundle.getInt("type");
        Long startTime = bundle.getLong("start_time");
        Long stopTime = bundle.getLong("stop_time");
        Log.e(TAG, "onActivityResult: startTime    stopTime" + startTime + "    " + stopTime);
        haveData = 1;
        List<Channel> camera_list = (List<Channel>) bundle.getSerializable("camera_list");
        int number = 0;
        for (int i = 0; i < 9; i++) {
            if (dataSource.get(i).isFinish()) {
                number += 1;
            }
        }

        Log.e(TAG, "onActivityResult: number= " + number);
        if (camera_list.size() + number > 4) {
            setBigModel(BigModel.nine);
        }
        for (Channel camera : camera_list) {
            for (MySimpleVideoPlayer myVideoPlayer : dataSource) {
                if (null == myVideoPlayer.getCamera()) {
                    Log.e(TAG, "myVideoPlayer: getCamera " + camera.getName() + "_-----" + camera.getPuid());
                    myVideoPlayer.getPlayUrl(sourcetype, camera, camra_num, startTime, stopTime);
                    // The break gives each channel to a single player before the outer loop moves
                    // on to the next channel.
                    break;
                }
            }
        }

    }


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        oriation = newConfig.orientation;
        LogUtil.log(this.getTag(), "" + newConfig.orientation);
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            setFullScreen(true);
        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            setFullScreen(false);
        }
    }


    /**
     * Full screen sets the window's fullscreen flag, removes the grid padding and hides both bars
     * and the footer. The other branch undoes each of these steps.
     */
    private void setFullScreen(boolean isShowFullScreen) {
        if (isShowFullScreen) {
            getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            draggableGridViewPager.setPadding(0, 0, 0, 0);
            bottomBar.setVisibility(View.GONE);
            bar.setVisibility(View.GONE);
            footerlayout.setVisibility(View.GONE);
        } else {
            getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            draggableGridViewPager.setPadding(CommonUtil.dip2px(getActivity(), 2), CommonUtil.dip2px(getActivity(), 2), CommonUtil.dip2px(getActivity(), 2), CommonUtil.dip2px(getActivity(), 2));
            bottomBar.setVisibility(View.VISIBLE);
            bar.setVisibility(View.VISIBLE);
            footerlayout.setVisibility(View.VISIBLE);
        }
    }

    @SuppressLint("InvalidWakeLockTag")
    @Override
    public void onResume() {
        super.onResume();
        resumeAll();
    }

    @Override
    public void onStop() {
        super.onStop();
        NetUtils.isBack = false;
        pauseAll();
    }

    /**
     * Replays every player that has a channel and reports isFinish().
     */
    public void replayer() {
        for (MySimpleVideoPlayer myPlayer : dataSource) {
            if (myPlayer.isFinish() && null != myPlayer.getCamera()) {
                Log.e(TAG, "  if (myPlayer.isFinish() && null != myPlayer.getCamera()) >>>>>>>>>>>");
                if (myPlayer.isFinish()) {
                    myPlayer.rePlay();
                    Log.e(TAG, "onRestart: 走了  没有画面才重播 rePlay  ");
                }
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        Log.e("PlayBack_Life", "onPause: >>>>>>>");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Stops each playing player in slots 0 to 8, then writes "未播放" back into the "playback"
     * preference, as initData also does.
     */
    private void stopPlayBackVedio() {
        for (int i = 0; i < 9; i++) {
            if (dataSource.get(i).getCamera() != null && dataSource.get(i).isFinish()) {
                dataSource.get(i).stop();
            }
        }
        SPUtils.put(getActivity(), "playback", "未播放");
    }

    /**
     * Returns true as soon as any of the twelve players reports recording. With none recording, it
     * returns false.
     */
    private boolean isRecording() {
        for (int i = 0; i < dataSource.size(); i++) {
            if (dataSource.get(i) != null && dataSource.get(i).isStartRecord()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Runs on a new thread and pauses each playing player in slots 0 to 8 that has a channel.
     * Windows that are recording are skipped, so their recording keeps running while the fragment
     * is stopped.
     */
    private void pauseAll() {
        if (dataSource.size() > 0) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    for (int i = 0; i < 9; i++) {
                        if (dataSource.get(i).getCamera() != null && dataSource.get(i).isFinish() && dataSource.get(i).isStartRecord() == false) {
                            dataSource.get(i).pause();
                        }
                    }
                }
            }).start();
        }
    }

    /**
     * Uses the same filter as pauseAll, on a new thread, and resumes each playing slot 0 to 8 that
     * has a channel and is not recording.
     */
    private void resumeAll() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                for (int i = 0; i < 9; i++) {
                    if (dataSource.get(i).getCamera() != null && dataSource.get(i).isFinish() && dataSource.get(i).isStartRecord() == false) {
                        dataSource.get(i).resume();
                    }
                }
            }
        }).start();
    }

    /**
     * Unlike replayer, this replays every player that has a channel, whatever isFinish() reports.
     */
    private void rePlayAll() {
        for (MySimpleVideoPlayer myPlayer : dataSource) {
            if (null != myPlayer.getCamera()) {
                myPlayer.rePlay();
            }
        }
    }
}
