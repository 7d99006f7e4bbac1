/*
 * Shows one alarm's details, records a handling note, plays the related camera's live stream and
 * launches map navigation to the alarm's coordinates. initData reads the alarm from one of two
 * sources: a push payload when the channelID extra is non-zero, or an AlarmMsg extra otherwise. It
 * fills the header through setAlarMsgData and, when an SDK session exists, loads linked snapshots
 * and recordings through getIpPort and then getPoliceLinkData. Playback state lives in
 * mediaPlayer, channel and currentStreamType, which playView, the error listener, the lifecycle
 * callbacks and both reconnect dialogs read and replace. When the session is missing, Dialog and
 * Dialog1 offer a relogin that repeats the pending work, or return the user to the login screen.
 */
package com.example.feng.ioa7000.ui.activity.police;

import android.Manifest;
import android.app.AlertDialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.BottomSheetBehavior;
import android.support.design.widget.BottomSheetDialog;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.RequiresApi;

import butterknife.Bind;
import butterknife.OnClick;

import com.garroto.vmssdk.Controller.QueryController;
import com.garroto.vmssdk.Controller.RealVideoStreamController;
import com.garroto.vmssdk.Controller.ResourceController;
import com.garroto.vmssdk.Controller.SessionController;
import com.garroto.vmssdk.Model.AlarmMsg;
import com.garroto.vmssdk.Model.Channel;
import com.garroto.vmssdk.Model.DeviceInfo;
import com.garroto.vmssdk.Model.ICNotify;
import com.garroto.vmssdk.Model.ICSystemConfig;
import com.garroto.vmssdk.Model.LinkAlarmInfo;
import com.garroto.vmssdk.Model.OrganizationAttribute;
import com.garroto.vmssdk.Model.Resource;
import com.garroto.vmssdk.Model.Session;
import com.garroto.vmssdk.impl.VMSPlayerView;
import com.garroto.vmssdk.listener.ControlListener;
import com.garroto.vmssdk.listener.LoginListener;
import com.garroto.vmssdk.listener.OnQueryAlarmListener;
import com.garroto.vmssdk.listener.OnSearchChannelListener;
import com.garroto.vmssdk.nativeInterface.ICData;
import com.garroto.vmssdk.player.MediaPlayer;
import com.garroto.vmssdk.util.NotifyUtils;
import com.garroto.vmssdk.util.SDKError;
import com.example.feng.ioa7000.R;
import com.example.feng.ioa7000.base.BaseActivity;
import com.example.feng.ioa7000.support.utils.AppManager;
import com.example.feng.ioa7000.support.utils.CommonUtil;
import com.example.feng.ioa7000.support.utils.GpsUtils;
import com.example.feng.ioa7000.support.utils.NetUtils;
import com.example.feng.ioa7000.support.widget.NoBugLienarLayoutManager;
import com.example.feng.ioa7000.ui.activity.LoginActivity;
import com.example.feng.ioa7000.ui.activity.push.PushDataBean;
import com.example.rvlibrary.util.LogUtil;
import com.feng.widget.dialog.normal.AlertView;
import com.feng.widget.dialog.normal.OnItemClickListener;
import com.feng.widget.ninegirdview.ImageInfo;
import com.feng.widget.utils.DateUtil;
import com.feng.widget.utils.ToastUtil;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.List;

import net.sf.json.JSONException;
import net.sf.json.JSONObject;

public class PoliceDetailedActivity extends BaseActivity {
    /**
     * The bound fields are package-private because the generated binder assigns them directly from
     * the same package.
     */
    @Bind(R.id.ed_deal_content)
    EditText ed_deal_content;
    @Bind(R.id.camera_name)
    TextView tvName;
    @Bind(R.id.tv_alarm_date_show)
    TextView tvTime;
    @Bind(R.id.tv_alarm_type_name)
    TextView tvType;
    @Bind(R.id.tv_address_to)
    TextView tv_address_to;
    @Bind(R.id.police_level)
    ImageView tvLevel;
    @Bind(R.id.iv_play)
    ImageView iv_play;
    @Bind(R.id.police_is_dealing)
    ImageView police_is_dealing;
    @Bind(R.id.back)
    ImageView ivBack;
    @Bind(R.id.title)
    TextView tvTitle;
    @Bind(R.id.tv_deal)
    TextView tv_deal;
    @Bind(R.id.tv_stat)
    TextView tv_stat;
    @Bind(R.id.playView)
    VMSPlayerView mVmsPlayer;
    @Bind(R.id.recycler)
    XRecyclerView mRecyclerView;
    /**
     * Set only on the alarm-list path of loadShowData; deal and dealPolice read it, so they depend
     * on that path having run.
     */
    AlarmMsg alarmMsg;
    MediaPlayer mediaPlayer;
    private String uid;
    /**
     * Name used by getChannelsByName. It is first set from the alarm, then overwritten by
     * getPoliceLinkData with the linked channel name of any record whose link type is 1. While it
     * is empty, the play button only hides itself.
     */
    private String queryChannelName = "";
    /**
     * Navigation destination as [latitude, longitude], filled by getPoliceLinkData and read by the
     * three navigation methods.
     */
    double[] llJingWei = new double[2];
    private String toPosition = "目的地";
    /**
     * Starts true, so navigation is refused until link records arrive. getPoliceLinkData sets it
     * to false when the list is non-empty, and any record with no coordinate source sets it back
     * to true for the rest of that pass.
     */
    private boolean isEmptyLatLong = true;
    /**
     * Non-zero means the screen was opened from a push. The same value is the notification id that
     * loadShowData cancels.
     */
    private int channelID = 0;
    /**
     * Stream type handed to RealVideoStreamController. It starts at 1, and the error listener
     * lowers it to 0 once after a function or operate failure.
     */
    private int currentStreamType = 1;
    /**
     * Handles player errors by category. A stream-receive interruption replays the same channel. A
     * socket interruption stops the player without a toast. Other codes toast and call playError,
     * which nulls channel. Every path that reaches the end shows the play button again so the user
     * can retry.
     */
    MediaPlayer.OnErrorListener onErrorListener = new MediaPlayer.OnErrorListener() {
        @Override
        public boolean onError(MediaPlayer mp, int errType, int errCode) {
            Log.i(TAG, "onerr_code=" + errCode);
            // playError nulls channel, so errors arriving from an already stopped player are
            // ignored here.
            if (channel == null) {
                return false;
            }
            if (NotifyUtils.isReceiveStreamIntercept(errCode)) {
                // 接收码流中断，重新拉流
                playView(channel);
            } else if (NotifyUtils.isSocketIntercept(errCode)) {
                stop();
                Log.i(TAG, "isSocketIntercept=" + errCode);
            } else {
                if (NetUtils.noPermission(errCode)) {
                    ToastUtil.showToast(PoliceDetailedActivity.this, "实时监控未配置权限");
                } else {
                    // Fallback: under type 1, a function or operate failure switches to type 0 and
                    // replays. The listener is detached from the failing player first, and
                    // returning early skips playError so channel is still set for playView. On a
                    // second failure currentStreamType is already 0, so the code falls through to
                    // the toast.
                    if (currentStreamType == 1 && (errCode == SDKError.IC_ERROR_FUNCTION_FAILED.code()
                            || errCode == SDKError.IC_ERROR_OPERATE_FAILED.code())) {
                        currentStreamType = 0;
                        mp.unregisterErrorListener(onErrorListener);
                        playView(channel);
                        return false;
                    }
                    ToastUtil.showToast(PoliceDetailedActivity.this, channel.getName() + "：获取码流失败");

                }
                playError();
            }
            iv_play.setVisibility(View.VISIBLE);
            Log.e(TAG, "onError: 实时播放出错" + 0 + " 辅码流 错误码：" + errCode);
            return false;
        }
    };
    String TAG="PlayView";
    private boolean isRefreshData = false;

    /**
     * Channel being played. getChannelsByName sets it and playError nulls it; Dialog's relogin
     * replays it when no player exists.
     */
    private Channel channel;

    long endTimeLong = -1;

    long beginTimeLong = -1;

    /**
     * Dialog keeps its instance here and Dialog1 keeps its instance in alertDialog1. The button
     * handlers dismiss through these fields, so each field refers to the most recently created
     * instance.
     */
    AlertDialog alertDialog;
    AlertDialog alertDialog1;

    /**
     * Page offset passed to both queries. Nothing in this class changes it, so each query reads
     * from offset 0.
     */
    private int offset = 0;

    private DeviceInfo[] deviceInfos;
    private String pUid;
    private int nStat;
    private int SzTreeCode;
    /**
     * Holds one entry (0) after loadShowData. ShowDealDialog preselects the option whose code
     * equals level[0].
     */
    private int[] level = new int[0];
    /**
     * Recycler sections: at most one snapshot group and one recording group, rebuilt from scratch
     * on every link query.
     */
    private List<PoliceDetailedItem> policeDetailedItems = new ArrayList<>();

    private int nIdx;
    private String pszTypeName;
    private int nAlarmTime;
    private String IpPort = "";
    ArrayList<ImageInfo> picList1 = new ArrayList<>();
    ArrayList<ImageInfo> videoList2 = new ArrayList<>();
    private OrganizationAttribute organizationAttribute = new OrganizationAttribute();
    private String Uid;
    /**
     * Action-sheet labels. Positions 0, 1 and 2 call gaodeGuide, baiduGuide and openTencentMap
     * respectively in dialog().
     */
    String[] types = {"高德地图", "百度地图", "腾讯地图"};
    private Boolean isGaoDe = true;

    /**
     * Push-opened screens already know the channel name, so the channel lookup and playback start
     * immediately; alarm-list screens wait for the play button. Without a session the header is
     * still filled before Dialog1 appears, and its successful relogin reruns the lookup and the
     * link query.
     */
    @RequiresApi(api = Build.VERSION_CODES.N)
    @Override
    protected void initData() {
        // Paging and pull-to-refresh are disabled; the list only changes when getPoliceLinkData
        // installs a new adapter.
        NoBugLienarLayoutManager linearLayoutManager = new NoBugLienarLayoutManager(this);
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.setLoadingMoreEnabled(false);
        mRecyclerView.setPullRefreshEnabled(false);
        // Passed in so that loadShowData can cancel the push notification whose id equals
        // channelID.
        NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        if (SessionController.getGlSession() == null) {
            loadShowData(manager);
            Dialog1();
            Log.d("SessionController", "重新连接。。。。。。。。。。");
        } else {
            loadShowData(manager);
            getPoliceLinkData();
            if (channelID != 0) {
                getChannelsByName(queryChannelName);
            }
        }

    }

    /**
     * Both sources fill the same state: the header via setAlarMsgData, uid, a one-entry level, a
     * single DeviceInfo and queryChannelName. A channel index of -1 marks a device alarm (title
     * 设备报警, iType 1); any other index marks a channel alarm (iType 2). Without extras nothing is
     * filled.
     */
    @RequiresApi(api = Build.VERSION_CODES.N)
    private void loadShowData(NotificationManager manager) {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            channelID = bundle.getInt("channelID");
            if (channelID != 0) {
                // Push path: reportTime is parsed with Long.valueOf, and handle status 0 is
                // passed, so the screen always starts as unhandled. iDevAddr is fixed at -1
                // because the payload has no address.
                PushDataBean pushDataBean = bundle.getParcelable("alarm");
                manager.cancel(channelID);
                String title="";
                if(pushDataBean.getChannelIdx() == -1){
                    title="设备报警";
                }else {
                    title="通道报警";
                }
                tv_deal.setText("提交");
                setAlarMsgData(title, pushDataBean.getChannelName(), pushDataBean.getTypeRemark(),
                        pushDataBean.getAlarmGrade(), Long.valueOf(pushDataBean.getReportTime()), pushDataBean.getPuid(), pushDataBean.getChannelIdx(),
                        pushDataBean.getAlarmTypeName(),0,pushDataBean.getUid());
                uid = pushDataBean.getUid();
                level = new int[1];
                DeviceInfo info = new DeviceInfo();
                if (pushDataBean.getChannelIdx() == -1) {
                    info.iType = 1;
                }else {
                    info.iType = 2;
                }
                info.iChannelIdx = pushDataBean.getChannelIdx();
                info.puid = pushDataBean.getPuid();
                info.iDevAddr = -1;
                deviceInfos =new DeviceInfo[1];
                deviceInfos[0] = info;
                queryChannelName = pushDataBean.getChannelName();
            } else {
                // List path: the caller must supply an AlarmMsg under "alarmMsg". Its own handle
                // status and device address are used, and the play button is shown because no
                // stream starts automatically.
                alarmMsg = getIntent().getParcelableExtra("alarmMsg");
                String title="";
                if(alarmMsg.getiChannelIdx() == -1){
                    title="设备报警";
                }else {
                    title="通道报警";
                }
                setAlarMsgData(title, alarmMsg.getName(), alarmMsg.getTypeRemark(), alarmMsg.getiAlarmLevel()
                        , alarmMsg.getlAlarmTime(), alarmMsg.getPuid(), alarmMsg.getiChannelIdx()
                        , alarmMsg.getAlarmTypeName(),alarmMsg.getiHandleStatus(),alarmMsg.getUid());
                uid = alarmMsg.getUid();
                level = new int[1];
                DeviceInfo info = new DeviceInfo();
                info.iChannelIdx = alarmMsg.getiChannelIdx();
                info.puid = alarmMsg.getPuid();
                info.iDevAddr = alarmMsg.getiDevAddr();
                if (alarmMsg.getiChannelIdx() == -1) {
                    info.iType = 1;
                }else {
                    info.iType = 2;
                }
                deviceInfos =new DeviceInfo[1];
                deviceInfos[0] = info;
                queryChannelName = alarmMsg.getChannelName();
                iv_play.setVisibility(View.VISIBLE);

                if(!TextUtils.isEmpty(alarmMsg.getHandleMessage())){
                    tv_deal.setText("提交");
                }else {
                    tv_deal.setText("提交");
                }
            }
        }
    }

    /**
     * Clears the shared socketIntercept flag and prompts only when this screen is in front; a
     * successful relogin in Dialog1 sets the flag to 2 again.
     */
    @Override
    protected void onReceiveSocketTimeOut() {
        NetUtils.socketIntercept = 0;
        if (isFront()) {
            Dialog1();
        }
    }

    private boolean isFront() {
        // Returns true only when the resumed activity is this screen, so the dialog is skipped
        // otherwise.
        if (AppManager.getAppManager().getResumeActivity() == this) {
            return true;
        }
        return false;
    }

    /**
     * Reconnect prompt used when data loading needs the session. Retrying logs in again. On
     * success it redoes the channel lookup for push-opened screens and the link query; on failure
     * it shows itself again, so the prompt repeats until the relogin succeeds or the user picks
     * the login screen. That choice finishes every activity and opens the login screen without
     * calling SessionController.logout.
     */
    private void Dialog1() {
        alertDialog1 = new AlertDialog.Builder(this).setTitle("").setCancelable(false).setMessage("网络异常是否尝试重新连接?")
                .setPositiveButton("再次连接", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        alertDialog1.dismiss();
                        showProgress("正在重连");
                        NetUtils.relogin(new LoginListener() {
                            @RequiresApi(api = Build.VERSION_CODES.N)
                            @Override
                            public void onLogin(int errorCode, Session session) {
                                stopProgress();
                                if (errorCode == SDKError.OK.code()) {
                                    NetUtils.socketIntercept = 2;
                                    showShortToast("重新连接成功");
                                    if (channelID != 0) {
                                        getChannelsByName(queryChannelName);
                                    }
                                    getPoliceLinkData();
                                } else {
                                    Dialog1();
                                }
                            }

                            @Override
                            public void onLogout(int errorCode) {

                            }
                        });
                    }
                }).setNegativeButton("重新登录", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        alertDialog1.dismiss();
                        AppManager.getAppManager().finishAllActivity();
                        Intent intent = new Intent(PoliceDetailedActivity.this, LoginActivity.class);
                        startActivity(intent);
                        finish();
                    }
                }).create();
        alertDialog1.show();
    }
    @Override
    protected void onStart() {
        Log.i(TAG, "onStart=" + mediaPlayer);
        super.onStart();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        Log.i(TAG, "onRestart=" + mediaPlayer);
    }

    @Override
    protected void onReceiveNotfiy(ICNotify icNotify) {
        super.onReceiveNotfiy(icNotify);
        Log.i(TAG, "icNotify=" + icNotify.szID);
    }

    /**
     * Pauses rather than stops, so onResume can continue the same stream.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (mediaPlayer != null) {
            Log.i(TAG, "onPause=" + mediaPlayer);
            mediaPlayer.pause();
        }
    }

    /**
     * A missing session takes precedence: Dialog is shown, and the player is resumed only after
     * its relogin succeeds.
     */
    @Override
    protected void onResume() {
        super.onResume();
        Log.i(TAG, "onResume=" + mediaPlayer);
        if (SessionController.getGlSession() == null) {
            Dialog();
        } else if (mediaPlayer != null) {
            mediaPlayer.resume();
        }
    }

    /**
     * Reconnect prompt used on resume. On success it resumes the existing player, or calls
     * playView on channel when there is none; with channel null, playView only toasts. Logging in
     * again calls SessionController.logout before finishing all activities.
     */
    private void Dialog() {
        alertDialog = new AlertDialog.Builder(this).setTitle("").setCancelable(false).setMessage("网络异常是否尝试重新连接?")
                .setPositiveButton("重新连接", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        alertDialog.dismiss();
                        showProgress("正在重连");
                        NetUtils.relogin(new LoginListener() {
                            @Override
                            public void onLogin(int errorCode, Session session) {
                                stopProgress();
                                if (errorCode == SDKError.OK.code()) {
                                    NetUtils.socketIntercept = 2;
                                    showShortToast("重新连接成功");
                                    Log.d("reLogin", "onResume SDKError=================");
                                    if (mediaPlayer != null) {
                                        mediaPlayer.resume();
                                    } else {
                                        playView(channel);
                                    }
                                } else {
                                    Dialog();
                                }
                            }

                            @Override
                            public void onLogout(int errorCode) {

                            }
                        });
                    }
                }).setNegativeButton("重新登录", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                alertDialog.dismiss();
                SessionController.logout();
                AppManager.getAppManager().finishAllActivity();
                Intent intent = new Intent(PoliceDetailedActivity.this, LoginActivity.class);
                startActivity(intent);
                finish();
            }
        }).create();
        alertDialog.show();
    }
    /**
     * Nulls channel first so the error listener ignores any later errors, then mutes audio. stop
     * runs on a new thread, so the caller does not wait for it. mediaPlayer itself stays set, so
     * onPause and onResume keep acting on the stopped player.
     */
    private void playError() {
        if (mediaPlayer != null) {
            channel = null;
            mediaPlayer.enableAudio(false);
            final MediaPlayer player = mediaPlayer;
            new Thread(new Runnable() {
                public void run() {
                    player.stop();
                }
            }).start();
            mediaPlayer.unregisterErrorListener(onErrorListener);
        }
    }

    /**
     * Stops on a background thread but leaves the listener and the mediaPlayer reference in place;
     * playView detaches the listener before calling this and then replaces the player.
     */
    private void stop() {
        if (mediaPlayer != null) {
            final MediaPlayer player = mediaPlayer;
            new Thread(new Runnable() {
                public void run() {
                    player.stop();
                }
            }).start();
        }
    }

    /**
     * Escapes the name with CommonUtil.escapeQueryChars and requests one result per page. Channels
     * whose model type is not 1, 2 or 3 are dropped, and the first one left is played on the UI
     * thread. An empty result leaves channel and playback unchanged.
     */
    private void getChannelsByName(final String name) {
        Log.d("getChannelsByName", name);
        QueryController.queryChannelsByName(CommonUtil.escapeQueryChars(name), offset, 1, new OnSearchChannelListener() {
            @Override
            public void onChannelFinish(int errorCode, List<Channel> list, int totalPage, int pageNo) {
                if (errorCode == SDKError.OK.code()) {
                    // Removing index i shifts later items left, so i-- rechecks the same slot. For
                    // example, model types [4, 1]: index 0 is removed, then the 1 now at index 0
                    // is kept.
                    for (int i = 0; i < list.size(); i++) {
                        if (list.get(i).getModelType() != 1 && list.get(i).getModelType() != 3 && list.get(i).getModelType() != 2) {
                            list.remove(i);
                            i--;
                        }
                    }
                    if (list.size() > 0) {
                        channel =list.get(0);
                        if(channel!=null){
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    playView(channel);
                                }
                            });
                        }
                    }
                } else {
                    // Socket interruptions are handled by the reconnect flow, so they are not
                    // toasted here.
                    if (!NotifyUtils.isSocketIntercept(errorCode)) {
                        showShortToast(SDKError.getMsgByCode(errorCode));
                    }
                }
            }
        });

    }

    /**
     * Each call builds a new player: the old one loses the listener and is stopped, and a new
     * MediaPlayer is attached to the view. Every resource of type "IV" gets a
     * RealVideoStreamController with currentStreamType, starts playing with audio on, and
     * registers the error listener. A channel with no IV resource leaves the new player attached
     * but idle.
     */
    public void playView(Channel channel) {
        if (channel == null) {
            ToastUtil.showToast(getActivity(), "播放流无效，请重新拉流");
            return;
        }
        Resource[] LocalResources= channel.getResources();
        if (mediaPlayer != null) {
            mediaPlayer.unregisterErrorListener(onErrorListener);
            stop();
        }
        mediaPlayer = new MediaPlayer();
        mVmsPlayer.setMediaPlayer(mediaPlayer);
        for (Resource r : LocalResources) {
            if ("IV".equals(r.getType())) {
                Log.d("getResources", r.getPuid() + "--------" + r.getType() + "---------" + r.getIndex());
                RealVideoStreamController realVideoStreamController = new RealVideoStreamController(r, currentStreamType);
                mediaPlayer.setVideoSteamController(realVideoStreamController);
                mediaPlayer.play();
                mediaPlayer.enableAudio(true);
                mediaPlayer.registerErrorListener(onErrorListener);
            }
        }
    }

    /**
     * Puts the refresh flag into the result before the activity leaves.
     */
    @Override
    public void onBackPressed() {
        isRefreshData();
        super.onBackPressed();
    }

    /**
     * Result code 5 carries isRefreshData, which is true only while dealStatus last received 1.
     */
    public void isRefreshData() {
        setResult(5, new Intent().putExtra("isRefreshData", isRefreshData));
        finish();
    }

    /**
     * Unlike stop(), this stops on the calling thread, also stops talk, and drops the player
     * reference.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mediaPlayer != null) {
            mediaPlayer.unregisterErrorListener(onErrorListener);
            mediaPlayer.stop();
            mediaPlayer.stopTalk();
            mediaPlayer = null;
        }
    }


    /**
     * Queries system config 27 into a five-slot array. In the callback, each non-null entry
     * rebuilds IpPort, so when several are filled the last one wins. The ip from preferences
     * decides between Par1 and Par2.
     */
    public void getIpPort(final Runnable then) {
        ResourceController resourceController = new ResourceController();
        ICSystemConfig[] icSystemConfigs = new ICSystemConfig[5];
        int[] config = new int[5];
        config[0] = 5;
        int i = 27;
        resourceController.querySystemConfig(i, icSystemConfigs, config, new ControlListener() {
            @Override
            public void onFinish(int errorCode) {
                String ip = preferencesUtil.getIp();
                for (ICSystemConfig icSystemConfig : icSystemConfigs) {
                    if (icSystemConfig != null) {
                        Log.d("errorCode","errorCode:"+errorCode+"====="+ip);
                        // 内网地址用Par1，否则用Par2
                        if (isBlock(ip)) {
                            IpPort = "http://" + icSystemConfig.getPar1();
                        } else {
                            IpPort = "http://" + icSystemConfig.getPar2();
                        }
                    }
                }
                // Runs whatever errorCode is, so getPoliceLinkData continues with IpPort unchanged
                // (empty at first) when the query fails.
                then.run();
            }
        });
    }

    // 判断是否属于保留/内网地址段
    private boolean isBlock(String ip) {
        String iptxt = "0.0\n" +
                "10.0\n" +
                "100.64 \n" +
                "127.0\n" +
                "169.254\n" +
                "172.16 \n" +
                "192.0 \n" +
                "192.0\n" +
                "192.0.0.8\n" +
                "192.0.0.9\n" +
                "192.0.0.10\n" +
                "192.0.0.170 \n" +
                "192.0.0.171\n" +
                "192.0.2 \n" +
                "192.31.196 \n" +
                " 192.52.193\n" +
                " 192.88.99 \n" +
                "192.168\n" +
                "192.175.48 \n" +
                "198.18\n" +
                "198.51.100 \n" +
                " 203.0.113\n" +
                "240.0 \n" +
                "255.255.255.255";
        // Each trimmed line must equal ip or be followed in ip by a dot, not a numeric range.
        String[] split = iptxt.split("\n");
        for (String s : split) {
            String p = s.trim();
            if (ip.equals(p) || ip.startsWith(p + ".")) {
                return true;
            }
        }
        return false;
    }

    /**
     * Needs a session; without one it shows Dialog1. It queries up to 100 link records for Uid,
     * rebuilds both media lists and the section list from scratch, and hands them to a new
     * adapter. A query error shows Dialog1 on the UI thread.
     */
    private void getPoliceLinkData() {
        if (SessionController.getGlSession() != null) {
            // The link query is keyed by Uid, which setAlarMsgData sets. It starts once getIpPort
            // has filled IpPort, which prefixes the media URLs below.
            getIpPort(new Runnable() { public void run() {
            QueryController.queryLinkActionRecord(Uid, offset, 100, new OnQueryAlarmListener() {
                @Override
                public void onAlarmFinish(int errorCode, List<AlarmMsg> list) {
                    if (errorCode == SDKError.OK.code()) {
                        picList1.clear();
                        videoList2.clear();
                        policeDetailedItems.clear();
                        if (list.size() > 0) {
                            isEmptyLatLong = false;
                            for (AlarmMsg alarmMsg : list) {
                                if (alarmMsg.getiLinkType()==1){
                                    queryChannelName = alarmMsg.getLinkChnName();
                                }
                                // Coordinates come from the first available source in this order:
                                // the extend JSON, the point fields, then the plain fields. Each
                                // record that has a source overwrites llJingWei, so the last such
                                // record sets the destination. optDouble gives NaN for a missing
                                // key, and parseDouble throws on non-numeric text.
                                if (!TextUtils.isEmpty(alarmMsg.getExtend())) {
                                    try {
                                        JSONObject object = JSONObject.fromObject(alarmMsg.getExtend());
                                        llJingWei[0] = object.optDouble("latitude");
                                        llJingWei[1] = object.optDouble("longitude");
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                } else if (!TextUtils.isEmpty(alarmMsg.getPointLatitude())) {
                                    llJingWei[0] = Double.parseDouble(alarmMsg.getPointLatitude());
                                    llJingWei[1] = Double.parseDouble(alarmMsg.getPointLongitude());
                                } else if (!TextUtils.isEmpty(alarmMsg.getLatitude())) {
                                    llJingWei[0] = Double.parseDouble(alarmMsg.getLatitude());
                                    llJingWei[1] = Double.parseDouble(alarmMsg.getLongitude());
                                } else {
                                    isEmptyLatLong = true;
                                }
                                LinkAlarmInfo linkInfo = alarmMsg.getStLinkInfo();
                                if (linkInfo != null) {
                                    if (linkInfo.getStLinkSnapshot() != null && !TextUtils.isEmpty(linkInfo.getStLinkSnapshot().getPictureAddress()) &&
                                            alarmMsg.getiLinkType()==7 && linkInfo.getStLinkSnapshot().getPictureAddress().endsWith(".jpg")) {

                                        ImageInfo imageInfo = new ImageInfo();
                                        imageInfo.setBigImageUrl(IpPort + linkInfo.getStLinkSnapshot().getPictureAddress());
                                        picList1.add(imageInfo);
                                    }
                                    if (linkInfo.getStLinkRecord() != null && !TextUtils.isEmpty(linkInfo.getStLinkRecord().getFilePath()) &&
                                            linkInfo.getStLinkRecord().getiFileAvailable() == 0 && alarmMsg.getiLinkType() ==3 &&
                                             linkInfo.getStLinkRecord().getFilePath().endsWith(".mp4")) {
                                        ImageInfo imageInfo = new ImageInfo();
                                        imageInfo.setBigImageUrl(IpPort + linkInfo.getStLinkRecord().getFilePath());
                                        videoList2.add(imageInfo);
                                    }
                                }
                            }
                        }
                        // A section is added only when it has items, snapshots before recordings.
                        // The second argument is the item count as text.
                        if (picList1.size() > 0) {
                            PoliceDetailedItem policeDetailedItem = new PoliceDetailedItem("报警抓图", picList1.size() + "", picList1);
                            policeDetailedItems.add(policeDetailedItem);
                        }
                        if (videoList2.size() > 0) {
                            PoliceDetailedItem policeDetailedItem = new PoliceDetailedItem("报警录像", videoList2.size() + "", videoList2);
                            policeDetailedItems.add(policeDetailedItem);
                        }
                        // The RecyclerView must be changed on the UI thread, so the adapter swap
                        // is posted there.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                PoliceDetailedAdapter policeDetailedAdapter = new PoliceDetailedAdapter(PoliceDetailedActivity.this, policeDetailedItems);
                                mRecyclerView.setAdapter(policeDetailedAdapter);
                                policeDetailedAdapter.notifyDataSetChanged();
                            }
                        });
                    } else {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Dialog1();
                            }
                        });
                    }
                }
            });
            }});
        }else {
            Dialog1();
        }
    }

    /**
     * lAlarmTime is treated as seconds: it is multiplied by 1000 for display and kept as is in
     * nAlarmTime for policeDeal. Integer.valueOf throws NumberFormatException if the value is
     * outside the int range. pUid, Uid, nIdx, pszTypeName and nAlarmTime key the later policeDeal
     * and getPoliceLinkData calls, so this must run first.
     */
    @RequiresApi(api = Build.VERSION_CODES.N)
    private void setAlarMsgData(String title,String name, String typeRemark, int alarmGrade, Long lAlarmTime,
                                String puid, int channelIdx, String alarmTypeName,int iHandleStatus,String suid) {

        tvTitle.setText(title);
        tvName.setText(name);
        tvType.setText(typeRemark);
        setAlarmLevel(alarmGrade);
        dealStatus(iHandleStatus);
        tvTime.setText(DateUtil.transferLongToDate(lAlarmTime * 1000));
        pUid = puid;
        Uid = suid;
        nIdx=channelIdx;
        pszTypeName=alarmTypeName;
        nAlarmTime= Integer.valueOf(String.valueOf(lAlarmTime));
        endTimeLong = beginTimeLong = lAlarmTime;
    }


    /**
     * Levels 1 to 5 choose an icon; any other value leaves the layout's default image.
     */
    private void setAlarmLevel(int alarmLevel) {
        switch (alarmLevel) {
            case 1:
                tvLevel.setImageResource(R.mipmap.police_level_one);
                break;
            case 2:
                tvLevel.setImageResource(R.mipmap.police_level_two);
                break;
            case 3:
                tvLevel.setImageResource(R.mipmap.police_level_three);
                break;
            case 4:
                tvLevel.setImageResource(R.mipmap.police_level_four);
                break;
            case 5:
                tvLevel.setImageResource(R.mipmap.police_level_five);
                break;

        }

    }

    /**
     * Status 1 shows the handled icon and sets isRefreshData, so leaving the screen reports a
     * change. Any other value shows the unhandled icon and clears the flag, so a failed submit
     * after a successful one reports false.
     */
    public void dealStatus(int isDeal) {
        if (isDeal == 1) {
            tv_deal.setText("提交");
            police_is_dealing.setImageResource(R.mipmap.police_dealed);
            isRefreshData=true;
        } else {
            isRefreshData=false;
            police_is_dealing.setImageResource(R.mipmap.police_no_deal);
        }
    }

    /**
     * Marks the alarm, keyed by pUid, nIdx, pszTypeName and nAlarmTime, as status 1 with the note,
     * using the current session handle. The SDK code is returned synchronously on the caller's
     * thread.
     */
    public void policeDeal(String pszHandleMessage) {
        int result = ICData.UpdateAlarmStatus(pUid, nIdx, pszTypeName, nAlarmTime,1, pszHandleMessage, SessionController.getGlSessionHandle());
        if (SDKError.OK.code() == result) {
            showLongToast("处理成功");
            dealStatus(1);
        } else {
            showLongToast("处理失败,错误码：" + SDKError.getMsgByCode(result));
            dealStatus(0);
        }
    }

    /**
     * Play hides its button whether or not a lookup starts; the error listener shows it again on
     * failure. Navigation needs coordinates from getPoliceLinkData. Submitting logs in again first
     * when the session is gone, and submits only if that succeeds.
     */
    @OnClick({R.id.back, R.id.tv_deal, R.id.iv_play, R.id.tv_address_to})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_play:
                if (SessionController.getGlSession() == null) {
                    Dialog1();
                } else if (!queryChannelName.isEmpty()) {
                    getChannelsByName(queryChannelName);
                }
                iv_play.setVisibility(View.INVISIBLE);
                break;
            case R.id.tv_address_to:
                if (!isEmptyLatLong) {
                    if (TextUtils.isEmpty(toPosition)) {
                        toPosition = "目的地";
                    }
                    dialog();
                } else {
                    ToastUtil.showToast(getActivity(), "请在web页面添加经纬度");
                }
                break;
            case R.id.back:
                isRefreshData();
                finish();
                break;
            case R.id.tv_deal:
                if (SessionController.getGlSession()==null){
                    NetUtils.relogin(new LoginListener() {
                        @Override
                        public void onLogin(int errorCode, Session session) {
                            if (errorCode==SDKError.OK.code()){
                                NetUtils.socketIntercept = 2;
                                netdetailstauta();
                            }else {
                                ToastUtil.showToast(getActivity(), "服务器连接失败");
                            }
                        }
                        @Override
                        public void onLogout(int errorCode) {

                        }
                    });
                }else {
                    netdetailstauta();
                }
                break;
        }
    }

    /**
     *
     * 处理工单
     */
    private void netdetailstauta() {
        // After trimming, the note must be 1 to 249 characters long; for example, 250 characters
        // is rejected before any SDK call.
        String content = ed_deal_content.getText().toString().trim();
        if (content.isEmpty()) {
            showLongToast("请填写处理内容");
            return;
        }
        if (content.length()>249){
            showLongToast("填写处理内容过长,请减少内容!");
            return;
        }
        policeDeal(content.isEmpty() ? "" : content);
    }

    /**
     * The tapped position picks the navigation method. A negative position does nothing, and an
     * exception from launching is logged instead of propagating.
     */
    public void dialog() {
        new AlertView(null, null, getText(R.string.cancel) + "", null, types, getActivity(), AlertView.Style.ActionSheet, new OnItemClickListener() {
            @Override
            public void onItemClick(Object o, int position) {
                if (position >= 0) {
                    try {
                        if (position == 0) {
                            gaodeGuide(getActivity(), llJingWei);
                        } else if (position == 1) {
                            baiduGuide(getActivity(), llJingWei);
                            Log.e("111", "onItemClick: 选择了前端 sourcetype设置为 1");
                        } else {
                            openTencentMap(getActivity(), llJingWei);
                        }
                    } catch (Exception e) {
                        LogUtil.log(getClass().getSimpleName(), e);
                    }
                }
            }
        }).setCancelable(true).show();
    }

    /**
     * 调起高德地图导航功能，如果没安装高德地图，跳转至应用市场
     * 通过URI的形式调用高德APP的路径规划功能，用驾车方式规划
     */
    public void gaodeGuide(Context context, double[] llJingWei) {
        if (isAvilible(context, "com.autonavi.minimap")) {
            try {
                // Intent.getIntent parses the URI string. toPosition and the coordinates are
                // concatenated unencoded, latitude first.
                Intent gaodeIntent = Intent.getIntent("amapuri://route/plan?" +
                        "sourceApplication=demoapp&" +
                        //目的地
                        "dname=" + toPosition + "&" +
                        "dlat=" + llJingWei[0] + "&" +
                        "dlon=" + llJingWei[1] + "&" +
                        "dev=0&" +
                        "t=0");
                context.startActivity(gaodeIntent);
            } catch (URISyntaxException e) {
                e.printStackTrace();
            }
        } else {
            Toast.makeText(context, "您尚未安装高德地图", Toast.LENGTH_LONG).show();
            //没有安装时，用uri跳转到应用市场
            Uri uri = Uri.parse("market://details?id=com.autonavi.minimap");
            Intent toMarket = new Intent(Intent.ACTION_VIEW, uri);
            context.startActivity(toMarket);
        }
    }

    /**
     * 调起腾讯地图导航功能，如果没安装腾讯地图，跳转至应用市场
     * 通过URI的形式调用腾讯APP的路径规划功能，用驾车方式规划
     */
    public void openTencentMap(Context context, double[] llJingWei) {
        // Coordinates go into tocoord as "latitude,longitude", and setPackage restricts the view
        // intent to the checked package.
        if (isAvilible(context, "com.tencent.map")) {
            String uriStr = "qqmap://map/routeplan?"
                    + "type=drive&policy=0&referer=examplecorp&"
                    + "to=" + toPosition
                    + "&tocoord=" + llJingWei[0] + "," + llJingWei[1];

            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setPackage("com.tencent.map");
            intent.setData(Uri.parse(uriStr));
            context.startActivity(intent);
        } else {
            Toast.makeText(context, "您尚未安装腾讯地图", Toast.LENGTH_LONG).show();
            //没有安装时，用uri跳转到应用市场
            Uri uri = Uri.parse("market://details?id=com.tencent.map");
            Intent toMarket = new Intent(Intent.ACTION_VIEW, uri);
            context.startActivity(toMarket);
        }
    }

    /**
     * 调起百度地图导航功能，如果没安装百度地图，跳转至应用市场
     * 通过URI的形式调用百度APP的路径规划功能，用驾车方式规划
     */
    public void baiduGuide(Context context, double[] llJingWei) {
        // The coordinates are converted with gcj02_To_Bd09 before the install check. The
        // "#Intent;...;end" suffix carries the scheme and target package for Intent.getIntent.
        double[] bdLL = GpsUtils.gcj02_To_Bd09(llJingWei[0], llJingWei[1]);
        if (isAvilible(context, "com.baidu.BaiduMap")) {
            try {
                Intent baiduIntent = Intent.getIntent("intent://map/direction?" +
                        //终点
                        "destination=latlng:" + bdLL[0] + "," + bdLL[1] + "|name:" + toPosition +
                        //导航路线方式
                        "&mode=driving&" +
                        "region=&" +
                        "src=" + context.getResources().getString(R.string.app_name) + "#Intent;" +
                        "scheme=bdapp;package=com.baidu.BaiduMap;end");
                context.startActivity(baiduIntent);
            } catch (URISyntaxException e) {
                e.printStackTrace();
            }
        } else {
            Toast.makeText(context, "您尚未安装百度地图", Toast.LENGTH_LONG).show();
            //没有安装时，用uri跳转到应用市场
            Uri uri = Uri.parse("market://details?id=com.baidu.BaiduMap");
            Intent toMarket = new Intent(Intent.ACTION_VIEW, uri);
            context.startActivity(toMarket);
        }
    }

    // 判断应用是否安装
    public static boolean isAvilible(Context context, String packagename) {
        //获取packagemanager
        final PackageManager packageManager = context.getPackageManager();
        // Collects every installed package name and checks membership. A false result sends each
        // caller to the store page instead.
        List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);
        List<String> pName = new ArrayList<String>();
        if (pinfo != null) {
            for (int i = 0; i < pinfo.size(); i++) {
                String pn = pinfo.get(i).packageName;
                pName.add(pn);
            }
        }
        return pName.contains(packagename);
    }

    /**
     * 检查定位权限并获取当前位置
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    private void getLocation() {
        // Requests whichever of fine and coarse location is missing, using request code 2. When
        // both are already granted, it replaces llJingWei with the best last known position.
        List<String> permissions = new ArrayList<>();
        if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            permissions.add(Manifest.permission.ACCESS_FINE_LOCATION);
        }
        if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            permissions.add(Manifest.permission.ACCESS_COARSE_LOCATION);
        }

        if (permissions.size() == 0) {
            //说明权限都已经通过
            llJingWei = getLocationLL();
        } else {
            //申请权限，接收回调结果
            requestPermissions(permissions.toArray(new String[permissions.size()]), 2);
            Log.d("*************", "没有定位权限");
        }
    }

    /**
     * 获取当前位置经纬度
     */
    private double[] getLocationLL() {
        Log.d("*************", "获取定位权限1 - 开始");
        // Returns [0, 0] when no enabled provider has a last known location.
        double[] LLs = new double[2];
        Location lastKnownLocation = getLastKnownLocation();
        if (lastKnownLocation != null) {
            String locationStr = "维度：" + lastKnownLocation.getLatitude() + "\n" +
                    "经度：" + lastKnownLocation.getLongitude();
            Log.d("*************", "经纬度：" + locationStr);
            LLs[0] = lastKnownLocation.getLatitude();
            LLs[1] = lastKnownLocation.getLongitude();
        } else {
            Toast.makeText(this, "位置信息获取失败", Toast.LENGTH_SHORT).show();
            Log.d("*************", "获取定位权限7 - 位置获取失败");
        }
        return LLs;
    }

    /**
     * Among enabled providers, keeps the fix with the smallest accuracy radius. Providers without
     * a fix are skipped, and if none has one the result is null.
     */
    private Location getLastKnownLocation() {
        LocationManager mLocationManager = (LocationManager) getApplicationContext().getSystemService(Context.LOCATION_SERVICE);
        List<String> providers = mLocationManager.getProviders(true);
        Location bestLocation = null;
        for (String provider : providers) {
            Location l = mLocationManager.getLastKnownLocation(provider);
            if (l == null) {
                continue;
            }
            if (bestLocation == null || l.getAccuracy() < bestLocation.getAccuracy()) {
                bestLocation = l;
            }
        }
        return bestLocation;
    }

    /**
     * Code 2 matches the request made in getLocation; only the first grant result is checked.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // 定位权限请求的回调
        if (requestCode == 2) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                Log.d("*************", "同意定位权限");
                getLocationLL();
            } else {
                Toast.makeText(this, "未同意获取定位权限", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Maps role and current state to the next dispatch state. Role 5 opens the option sheet for
     * states 0 and 4 and reports state 5 as finished. Role 6 moves states 1 and 2 to 3, moves 3 to
     * 4 only for the receiving user, and moves 6 to 4. Every other state or role only shows a
     * toast. It reads alarmMsg, which only the alarm-list path sets.
     */
    public void deal(int role, int state, String handleMessage) {
        Log.d("dealdeal", state + "----[[[[[" + handleMessage + "====" + alarmMsg.getReceiveUser());
        if (role == 5) {
            if (state == 0) {
                ShowDealDialog(0, handleMessage);
            } else if (state == 4) {
                ShowDealDialog(4, handleMessage);
            } else if (state == 5) {
                ToastUtil.showToast(getActivity(), "告警已处理完成");
            } else {
                ToastUtil.showToast(getActivity(), "不在你的处理范围");
            }
        } else if (role == 6) {
            if (state == 1 || state == 2) {
                dealPolice(handleMessage, 3);
            } else if (state == 3) {
                if (!alarmMsg.getReceiveUser().equals(preferencesUtil.getUser().getUserName())) {
                    ToastUtil.showToast(getActivity(), "你不是接收人,不能处理改告警");
                    return;
                }
                dealPolice(handleMessage, 4);
            } else if (state == 5) {
                ToastUtil.showToast(getActivity(), "告警已处理完成");
            } else if (state == 6) {
                dealPolice(handleMessage, 4);
            } else {
                ToastUtil.showToast(getActivity(), "不在你的处理范围");
            }
        } else {
            ToastUtil.showToast(getActivity(), "异常状态");
        }
    }

    /**
     * nStat is the target state. The dispatch call and its toasts both run on the UI thread.
     */
    private void dealPolice(final String pszHandleMessage, final int nStat) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                int result = ICData.ICDispatchAlarm(SessionController.getGlSessionHandle(), alarmMsg, nStat, pszHandleMessage);
                if (SDKError.OK.code() == result) {
                    ToastUtil.showToast(getActivity(), "处理成功");
                    Log.d("处理结果", alarmMsg.getUid() + "---    <<<<<<<<");
                } else {
                    ToastUtil.showToast(getActivity(), "处理异常");
                }
            }
        });
    }

    /**
     * Options come from HLJPoliceDealEnm when nStat is 0 and from HLJPoliceDealEnm2 otherwise, and
     * the one whose code equals level[0] is preselected. The sheet cannot be dismissed by tapping
     * outside it; only an option or the cancel button closes it.
     */
    private void ShowDealDialog(final int nStat, final String pszHandleMessage) {
        final BottomSheetDialog dialog = new BottomSheetDialog(this);
        View view = LayoutInflater.from(this).inflate(R.layout.layout_level, null);
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.recycler);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        List<PoliceLevelBean> levelBeanList = new ArrayList<>();
        if (nStat == 0) {
            HLJPoliceDealEnm[] enums = HLJPoliceDealEnm.values();
            for (int i = 0; i < enums.length; i++) {
                PoliceLevelBean policeLevelBean = new PoliceLevelBean();
                policeLevelBean.setLevel(enums[i].code());
                policeLevelBean.setLevelText(enums[i].desc());
                if (level != null && policeLevelBean.getLevel() == level[0]) {
                    policeLevelBean.setSelected(true);
                }
                levelBeanList.add(policeLevelBean);
            }
        } else {
            HLJPoliceDealEnm2[] enums = HLJPoliceDealEnm2.values();
            for (int i = 0; i < enums.length; i++) {
                PoliceLevelBean policeLevelBean = new PoliceLevelBean();
                policeLevelBean.setLevel(enums[i].code());
                policeLevelBean.setLevelText(enums[i].desc());
                if (level != null && policeLevelBean.getLevel() == level[0]) {
                    policeLevelBean.setSelected(true);
                }
                levelBeanList.add(policeLevelBean);
            }
        }
        PoliceDealAdapter policeDetailedAdapter = new PoliceDealAdapter(this, levelBeanList);
        recyclerView.setAdapter(policeDetailedAdapter);
        policeDetailedAdapter.setOnItemClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The adapter stores each row's PoliceLevelBean as the view tag. From state 0,
                // codes 1 and 2 dispatch to those states; from state 4, codes 5 and 6 do. Any
                // other code just closes the sheet.
                PoliceLevelBean levelBean = (PoliceLevelBean) view.getTag();
                if (nStat == 0) {
                    if (levelBean.getLevel() == 1) {
                        dealPolice(pszHandleMessage, 1);
                    } else if (levelBean.getLevel() == 2) {
                        dealPolice(pszHandleMessage, 2);
                    }
                } else if (nStat == 4) {
                    if (levelBean.getLevel() == 5) {
                        dealPolice(pszHandleMessage, 5);
                    } else if (levelBean.getLevel() == 6) {
                        dealPolice(pszHandleMessage, 6);
                    }
                }
                dialog.dismiss();
            }
        });

        view.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        // 点击外部不关闭
        dialog.setCanceledOnTouchOutside(false);
        // 沉浸式状态栏
        dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        // 內容触发重测
        dialog.setContentView(view);
        // 父View
        View parent = (View) view.getParent();
        BottomSheetBehavior behavior = BottomSheetBehavior.from(parent);
        view.measure(0, 0);// 必须
        behavior.setPeekHeight(view.getMeasuredHeight()); // 初始高度为刚刚好显示内容
        CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) parent.getLayoutParams();
        params.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;// 顶部居中显示
        parent.setLayoutParams(params);
        dialog.show();
    }

    /**
     * Layout for this screen; it must contain every id the view binder requires.
     */
    @Override
    protected int setRootViewId() {
        return R.layout.activity_detailed_police;
    }

}
