/*
 * Shows one environmental monitoring device: a grid of nine reading tiles, a ring chart of
 * temperature, humidity and wind speed, and a paged, filterable list of its past alarms. onCreate
 * binds views, resolves the device puid from the intent and restores cached tiles and chart values
 * for that puid. It then runs the first alarm query and afterwards opens a push connection. Pushed
 * messages reach updateAlarmData on the main thread, which either refreshes every tile and the
 * chart or switches one tile to its alarm icon. The list is refilled by getQueryAlarm whenever the
 * spinner, time picker, pull-to-refresh or end-of-list scrolling changes the filter or page, and
 * onBackPressed saves tiles and chart values under the puid.
 */
package com.example.feng.ioa7000.ui.activity.environmental;

import android.annotation.TargetApi;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garroto.vmssdk.Controller.DISController;
import com.garroto.vmssdk.Controller.QueryController;
import com.garroto.vmssdk.Controller.SessionController;
import com.garroto.vmssdk.Model.AlarmMsg;
import com.garroto.vmssdk.Model.DeviceInfo;
import com.garroto.vmssdk.listener.DISCallBack;
import com.garroto.vmssdk.listener.OnQueryAlarmListener;
import com.garroto.vmssdk.util.NotifyUtils;
import com.garroto.vmssdk.util.SDKError;
import com.example.feng.ioa7000.R;
import com.example.feng.ioa7000.support.utils.PreferencesUtil;
import com.example.feng.ioa7000.ui.activity.police.PoliceTimeChooseActivity;
import com.example.feng.ioa7000.ui.activity.push.PushDataBean;
import com.feng.widget.dialog.progress.MyProgressDialog;
import com.feng.widget.utils.DateUtil;
import com.feng.widget.utils.ToastUtil;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.formatter.PercentFormatter;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;
import com.lzy.okgo.OkGo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

import org.angmarch.views.NiceSpinner;

public class EnvironmentalActivity extends AppCompatActivity {


    @Bind(R.id.pie_chart)
    PieChart chart;
    @Bind(R.id.swipe_refresh)
    SwipeRefreshLayout swipe_refresh;
    @Bind(R.id.rv)
    RecyclerView recyclerView;

    private EnvironmentManagerAdapter mPoliceManagerAdapter;
    /**
     * Backing list shared with the alarm RecyclerView adapter; query results are added here and
     * the adapter is notified afterwards.
     */
    private List<AlarmMsg> mPoliceBeanList = new ArrayList<>();

    /**
     * Slice labels for the chart, kept parallel to mLinkList: setData pairs value i with label i,
     * so this must hold at least as many entries as mLinkList.
     */
    protected LinkedList<String> parties = new LinkedList<>();
    // 报警时间选择开始时间
    private String startTimeStr = null;
    // 报警时间选择结束时间
    private String stopTimeStr = null;
    /**
     * Query bounds in seconds; -1 remains while no time has been chosen. endTimeLong is set to the
     * current time only on a first-page query without a chosen stop time, so later pages reuse
     * that same upper bound.
     */
    long endTimeLong = -1;
    long beginTimeLong = -1;
    private String TAG = EnvironmentalActivity.class.getSimpleName();
    private List<DeviceInfo> deviceInfoList = null;
    private DeviceInfo[] deviceInfos;
    private Handler handler = new Handler();
    private int[] level = null;
    /**
     * AlarmIcon, NoAlarmIcon, AlarmTitle and alarmMsgType are parallel arrays of nine: index i is
     * the same reading in each, and also that reading's tile position in the grid.
     */
    private int[] AlarmIcon = {R.mipmap.alarmter, R.mipmap.alarmshiduterm, R.mipmap.alarmpm25, R.mipmap.alarmpm10, R.mipmap.alarmsound, R.mipmap.alarmpm, R.mipmap.alarmwindspeed,
            R.mipmap.alarmwinddirction, R.mipmap.alarmair};
    private int[] NoAlarmIcon = {R.mipmap.noalarmter, R.mipmap.noalarmshiduterm, R.mipmap.noalarmpm25, R.mipmap.noalarmpm10, R.mipmap.noalarmsound, R.mipmap.noalarmpm, R.mipmap.noalarmwindspeed,
            R.mipmap.noalarmwinddirction, R.mipmap.noalarmair};
    private String[] AlarmTitle = {"温度", "湿度", "PM2.5", "PM10", "噪声", "颗粒物", "风速", "风向", "气压"};

    /**
     * Alarm type filter sent with each query: either empty or the single type picked in the
     * spinner.
     */
    private List<String> sAlarmTypeName = new ArrayList<>();
    String[] alarmMsgType = {"E_DN_temperature","E_DN_humidity","E_DN_pm25","E_DN_pm10","E_DN_noise","E_DN_tsp",
            "E_DN_wind_speed","E_DN_wind_direction","E_DN_pressure"};
    @Bind(R.id.alarm_type_spinner)
    NiceSpinner niceSpinner;
    private MyProgressDialog progressDialog;

    private String puid;//设备id
    /**
     * Paging window: offset is the index of the first record requested and grows by count (40) per
     * loaded page; every new filter, range or refresh resets it to 0.
     */
    private int offset = 0;
    private int count = 40;
    public PreferencesUtil preferencesUtil;
    private List<AlarmBean> list;
    private List<AlarmBean> alarmBeanList = new ArrayList<>();
    @Bind(R.id.alarm_time)
    LinearLayout alarm_time;
    /**
     * Chart values in temperature, humidity, wind speed order, either loaded from the cache for
     * this puid or rebuilt from a real-data push.
     */
    private LinkedList<Float> mLinkList;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_environmental);
        // Views must be bound before initData, which uses the chart, list, grid and spinner right
        // away.
        ButterKnife.bind(this);
        mLinkList = new LinkedList<>();
        preferencesUtil = new PreferencesUtil(this);
        initData();
        pushData();

    }

    /**
     * Push channel opened in pushData and closed once, by onBackPressed or otherwise by onDestroy;
     * pushClosed records whether the first already did it.
     */
    private DISController mDISController = new DISController();
    private boolean pushClosed = false;

    public void pushData() {
        // Only the AlarmMsg callback acts on data; the id-only callback and the connection status
        // are just logged.
        mDISController.openConect(new DISCallBack() {
            @Override
            public void dataCallBack(final String devID, final int type, final int msgID) {
                Log.i(TAG, "DISController: callBack:" + type + "," + msgID);
            }

            @Override
            public void dataCallBack(AlarmMsg alarmMsgs, int type, int msgID) {
                toastTest(alarmMsgs);
            }

            @Override
            public void connectCallback(String s, int errorCode) {
                Log.i(TAG, "DISController: err:" + s + ",code=" + errorCode);
            }
        });
    }


    /**
     * Hands the pushed message to updateAlarmData on the main looper, whichever thread the push
     * callback ran on, because that method changes the grid and the chart.
     */
    private void toastTest(AlarmMsg alarmMsgs) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                Handler handler = new Handler(Looper.getMainLooper());
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        updateAlarmData(alarmMsgs);
                    }
                });
            }
        }).start();
    }

    private DustNoiseRealDataAdapter mDustNoiseRealDataAdapter;

    @Bind(R.id.gv_view)
    GridView gv_view;

    public void initData() {
        chart.setNoDataText("暂无数据");
        // puid comes from the first device in extra "devs", or else from the PushDataBean in extra
        // "alarm"; in the second case deviceInfos stays null and the query receives no device
        // array.
        if (getIntent() != null) {
            deviceInfoList = (List<DeviceInfo>) getIntent().getSerializableExtra("devs");
            if (deviceInfoList != null) {
                deviceInfos = deviceInfoList.toArray(new DeviceInfo[deviceInfoList.size()]);
                puid = deviceInfoList.get(0).puid;

            } else {
                puid = ((PushDataBean) getIntent().getExtras().getParcelable("alarm")).getPuid();
            }
        }
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);
        mPoliceManagerAdapter = new EnvironmentManagerAdapter(this, mPoliceBeanList);
        DividerItemDecoration mDividerItemDecoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        recyclerView.addItemDecoration(mDividerItemDecoration);
        recyclerView.setAdapter(mPoliceManagerAdapter);

        // Spinner entry 0 is this header, so entry p maps to alarmMsgType[p - 1]; for example
        // picking PM2.5 at position 3 filters on alarmMsgType[2], "E_DN_pm25".
        dataList.add("告警类型");
        dataList.addAll(Arrays.asList(AlarmTitle));
        niceSpinner.attachDataSource(dataList);
        niceSpinner.setTextSize(13);
        niceSpinner.addOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The filter is emptied first, so choosing the header leaves no type filter; in
                // that case the list is not cleared here, but the offset-0 reply replaces it.
                sAlarmTypeName.clear();
                if (!"告警类型".equals(dataList.get(position))) {
                    mPoliceBeanList.clear();
                    mPoliceManagerAdapter.notifyDataSetChanged();
                    sAlarmTypeName.add(alarmMsgType[position - 1]);
                }
                offset = 0;
                getQueryAlarm(sAlarmTypeName);
            }
        });
        swipe_refresh.setEnabled(true);
        swipe_refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh empties the list and restarts from the first page with the
                // current filter and time range.
                mPoliceBeanList.clear();
                mPoliceManagerAdapter.notifyDataSetChanged();
                offset = 0;
                getQueryAlarm(sAlarmTypeName);
            }

        });
        //初始化图表
        initPie();
        // Cached tiles saved by onBackPressed for this puid; getGridViewData decides whether they
        // apply. initPie and getGridViewData run before the first query and before pushData, since
        // updateAlarmData needs the tile adapter.
        alarmBeanList = preferencesUtil.getRealData(puid);
        getGridViewData();
        getQueryAlarm(sAlarmTypeName);
        initLoadMoreListener();
    }

    public void initLoadMoreListener() {
        recyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {

            // Last visible position, updated by onScrolled and read when scrolling stops.
            int lastVisibleItem;

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Loads the next page once scrolling stops with the final item visible: with 40
                // items and lastVisibleItem 39, 39 + 1 == 40, so offset goes from 0 to 40.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && (lastVisibleItem) + 1 == mPoliceManagerAdapter.getItemCount()) {
                    // The dialog is dismissed again in onAlarmFinish when the reply arrives.
                    showProgress("正在加载数据...");
                    Log.e("onScrollStateChanged", "onScrollStateChanged");
                    offset += count;
                    getQueryAlarm(sAlarmTypeName);
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                lastVisibleItem = layoutManager.findLastVisibleItemPosition();
                Log.e("lastVisibleItem", "onScrollStateChanged" + lastVisibleItem);
            }
        });
    }



    /**
     * 初始化搜索条件
     */
    private void clearCondition() {
        startTimeStr = null;
        stopTimeStr = null;
        deviceInfoList = null;
        beginTimeLong = -1;
    }

    @OnClick({R.id.back, R.id.alarm_time})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                onBackPressed();
                break;
            case R.id.alarm_time:
                // When both ends of a range exist they are passed to the picker as "start" and
                // "stop"; otherwise it opens empty. Request code 92 is what onActivityResult
                // matches.
                if (startTimeStr == null || stopTimeStr == null) {
                    startActivityForResult(new Intent(EnvironmentalActivity.this, PoliceTimeChooseActivity.class), 92);
                } else {
                    Intent it1 = new Intent(EnvironmentalActivity.this, PoliceTimeChooseActivity.class);
                    it1.putExtra("start", startTimeStr);
                    it1.putExtra("stop", stopTimeStr);
                    startActivityForResult(it1, 92);
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 92:
                // With no result data the old range stays and no new query is made.
                if (data == null) {
                    break;
                }
                // A new range restarts paging at offset 0 and re-queries with the current type
                // filter.
                startTimeStr = (String) data.getSerializableExtra("startTime");
                stopTimeStr = (String) data.getSerializableExtra("stopTime");
                offset = 0;
                getQueryAlarm(sAlarmTypeName);
                break;
        }
    }

    private String[] queryAlarmTypeName = new String[1];

    @TargetApi(Build.VERSION_CODES.M)
    public void updateAlarmData(final AlarmMsg data) {
        Log.e("E_PU_DustNoiseRealData", data.getAlarmTypeName()+"----"+data.getStDnMsg());
        // A real-data message carries all readings at once; any other type is handled as an alarm
        // for one reading.
        if ("E_PU_DustNoiseRealData".equals(data.getAlarmTypeName())) {//温度，湿度，也不知怎么区分离线告警
            // Messages for other devices are ignored in both branches.
            if (data.getPuid().equals(puid)) {
                // The chart lists are rebuilt from scratch, and only temperature, humidity and
                // wind speed are added, in the same order getCachePie labels them.
                mLinkList.clear();
                parties.clear();
                for (int i = 0; i < alarmMsgType.length; i++) {
                    AlarmBean alarmBean = new AlarmBean();
                        // Every tile gets its no-alarm icon here, so a real-data message also
                        // replaces any alarm icon set earlier.
                        alarmBean.setResId(NoAlarmIcon[i]);
                        alarmBean.setTitle(AlarmTitle[i]);
                        switch (i) {
                            case 0:
                                alarmBean.setData(data.getStDnMsg().getTemperature() + "℃");
                                mLinkList.add(data.getStDnMsg().getTemperature());
                                parties.add("温度");
                                break;
                            case 1:
                                alarmBean.setData(data.getStDnMsg().getHumidity() + "%");
                                mLinkList.add(data.getStDnMsg().getHumidity());
                                parties.add("湿度");
                                break;
                            case 2:
                                   alarmBean.setData(data.getStDnMsg().getPM25() + "ug");
                                break;
                            case 3:
                                alarmBean.setData(data.getStDnMsg().getPM10() + "ug");
                                break;
                            case 4:
                                alarmBean.setData(data.getStDnMsg().getNoise() + "dB");
                                break;
                            case 5:
                                alarmBean.setData(data.getStDnMsg().getTsp()+ "μm");
                                break;
                            case 6:
                                alarmBean.setData(data.getStDnMsg().getWindSpeed() + "m/s");
                                mLinkList.add(data.getStDnMsg().getWindSpeed());
                                parties.add("风速");
                                break;
                            case 7:
                                alarmBean.setData(data.getStDnMsg().getWindDirection() + "");
                                break;
                            case 8:
                                alarmBean.setData(data.getStDnMsg().getPressure() + "Pa");
                                break;
                        }
                        Log.e("getData", alarmBean.getData()+"======="+i);
                        // Tile i is replaced in place; the adapter is notified once after all
                        // nine.
                        mDustNoiseRealDataAdapter.replace(alarmBean, i);
                }
                setData(mLinkList);
                mDustNoiseRealDataAdapter.notifyDataSetChanged();
            }
        } else {
            // An alarm type matches one index at most; that tile takes its alarm icon and keeps
            // the value stored at the same index of alarmBeanList.
            for (int i = 0; i < alarmMsgType.length; i++) {
                if (data.getAlarmTypeName().equals(alarmMsgType[i]) && data.getPuid().equals(puid)) {
                    AlarmBean alarmBean = new AlarmBean();
                    alarmBean.setTitle(AlarmTitle[i]);
                    alarmBean.setResId(AlarmIcon[i]);
                    alarmBean.setData(alarmBeanList.get(i).getData());
                    mDustNoiseRealDataAdapter.replace(alarmBean, i);
                    mDustNoiseRealDataAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    private void getGridViewData() {
        // Builds nine tiles: the cache is used only when it is non-empty and the puid saved on the
        // last exit equals the current one, in which case it must hold at least nine entries;
        // otherwise tiles show the no-alarm icon and "0.0".
        List<AlarmBean> cached = alarmBeanList;
        alarmBeanList = new ArrayList<>();
        for (int i = 0; i < NoAlarmIcon.length; i++) {
            AlarmBean alarmBean = new AlarmBean();
            if ((cached.size() > 0) && preferencesUtil.getIsPuid(puid).equals(puid)) {
                alarmBean.setResId(cached.get(i).getResId());
                alarmBean.setTitle(cached.get(i).getTitle());
                alarmBean.setData(cached.get(i).getData());
            } else {
                alarmBean.setResId(NoAlarmIcon[i]);
                alarmBean.setTitle(AlarmTitle[i]);
                alarmBean.setData("0.0");
            }
            alarmBeanList.add(alarmBean);
        }
        // The adapter is built over alarmBeanList, the same list onBackPressed saves;
        // updateAlarmData relies on this adapter existing.
        mDustNoiseRealDataAdapter = new DustNoiseRealDataAdapter(EnvironmentalActivity.this, alarmBeanList);
        gv_view.setAdapter(mDustNoiseRealDataAdapter);
    }

    private void getQueryAlarm(List<String> queryAlarmTypeName) {
        if (SessionController.getGlSession() != null) {
            Log.i("login_out", "报警session=" + SessionController.getGlSessionHandle());
        }

        String[] queryAlarmTypeName1 = null;
        // Parsed dates are divided by 1000 to match System.currentTimeMillis() / 1000 below;
        // without a start time beginTimeLong keeps its previous value, initially -1.
        if (!TextUtils.isEmpty(startTimeStr)) {
            beginTimeLong = DateUtil.getStringToLong(startTimeStr) / 1000;
        }
        if (!TextUtils.isEmpty(stopTimeStr)) {
            endTimeLong = DateUtil.getStringToLong(stopTimeStr) / 1000;
        } else if (offset == 0) {
            // Only a first-page query without a stop time moves the end to now, so the pages that
            // follow stay within the same window.
            endTimeLong = System.currentTimeMillis() / 1000;
            Log.e("endTimeLong==", endTimeLong + "");
        }
        // An empty filter list becomes an empty array.
        queryAlarmTypeName1 = queryAlarmTypeName.toArray(new String[0]);
        Log.i("EnvironmentalActivity", beginTimeLong + "," + endTimeLong + "," + offset + "," + count + ",");
        if (queryAlarmTypeName1.length > 0) {
            Log.e("queryAlarmTypeName===", queryAlarmTypeName1[0]);
        }
        if (deviceInfos != null && deviceInfos.length > 0) {
            Log.e("deviceInfos===", deviceInfos[0].puid + "---");
        }

        // Sends level, the time window, the devices, the type filter and the page window in one
        // call; the listener below handles both success and failure.
        QueryController.queryDustNoiseRecord(
                level,
                beginTimeLong,
                endTimeLong,
                deviceInfos,
                queryAlarmTypeName1,
                offset,
                count,
                new OnQueryAlarmListener() {
                    @Override
                    public void onAlarmFinish(final int code, final List<AlarmMsg> list) {
                        // The refresh spinner and the progress dialog are stopped for success and
                        // error replies alike.
                        swipe_refresh.setRefreshing(false);
                        if (progressDialog != null) {
                            stopProgress();
                        }
                        if (handler == null) {
                            return;
                        }
                        if (code == SDKError.OK.code()) {
                            // A first-page reply replaces the list contents; later pages append to
                            // them.
                            if (offset == 0) {
                                mPoliceBeanList.clear();
                            }
                            if (list.size() == 0) {
                                ToastUtil.showToast(EnvironmentalActivity.this, "没有更多数据了");
                            }
                            mPoliceBeanList.addAll(list);
                            // Adapter notification is posted through the handler created with the
                            // activity.
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    mPoliceManagerAdapter.notifyDataSetChanged();
                                    // A later page shorter than count (40) records means the end
                                    // of the data was reached.
                                    if (list.size() < count && offset > 0) {
                                        ToastUtil.showToast(EnvironmentalActivity.this, "没有更多数据了");
                                    }
                                }
                            });
                        } else {
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    // A disabled-user error gets its own message; other errors are
                                    // shown unless NotifyUtils.isSocketIntercept reports the code.
                                    if ("用户被禁用".equals(SDKError.getMsgByCode(code))) {
                                        ToastUtil.showToast(EnvironmentalActivity.this, "用户被锁定");
                                    } else {
                                        if (!NotifyUtils.isSocketIntercept(code)) {
                                            ToastUtil.showToast(EnvironmentalActivity.this,
                                                    SDKError.getMsgByCode(code) + "网络异常");
                                        }
                                    }
                                }
                            });
                        }
                    }
                });
    }

    /**
     * Spinner entries: the header followed by the nine titles, filled in initData.
     */
    private List<String> dataList = new ArrayList<>();


    /*
  饼状图占比方面的数据使用
   */
    /**
     * 设置成环形图
     */
    @TargetApi(Build.VERSION_CODES.M)
    public void initPie() {
        // Sets up a ring chart with a transparent hole of radius 80, no rotation or tap
        // highlighting, and a vertical legend at the top right, then shows any cached values.
        chart.setDrawHoleEnabled(true);
        //设置是否有孔
        chart.setHoleColor(Color.TRANSPARENT);
        //设置中间孔的颜色
        chart.setTransparentCircleColor(Color.TRANSPARENT);
        //设置透明圆的颜色
        chart.setTransparentCircleAlpha(110);
        //设置透明圆的透明度
        chart.getDescription().setEnabled(false);
        //设置右下角的描述文字
        chart.setDrawCenterText(false);
        //设置是否在中间绘制文字
        chart.setHighlightPerTapEnabled(false);
        //设置是否支持选择扇形
        chart.setUsePercentValues(false);
        //设置是否使用百分比
        chart.setRotationEnabled(false);
        //设置是否可以旋转
        chart.setHoleRadius(80);
        //设置内部圆的半径
        chart.setDrawEntryLabels(true);
        chart.setEntryLabelColor(Color.BLACK);
        chart.setEntryLabelTextSize(18f);
        chart.setExtraOffsets(0, 5, 0, 20);
        //设置占比项的名字的显示、颜色及大小
        Legend legend = chart.getLegend();  //图例
        //设置比例说明控件显示的方向
        legend.setOrientation(Legend.LegendOrientation.VERTICAL);
        legend.setVerticalAlignment(Legend.LegendVerticalAlignment.TOP);
        //设置位置
        legend.setHorizontalAlignment(Legend.LegendHorizontalAlignment.RIGHT);
        legend.setForm(Legend.LegendForm.CIRCLE);
        //设置图例形状
        legend.setFormSize(8f);
        //设置图标大小
        legend.setTextSize(14f);
        //设置文字大小
        legend.setEnabled(true);
        getCachePie();
    }

    /*
    获取饼形图本地缓存
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    public void getCachePie() {
        // Values and the saved puid come from what onBackPressed stored; the chart is filled only
        // when values exist and the last saved puid equals this one.
        mLinkList = preferencesUtil.getLinkedListData(puid);
        Log.e("mLinkList", mLinkList.size() + "值");
        if (mLinkList.size() > 0 && (preferencesUtil.getIsPuid(puid).equals(puid))) {

            // Labels follow the order in which updateAlarmData adds values: temperature, humidity,
            // wind speed.
            parties.add("温度");
            parties.add("湿度");
            parties.add("风速");
            setData(mLinkList);
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    private void setData(LinkedList<Float> mLinkList) {

        ArrayList<PieEntry> mPeEntries = new ArrayList<PieEntry>();
        mPeEntries.clear();
        // One slice per value, labelled by the entry at the same index in parties.
        for (int i = 0; i < mLinkList.size(); i++) {

            mPeEntries.add(new PieEntry(mLinkList.get(i), parties.get(i)));
            Log.d("setData", "" + i);
        }
        PieDataSet pieDataSet = new PieDataSet(mPeEntries, "");

        pieDataSet.setXValuePosition(PieDataSet.ValuePosition.OUTSIDE_SLICE);
        pieDataSet.setSliceSpace(1f);
        pieDataSet.setSelectionShift(5f);


        // Eight colors are supplied and slices take them in order, so three charted readings use
        // the first three.
        ArrayList<Integer> colors = new ArrayList<Integer>();
        colors.clear();

        colors.add(OkGo.getContext().getResources().getColor(R.color.proportionOfOCCLUSION));
        colors.add(OkGo.getContext().getResources().getColor(R.color.proportionOfTEMPERATURE));
        colors.add(OkGo.getContext().getResources().getColor(R.color.proportionOfHUMIDITY));
        colors.add(OkGo.getContext().getResources().getColor(R.color.proportionOfSMOKE));
        colors.add(OkGo.getContext().getResources().getColor(R.color.proportionOfMASK));
        colors.add(OkGo.getContext().getResources().getColor(R.color.proportionOfMOUSE));
        colors.add(OkGo.getContext().getResources().getColor(R.color.proportionOfSTRANGER));
        colors.add(OkGo.getContext().getResources().getColor(R.color.proportionOfHAT));

        pieDataSet.setColors(colors);

        //数值显示在扇形外侧
        pieDataSet.setYValuePosition(PieDataSet.ValuePosition.OUTSIDE_SLICE);

        PieData pieData = new PieData(pieDataSet);
        // Percent formatting and value text settings are attached to the data, though values are
        // switched off below.
        pieData.setValueFormatter(new PercentFormatter(chart));
        pieData.setValueTextSize(11f);
        pieData.setValueTextColor(Color.BLACK);
        chart.setData(pieData);
        //不绘制扇形标签
        chart.setDrawEntryLabels(false);
        // After setData, entry labels and each data set's values are turned off, overriding the
        // label setting from initPie, so only the slices and the legend are drawn.
        for (IDataSet<?> set : chart.getData().getDataSets())
            set.setDrawValues(false);
        chart.invalidate();
    }

    @Override
    public void onBackPressed() {
        //关闭推送
        mDISController.closeConect();
        // Marks the push channel as closed so onDestroy skips a second close.
        pushClosed = true;
        // Saves the puid together with the chart values and tiles under it; getGridViewData and
        // getCachePie compare this saved puid before reusing them on the next visit.
        preferencesUtil.savePuid(puid);
        if (alarmBeanList != null) {
            preferencesUtil.setLinkedListData(mLinkList, puid);
            preferencesUtil.setRealData(alarmBeanList, puid);
        }
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        // The push connection is one per session, so a close already made by onBackPressed is not
        // repeated: by the time this runs, the next dashboard may have opened its own.
        if (!pushClosed) {
            mDISController.closeConect();
        }
        super.onDestroy();
    }

    //添加dialog
    public void showProgress(@Nullable final String tag) {
        // Shows a single non-cancelable dialog and does nothing if one is already visible; any
        // exception from showing it is swallowed.
        try {
            if (progressDialog != null && progressDialog.isShowing())
                return;

            if (progressDialog == null) {
                progressDialog = new MyProgressDialog(this);
                progressDialog.setCancelable(false);
                progressDialog.setCanceledOnTouchOutside(false);

                // The tag is captured once when the dialog is created; dismissing the dialog
                // cancels OkGo requests carrying that tag.
                progressDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        if (tag != null)
                            OkGo.getInstance().cancelTag(tag);
                    }
                });
            }

            progressDialog.show();
        } catch (Exception ignored) {
        }
    }

    /**
     * Dismisses and drops the dialog so the next showProgress builds a new one with its own tag;
     * exceptions are swallowed.
     */
    public void stopProgress() {
        try {
            if (progressDialog != null)
                progressDialog.dismiss();
            progressDialog = null;
        } catch (Exception ignored) {
        }
    }

}
