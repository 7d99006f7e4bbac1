/*
 * Shows maintenance records in two modes on one screen: a month-by-month pie chart of handled
 * versus unhandled counts, and a paged list filtered by handling level or by a time range.
 * initData sets up the drawer, list and chart, then loads only the statistics for the current
 * month. The list is first queried when the user switches modes, picks a level, or returns from
 * the time picker. getStatisticData and getData send queries through QueryController and feed the
 * chart through setPieChartData or the list through maintenanceInfos and its adapter. Filter state
 * lives in shared fields that clearCondition resets before any new filter is applied, and a lost
 * session leads to a reconnect dialog.
 */
package com.example.feng.ioa7000.ui.activity.maintenance;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.support.design.widget.BottomSheetBehavior;
import android.support.design.widget.BottomSheetDialog;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.garroto.vmssdk.Controller.QueryController;
import com.garroto.vmssdk.Controller.SessionController;
import com.garroto.vmssdk.Model.MaintenanceInfo;
import com.garroto.vmssdk.Model.Session;
import com.garroto.vmssdk.listener.LoginListener;
import com.garroto.vmssdk.listener.OnQueryMaintenanceDataListener;
import com.garroto.vmssdk.listener.OnQueryMaintenanceStatisticsListener;
import com.garroto.vmssdk.util.NotifyUtils;
import com.garroto.vmssdk.util.SDKError;
import com.example.feng.ioa7000.R;
import com.example.feng.ioa7000.base.BaseActivity;
import com.example.feng.ioa7000.support.utils.AppManager;
import com.example.feng.ioa7000.support.utils.DateUtil;
import com.example.feng.ioa7000.support.utils.NetUtils;
import com.example.feng.ioa7000.support.widget.NoBugLienarLayoutManager;
import com.example.feng.ioa7000.ui.activity.LoginActivity;
import com.example.feng.ioa7000.ui.activity.MainActivity;
import com.example.feng.ioa7000.ui.activity.PlayBackActivity;
import com.example.feng.ioa7000.ui.activity.bayonet.BayonetDataActivity;
import com.example.feng.ioa7000.ui.activity.environmental.EnvironmentalDevChannelActivity;
import com.example.feng.ioa7000.ui.activity.picture.PictureListActivity;
import com.example.feng.ioa7000.ui.activity.police.PoliceLevelBean;
import com.example.feng.ioa7000.ui.activity.police.PoliceTimeChooseActivity;
import com.example.feng.ioa7000.ui.activity.police.PolicesInformationActivity;
import com.example.feng.ioa7000.ui.activity.setting.SettingActivity;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.formatter.DefaultValueFormatter;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 *  (获取运维数据接口 和 获取运维数据统计情况)
 * @Description: 运维列表展示页面
 */
public class MaintenanceShowDataActivity extends BaseActivity implements MaintenanceManagerAdapter.onClickItem {

    /**
     * Slice i takes colour i in the order the HashMap yields its entries, so which label gets
     * which colour follows the map's iteration order.
     */
    public static final int[] PIE_COLORS = {
            Color.rgb(59, 132, 219), Color.rgb(0, 210, 131)}; // 饼状图 颜色
    @Bind(R.id.drawer_layout_police)
    DrawerLayout drawerLayout;
    @Bind(R.id.title_bar)
    Toolbar toolbar;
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
    @Bind(R.id.tv_pie_chart)
    PieChart tv_pie_chart;
    @Bind(R.id.select_btn)
    TextView select_btn;
    @Bind(R.id.ll_list_choose)
    LinearLayout ll_list_choose;
    @Bind(R.id.rl_time_choose)
    RelativeLayout rl_time_choose; // 月份选择
    @Bind(R.id.img_font_month)
    ImageView img_font_month;
    @Bind(R.id.img_next_month)
    ImageView img_next_month;
    @Bind(R.id.tv_current_month)
    TextView tv_current_month; // 月份

    private String mCurrentMonth; // 当前月份
    private long mStartTime, mEndTime; // 统计开始 、结束时间
    /**
     * Request code shared by startActivityForResult for the time picker and the check in
     * onActivityResult; both must use the same value.
     */
    private static final int TIME = 2;
    @Bind(R.id.recycler)
    XRecyclerView mRecyclerView;
    @Bind(R.id.nodata)
    LinearLayout nodata;
    @Bind(R.id.layout_recycler)
    LinearLayout mLayout;
    /**
     * Kept so syncState can be called after attaching it to drawerLayout; it links the toolbar's
     * navigation icon to opening and closing the drawer.
     */
    ActionBarDrawerToggle toggle;
    //时间设置选择
    private String startTimeStr = null;
    /**
     * Both strings come back from the time picker and are turned into seconds only when getData
     * runs; null means no range was chosen.
     */
    private String stopTimeStr = null;
    /**
     * Query bounds in seconds. beginTimeLong holds -1 until a start time is parsed, and getData
     * passes whatever value it holds unchanged.
     */
    long endTimeLong = -1;//结束时间
    long beginTimeLong = -1;//开始时间
    /**
     * Backing list shared with the adapter. getData clears it for a first page and appends to it
     * for later pages, and onClick(int) reads from it by position.
     */
    private List<MaintenanceInfo> maintenanceInfos = new ArrayList<>();
    private MaintenanceManagerAdapter maintenanceManagerAdapter;
    //翻页查询变量
    private int offset = 0;//数据起始点
    /**
     * Page size sent with every list query; a page shorter than this after the first one ends
     * paging. With 40 rows loaded and 13 returned, the list grows to 53 and load-more is turned
     * off.
     */
    private int count = 20;//获取数量
    //标记选择标签
    private boolean levelChoose = false;
    /**
     * These two flags only drive the icons in setSelectItem. clearCondition turns both off before
     * either is set, so at most one is true after a filter is chosen.
     */
    private boolean timeChoose = false;
    private int[] status = new int[2]; // 按告警、处理状态统计
    /**
     * Offset in months from today: 0 is the current month, -1 the month before, 2 the month after
     * next.
     */
    private int index = 0; // 月份索引
    /**
     * Raw HashMap filled with Integer counts yet passed where Map<String, Float> is expected.
     * setPieChartData reads each value through toString, so an Integer 5 becomes "5" and then 5.0f
     * without any cast.
     */
    private HashMap dataMap = new HashMap(); // 图表数据
    /**
     * Kept in a field so the button handlers built inside Dialog can dismiss the instance they
     * belong to; each call to Dialog replaces it.
     */
    AlertDialog alertDialog;//网络异常
    /**
     * Only read in showLevelDialog, where its first element marks which level row starts selected;
     * while it is null no row is preselected.
     */
    private int[] level = null; // 所查询的项目

    /**
     * Handling-status filter sent with the list query. A level pick sets it to that level's code,
     * and clearCondition puts it back to -2.
     */
    private int nHandleStatus = -2; // 可选值

    /**
     * Builds the screen once the layout is bound. The adapter shares maintenanceInfos, so later
     * queries only change that list and notify. Both pull gestures start disabled and are first
     * enabled by stopRefresh after a list response, which keeps paging from firing before any data
     * exists.
     */
    @Override
    protected void initData() {

        toggle = new ActionBarDrawerToggle(this, drawerLayout, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawerLayout.setDrawerListener(toggle);
        toggle.syncState();
        //布局列表的设置
        NoBugLienarLayoutManager linearLayoutManager = new NoBugLienarLayoutManager(this);
        linearLayoutManager.setOrientation(OrientationHelper.VERTICAL);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        maintenanceManagerAdapter = new MaintenanceManagerAdapter(this, maintenanceInfos, this);
        mRecyclerView.setAdapter(maintenanceManagerAdapter);
        mRecyclerView.setLoadingMoreEnabled(false);
        mRecyclerView.setPullRefreshEnabled(false);
        setPieChart(tv_pie_chart, true); // 绘制饼图

        // Each gesture disables both gestures before querying, so a second request cannot start
        // while one is pending; stopRefresh re-enables them when the response arrives, on success
        // or failure.
        mRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                offset = 0;
                mRecyclerView.setLoadingMoreEnabled(false);
                mRecyclerView.setPullRefreshEnabled(false);
                getData();
            }

            @Override
            public void onLoadMore() {
                mRecyclerView.setLoadingMoreEnabled(false);
                mRecyclerView.setPullRefreshEnabled(false);
                // The next page starts after the rows already shown: with 20 loaded, offset
                // becomes 20.
                offset = maintenanceInfos.size();
                getData();

            }
        });

        // The initial range runs from the first day of this month to now, both in seconds; onClick
        // later uses the month's last day as the end instead.
        mEndTime = System.currentTimeMillis() / 1000;
        mStartTime = DateUtil.getDateToLong(DateUtil.getFirstDayOfMonth(new Date())) / 1000; // 当前月份的1号日期


        tv_current_month.setText(DateUtil.date2Str(new Date(), DateUtil.FORMAT_YM));
        getStatisticData();
    }


    /**
     * Moves the shown month one step and reloads the chart. The range is recomputed from today
     * plus index each time, not from the previous range. With index at -1, a click on the next
     * arrow returns to index 0 and the current month, which now ends on its last day rather than
     * at the present moment.
     */
    @OnClick({R.id.img_font_month, R.id.img_next_month})
    public void onClick(View v){
        int i = v.getId();
        if (i == R.id.img_font_month) {
            index--;
        } else if (i == R.id.img_next_month) {
            index++;
        }

        mCurrentMonth = DateUtil.date2Str(DateUtil.addMonth(new Date(), index), DateUtil.FORMAT_YM);
        mStartTime = DateUtil.getDateToLong(DateUtil.getFirstDayOfMonth(DateUtil.addMonth(new Date(), index))) / 1000;
        mEndTime = DateUtil.getDateToLong(DateUtil.getLastDayOfMonth(DateUtil.addMonth(new Date(), index))) / 1000;

        tv_current_month.setText(mCurrentMonth);
        getStatisticData();
    }

    /**
     * 设置饼图图形 属性
     *
     * @param chart
     * @param isTrue
     */
    public void setPieChart(PieChart chart, boolean isTrue) {
        // A hole radius of 15 and a transparent circle of 16, both in percent of the chart radius,
        // leave a one-percent translucent band around the white centre.
        chart.setHoleRadius(15f);
        chart.setUsePercentValues(false); // 设置为扇形时，是否显示在图表上，显示则采用百分比，否则采用数值
        chart.getDescription().setEnabled(false); // 是否显示Description label
        chart.setEntryLabelTextSize(16); // 设置文字大小
        chart.setExtraOffsets(5, 10, 5, 5); // 设置饼图和其他控件的空余
        chart.setDragDecelerationFrictionCoef(0.95f); // 触摸转换自由落体的阻尼
        chart.setRotationEnabled(false); // 设置是否能随意旋转
        chart.setHighlightPerTapEnabled(true); // 选中是否置高

        chart.setTransparentCircleRadius(16); // 设置圆环中点透明圆环的 半径
        chart.setDrawHoleEnabled(true);
        chart.setHoleColor(Color.WHITE); // 圆环的颜色
        chart.setTransparentCircleColor(getResources().getColor(R.color.gray_light)); // 内环透明区域颜色
        chart.setTransparentCircleAlpha(110);

        Legend l = chart.getLegend(); // 设置图例
        // isTrue only switches the legend: a centred horizontal row below the chart when true,
        // nothing when false. Every other setting above applies in both cases.
        if (isTrue) { // 启用图例
            l.setEnabled(true);
            l.setTextSize(16);
            l.setHorizontalAlignment(Legend.LegendHorizontalAlignment.CENTER);
            l.setVerticalAlignment(Legend.LegendVerticalAlignment.BOTTOM);
            l.setOrientation(Legend.LegendOrientation.HORIZONTAL);
            l.setDrawInside(false);
            l.setDirection(Legend.LegendDirection.LEFT_TO_RIGHT);
        } else { // 禁用图例
            l.setEnabled(false);
        }
    }

    /**
     * Reused across refreshes; setPieChartData clears it first, so each statistics response
     * replaces the previous slices instead of adding to them.
     */
    List<PieEntry> entries = new ArrayList<>();

    /**
     * Turns a label-to-count map into one slice per entry and redraws the chart; count is only
     * shown in the data set label. With unprocessed 3 and processed 5, the chart gets two slices
     * and the label reads 总数：8.
     */
    private void setPieChartData(Map<String, Float> map, int count) {
        entries.clear();

        for (Map.Entry entry : map.entrySet()) {
            entries.add(new PieEntry(Float.valueOf(entry.getValue().toString()), entry.getKey().toString()));
        }

        PieDataSet dataSet = new PieDataSet(entries, "总数：" + count);
        dataSet.setSliceSpace(0f); // 块之间的空隙
        dataSet.setSelectionShift(6f); // 选中块时，块的扩长
        dataSet.setValueTextSize(16);
        dataSet.setColors(PIE_COLORS);
        dataSet.setYValuePosition(PieDataSet.ValuePosition.INSIDE_SLICE);

        PieData data = new PieData(dataSet);
        // Zero decimal places, so counts read as whole numbers such as 5 rather than 5.0.
        data.setValueFormatter(new DefaultValueFormatter(0)); // 设置为整形
        data.setValueTextSize(18);
        data.setValueTextColor(Color.WHITE);

        tv_pie_chart.setData(data);
        // invalidate is needed after setData for the new slices to be drawn.
        tv_pie_chart.invalidate();
    }

    /**
     * 等级选择
     */
    private void showLevelDialog() {
        // Builds a bottom sheet listing one row per DealLevelEnm value, each carrying that value's
        // code and text.
        final BottomSheetDialog dialog = new BottomSheetDialog(this);
        View contentView = LayoutInflater.from(this).inflate(R.layout.layout_level, null);
        RecyclerView recycler = (RecyclerView) contentView.findViewById(R.id.recycler);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(OrientationHelper.VERTICAL);
        recycler.setLayoutManager(linearLayoutManager);
        List<PoliceLevelBean> policeLevelBeens = new ArrayList<>();
        DealLevelEnm[] levels = DealLevelEnm.values();
        for (int i = 0; i < levels.length; i++) {
            PoliceLevelBean policeLevelBean = new PoliceLevelBean();
            policeLevelBean.setLevel(levels[i].code());
            policeLevelBean.setLevelText(levels[i].desc());
            if (level != null && policeLevelBean.getLevel() == level[0]) {
                policeLevelBean.setSelected(true);
            }
            policeLevelBeens.add(policeLevelBean);
        }
        DealLevelAdapter dealLevelAdapter = new DealLevelAdapter(this, policeLevelBeens);
        recycler.setAdapter(dealLevelAdapter);
        dealLevelAdapter.setOnItemClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PoliceLevelBean bean = (PoliceLevelBean) v.getTag();
                // Clearing first drops any time range, so level and time filters never combine.
                // The chosen code then becomes nHandleStatus, and the list restarts at offset 0.
                clearCondition();
                nHandleStatus = bean.getLevel();
                levelChoose = true;
                //关闭窗口
                dialog.dismiss();
                setSelectItem();
                //获取数据
                offset = 0;
                getData();
            }
        });
        contentView.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setCanceledOnTouchOutside(false);
        dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        // The content must be set before getParent, because the sheet container that
        // BottomSheetBehavior attaches to exists only once the dialog holds the view.
        dialog.setContentView(contentView);
        View parent = (View) contentView.getParent();
        BottomSheetBehavior behavior = BottomSheetBehavior.from(parent);
        // Measuring with 0 for both specs means unspecified, which gives the view its natural
        // height; using that as the peek height lets the whole list show without a drag.
        contentView.measure(0, 0);
        behavior.setPeekHeight(contentView.getMeasuredHeight());
        CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) parent.getLayoutParams();
        // Gravity on the sheet container's CoordinatorLayout params places it at the top, centred
        // horizontally.
        params.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
        parent.setLayoutParams(params);
        dialog.show();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.d("requestCode", resultCode + "-------------" + requestCode);
        // Any accepted result refreshes the list from the first page, but only the time picker's
        // request code also replaces the filters with the returned range. The picker is started
        // with the extras start and stop but answers with startTime and stopTime.
        if (resultCode == RESULT_OK || resultCode == 5) {
            if (requestCode == TIME) {
                clearCondition();
                timeChoose = true;
                // 获取选择时间
                startTimeStr = (String) data.getSerializableExtra("startTime");
                stopTimeStr = (String) data.getSerializableExtra("stopTime");

            }
            setSelectItem();
            offset = 0;
            getData();
        }
    }

    @Override
    protected int setRootViewId() {
        return R.layout.activity_maintenance_show_data;
    }



    /**
     * Handles every drawer entry plus the level row, the time row and the mode toggle. Most drawer
     * entries start their screen and finish this one, so switching areas does not stack
     * activities; the policeManager entry starts its screen without finishing this one.
     */
    @OnClick({R.id.real_play_btn, R.id.setting_control_btn, R.id.BayonetManager_btn, R.id.maintenance_btn, R.id.image_control_btn, R.id.back_play_btn,
            R.id.environmental_monitoring_btn, R.id.zhifaManager_btn, R.id.policeManager_btn, R.id.police_layout, R.id.time_layout, R.id.select_btn})
    public void onLayoutClick(View v) {
        switch (v.getId()) {
            case R.id.real_play_btn: // 实时回放页面
                try {
                    Intent intent = new Intent(getActivity(), com.example.feng.ioa7000.ui.activity.video.VideoActivity.class);
                    startActivity(intent);
                    overridePendingTransition(0, 0);
                    finish();
                } catch (Exception e) {
                    Log.e(TAG, "onClick: 跳转回放异常：" + e);
                }
                break;
            case R.id.setting_control_btn: // 设置页面
                try {
                    drawerLayout.closeDrawer(GravityCompat.START);
                    Intent intent = new Intent(getActivity(), SettingActivity.class);
                    startActivity(intent);
                    overridePendingTransition(0, 0);
                    finish();
                } catch (Exception e) {
                    Log.e(TAG, "onClick: 跳转设置页面-异常：" + e.getMessage());

                }
                break;
            case R.id.maintenance_btn: // 运维页面
                try {
                    drawerLayout.closeDrawer(GravityCompat.START);

                    // A grand id of 99 opens MaintenanceCommitActivity; any other value opens a
                    // fresh instance of this screen and finishes the current one.
                    if (preferencesUtil.getGrandId() == 99) {
                        Intent intent = new Intent(getActivity(), MaintenanceCommitActivity.class);
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent(getActivity(), MaintenanceShowDataActivity.class);
                        startActivity(intent);
                    }
                    overridePendingTransition(0, 0);
                    finish();
                } catch (Exception e) {
                    Log.e(TAG, "onClick: 跳转设置页面-异常：" + e.getMessage());

                }
                break;
            case R.id.image_control_btn: // 图像播放页面
                try {
                    drawerLayout.closeDrawer(GravityCompat.START);
                    Intent intent = new Intent(getActivity(), PictureListActivity.class);
                    startActivity(intent);
                    overridePendingTransition(0, 0);
                    finish();
                } catch (Exception e) {
                    Log.e(TAG, "onClick: 跳转图像页面-异常：" + e.getMessage());

                }
                break;
            case R.id.back_play_btn: // 回放页面
                drawerLayout.closeDrawer(GravityCompat.START);
                Intent intent = new Intent(getActivity(), com.example.feng.ioa7000.ui.activity.video.VideoActivity.class);
                startActivity(intent);
                overridePendingTransition(0, 0);
                finish();
                break;
            case R.id.environmental_monitoring_btn: // 环境监测页面
                try {
                    Intent intent1 = new Intent(getActivity(), EnvironmentalDevChannelActivity.class);
                    startActivity(intent1);
                    overridePendingTransition(0, 0);
                    finish();
                } catch (Exception e) {
                    Log.e(TAG, "onClick: 跳转回放异常：" + e);
                }
                break;
            case R.id.BayonetManager_btn: // 卡口页面
                try {
                    Intent intent1 = new Intent(getActivity(), BayonetDataActivity.class);
                    startActivity(intent1);
                    overridePendingTransition(0, 0);
                    finish();
                } catch (Exception e) {
                    Log.e(TAG, "onClick: 跳转回放异常：" + e);
                }
                break;
            case R.id.zhifaManager_btn: // 执法仪页面,单点登录
                try {

                    loginShanDongSdk();
                    overridePendingTransition(0, 0);
                    finish();
                } catch (Exception e) {
                    Log.e(TAG, "onClick: 跳转回放异常：" + e);
                }
                break;
            case R.id.policeManager_btn: // 警情
                try {
                    drawerLayout.closeDrawer(GravityCompat.START);
                    Intent intent1 = new Intent(getActivity(), PolicesInformationActivity.class);
                    startActivity(intent1);
                    overridePendingTransition(0, 0);
                } catch (Exception e) {
                    Log.e(TAG, "onClick: 跳转报警页面-异常：" + e.getMessage());

                }
                break;
            case R.id.police_layout:
                //处理等级弹框
                showLevelDialog();
                break;
            case R.id.time_layout: // 时间选择
                // When both strings are present they are passed as start and stop extras;
                // otherwise the picker opens with no extras.
                if (startTimeStr != null && stopTimeStr != null) {
                    Intent intentTime = new Intent(this, PoliceTimeChooseActivity.class);
                    intentTime.putExtra("start", startTimeStr);
                    intentTime.putExtra("stop", stopTimeStr);
                    startActivityForResult(intentTime, TIME);
                } else {
                    Intent intentTime = new Intent(this, PoliceTimeChooseActivity.class);
                    startActivityForResult(intentTime, TIME);
                }
                break;

            case R.id.select_btn:
                // Toggling discards every filter and updates the icons first. The button text
                // names the mode a tap will switch to: after showing the chart it reads 列表, and
                // after showing the list it reads 统计.
                clearCondition(); // 清空所有条件
                setSelectItem();
                if (mRecyclerView.getVisibility() == View.VISIBLE) {
                    mRecyclerView.setVisibility(View.GONE);
                    tv_pie_chart.setVisibility(View.VISIBLE);
                    ll_list_choose.setVisibility(View.GONE);
                    rl_time_choose.setVisibility(View.VISIBLE);
                    select_btn.setText("列表");
                    getStatisticData();
                } else {
                    mRecyclerView.setVisibility(View.VISIBLE);
                    ll_list_choose.setVisibility(View.VISIBLE);
                    rl_time_choose.setVisibility(View.GONE);
                    tv_pie_chart.setVisibility(View.GONE);
                    select_btn.setText("统计");
                    getData();
                }
                break;

            default:
                break;
        }
    }

    // 获取运维统计 图形数据
    private void getStatisticData() {

        // Queries counts for mStartTime to mEndTime. On success the second element goes to 已处理 and
        // the first to 未处理, and their sum becomes the total. On any other result the chart keeps
        // what it showed before.
        QueryController.queryMaintenanceStatisticsData(mStartTime, mEndTime, status, new OnQueryMaintenanceStatisticsListener() {

            @Override
            public void onMaintenanceStatisticsDataInfo(int result, int[] info) {
                if (result == SDKError.OK.code()) {
                    dataMap.clear();
                    dataMap.put("已处理", info[1]);
                    dataMap.put("未处理", info[0]);
                    setPieChartData(dataMap, info[0] + info[1]);
                }
            }
        });
    }

    //选择项目设置
    private void setSelectItem() {
        // Each filter row shows its selected icon and a down arrow while its flag is set, and the
        // unselected icon with an up arrow otherwise.
        if (levelChoose) {//处理等级选择
            policeLevel.setImageResource(R.mipmap.police_selected);
            policeLevelDirect.setImageResource(R.mipmap.arraw_full_down);
        } else {
            policeLevel.setImageResource(R.mipmap.police_unselected);
            policeLevelDirect.setImageResource(R.mipmap.arraw_full_up);
        }
        if (timeChoose) {//选择时间
            policeTime.setImageResource(R.mipmap.time_selected);
            policeTimeDirect.setImageResource(R.mipmap.arraw_full_down);
        } else {
            policeTime.setImageResource(R.mipmap.time_unselected);
            policeTimeDirect.setImageResource(R.mipmap.arraw_full_up);
        }


    }


    /**
     * 设置数据显示界面
     */
    public void setData() {
        // Swaps the empty-state view for the list container. It runs after each successful page,
        // so an empty first page shows nodata.
        if (maintenanceInfos.size() == 0) {
            nodata.setVisibility(View.VISIBLE);
            mLayout.setVisibility(View.GONE);
        } else {
            nodata.setVisibility(View.GONE);
            mLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 清除查询条件
     */
    private void clearCondition() {
        // Resets every filter and the paging offset. endTimeLong is left alone; getData sets it
        // again whenever offset is 0 and no stop time is given.
        startTimeStr = null;
        stopTimeStr = null;
        levelChoose = false;
        timeChoose = false;
        nHandleStatus = -2;
        offset = 0;
        beginTimeLong = -1;
    }


    /**
     * 获取运维数据
     */
    private void getData() {

        if (SessionController.getGlSession() == null) {
            Log.i("login_out", "报警session=" + SessionController.getGlSessionHandle());
            Dialog();
        }
        // Strings are parsed to milliseconds and divided by 1000 because the query takes seconds.
        if (!TextUtils.isEmpty(startTimeStr)) {
            beginTimeLong = com.feng.widget.utils.DateUtil.getStringToLong(startTimeStr) / 1000;
        }

        // Without a stop time, the end is fixed to now only for the first page. Later pages reuse
        // that end, so every page of one listing shares the same upper bound.
        if (!TextUtils.isEmpty(stopTimeStr)) {
            endTimeLong = com.feng.widget.utils.DateUtil.getStringToLong(stopTimeStr) / 1000;
        } else if (offset == 0)//结束时间为空，直接获取当前时间
        {
            endTimeLong = System.currentTimeMillis() / 1000;
            Log.e("endTimeLong==", endTimeLong + "");
        }
        Log.i("PoliceInfonActivity", beginTimeLong + "," + endTimeLong + "," + offset + "," + count + ",," + "session=" + SessionController.getGlSessionHandle());

        // The empty string and the paging pair go with the bounds and nHandleStatus. The callback
        // posts its work to the UI thread before touching the list or views.
        QueryController.queryMaintenanceData(beginTimeLong, endTimeLong, nHandleStatus,
                "", offset, count, new OnQueryMaintenanceDataListener() {
                    @Override
                    public void onMaintenanceDataInfo(final int nResult, final List<MaintenanceInfo> maintenanceInfoList) {
                        if (nResult == SDKError.OK.code()) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (offset == 0) { // 查询第一页时，清空之前列表
                                        maintenanceInfos.clear();
                                    }
                                    // Rows are appended in the order returned; for a first page
                                    // this fills the list that was just cleared.
                                    maintenanceInfos.addAll(maintenanceInfoList);
                                    setData();
                                    maintenanceManagerAdapter.notifyDataSetChanged();
                                    stopRefresh();
                                    // stopRefresh above has just re-enabled load-more, so this
                                    // check must follow it to switch load-more off again when a
                                    // later page comes back short. A short first page shows no
                                    // toast.
                                    if (maintenanceInfoList.size() < count && offset > 0) {
                                        showShortToast("没有更多数据了");
                                        mRecyclerView.setLoadingMoreEnabled(false);
                                    }
                                }
                            });


                        } else {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    stopRefresh();
                                    // A disabled-user message is shown as a locked-user message.
                                    // Other errors are logged, and are shown unless
                                    // isSocketIntercept reports the code.
                                    if ("用户被禁用".equals(SDKError.getMsgByCode(nResult))){
                                        showShortToast("用户被锁定");
                                    }else {
                                        if (!NotifyUtils.isSocketIntercept(nResult)) {
                                            showShortToast(SDKError.getMsgByCode(nResult));
                                        }
                                        Log.e("SDKError.getMsgBy=", SDKError.getMsgByCode(nResult));
                                    }
                                }
                            });

                        }

                    }
                });

    }

    /**
     * session更新被拦截通知
     */
    @Override
    protected void onReceiveSocketTimeOut() {

        // Resets the interception flag to 0, then shows the reconnect dialog only when this screen
        // is in front, so a background instance stays silent.
        NetUtils.socketIntercept = 0;
        if (isFront()) {
            Dialog();
        }
    }

    //判断当前页面是否前台
    private boolean isFront() {
        // Checks only the resumed activity's class, so any instance of this screen counts as in
        // front.
        Activity mactivity = AppManager.getAppManager().getResumeActivity();
        return mactivity != null && mactivity instanceof MaintenanceShowDataActivity;
    }


    /**
     * Builds a non-cancelable reconnect prompt. Reconnecting calls NetUtils.relogin: success sets
     * socketIntercept to 2 and reloads the list with the current filters, while failure opens this
     * dialog again. The user therefore stays in the prompt until a login succeeds or they choose
     * to log in anew.
     */
    private void Dialog() {
        alertDialog = new AlertDialog.Builder(this)
                .setTitle("")
                .setCancelable(false)
                .setMessage("网络异常是否尝试重新连接?")
                .setPositiveButton("再次连接", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        alertDialog.dismiss();
                        showProgress("正在重连");
                        NetUtils.relogin(new LoginListener() {
                            @Override
                            public void onLogin(final int nResult, Session curSession) {
                                stopProgress();
                                if (nResult == SDKError.OK.code()) {
                                    NetUtils.socketIntercept = 2;
                                    showShortToast("重新连接成功");
                                    getData();
                                } else {
                                    Dialog();
                                }

                            }

                            @Override
                            public void onLogout(int result) {

                            }
                        });

                    }
                })
                .setNegativeButton("重新登录", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog,
                                        int whichButton) {
                        // Logging in anew finishes every activity tracked by AppManager and opens
                        // LoginActivity.
                        alertDialog.dismiss();
                        AppManager.getAppManager().finishAllActivity();
                        Intent intent = new Intent(getActivity(), LoginActivity.class);
                        startActivity(intent);
                        finish();
                    }
                }).create();
        alertDialog.show();

    }

    /**
     * 停止刷新或加载更多
     */
    private void stopRefresh() {
        // Enables both gestures and ends any refresh or load-more indicator; it runs for every
        // list response, success or error.
        mRecyclerView.setLoadingMoreEnabled(true);
        mRecyclerView.setPullRefreshEnabled(true);
        mRecyclerView.loadMoreComplete();
        mRecyclerView.refreshComplete();
    }

    /**
     * Adapter item callback: opens the detail screen with the record at that position as the
     * dealData extra.
     */
    @Override
    public void onClick(int position) {
        Intent intent = new Intent(getActivity(), MaintenanceDetailActivity.class);
        intent.putExtra("dealData", maintenanceInfos.get(position));
        startActivity(intent);
    }
}
