/*
 * Lets the user pick devices from an organization tree, or channels through a search screen, and
 * opens EnvironmentalActivity with them as a list of DeviceInfo. initData sets up the drawer and
 * two lists, then getOrgData fetches the root node into a device adapter. Tapping a node runs
 * MyLoadingDevListener, whose getOrgDev call loads that node's devices, keeps only those with
 * model type "DN", and adds them to the adapter. SDK callbacks are posted through mHandler before
 * any view is touched. The ensure button and a returning search result each build the DeviceInfo
 * list. The remaining drawer buttons open other screens.
 */
package com.example.feng.ioa7000.ui.activity.environmental;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.garroto.vmssdk.Controller.QueryController;
import com.garroto.vmssdk.Controller.SessionController;
import com.garroto.vmssdk.Model.Channel;
import com.garroto.vmssdk.Model.Device;
import com.garroto.vmssdk.Model.DeviceInfo;
import com.garroto.vmssdk.Model.Node;
import com.garroto.vmssdk.Model.Session;
import com.garroto.vmssdk.listener.QueryDeviceListener;
import com.garroto.vmssdk.listener.QueryNodeChannelListener;
import com.garroto.vmssdk.listener.QueryNodeListener;
import com.garroto.vmssdk.util.NotifyUtils;
import com.garroto.vmssdk.util.SDKError;
import com.example.feng.ioa7000.R;
import com.example.feng.ioa7000.base.BaseActivity;
import com.example.feng.ioa7000.ui.activity.MainActivity;
import com.example.feng.ioa7000.ui.activity.PlayBackActivity;
import com.example.feng.ioa7000.ui.activity.bayonet.BayonetDataActivity;
import com.example.feng.ioa7000.ui.activity.maintenance.MaintenanceCommitActivity;
import com.example.feng.ioa7000.ui.activity.maintenance.MaintenanceShowDataActivity;
import com.example.feng.ioa7000.ui.activity.picture.PictureListActivity;
import com.example.feng.ioa7000.ui.activity.police.DataNodeDev;
import com.example.feng.ioa7000.ui.activity.police.PolicesInformationActivity;
import com.example.feng.ioa7000.ui.activity.setting.SettingActivity;
import com.example.feng.ioa7000.ui.activity.treelist.testtree.channel.DataNode;
import com.example.feng.ioa7000.ui.activity.treelist.testtree.channel.RealDataChannelSearchActivity;
import com.feng.widget.utils.ToastUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 环境监测页面，用于选择设备和通道
 */

public class EnvironmentalDevChannelActivity extends BaseActivity {


    @Bind(R.id.drawer_layout)
    DrawerLayout drawerLayout;
    @Bind(R.id.pliture_bar)
    Toolbar toolbar;
    @Bind(R.id.dev_recycler)
    RecyclerView devRecycler;
    @Bind(R.id.channel_recycler)
    RecyclerView channelRecycler;
    @Bind(R.id.ensure)
    TextView ensure;
    @Bind(R.id.list_title)
    TextView tvTitle;
    @Bind(R.id.searchLayout)
    LinearLayout searchLayout;
    /**
     * Request code passed to startActivityForResult for the search screen and matched again in
     * onActivityResult.
     */
    public static final int CHANNELSEARCH = 2;
    ActionBarDrawerToggle toggle;

    /**
     * Stays null until the first successful root-node query, and is replaced on every later one.
     * The ensure handler treats null as an empty selection.
     */
    private RealPushDevAdapter mDevAdapter;

    private EnvironmentChannelAdapter mChannelAdapter;
    /**
     * Rebuilt on each ensure tap. It is cleared first so that repeated taps do not pile up entries
     * from earlier selections.
     */
    private List<DeviceInfo> deviceInfoList = new ArrayList<>();
    private int type = 0;

    /**
     * Created together with the activity on the main thread, so runnables posted here run where
     * views may be changed.
     */
    private Handler mHandler = new Handler();
    private  List<DeviceInfo> intentList = null;
    private String TAG = "EnvironmentalDevChannelActivity";
    /**
     * Kept in a field so the dialog's own button handlers can dismiss it.
     */
    AlertDialog alertDialog;
    @Override
    protected int setRootViewId() {
        return R.layout.activity_environmental_dev_channel;
    }

    @Override
    protected void initData() {
        // The toggle links the toolbar's navigation icon to the drawer. syncState makes the icon
        // match the drawer's current open or closed state.
        toggle = new ActionBarDrawerToggle(this, drawerLayout, toolbar, R.string.navigation_drawer_open,
                R.string.navigation_drawer_close);
        drawerLayout.setDrawerListener(toggle);
        toggle.syncState();

        // Each RecyclerView gets its own LinearLayoutManager, because one layout manager cannot
        // serve two lists.
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(OrientationHelper.VERTICAL);
        devRecycler.setLayoutManager(manager);
        devRecycler.setVisibility(View.VISIBLE);

        LinearLayoutManager manager1 = new LinearLayoutManager(this);
        manager1.setOrientation(OrientationHelper.VERTICAL);
        channelRecycler.setLayoutManager(manager1);
        // Only the device list is shown at start; the channel list begins hidden.
        channelRecycler.setVisibility(View.GONE);
        searchLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(EnvironmentalDevChannelActivity.this, RealDataChannelSearchActivity.class);
                // The picked channels come back through onActivityResult under CHANNELSEARCH.
                startActivityForResult(intent, CHANNELSEARCH);
            }
        });
        getOrgData();
    }

    /**
     * Queries the session's root node. An error shows the SDK's message unless NotifyUtils reports
     * it as a socket interception. Success installs a fresh RealPushDevAdapter, which discards any
     * tree already loaded; this is how the reload dialog starts over.
     */
    private void getOrgData() {
        QueryController.queryNode(SessionController.getGlSession(), new QueryNodeListener() {
            @Override
            public void onNodeFinish(final int ret, Session s, final Node rootNode) {

                // The listener is not assumed to run on the main thread, so all view work below is
                // posted to mHandler.
                if (mHandler != null) {
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            // A ret of 0 means success; any other value is an SDK error code
                            // looked up for the toast.
                            if (ret != 0) {
                                if (!NotifyUtils.isSocketIntercept(ret)) {
                                    showShortToast(SDKError.getMsgByCode(ret));
                                }
                                return;
                            }
                            Log.e(TAG, "run: 组织设备是："+rootNode);
                            mDevAdapter = new RealPushDevAdapter(EnvironmentalDevChannelActivity.this, rootNode);
                            devRecycler.setAdapter(mDevAdapter);
                            mDevAdapter.setIntentList(intentList);
                            // Without this listener, tapping a tree node would never trigger
                            // getOrgDev, so the node would not load its devices.
                            mDevAdapter.setOnLoadingLisenter(new MyLoadingDevListener());
                        }
                    });
                }

            }
        });
    }

//获取通道
    private void getOrgChannel(final DataNode dataNode) {
        // Loads the channels under dataNode. The object-not-exist error opens the reload dialog,
        // other errors show a toast, and success filters the list and appends it under the node.
        // stopProgress runs on every posted path, closing the spinner opened by the click
        // listener.
        QueryController.queryChannel(dataNode.mNode, new QueryNodeChannelListener() {
            @Override
            public void onChannelFinish(final int ret, Node info, final List<Channel> list) {
                Log.d(TAG, "获取通道列表:" + ret + " 数量:" + list.size());
                if (mHandler != null) {
                    if (ret != 0) {
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                stopProgress();
                                // This one error code opens the reload dialog instead of a toast,
                                // letting the user refetch the whole tree.
                                if (ret == SDKError.IC_ERROR_OBJNOTEXIST.code()) {
                                    ensureDialog();
                                } else {
                                    if (!NotifyUtils.isSocketIntercept(ret)) {
                                        showShortToast(SDKError.getMsgByCode(ret));
                                    }
                                }
                            }
                        });

                    } else {
                        if (mHandler != null) {
                            mHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    stopProgress();
                                    //过滤,只保留模型类型为13的通道
                                    for(int i = 0;i<list.size();i++) {
                                        Log.e("getModelType",list.get(i).getName()+"----"+list.get(i).getModelType()+"----");
                                        if(list.get(i).getModelType()!=13){
                                            list.remove(i);
                                            i--;
                                        }
                                }
                                    mChannelAdapter.addData(list, dataNode);
                                }
                            });
                        }
                    }
                }

            }
        });
    }

    /**
     * Loads the devices under dataNode through the same post-to-handler pattern as getOrgChannel.
     * An error only toasts. Success drops every device whose model type is not "DN" and appends
     * the rest to the device adapter under that node.
     */
    private void getOrgDev(final DataNodeDev dataNode) {
        QueryController.queryDevice(dataNode.mNode, new QueryDeviceListener() {
            @Override
            public void onDevicesFinish(final int ret, Node node, final List<Device> list) {
                Log.d(TAG, "获取dev列表:" + ret + " 数量:" + list.size());
                if (mHandler != null) {
                    if (ret != 0) {
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                stopProgress();
                                if (!NotifyUtils.isSocketIntercept(ret)) {
                                    showShortToast(SDKError.getMsgByCode(ret));
                                }
                            }
                        });

                    } else {
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                stopProgress();
                                //  移除非DN设备
                                removeDoor(list);
                                mDevAdapter.addData(list, dataNode);
                            }
                        });
                    }
                }
            }
        });
    }

    /**
     * Builds a dialog that cannot be cancelled, so the user must choose. Reload dismisses it and
     * reruns getOrgData from the root; cancel only dismisses it.
     */
    private void ensureDialog() {
         alertDialog = new AlertDialog.Builder(this)
                .setTitle("")
                .setCancelable(false)
                .setMessage("网络连接已改变，是否重新拉取数据")
                .setPositiveButton("重新拉取", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                       alertDialog.dismiss();
                        getOrgData();
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        alertDialog.dismiss();

                    }
                })
                .create();
         alertDialog.show();
    }

    //  将list中modeltype与DN设备不符的设备移除
    private void removeDoor(List<Device> list) {
        // Uses the same in-place removal with a step back as the channel filter. Because
        // "DN".equals is called on the literal, a device with a null model type is removed rather
        // than throwing. For example, [DN, X, null, DN] becomes [DN, DN].
        for (int i = 0; i < list.size(); i++) {
            if (!"DN".equals(list.get(i).getModelType())) {
                list.remove(i);
                i--;
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A cancelled search, or any other request code, is ignored. On success the extras hold an
        // ArrayList of Channel under "camera_list".
        if (requestCode == CHANNELSEARCH && resultCode == RESULT_OK) {
            Bundle bundle = data.getExtras();
            ArrayList<Channel> list = (ArrayList<Channel>) bundle.getSerializable("camera_list");
            // This local list shadows the field of the same name, so a search result never changes
            // what the ensure button builds.
            List<DeviceInfo> deviceInfoList = new ArrayList<>();
            // Each picked channel becomes one DeviceInfo carrying the channel's index. The ensure
            // path instead sets iChannelIdx to -1.
            for (int i = 0; i < list.size(); i++) {
                DeviceInfo deviceInfo = new DeviceInfo();
                deviceInfo.iType = 1;
                deviceInfo.iDevAddr = -1;
                deviceInfo.puid = list.get(i).getPuid();
                deviceInfo.iChannelIdx = list.get(i).getIndex();
                deviceInfoList.add(deviceInfo);
            }
            Intent intent = new Intent(EnvironmentalDevChannelActivity.this,EnvironmentalActivity.class);
            intent.putExtra("devs", (Serializable) deviceInfoList);
            startActivity(intent);
            // Passing 0 for both animations switches off the transition between screens; the other
            // navigations here do the same.
            overridePendingTransition(0, 0);
        }
    }

    @OnClick({R.id.real_play_btn, R.id.ensure, R.id.back_play_btn, R.id.BayonetManager_btn, R.id.policeManager_btn, R.id.maintenance_btn, R.id.setting_control_btn,
            R.id.zhifaManager_btn, R.id.image_control_btn})
    public void onClick(View view) {
        // Dispatches on the clicked view's id. Every branch except real_play_btn closes the drawer
        // before leaving.
        switch (view.getId()) {

            case R.id.real_play_btn:         //实时点击事件
                try {
                    startActivity(new Intent(this, com.example.feng.ioa7000.ui.activity.video.VideoActivity.class));
                    overridePendingTransition(0, 0);
                } catch (Exception e) {
                    Log.e(TAG, "onClick: 跳转实时异常：" + e);
                }
                break;
            case R.id.back_play_btn:          //回放点击事件
                drawerLayout.closeDrawer(Gravity.START);
                startActivity(new Intent(this, com.example.feng.ioa7000.ui.activity.video.VideoActivity.class));
                overridePendingTransition(0, 0);
                break;

            case R.id.image_control_btn:     //图片操作事件
                try {
                    drawerLayout.closeDrawer(Gravity.START);
                    startActivity(new Intent(this, PictureListActivity.class));
                    overridePendingTransition(0, 0);
                } catch (Exception e) {
                    Log.e(TAG, "onClick: 跳转图片页面-异常：" + e.getMessage());
                }
                break;
            case R.id.policeManager_btn:     //报警操作事件
                try {
                    drawerLayout.closeDrawer(Gravity.START);
                    startActivity(new Intent(this, PolicesInformationActivity.class));
                    overridePendingTransition(0, 0);
                } catch (Exception e) {
                    Log.e(TAG, "onClick: 跳转报警页面-异常：" + e.getMessage());
                }
                break;
            case R.id.zhifaManager_btn:     //执法操作事件
                try {
                    drawerLayout.closeDrawer(Gravity.START);
                    // This branch does not call startActivity itself; loginShanDongSdk is invoked
                    // in its place.
                    loginShanDongSdk();
                    overridePendingTransition(0, 0);
                } catch (Exception e) {
                    Log.e(TAG, "onClick: 跳转报警页面-异常：" + e.getMessage());
                }
                break;
            case R.id.maintenance_btn:       //运维事件
                try {
                    drawerLayout.closeDrawer(Gravity.START);
                    // A grand id of 99 opens the commit screen, and any other value opens the data
                    // screen. This is the only branch that then calls finish, removing this screen
                    // from the back stack.
                    if (preferencesUtil.getGrandId() == 99) {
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
            case R.id.setting_control_btn:    //点击设置事件
                try {
                    drawerLayout.closeDrawer(Gravity.START);
                    startActivity(new Intent(this, SettingActivity.class));
                    overridePendingTransition(0, 0);
                } catch (Exception e) {
                    Log.e(TAG, "onClick: 跳转设置页面-异常：" + e.getMessage());
                }
                break;
            case R.id.BayonetManager_btn:    //卡口点击事件
                drawerLayout.closeDrawer(Gravity.START);
                startActivity(new Intent(this, BayonetDataActivity.class));
                overridePendingTransition(0, 0);
                break;
            case R.id.ensure:
                drawerLayout.closeDrawer(Gravity.START);
                deviceInfoList.clear();
                // If the tree has not loaded yet, the null adapter counts as no selection, and the
                // user gets the "select a device" toast.
                List<Device> list = mDevAdapter == null ? new ArrayList<Device>() : mDevAdapter.getSelectChannel();
                if (list.size() == 0) {
                    ToastUtil.showToast(getActivity(), "请选择相关设备");
                    return;
                }
                // Each selected device becomes one DeviceInfo with iType 1, and with iChannelIdx
                // and iDevAddr both set to -1.
                for (int i = 0; i < list.size(); i++) {
                    DeviceInfo deviceInfo = new DeviceInfo();
                    deviceInfo.iType=1;
                    deviceInfo.iChannelIdx = -1;
                    deviceInfo.puid = list.get(i).getPuid();
                    deviceInfo.iDevAddr = -1;
                    deviceInfoList.add(deviceInfo);
                }
                Log.e("devs===",deviceInfoList.get(0).puid);
                if (deviceInfoList.size() == 0) {
                    return;
                }
                Intent intent = new Intent(EnvironmentalDevChannelActivity.this,EnvironmentalActivity.class);
                // The cast holds because the field is created as an ArrayList, which is
                // Serializable.
                intent.putExtra("devs", (Serializable) deviceInfoList);
                startActivity(intent);
                overridePendingTransition(0, 0);
                break;
        }
    }


    /**
     * Expects the clicked view's tag to be a DataNodeDev; any other tag type throws
     * ClassCastException. The spinner shown here is closed by stopProgress in getOrgDev's
     * callback.
     */
    class MyLoadingDevListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            showProgress("加载中");
            DataNodeDev dataNode = (DataNodeDev) v.getTag();
            getOrgDev(dataNode);
        }
    }
    //加载所点节点的通道
    class MyLoadingChannelListener implements View.OnClickListener {
        /**
         * Works like MyLoadingDevListener, but the tag must be a DataNode, and the click loads
         * channels through getOrgChannel.
         */
        @Override
        public void onClick(View v) {
            showProgress("加载中");
            DataNode dataNode = (DataNode) v.getTag();
            getOrgChannel(dataNode);
        }
    }

}
