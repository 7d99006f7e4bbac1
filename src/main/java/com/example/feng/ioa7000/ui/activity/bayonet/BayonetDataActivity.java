/*
 * Shows bayonet data records from QueryController.queryICBayonetDataRecord in a paged
 * XRecyclerView, with filters and a side drawer that links to the app's other screens. The filters
 * are kept in fields: the time range from PoliceTimeChooseActivity, the record type from a bottom
 * sheet, the attributes from FilterPopupWindow via queryData, and a channel name from the search
 * field. Each change resets offset and calls getData, which builds one query from all of them. The
 * callback runs on the main thread, where it replaces or extends mPoliceBeanList, toggles the
 * empty view and re-enables the list gestures that stay off while a query is pending. A missing
 * session or a socket timeout raises a reconnect dialog, and onDestroy nulls handler so late
 * replies are dropped.
 */
package com.example.feng.ioa7000.ui.activity.bayonet;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Handler;
import android.support.design.widget.BottomSheetBehavior;
import android.support.design.widget.BottomSheetDialog;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.annotation.RequiresApi;

import butterknife.Bind;
import butterknife.OnClick;

import com.garroto.vmssdk.Controller.QueryController;
import com.garroto.vmssdk.Controller.SessionController;
import com.garroto.vmssdk.Model.Channel;
import com.garroto.vmssdk.Model.DeviceInfo;
import com.garroto.vmssdk.Model.ICBayonetDataInfo;
import com.garroto.vmssdk.Model.ICBayonetSearchCondition;
import com.garroto.vmssdk.Model.Session;
import com.garroto.vmssdk.listener.LoginListener;
import com.garroto.vmssdk.listener.OnQueryBayonetDataListener;
import com.garroto.vmssdk.util.NotifyUtils;
import com.garroto.vmssdk.util.SDKError;
import com.example.feng.ioa7000.R;
import com.example.feng.ioa7000.base.BaseActivity;
import com.example.feng.ioa7000.support.utils.AppManager;
import com.example.feng.ioa7000.support.utils.NetUtils;
import com.example.feng.ioa7000.support.widget.NoBugLienarLayoutManager;
import com.example.feng.ioa7000.ui.activity.LoginActivity;
import com.example.feng.ioa7000.ui.activity.MainActivity;
import com.example.feng.ioa7000.ui.activity.PlayBackActivity;
import com.example.feng.ioa7000.ui.activity.environmental.EnvironmentalDevChannelActivity;
import com.example.feng.ioa7000.ui.activity.maintenance.MaintenanceCommitActivity;
import com.example.feng.ioa7000.ui.activity.maintenance.MaintenanceShowDataActivity;
import com.example.feng.ioa7000.ui.activity.picture.PictureListActivity;
import com.example.feng.ioa7000.ui.activity.police.PoliceLevelBean;
import com.example.feng.ioa7000.ui.activity.police.PoliceTimeChooseActivity;
import com.example.feng.ioa7000.ui.activity.police.PolicesInformationActivity;
import com.example.feng.ioa7000.ui.activity.setting.SettingActivity;
import com.feng.widget.utils.DateUtil;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class BayonetDataActivity extends BaseActivity implements AlarmAdapter.OnItemClick, FilterPopupWindow.FilterResult {
    @Bind(R.id.title_bar)
    Toolbar toolbar;
    @Bind(R.id.drawer_layout_bayonet)
    DrawerLayout drawerLayout;
    @Bind(R.id.filtrate_layout)
    LinearLayout filtrate_layout;
    @Bind(R.id.camera_layout)
    LinearLayout camera_layout;
    @Bind(R.id.time_layout)
    LinearLayout mTimeLayout;
    @Bind(R.id.police_time)
    ImageView policeTime;
    @Bind(R.id.police_time_direct)
    ImageView policeTimeDirect;

    @Bind(R.id.recycler)
    XRecyclerView mRecyclerView;
    @Bind(R.id.nodata)
    LinearLayout nodata;
    ActionBarDrawerToggle toggle;
    @Bind(R.id.notify_btn)
    TextView tvNotify;
    @Bind(R.id.layout_recycler)
    LinearLayout mLayout;

    @Bind(R.id.police_camera)
    ImageView policeCamera;
    @Bind(R.id.police_camera_direct)
    ImageView policeDirect;
    @Bind(R.id.police_level)
    ImageView policeLevel;
    @Bind(R.id.police_level_direct)
    ImageView policeLevelDirect;
    @Bind(R.id.edt_search)
    EditText edt_search;
    /**
     * Chooses which filter set FilterPopupWindow offers. The type sheet sets it true for type 1
     * and false for type 2, and leaves it as it was for type 3.
     */
    private boolean isShowCarFilter =true;
    /**
     * Start index sent with the next query. At 0 the callback replaces the list; any other value
     * appends, and onLoadMore sets it to the number of records already shown.
     */
    private int offset = 0;
    /**
     * Read only by ShowLevelDialog, to pre-select the entry whose code equals level[0]. While it
     * is null no entry is marked.
     */
    private int[] level = null;
    /**
     * Page size sent with each query. A page shorter than this, past the first page, is taken as
     * the end of the data.
     */
    private int count = 20;
    /**
     * These three flags only drive the filter icons in setSelectItem; clearCondition resets all of
     * them to false.
     */
    private boolean cameraChoose = false;
    private boolean levelChoose = false;
    private boolean timeChoose = false;

    /**
     * Time range strings from PoliceTimeChooseActivity. getData converts them into beginTimeLong
     * and endTimeLong, which stay -1 until a range is set.
     */
    private String startTimeStr=null;
    private String stopTimeStr=null;
    AlertDialog alertDialog;
    long endTimeLong = -1;
    long beginTimeLong = -1;

    private String TAG = "PolicesInformationActivity";
    /**
     * Request codes matched in onActivityResult; of the three, only TIME is used by a
     * startActivityForResult call here.
     */
    private static final int DEV = 1;
    private static final int TIME = 2;
    private static final int ISDEAL = 3;
    private List<DeviceInfo> deviceInfoList = null;
    private DeviceInfo[] deviceInfos;
    /**
     * Decides in onActivityResult whether a result triggers a reload. Being a field, it keeps its
     * last value from one result to the next.
     */
    private boolean isRefreshData = false;
    /**
     * onLayoutClick ignores all clicks while this is false; setSelectItem sets it back to true.
     */
    private boolean hasData = true;
    /**
     * Created with the activity and set to null in onDestroy. The query callback checks it, so a
     * reply arriving after destroy does nothing.
     */
    private Handler handler = new Handler();
    private AlarmAdapter mPoliceManagerAdapter;
    /**
     * Backing list shared with AlarmAdapter. getData's callback changes it only on the UI thread
     * and follows each change with notifyDataSetChanged.
     */
    private List<ICBayonetDataInfo> mPoliceBeanList = new ArrayList<>();
    private FilterPopupWindow popupWindow;
    private PopupMenu popup = null;
    /**
     * nOptType and nOrgIndex are sent with each query as they stand.
     */
    private int nOptType = 0;
    private int nOrgIndex = 0;
    private int nType = 2; // 2: 车辆数据, 1: 人脸数据
    /**
     * Channel name filter typed into the search field. clearCondition keeps it; a record-type
     * change in ShowLevelDialog empties it.
     */
    private String SzChnName ="";
    /**
     * The car and face info objects come from this condition and are written by queryData. They go
     * with every query; queryData and clearCondition start them afresh.
     */
    private ICBayonetSearchCondition icBayonetSearchCondition = new ICBayonetSearchCondition();
    private ICBayonetSearchCondition.ICBayonetCarInfo icBayonetCarInfo = icBayonetSearchCondition.getIcBayonetCarInfo();
    private ICBayonetSearchCondition.ICBayonetFaceInfo icBayonetFaceInfo = icBayonetSearchCondition.getIcBayonetFaceInfo();
    ArrayList<Channel> getSelectedList = new ArrayList<>();

    /**
     * Supplies the layout resource whose ids the view binder looks up.
     */
    @Override
    protected int setRootViewId() {
        return R.layout.activity_bayonet_data;
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    protected void initData() {
        // The toggle links the toolbar's navigation button to the drawer, and syncState draws the
        // icon that matches the drawer's current open or closed state.
        toggle = new ActionBarDrawerToggle(
                this, drawerLayout, toolbar,R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawerLayout.setDrawerListener(toggle);
        toggle.syncState();
        LinearLayoutManager layoutManager = new NoBugLienarLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
        mPoliceManagerAdapter = new AlarmAdapter(this, mPoliceBeanList,this);
        mRecyclerView.setAdapter(mPoliceManagerAdapter);
        // Both gestures stay off until the first response, when stopRefresh turns them on. This
        // keeps a second request from starting while the first is pending.
        mRecyclerView.setLoadingMoreEnabled(false);
        mRecyclerView.setPullRefreshEnabled(false);
        getData();
        mRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // A pull refresh reloads from the top, so the callback clears the list before
                // adding the new page.
                offset = 0;
                mRecyclerView.setLoadingMoreEnabled(false);
                mRecyclerView.setPullRefreshEnabled(false);
                getData();
            }

            @Override
            public void onLoadMore() {
                mRecyclerView.setLoadingMoreEnabled(false);
                mRecyclerView.setPullRefreshEnabled(false);
                // The next page starts after the rows already loaded. For example, with 40 rows
                // shown, offset becomes 40 and is sent with count 20.
                offset = mPoliceBeanList.size();
                getData();
            }
        });
        initSelectEvent();
    }
    @OnClick(R.id.edt_search)
    public void onSearchClick() {
        // Each tap on the field installs this listener again, replacing the earlier one. The IME
        // search action is therefore handled only after the field has been tapped once.
        edt_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                // Other editor actions return false, so the field's default handling still runs
                // for them.
                if (actionId == EditorInfo.IME_ACTION_SEARCH)
                {
                    closeInoutDecorView(BayonetDataActivity.this);
                    SzChnName = edt_search.getText().toString();
                    // An empty term consumes the action without querying, leaving the current list
                    // and filters as they are.
                    if(TextUtils.isEmpty(SzChnName)){
                        return true;
                    }
                    Log.d("edt_search","开始搜索");
                    // The text box is cleared, but the term lives on in SzChnName and goes with
                    // later queries until a record-type change resets it.
                    edt_search.setText("");
                    // The other filters are dropped and paging restarts at 0, so the search runs
                    // on the channel name and the record type alone.
                    clearCondition();
                    getData();
                    return true;
                }
                return false;
            }
        });
    }


    private void initSelectEvent() {

        // The binder has already filled filtrate_layout and set a listener on it that calls
        // onLayoutClick. This call replaces that listener, so taps on filtrate_layout open the
        // popup instead.
        filtrate_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new popup is built on each tap with the current isShowCarFilter, so a
                // record-type change alters the filters it offers. Its result comes back through
                // queryData.
                popupWindow = new FilterPopupWindow(BayonetDataActivity.this,isShowCarFilter);
                popupWindow.showFilterPopup(v);
                popupWindow.setFilterResult(BayonetDataActivity.this);
            }
        });
    }

    @OnClick({R.id.camera_layout, R.id.time_layout, R.id.policeManager_btn,R.id.maintenance_btn, R.id.BayonetManager_btn, R.id.zhifaManager_btn, R.id.image_control_btn,
             R.id.real_play_btn,R.id.back_play_btn, R.id.environmental_monitoring_btn, R.id.setting_control_btn, R.id.select_btn})
    public void onLayoutClick(View view) {
        if (!hasData) {
            return;
        }
        switch (view.getId()) {
            case R.id.camera_layout:
                ShowLevelDialog();
                break;
            case R.id.time_layout:
                // When a range was chosen before, it is passed to the picker as the start and stop
                // extras; otherwise the picker opens with no extras. Its result arrives in
                // onActivityResult under TIME.
                if(startTimeStr!=null&&stopTimeStr!=null){
                    Intent intent =new Intent(this, PoliceTimeChooseActivity.class);
                    intent.putExtra("start",startTimeStr);
                    intent.putExtra("stop",stopTimeStr);
                    startActivityForResult(intent, TIME);
                }else{
                    startActivityForResult(new Intent(this, PoliceTimeChooseActivity.class), TIME);
                }
                break;
            case R.id.select_btn:
                // Resets time, device, level and popup filters. Search text and record type
                // stay.
                clearCondition();
                // After the reset, the list reloads from offset 0 with only the search term and
                // record type applied.
                getData();
                break;
            // The drawer entries open another screen with no transition animation. Most of them
            // also finish this one, but this entry leaves it on the back stack.
            case R.id.policeManager_btn:
                try {
                    drawerLayout.closeDrawer(Gravity.START);
                    startActivity(new Intent(getActivity(), PolicesInformationActivity.class));
                    overridePendingTransition(0, 0);
                } catch (Exception e) {
                    Log.e(TAG, "onClick: 跳转报警页面-异常：" + e.getMessage());
                }
                break;

            case R.id.zhifaManager_btn:
                try {
                   // Which screen comes next depends on loginShanDongSdk; this activity finishes
                   // as soon as that call returns.
                   loginShanDongSdk();
                    overridePendingTransition(0, 0);
                   finish();
                } catch (Exception e) {
                    Log.e(TAG, "onClick: 跳转回放异常：" + e);
                }
                break;
            // This entry is the current screen, so it only closes the drawer.
            case R.id.BayonetManager_btn:
                try {
                    drawerLayout.closeDrawer(Gravity.START);
                    break;
                } catch (Exception e) {
                    Log.e(TAG, "onClick: 跳转报警页面-异常：" + e.getMessage());
                }
                break;
            case R.id.image_control_btn:
                try {
                    drawerLayout.closeDrawer(Gravity.START);
                    startActivity(new Intent(getActivity(), PictureListActivity.class));
                    overridePendingTransition(0, 0);
                    finish();
                } catch (Exception e) {
                    Log.e(TAG, "onClick: 跳转图像页面-异常：" + e.getMessage());
                }
                break;

            case R.id.real_play_btn:
                try {
                    startActivity(new Intent(getActivity(), com.example.feng.ioa7000.ui.activity.video.VideoActivity.class));
                    overridePendingTransition(0, 0);
                    finish();
                } catch (Exception e) {
                    Log.e(TAG, "onClick: 跳转回放异常：" + e);
                }
                break;
            case R.id.back_play_btn:
                drawerLayout.closeDrawer(Gravity.START);
                startActivity(new Intent(getActivity(),com.example.feng.ioa7000.ui.activity.video.VideoActivity.class));
                overridePendingTransition(0, 0);
                finish();
                break;
            case R.id.environmental_monitoring_btn:
               try {
                    startActivity(new Intent(getActivity(),EnvironmentalDevChannelActivity.class));
                    overridePendingTransition(0, 0);
                    finish();
                } catch (Exception e) {
                    Log.e(TAG, "onClick: 跳转回放异常：" + e);
                }
                break;
            case R.id.setting_control_btn:
                try {
                    drawerLayout.closeDrawer(Gravity.START);
                    startActivity(new Intent(getActivity(), SettingActivity.class));
                    overridePendingTransition(0, 0);
                    finish();
                } catch (Exception e) {
                    Log.e(TAG, "onClick: 跳转设置页面-异常：" + e.getMessage());
                }
                break;
            case R.id.maintenance_btn:
                try {
                    drawerLayout.closeDrawer(Gravity.START);
                    // A grand id of 99 opens MaintenanceCommitActivity; any other value opens
                    // MaintenanceShowDataActivity.
                    if (preferencesUtil.getGrandId() == 99){
                        startActivity(new Intent(getActivity(), MaintenanceCommitActivity.class));
                    } else {
                        startActivity(new Intent(getActivity(), MaintenanceShowDataActivity.class));
                    }
                    overridePendingTransition(0, 0);
                    finish();
                } catch (Exception e) {
                    Log.e(TAG, "onClick: 跳转设置页面-异常：" + e.getMessage());
                }
                break;
        }
    }

    /**
     * Redraws the three filter icons from the choose flags: a selected image with a down arrow, or
     * an unselected image with an up arrow. It also re-enables clicks through hasData, so call it
     * after any flag change.
     */
    private void setSelectItem() {
        hasData = true;
        if(cameraChoose){
            policeCamera.setImageResource(R.mipmap.bayonet_selected);
            policeDirect.setImageResource(R.mipmap.arraw_full_down);
        }else{
            policeCamera.setImageResource(R.mipmap.bayonet_unselected);
            policeDirect.setImageResource(R.mipmap.arraw_full_up);
        }

        if(levelChoose){
            policeLevel.setImageResource(R.mipmap.filtrate_able);
            policeLevelDirect.setImageResource(R.mipmap.arraw_full_down);
        }else{
            policeLevel.setImageResource(R.mipmap.filtrate_unable);
            policeLevelDirect.setImageResource(R.mipmap.arraw_full_up);
        }

        if(timeChoose){
            policeTime.setImageResource(R.mipmap.time_selected);
            policeTimeDirect.setImageResource(R.mipmap.arraw_full_down);
        }else{
            policeTime.setImageResource(R.mipmap.time_unselected);
            policeTimeDirect.setImageResource(R.mipmap.arraw_full_up);
        }
    }

    /**
     * Shows the empty placeholder instead of the list container when no records are loaded; the
     * query callback calls it after a successful page.
     */
    public void setData(){
        if(mPoliceBeanList.size()==0){
            nodata.setVisibility(View.VISIBLE);
            mLayout.setVisibility(View.GONE);
        }else{
            nodata.setVisibility(View.GONE);
            mLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Resets time, device, level and popup filters and restarts paging at 0. SzChnName and nType
     * are left untouched.
     */
    private void clearCondition() {
        startTimeStr = null;
        stopTimeStr = null;
        deviceInfos = null;
        deviceInfoList = null;
        level = null;
        cameraChoose = false;
        levelChoose = false;
        timeChoose = false;
        offset = 0;
        beginTimeLong =-1;
        endTimeLong =-1;
        // Fresh car and face objects drop the attributes set by queryData.
        // icBayonetSearchCondition itself is not replaced.
        icBayonetCarInfo = icBayonetSearchCondition.new ICBayonetCarInfo();
        icBayonetFaceInfo = icBayonetSearchCondition.new ICBayonetFaceInfo();
        // Redraws the icons so that all three filters show as unselected.
        setSelectItem();
    }

    /**
     * Builds one query from the filter fields and the current offset, then merges the answer into
     * mPoliceBeanList on the UI thread. Callers set offset first: 0 replaces the list, and any
     * other value appends.
     */
    private void getData() {
        // With no global session the reconnect dialog is raised; its retry button calls getData
        // again once relogin succeeds.
        if (SessionController.getGlSession() == null) {
            Log.i("login_out", "报警session=" + SessionController.getGlSessionHandle());
            Dialog();
        }
        // Only a non-empty string updates the bound. Otherwise the earlier value stays, which is
        // -1 at start or after clearCondition.
        if (!TextUtils.isEmpty(startTimeStr)) {
            beginTimeLong = DateUtil.getStringToLong(startTimeStr) / 1000;
        }
        if (!TextUtils.isEmpty(stopTimeStr)) {
            endTimeLong = DateUtil.getStringToLong(stopTimeStr) / 1000;
        }

        Log.e("endTimeLong==",endTimeLong+"----"+icBayonetCarInfo.getSzCardColor()+"----"+icBayonetCarInfo.getSzDevColor()+"----"+icBayonetCarInfo.getSzType());
        QueryController.queryICBayonetDataRecord(beginTimeLong, endTimeLong,deviceInfos,icBayonetCarInfo,icBayonetFaceInfo,offset, count, nOptType, nOrgIndex,nType,SzChnName,new OnQueryBayonetDataListener() {
            @Override
            public void onICBayonetDataInfo(int i, final List<ICBayonetDataInfo> list) {
                final Handler h = handler;
                // onDestroy sets handler to null, so a reply that arrives after the activity is
                // gone returns here.
                if (h == null) {
                    return;
                }
                if (i == SDKError.OK.code() ) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // At offset 0 the page replaces the list instead of extending it.
                            if (offset == 0) {
                                mPoliceBeanList.clear();
                            }
                            mPoliceBeanList.addAll(list);
                            setData();
                            mPoliceManagerAdapter.notifyDataSetChanged();
                            stopRefresh();
                            // stopRefresh above turned load-more back on, and a short page past
                            // the first turns it off again. For example, offset 40 with 12 rows
                            // back gives 12 < 20, so the toast shows and no further load is
                            // offered. A short first page (offset 0) shows no toast and leaves
                            // load-more on.
                            if (list.size() < count && offset > 0) {
                                showShortToast("没有更多数据了");
                                mRecyclerView.setLoadingMoreEnabled(false);
                            }
                        }
                    });
                } else {
                    // Errors are posted through handler to the main thread, where stopRefresh
                    // re-enables the gestures so the user can try again.
                    h.post(new Runnable() {
                        @Override
                        public void run() {
                            stopRefresh();
                            // One SDK message gets a toast of its own, codes accepted by
                            // NotifyUtils.isSocketIntercept are left silent, and any other error
                            // is only logged.
                            if ("用户被禁用".equals(SDKError.getMsgByCode(i))) {
                                showShortToast("用户被锁定");
                            } else if (NotifyUtils.isSocketIntercept(i)) {

                            } else {
                                Log.e("SDKError.getMsgBy=", SDKError.getMsgByCode(i));
                            }
                        }
                    });

                }
            }
        });

    }


    @Override
    protected void onReceiveSocketTimeOut() {
        // Resets NetUtils.socketIntercept to 0 and raises the reconnect dialog only if this screen
        // is the resumed one, so an instance in the background stays quiet.
        NetUtils.socketIntercept = 0;
        if (isFront()) {
            Dialog();
        }
    }


    /**
     * 获取栈顶activity 和自己做比较，判断是否需要弹出对话框
     */
    private boolean isFront() {
        // Asks AppManager for the resumed activity; a null answer, or an activity of another type,
        // counts as not in front.
        Activity activity = AppManager.getAppManager().getResumeActivity();
        if (activity == null) {
            return false;
        }
        if (activity instanceof BayonetDataActivity) {
            return true;
        } else {
            return false;
        }
    }

    private void Dialog() {
        // Builds a dialog that cannot be cancelled and has two exits: retry the relogin in place,
        // or drop every activity and go to LoginActivity. Each call replaces alertDialog with a
        // new dialog.
        alertDialog = new AlertDialog.Builder(this).setTitle("").setCancelable(false)
                .setMessage("网络异常是否尝试重新连接?").setPositiveButton("再次连接", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        alertDialog.dismiss();
                        showProgress("正在重连");
                        // On success socketIntercept is set to 2 and the query is sent again. On
                        // failure the method calls itself to show the dialog again, so the user
                        // can retry until it works or choose to log in again.
                        NetUtils.relogin(new LoginListener() {
                            @Override
                            public void onLogin(int i, Session session) {
                                stopProgress();
                                if (i == SDKError.OK.code()) {
                                    NetUtils.socketIntercept = 2;
                                    showShortToast("重新连接成功");
                                    getData();
                                } else {
                                    Dialog();
                                }
                            }

                            @Override
                            public void onLogout(int i) {

                            }
                        });
                    }
                }).setNegativeButton("重新登录", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        alertDialog.dismiss();
                        // All activities tracked by AppManager are finished before LoginActivity
                        // starts, so the back stack starts fresh.
                        AppManager.getAppManager().finishAllActivity();
                        Intent intent = new Intent(getActivity(), LoginActivity.class);
                        startActivity(intent);
                        finish();
                    }
                }).create();
        alertDialog.show();
    }

    /**
     * Ends both loading spinners and turns both gestures back on; the success and error paths of
     * getData's callback both call it.
     */
    private void stopRefresh() {
        mRecyclerView.setLoadingMoreEnabled(true);
        mRecyclerView.setPullRefreshEnabled(true);
        mRecyclerView.loadMoreComplete();
        mRecyclerView.refreshComplete();
    }

    /**
     * Lists the BayonetTypeEnm values as selectable rows in a bottom sheet; picking one switches
     * nType and reloads from scratch.
     */
    private void ShowLevelDialog() {
        final BottomSheetDialog dialog = new BottomSheetDialog(this);
        View view = LayoutInflater.from(this).inflate(R.layout.layout_level, null);
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.recycler);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        List<PoliceLevelBean> levelData = new ArrayList<>();
        BayonetTypeEnm[] enums = BayonetTypeEnm.values();
        for (int i = 0; i < enums.length; i++) {
            PoliceLevelBean levelBean = new PoliceLevelBean();
            levelBean.setLevel(enums[i].code());
            levelBean.setLevelText(enums[i].desc());
            // An entry is pre-selected only when level is set and its code equals level[0].
            if (level != null && levelBean.getLevel() == level[0]) {
                levelBean.setSelected(true);
            }
            levelData.add(levelBean);
        }
        BayonetTypeAdapter adapter = new BayonetTypeAdapter(this, levelData);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PoliceLevelBean bean = (PoliceLevelBean) v.getTag();
               // Type code 1 maps to nType 2 with car filters, and code 2 to nType 1 with face
               // filters. Code 3 sets nType 3 and keeps the previous isShowCarFilter. Any other
               // code leaves nType as it was but still reloads.
               switch (bean.getLevel()){
                   case 1:
                       nType = 2;
                          isShowCarFilter = true;
                       break;
                   case 2:
                       nType = 1;
                       isShowCarFilter = false;
                       break;
                   case 3:
                       nType = 3;
                       break;
                }
                // A type change drops all filters and the search term, because queryData fills car
                // or face attributes depending on nType.
                clearCondition();
                SzChnName ="";
                offset = 0;
                getData();
                dialog.dismiss();
            }
        });
        view.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        // Outside taps don't close the sheet; only the cancel row or a pick does.
        dialog.setCanceledOnTouchOutside(false);
        dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        dialog.setContentView(view);
        View parent = ((View) (view.getParent()));
        BottomSheetBehavior from = BottomSheetBehavior.from(parent);
        // Measuring with zero specs, which is UNSPECIFIED, gives the content's natural height.
        // That height becomes the peek height, so the sheet opens showing its full content.
        view.measure(0, 0);
        from.setPeekHeight(view.getMeasuredHeight());
        CoordinatorLayout.LayoutParams layoutParams = (CoordinatorLayout.LayoutParams) (parent).getLayoutParams();
        layoutParams.gravity = Gravity.CENTER_HORIZONTAL | 49;
        parent.setLayoutParams(layoutParams);
        dialog.show();
    }

    /**
     * 将当前的NumberPicker的分割线颜色修改为dividerColor，分割线高度设为1dp
     */
    public void setNumberPickerDividerColor(NumberPicker numberPicker, int dividerColor) {
        // Uses reflection on NumberPicker's private fields. setDividerColor swaps
        // mSelectionDivider for a ColorDrawable, then the loop sets mSelectionDividerHeight to 1dp
        // in pixels. If a field is absent on the running platform, that part is left unchanged.
        final Field[] pickerFields = NumberPicker.class.getDeclaredFields();
        setDividerColor(numberPicker, dividerColor);
        for (Field pf : pickerFields) {
            if ("mSelectionDividerHeight".equals(pf.getName())) {
                pf.setAccessible(true);
                try {
                    pf.set(numberPicker, dp2px(this, 1.0f));
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
                break;
            }
        }
    }

    /**
     * dp和px转换
     * 例如在xhdpi手机上，1dp=2px
     */
    public int dp2px(Context context, float dpVal) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds to the nearest pixel. For example, 3dp at density
        // 1.5 is 4.5 + 0.5 = 5px, and 1dp at density 2.0 is 2.5, which truncates to 2px.
        return (int) (dpVal * scale + 0.5f);
    }

    //设置分割线颜色
    private void setDividerColor(NumberPicker numberPicker, int color) {
        java.lang.reflect.Field pf = null;
        try {
            pf = NumberPicker.class.getDeclaredField("mSelectionDivider");
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        }
        // pf stays null when the field lookup fails, so the color is applied only if the field
        // exists.
        if (pf != null) {
            pf.setAccessible(true);
            ColorDrawable colorDrawable = new ColorDrawable(color);
            try {
                pf.set(numberPicker, colorDrawable);
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returns true without adding items, so the options menu has nothing in it.
        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.d("requestCode",resultCode+"-------------"+requestCode);
        // Accepts RESULT_OK or result code 5; any other result code leaves all filters untouched.
        if (resultCode == this.RESULT_OK || resultCode == 5) {
            switch (requestCode) {
                case DEV:
                    cameraChoose = true;
                    deviceInfoList = (List<DeviceInfo>) data.getSerializableExtra("devInfos");
                    // The device list arrives as a Serializable extra and is copied into an array,
                    // because the query takes a DeviceInfo[].
                    deviceInfos = deviceInfoList.toArray(new DeviceInfo[deviceInfoList.size()]);
                    isRefreshData = true;
                    break;
                case TIME:
                    timeChoose = true;
                    // The raw strings are kept here, and getData converts them to numbers on the
                    // next query.
                    startTimeStr = (String) data.getSerializableExtra("startTime");
                    stopTimeStr = (String) data.getSerializableExtra("stopTime");
                    isRefreshData = true;
                    break;
                case ISDEAL:
                    // This result's own extra decides on a reload; false also clears a flag left
                    // true by an earlier result.
                    isRefreshData = data.getBooleanExtra("isRefreshData", false);
                    break;
                default:
                    break;
            }
            Log.d("isRefreshData",isRefreshData+"-------------");
            if (isRefreshData) {
                // A reload restarts at offset 0, so the new filter replaces the list; the icons
                // then show which filters are active.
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
    public void onItemDetails(int pos, String ip) {
        Intent intent = new Intent(getActivity(), BayonetDetailsActivity.class);
        intent.putExtra("alarm", mPoliceBeanList.get(pos));
        intent.putExtra("ip", ip);
        startActivity(intent);
    }

    public static void closeInoutDecorView(Activity activity){
        // The keyboard is hidden using the decor view's window token, so it closes whichever view
        // has focus.
        View view = activity.getWindow().peekDecorView();
        InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(),0);
    }

    @Override
    public void queryData(List<FilterAttributeNameVo> Data,String plateNum) {
        icBayonetCarInfo = icBayonetSearchCondition.new ICBayonetCarInfo();
        icBayonetFaceInfo = icBayonetSearchCondition.new ICBayonetFaceInfo();
        // The plate number is a car criterion, so any other record type sends an empty plate.
        if(nType == 2){
            icBayonetCarInfo.setSzCardNum(plateNum);
        }else{
            icBayonetCarInfo.setSzCardNum("");
        }
        // A group with a null name is skipped. If several options are checked, the last one wins,
        // since each overwrites the same field.
        if(Data.get(0).getName()!=null) {
            for (FilterAttributeVo saleVo : Data.get(0).getSaleVo()) {
                if(saleVo.isChecked()){
                    if(nType == 2){
                        icBayonetCarInfo.setSzType(saleVo.getGoodsAndValId());
                    }else if(nType == 1){
                        icBayonetFaceInfo.setSzSex(saleVo.getGoodsAndValId());
                    }
                }
            }
        }
        if(Data.get(1).getName()!=null) {
            for (FilterAttributeVo saleVo : Data.get(1).getSaleVo()) {
                if(saleVo.isChecked()){
                    if(nType == 2){
                        icBayonetCarInfo.setSzCardColor(saleVo.getGoodsAndValId());
                    }else if(nType == 1){
                        // Face values are parsed as integers; an id that is not a decimal number
                        // throws NumberFormatException out of this callback.
                        icBayonetFaceInfo.setAge(Integer.parseInt(saleVo.getGoodsAndValId()));
                    }
                }

            }
        }
        if(Data.get(2).getName()!=null) {
            for (FilterAttributeVo saleVo : Data.get(2).getSaleVo()) {
                if(saleVo.isChecked()){
                    if(nType == 2){
                        icBayonetCarInfo.setSzDevColor(saleVo.getGoodsAndValId());
                    }else if(nType == 1){
                        icBayonetFaceInfo.setEye(Integer.parseInt(saleVo.getGoodsAndValId()));
                    }
                }

            }
        }
        // Entry 3 (mask) is read when there are at least 4 entries, and entry 4 (beard) when there
        // are exactly 5.
        if(Data.size() >= 4){
            if(Data.get(3).getName() != null){
                for (FilterAttributeVo saleVo : Data.get(3).getSaleVo()) {
                    if(saleVo.isChecked()){
                        icBayonetFaceInfo.setMask(Integer.parseInt(saleVo.getGoodsAndValId()));
                    }
                    }
                }
            }
        if(Data.size() == 5){
            if(Data.get(4).getName() != null){
                for (FilterAttributeVo saleVo : Data.get(4).getSaleVo()) {
                    if(saleVo.isChecked()){
                        icBayonetFaceInfo.setBeard(Integer.parseInt(saleVo.getGoodsAndValId()));
                    }
                }
            }
        }
        // Attribute filtering restarts paging at 0 and lights the filter icon, even when no option
        // was checked.
        offset = 0;
        levelChoose = true;
        setSelectItem();
        getData();
    }
}
