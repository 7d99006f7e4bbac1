/*
 * Shows a paged list of alarm messages fetched through QueryController, narrowed by camera, alarm
 * level, time range and handling status chosen through four filter bars, two picker activities and
 * two bottom-sheet dialogs. Each filter change resets offset to 0 and calls getData, which builds
 * the query from the shared filter fields and, on the UI thread, replaces or extends
 * mPoliceBeanList before switching between the list and the empty-state layout. querySeq lets an
 * answer to an overtaken query be dropped, and handler doubles as a destroyed flag once onDestroy
 * nulls it. A missing session or a socket timeout opens a dialog offering a reconnect or a return
 * to the login screen.
 */
package com.example.feng.ioa7000.ui.activity.police;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.support.design.widget.BottomSheetBehavior;
import android.support.design.widget.BottomSheetDialog;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.garroto.vmssdk.Controller.QueryController;
import com.garroto.vmssdk.Controller.SessionController;
import com.garroto.vmssdk.Model.AlarmMsg;
import com.garroto.vmssdk.Model.DeviceInfo;
import com.garroto.vmssdk.Model.OrganizationAttribute;
import com.garroto.vmssdk.Model.Session;
import com.garroto.vmssdk.listener.LoginListener;
import com.garroto.vmssdk.listener.OnQueryAlarmListener;
import com.garroto.vmssdk.listener.OnQueryCurUserOrgInfoListener;
import com.garroto.vmssdk.util.NotifyUtils;
import com.garroto.vmssdk.util.SDKError;
import com.example.feng.ioa7000.R;
import com.example.feng.ioa7000.base.BaseActivity;
import com.example.feng.ioa7000.support.utils.AppManager;
import com.example.feng.ioa7000.support.utils.NetUtils;
import com.example.feng.ioa7000.support.utils.PreferencesUtil;
import com.example.feng.ioa7000.support.utils.SPUtils;
import com.example.feng.ioa7000.support.widget.NoBugLienarLayoutManager;
import com.example.feng.ioa7000.ui.activity.LoginActivity;
import com.feng.widget.utils.DateUtil;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * Describe:报警管理
 */

public class PolicesInformationActivity extends BaseActivity implements PoliceManagerAdapter.onClickItem {

    @Bind(R.id.recycler)
    XRecyclerView mRecyclerView;//报警信息
    @Bind(R.id.nodata)
    LinearLayout nodata;//无报警信息布局
    @Bind(R.id.notify_btn)
    TextView tvNotify;
    @Bind(R.id.layout_recycler)
    LinearLayout mLayout;//报警列表布局

    @Bind(R.id.camera_layout)
    LinearLayout mCameraLayout;
    @Bind(R.id.police_camera)
    ImageView policeCamera;
    @Bind(R.id.police_camera_direct)
    ImageView policeDirect;

    @Bind(R.id.police_layout)
    LinearLayout mPoliceLayout;
    @Bind(R.id.police_level)
    ImageView policeLevel;
    @Bind(R.id.police_level_direct)
    ImageView policeLevelDirect;

    @Bind(R.id.time_layout)
    LinearLayout mTimeLayout;
    @Bind(R.id.police_time)
    ImageView policeTime;
    @Bind(R.id.police_time_direct)
    ImageView policeTimeDirect;

    @Bind(R.id.deal_layout)
    LinearLayout mDealLayout;
    @Bind(R.id.police_deal)
    ImageView policeDeal;
    @Bind(R.id.police_deal_direct)
    ImageView policeDealDirect;

    /**
     * Carries failure callbacks to the main thread; onDestroy sets it to null, and query callbacks
     * that then find it null return before touching any view.
     */
    private Handler handler = new Handler();
    private PoliceManagerAdapter mPoliceManagerAdapter;
    /**
     * Mutated in place and followed by notifyDataSetChanged; this same instance is the one handed
     * to the adapter in initData.
     */
    private List<AlarmMsg> mPoliceBeanList = new ArrayList<>();
    /**
     * onLayoutClick ignores every click while this is false; setSelectItem sets it back to true.
     */
    private boolean hasData = true;
    /**
     * Index of the first record to request: 0 starts a fresh query whose answer replaces the list,
     * while onLoadMore sets it to the current list size, e.g. 20 after one full page, so the next
     * page is appended.
     */
    private int offset = 0;
    /**
     * Raised on every query; a result whose number no longer matches belongs to an older query.
     */
    private int querySeq = 0;
    /**
     * Level filter handed straight to queryAlarm; null until a level is picked and again after
     * clearCondition, otherwise a one-element array with the level chosen in ShowLevelDialog.
     */
    private int[] levelPolice = null;
    private int[] levelDeal = null;
    /**
     * Page size sent with every query; an answer shorter than this on a later page ends paging.
     */
    private int count = 20;//每页显示20个数据

    private boolean cameraChoose = false;//摄像头被选中
    private boolean levelChoose = false;//报警级别被选中
    private boolean timeChoose = false;//时间被选中
    private boolean dealChoose = false;//处理状态被选中
    private String startTimeStr = null;//开始时间
    private String stopTimeStr = null;//结束时间
    /**
     * Held in seconds: getData divides the parsed time strings and the current time by 1000 before
     * storing them here.
     */
    long endTimeLong = -1;//结束时间时间戳
    long beginTimeLong = -1;//开始时间时间戳
    private String TAG = PolicesInformationActivity.class.getSimpleName();
    private List<DeviceInfo> deviceInfoList = null;
    private boolean isRefreshData = false;
    /**
     * Stays -1 unless getData finds the stored Par1 equal to "1"; then it becomes -1 for the
     * stored name "system" and 1 for any other name.
     */
    private int iAckStatus = -1;//确认状态;
    /**
     * -1 until a row in ShowDealDialog is chosen, then that row's code; clearCondition puts it
     * back to -1.
     */
    private int iHandleStatus = -1;//处理状态

    /**
     * Array form of deviceInfoList built in onActivityResult, because queryAlarm takes the devices
     * as an array.
     */
    private DeviceInfo[] deviceInfos;
    AlertDialog alertDialog;//弹出的提示框

    private OrganizationAttribute organizationAttribute=new OrganizationAttribute();
    /**
     * Written by getOrgLevel's callback as the tree code length divided by 3, e.g. a 9-character
     * code gives 3.
     */
    private int SzTreeCode=0;


    /**
     * Request codes for startActivityForResult; onActivityResult switches on them to tell apart
     * the camera picker, the time picker and the alarm detail screen.
     */
    private static final int DEV = 0x01;
    private static final int TIME = 0x02;
    private static final int ISDEAL = 0x03;

    /**
     * Both list gestures are switched off before the first query, and stopRefresh switches them on
     * once an answer arrives, so a second request cannot be started from the list while one is
     * pending.
     */
    @Override
    public void initData() {
        preferencesUtil = new PreferencesUtil(getActivity());
        NoBugLienarLayoutManager noBugLienarLayoutManager = new NoBugLienarLayoutManager(this);
        noBugLienarLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(noBugLienarLayoutManager);
        mPoliceManagerAdapter = new PoliceManagerAdapter(this, mPoliceBeanList, this);
        mRecyclerView.setAdapter(mPoliceManagerAdapter);
        mRecyclerView.setLoadingMoreEnabled(false);
        mRecyclerView.setPullRefreshEnabled(false);
        getData();
        mRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {//刷新和加载的监听
            @Override
            public void onRefresh() {
                // Offset 0 makes the answer replace the list instead of extending it.
                offset = 0;
                mRecyclerView.setLoadingMoreEnabled(false);
                mRecyclerView.setPullRefreshEnabled(false);
                getData();

            }

            @Override
            public void onLoadMore() {
                mRecyclerView.setLoadingMoreEnabled(false);
                mRecyclerView.setPullRefreshEnabled(false);
                // The next page starts right after the last row shown, e.g. offset 40 when two
                // full pages of 20 are loaded.
                offset = mPoliceBeanList.size();
                getData();
            }
        });
    }

    @Override
    public int setRootViewId() {
        return R.layout.activity_police;
    }

    /**
     * Dispatches on the clicked view's id: camera and time open picker activities whose results
     * come back through onActivityResult, level and deal open bottom sheets that query directly,
     * and select_btn drops all filters and queries again.
     */
    @OnClick({R.id.back, R.id.camera_layout, R.id.police_layout, R.id.select_btn, R.id.time_layout, R.id.deal_layout})
    public void onLayoutClick(View view) {
        if (!hasData) return;
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.camera_layout://选择摄像头
                Intent intent = new Intent(this, PoliceDevChannelActivity.class);
                // Devices chosen earlier go to the picker under "devs"; on the first visit or
                // after a reset no extra is sent.
                if (deviceInfoList != null) {
                    intent.putExtra("devs", (Serializable) deviceInfoList);
                }
                startActivityForResult(intent, DEV);
                break;
            case R.id.police_layout://选择报警级别
                ShowLevelDialog();
                break;
            case R.id.select_btn://重置
                clearCondition();
                getData();
                break;
            case R.id.time_layout://选择时间
                // The two times are sent back to the picker only when both are set; otherwise it
                // opens with no extras.
                if ((startTimeStr != null) && (stopTimeStr != null)) {
                    Intent timeIntent = new Intent(this, PoliceTimeChooseActivity.class);
                    timeIntent.putExtra("start", startTimeStr);
                    timeIntent.putExtra("stop", stopTimeStr);
                    startActivityForResult(timeIntent, TIME);
                } else {
                    startActivityForResult(new Intent(this, PoliceTimeChooseActivity.class), TIME);
                }

                break;
            case R.id.deal_layout://选择处理状态
                ShowDealDialog();
                break;
            default:
                break;

        }
    }
    /**
     * Redraws the four filter bars from the four choose flags: a chosen filter shows its selected
     * icon with a down arrow, an unchosen one its unselected icon with an up arrow. It also
     * reopens the onLayoutClick gate by setting hasData.
     */
    private void setSelectItem() {
        hasData = true;
        if (cameraChoose) {
            policeCamera.setImageResource(R.mipmap.camera_selected);
            policeDirect.setImageResource(R.mipmap.arraw_full_down);
        } else {
            policeCamera.setImageResource(R.mipmap.camera_unselected);
            policeDirect.setImageResource(R.mipmap.arraw_full_up);
        }
        if (levelChoose) {
            policeLevel.setImageResource(R.mipmap.police_selected);
            policeLevelDirect.setImageResource(R.mipmap.arraw_full_down);
        } else {
            policeLevel.setImageResource(R.mipmap.police_unselected);
            policeLevelDirect.setImageResource(R.mipmap.arraw_full_up);
        }
        if (timeChoose) {
            policeTime.setImageResource(R.mipmap.time_selected);
            policeTimeDirect.setImageResource(R.mipmap.arraw_full_down);
        } else {
            policeTime.setImageResource(R.mipmap.time_unselected);
            policeTimeDirect.setImageResource(R.mipmap.arraw_full_up);
        }
        if (dealChoose) {
            policeDeal.setImageResource(R.mipmap.police_selected);
            policeDealDirect.setImageResource(R.mipmap.arraw_full_down);
        } else {
            policeDeal.setImageResource(R.mipmap.police_unselected);
            policeDealDirect.setImageResource(R.mipmap.arraw_full_up);
        }

    }

    /**
     * Shows the empty-state layout when the list holds no rows and the list layout otherwise, so
     * the two are never visible together after a successful query.
     */
    public void setData() {
        if (mPoliceBeanList.size() == 0) {
            nodata.setVisibility(View.VISIBLE);
            mLayout.setVisibility(View.GONE);
        } else {
            nodata.setVisibility(View.GONE);
            mLayout.setVisibility(View.VISIBLE);

        }

    }

    /**
     * 清除条件
     */
    private void clearCondition() {
        startTimeStr = null;
        stopTimeStr = null;
        deviceInfos=null;
        deviceInfoList=null;
        levelPolice = null;
        levelDeal = null;
        cameraChoose = false;
        levelChoose = false;
        timeChoose = false;
        dealChoose = false;


        iHandleStatus=-1;
        offset = 0;
        beginTimeLong = -1;
        setSelectItem();//重置选项布局
    }

    /**
     * 获取数据
     */
    private void getData() {

        // Without a session the reconnect dialog is shown; the query below is still sent.
        if (SessionController.getGlSession() == null){
            Dialog();
        }
        // The parsed value is divided by 1000 with integer division, so 1,500,000,000,999 becomes
        // 1,500,000,000.
        if (!TextUtils.isEmpty(startTimeStr)) {
            beginTimeLong = DateUtil.getStringToLong(startTimeStr)/1000;
        }
        if (!TextUtils.isEmpty(stopTimeStr)) {
            endTimeLong = DateUtil.getStringToLong(stopTimeStr)/1000;
        } else {
            // With no end time chosen, a fresh query (offset 0) ends at the current time, while a
            // later page keeps the end time of the first page, so every page of one listing covers
            // the same window.
            if (offset == 0) {
                endTimeLong = System.currentTimeMillis()/1000;
            }
        }

        // Par1 and name are read from preferences with "0" as the default; iAckStatus is changed
        // only when Par1 is "1".
        String level=SPUtils.get(getActivity(),"Par1","0").toString();

        if (level.equals("1")){
            String acknow=SPUtils.get(getActivity(),"name","0").toString();
            if (acknow.equals("system")){
                iAckStatus = -1;
                Log.d("iAckStatus=", iAckStatus + "----------");
            }else{
                iAckStatus = 1;
                Log.d("iAckStatus ----=", iAckStatus + "----------");
            }
        }


        final int requestOffset = offset;
        final int requestSeq = ++querySeq;
        QueryController.queryAlarm(levelPolice, beginTimeLong, endTimeLong, iAckStatus, iHandleStatus, deviceInfos,
                offset, count, 1, new OnQueryAlarmListener() {
                    @Override
                    public void onAlarmFinish(final int i, final List<AlarmMsg> list) {
                        final Handler h = handler;
                        if (h == null) return;
                        // On success the list changes on the UI thread; on failure the message is
                        // posted through handler, which was created on the main thread with the
                        // activity.
                        if (i == SDKError.OK.code()) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // Results of an older query are dropped.
                                    if (requestSeq != querySeq) return;
                                    // An offset of 0 marks a new query, so the old rows are
                                    // cleared before the page is added; a later page is appended.
                                    if (requestOffset == 0)
                                        mPoliceBeanList.clear();
                                    mPoliceBeanList.addAll(list);
                                    setData();
                                    mPoliceManagerAdapter.notifyDataSetChanged();
                                    stopRefresh();
                                    // A short later page ends paging: with count 20, an answer of
                                    // 7 rows at offset 40 shows the no-more toast and switches
                                    // load-more off again right after stopRefresh switched it on.
                                    // A short first page just shows its rows.
                                    if (list.size() < count && requestOffset > 0) {
                                        showShortToast("没有更多数据了");
                                        mRecyclerView.setLoadingMoreEnabled(false);
                                    }
                                }
                            });
                            return;
                        }
                        h.post(new Runnable() {
                            @Override
                            public void run() {
                                stopRefresh();
                                // The one SDK message matched here gets its own toast; any other
                                // error toasts its SDK message unless NotifyUtils reports the code
                                // as a socket interception, and is logged either way.
                                if ("用户被禁用".equals(SDKError.getMsgByCode(i))) {
                                    showShortToast("用户被锁定");
                                } else {
                                    if (!NotifyUtils.isSocketIntercept(i))
                                        showShortToast(SDKError.getMsgByCode(i));
                                    Log.e("SDKError.getMsgBy=", SDKError.getMsgByCode(i));
                                }
                            }
                        });
                    }
                });
    }

    /**
     * Resets NetUtils.socketIntercept to 0 and shows the reconnect dialog only while this activity
     * is the resumed one, so an instance in the background does not open it.
     */
    @Override
    protected void onReceiveSocketTimeOut() {
        NetUtils.socketIntercept = 0x00;
        if (isFront()) {
            Dialog();//弹出提示框；
        }
    }

    /**
     * The instanceof check matches any resumed PolicesInformationActivity, not only this instance.
     */
    private boolean isFront() {

        Activity resume = AppManager.getAppManager().getResumeActivity();
        return (resume != null && resume instanceof PolicesInformationActivity);
    }
    /**
     * 弹出对话框；
     */
    private  void Dialog() {
        // Non-cancelable dialog with two exits: reconnect, which on success sets socketIntercept
        // to 0x02 and repeats getData, or finishing every activity and opening LoginActivity.
        // alertDialog is replaced on each call, and both buttons dismiss the latest one.
        alertDialog = new AlertDialog.Builder(this)
                .setTitle("")
                .setCancelable(false)
                .setMessage("网络异常是否尝试重新连接?")
                .setPositiveButton("再次连接", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        alertDialog.dismiss();
                        showProgress("正在重连");
                        NetUtils.relogin(new LoginListener() {
                            @Override
                            public void onLogin(int i, Session session) {
                                stopProgress();//停止页面刷新等待框
                                if (i == SDKError.OK.code()) {
                                    NetUtils.socketIntercept = 0x02;
                                    showShortToast("重新连接成功");
                                    getData();

                                } else {
                                    // A failed relogin reopens the same dialog, so the user keeps
                                    // choosing until a reconnect succeeds or they go back to
                                    // login.
                                    Dialog();
                                }

                            }
                            @Override
                            public void onLogout(int i) {

                            }
                        });

                    }
                })
                .setNegativeButton("重新登录", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        alertDialog.dismiss();
                        //重新启动应用或登录进入登录页面
                        AppManager.getAppManager().finishAllActivity();
                        Intent intent = new Intent(PolicesInformationActivity.this, LoginActivity.class);
                        startActivity(intent);
                        finish();
                    }
                })
                .create();
        alertDialog.show();

    }

    /**
     * 取消刷新和更新动作
     */
    private void stopRefresh() {
        mRecyclerView.setLoadingMoreEnabled(true);
        mRecyclerView.setPullRefreshEnabled(true);
        mRecyclerView.loadMoreComplete();
        mRecyclerView.refreshComplete();
    }

    /**
     * 弹出报警级别对话框
     */
    private void ShowLevelDialog() {
        final BottomSheetDialog dialog = new BottomSheetDialog(this);
        View d = LayoutInflater.from(this).inflate(R.layout.layout_level, null);
        RecyclerView recycler = (RecyclerView) d.findViewById(R.id.recycler);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recycler.setLayoutManager(layoutManager);
        List<PoliceLevelBean> list = new ArrayList<>();
        for (PoliceLevelEnm levelEnm : PoliceLevelEnm.values()) {
            PoliceLevelBean levelBean = new PoliceLevelBean();
            levelBean.setLevel(levelEnm.code());
            levelBean.setLevelText(levelEnm.desc());
            if ((null != levelPolice)) {
                if (levelBean.getLevel() == levelPolice[0]) {
                    levelBean.setSelected(true);
                }
            } else if((levelBean.getLevel()==1)){
                levelBean.setSelected(true);
            }
            list.add(levelBean);
        }

        PoliceLevelAdapter adapter = new PoliceLevelAdapter(this, list);
        recycler.setAdapter(adapter);
        adapter.setOnItemClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PoliceLevelBean levelBean = (PoliceLevelBean) v.getTag();
                levelPolice = new int[]{levelBean.getLevel()};
                levelChoose = true;
                dialog.dismiss();
                setSelectItem();
                offset = 0;
                getData();
            }
        });
        d.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.setCanceledOnTouchOutside(false);
        dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

        dialog.setContentView(d);

        View parent = (View) d.getParent();
        BottomSheetBehavior behavior = BottomSheetBehavior.from(parent);
        // measure(0, 0) measures with unspecified size, so the peek height equals the full content
        // height and the whole list shows as soon as the sheet opens.
        d.measure(0, 0);
        behavior.setPeekHeight(d.getMeasuredHeight());

        CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) parent.getLayoutParams();
        // The sheet container is pinned to the top of the coordinator layout and centered
        // horizontally.
        params.gravity = Gravity.CENTER | Gravity.TOP;
        parent.setLayoutParams(params);

        dialog.show();


    }

    /**
     * Uses the same sheet layout as the level dialog, filled from PoliceDealEnm; the row whose
     * code equals iHandleStatus is marked, so no row is marked while it is -1 unless some code is
     * -1. Choosing a row stores its code in iHandleStatus, marks the deal filter as chosen and
     * queries again from offset 0.
     */
    private void ShowDealDialog() {
        final BottomSheetDialog dialog = new BottomSheetDialog(this);
        View d = LayoutInflater.from(this).inflate(R.layout.layout_level, null);
        RecyclerView recycler = (RecyclerView) d.findViewById(R.id.recycler);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recycler.setLayoutManager(layoutManager);
        List<PoliceLevelBean> list = new ArrayList<>();
        for (PoliceDealEnm dealEnm : PoliceDealEnm.values()) {
            PoliceLevelBean levelBean = new PoliceLevelBean();
            levelBean.setLevel(dealEnm.code());
            levelBean.setLevelText(dealEnm.desc());
            if ((null != levelDeal)) {
                if (levelBean.getLevel() == iHandleStatus) {
                    levelBean.setSelected(true);
                }
            }else if((levelBean.getLevel()==iHandleStatus)){
                levelBean.setSelected(true);
            }
            list.add(levelBean);
        }

        PoliceDealAdapter adapter = new PoliceDealAdapter(this, list);
        recycler.setAdapter(adapter);
        adapter.setOnItemClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PoliceLevelBean levelBean = (PoliceLevelBean) v.getTag();
                iHandleStatus=levelBean.getLevel();
                dealChoose = true;
                dialog.dismiss();
                setSelectItem();
                offset = 0;
                getData();
            }
        });
        d.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.setCanceledOnTouchOutside(false);
        dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

        dialog.setContentView(d);

        View parent = (View) d.getParent();
        BottomSheetBehavior behavior = BottomSheetBehavior.from(parent);
        d.measure(0, 0);
        behavior.setPeekHeight(d.getMeasuredHeight());

        CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) parent.getLayoutParams();
        params.gravity = Gravity.CENTER | Gravity.TOP;
        parent.setLayoutParams(params);

        dialog.show();
    }


    //设置NumberPicker分割线的颜色和高度
    public void setNumberPickerDividerColor(NumberPicker picker, int color) {
        Field pickerFields[] = NumberPicker.class.getDeclaredFields();
        setDividerColor(picker, color);
        for (Field pf : pickerFields) {
            if (pf.getName().equals("mSelectionDividerHeight")) {
                pf.setAccessible(true);
                try {
                    pf.set(picker, dp2px(this, 1));
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
                break;
            }
        }

    }

    /**
     * dp转换为px
     */
    public int dp2px(Context context, float dp) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Scales by screen density and rounds to nearest: 1dp at density 2.75 gives 2.75 + 0.5 =
        // 3.25, truncated to 3.
        return (int) (dp * scale + 0.5f);
    }

    private void setDividerColor(NumberPicker picker, int color) {
        Field f = null;
        try {
            // A missing field leaves f null, so the divider keeps its drawable.
            f = NumberPicker.class.getDeclaredField("mSelectionDivider");
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        }

        if (f != null) {
            f.setAccessible(true);
            try {
                f.set(picker, new ColorDrawable(color));
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
    }





    /**
     * Bound to notify_btn; its body is empty, so tapping the button changes nothing.
     */
    @OnClick(R.id.notify_btn)
    public void onclick() {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.d("requestCode", resultCode + "-------------" + requestCode);

        if (resultCode == RESULT_OK || resultCode == 0x05) {
            switch (requestCode) {
                case DEV://摄像头目录
                    cameraChoose = true;
                    deviceInfoList = (List<DeviceInfo>) data.getSerializableExtra("devInfos");
                    deviceInfos = deviceInfoList.toArray(new DeviceInfo[deviceInfoList.size()]);
                    isRefreshData = true;
                    break;
                case TIME://选择时间
                    timeChoose = true;
                    startTimeStr = (String) data.getSerializableExtra("startTime");
                    stopTimeStr = (String) data.getSerializableExtra("stopTime");
                    isRefreshData = true;
                    break;

                case ISDEAL://是否处理成功
                    isRefreshData = data.getBooleanExtra("isRefreshData", false);
                    break;
            }
            Log.d("isRefreshData", isRefreshData + "-------------");
            if (isRefreshData) {
                offset = 0;
                getData();
                setSelectItem();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        handler = null;
    }

    @Override
    public void onClick(int position, int type) {//报警信息列表跳转

        Intent intent = new Intent(this, PoliceDetailedActivity.class);
        intent.putExtra("alarmMsg", mPoliceBeanList.get(position));
        Log.d("mPoliceBeanList===", mPoliceBeanList.get(position).getUid() + "---------------000000000000000");
        startActivityForResult(intent, ISDEAL);
    }

    /**
     * Starts an asynchronous organization query and returns SzTreeCode as it stands at that
     * moment; the callback updates SzTreeCode later, and only when its result code is 0.
     */
    public int getOrgLevel(){
        QueryController.QueryCurUserOrgInfo(organizationAttribute, new OnQueryCurUserOrgInfoListener() {
            @Override
            public void onActorFinish(int i, OrganizationAttribute organizationAttribute) {
                if (i==0) {
                    SzTreeCode=organizationAttribute.getSzTreeCode().length()/3;
                    Log.d("getOrgLevel", SzTreeCode + "----" + organizationAttribute.getSzTreeCode());
                }

            }
        });
       return  SzTreeCode;
    }
}
