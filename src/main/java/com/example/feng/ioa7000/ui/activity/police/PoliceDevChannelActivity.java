/*
 * Lets the user pick devices or channels from an organisation tree and hands the choice back to
 * the calling activity as a list of DeviceInfo under the "devInfos" extra. On start it queries the
 * root node with the global session and builds two adapters over it, one for devices and one for
 * channels, each in its own RecyclerView; the tab bar swaps which one is shown. Expanding a node
 * in either list starts a lazy query, and its filtered result is posted to the main thread through
 * mHandler and added to that adapter. The confirm button, or a result from the channel search
 * screen, packs the selection and finishes. A socket timeout leads to a reconnect-or-relogin
 * dialog.
 */
package com.example.feng.ioa7000.ui.activity.police;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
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
import com.garroto.vmssdk.listener.LoginListener;
import com.garroto.vmssdk.listener.QueryDeviceListener;
import com.garroto.vmssdk.listener.QueryNodeChannelListener;
import com.garroto.vmssdk.listener.QueryNodeListener;
import com.garroto.vmssdk.util.NotifyUtils;
import com.garroto.vmssdk.util.SDKError;
import com.example.feng.ioa7000.R;
import com.example.feng.ioa7000.base.BaseActivity;
import com.example.feng.ioa7000.support.utils.AppManager;
import com.example.feng.ioa7000.support.utils.NetUtils;
import com.example.feng.ioa7000.ui.activity.LoginActivity;
import com.example.feng.ioa7000.ui.activity.treelist.testtree.channel.ChannelSearchActivity;
import com.example.feng.ioa7000.ui.activity.treelist.testtree.channel.DataNode;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class PoliceDevChannelActivity extends BaseActivity {

    public static final String TAG = "PoliceDevChanlActivity";

    /**
     * Request code for the channel search screen; onActivityResult acts only on a result carrying
     * this code together with RESULT_OK.
     */
    public static final int CHANNELSEARCH = 0x2;


    @Bind(R.id.tabLayout)
    TabLayout tabLayout;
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
    @Bind(R.id.back)
    ImageView back;
    private int type = 0;   //0代表设备名称  1代表通道名称
    /**
     * Both adapters are created together, and only after the root-node query succeeds; until then
     * they are null and onSubClick returns early.
     */
    private PoliceDevAdapter mDevAdapter;
    private PoliceChannelAdapter mChannelAdapter;
    /**
     * Carries SDK callbacks onto the main thread. onDestroy sets it to null, so each callback
     * copies it into a local and checks it, and results that arrive after the screen is gone are
     * dropped.
     */
    private Handler mHandler = new Handler();
    /**
     * Selection passed in by the caller under "devs". It is given to both adapters and stays null
     * when the extra is absent.
     */
    private List<DeviceInfo> intentList = null;

    /**
     * Closes without calling setResult, so the caller receives RESULT_CANCELED and no data.
     */
    @OnClick(R.id.back)
    public void onCommitClick() {
        finish();
    }

    @Override
    public int setRootViewId() {
        return R.layout.activity_police_devchannel;
    }

    /**
     * Reads the incoming selection, gives each list its own vertical layout manager, starts the
     * root query, and then wires the tab and search listeners. The query is asynchronous, so the
     * listeners are attached before its result arrives.
     */
    @Override
    public void initData() {
        if (getIntent() != null) {
            intentList = (List<DeviceInfo>) getIntent().getSerializableExtra("devs");
        }
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        devRecycler.setLayoutManager(layoutManager);
        LinearLayoutManager layoutManager2 = new LinearLayoutManager(this);
        layoutManager2.setOrientation(LinearLayoutManager.VERTICAL);
        channelRecycler.setLayoutManager(layoutManager2);
        getOrgData();
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // The tab position, 0 or 1, is kept in type. It decides both which list is visible
                // and which adapter onSubClick reads from.
                type = tab.getPosition();
                setVisisble(type);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        searchLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens channel search for a result; the answer is handled in onActivityResult
                // under CHANNELSEARCH.
                Intent intent = new Intent(PoliceDevChannelActivity.this, ChannelSearchActivity.class);
                startActivityForResult(intent, CHANNELSEARCH);
            }
        });
    }

    /**
     * Shows one list and hides the other, and sets the matching column title. Any value other than
     * 0 or 1 leaves the views unchanged.
     */
    private void setVisisble(int type) {
        switch (type) {
            case 0:
                tvTitle.setText("设备名称");
                channelRecycler.setVisibility(View.GONE);
                devRecycler.setVisibility(View.VISIBLE);
                break;
            case 1:
                tvTitle.setText("通道名称");
                channelRecycler.setVisibility(View.VISIBLE);
                devRecycler.setVisibility(View.GONE);
                break;
        }
    }

    @OnClick(R.id.ensure)
    public void onSubClick() {
            // Both adapters exist only once the root query has succeeded; before that, a tap does
            // nothing.
            if (mDevAdapter == null || mChannelAdapter == null) {
                return;
            }
            List<DeviceInfo> devInfos = new ArrayList<>();
            // On the device tab each selected device becomes an entry with iType 1 and iChannelIdx
            // -1. Otherwise each selected channel becomes an entry with iType 2 and its own index.
            // For example, channels 0 and 3 of the same puid give two entries that differ only in
            // iChannelIdx.
            if (type == 0) {
                List<Device> deviceList = mDevAdapter.getSelectChannel();
                for (int i = 0; i < deviceList.size(); i++) {
                    DeviceInfo info = new DeviceInfo();
                    info.iType = 1;
                    info.iChannelIdx = -1;
                    info.puid = deviceList.get(i).getPuid();
                    info.iDevAddr = -1;
                    devInfos.add(info);
                }
            } else {
                List<Channel> channelList = mChannelAdapter.getSelectChannel();
                for (int i = 0; i < channelList.size(); i++) {
                    DeviceInfo info = new DeviceInfo();
                    info.iType = 2;
                    info.iDevAddr = -1;
                    info.puid = channelList.get(i).getPuid();
                    info.iChannelIdx = channelList.get(i).getIndex();
                    devInfos.add(info);
                }
            }
            // An empty selection shows a toast and keeps the screen open, so the caller never
            // receives an empty list from this path.
            if(devInfos.size()==0){
                showShortToast("您未选择任何设备或通道");
                return;
            }
            Intent intent = new Intent();
            // ArrayList implements Serializable, so the cast holds for the list itself.
            intent.putExtra("devInfos", (Serializable) devInfos);
            setResult(RESULT_OK, intent);
            finish();

    }

    /**
     * Queries the root node and, on success, builds both adapters afresh. Any nodes expanded
     * earlier are dropped. It is also called after a successful reconnect and from ensureDialog.
     */
    private void getOrgData() {
        QueryController.queryNode(SessionController.getGlSession(), new QueryNodeListener() {
            @Override
            public void onNodeFinish(final int ret, Session session, final Node rootNode) {
                final Handler h = mHandler;
                if (h != null) {
                    h.post(new Runnable() {
                        @Override
                        public void run() {
                            // A non-zero result leaves the adapters as they were. The error toast
                            // is skipped when NotifyUtils.isSocketIntercept(ret) is true.
                            if (ret != 0) {

                                if (!NotifyUtils.isSocketIntercept(ret)) {
                                    showShortToast(SDKError.getMsgByCode(ret));
                                }
                                return;
                            }
                            Log.e(TAG, "run: 组织设备是："+rootNode.getSubNodes() );
                                // Each adapter gets a loading listener; that click listener is the
                                // path by which expanding a node triggers getOrgChannel or
                                // getOrgDev.
                                mChannelAdapter = new PoliceChannelAdapter(PoliceDevChannelActivity.this, rootNode);
                                mChannelAdapter.setIntentList(intentList);
                                channelRecycler.setAdapter(mChannelAdapter);
                                mChannelAdapter.setOnLoadingLisenter(new MyLoadingChannelListener());
                                mDevAdapter = new PoliceDevAdapter(PoliceDevChannelActivity.this, rootNode);
                                devRecycler.setAdapter(mDevAdapter);
                                mDevAdapter.setIntentList(intentList);
                                mDevAdapter.setOnLoadingLisenter(new MyLoadingDevListener());
                        }
                    });
                }
            }
        });
    }

    @Override
    protected void onReceiveSocketTimeOut() {
        // The dialog appears only when this activity is the resumed one, so an instance in the
        // background does not show it.
        NetUtils.socketIntercept = 0;
        if (isFront()) {
            Dialog();
        }
    }

    private boolean isFront() {
        Activity a = AppManager.getAppManager().getResumeActivity();
        return a != null && a instanceof PoliceDevChannelActivity;
    }

    /**
     * Shared by Dialog and ensureDialog. Each button handler dismisses whichever dialog was
     * assigned last.
     */
    AlertDialog alertDialog;

    /**
     * Builds a dialog that cannot be cancelled. The positive button relogs in; a failed login
     * calls Dialog again, so it repeats until a login succeeds or the user picks re-login. The
     * negative button finishes every tracked activity and opens LoginActivity.
     */
    private void Dialog() {
        alertDialog = new AlertDialog.Builder(this).setTitle("")
                .setCancelable(false)
                .setMessage("网络异常是否尝试重新连接?")
                .setPositiveButton("再次连接", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        alertDialog.dismiss();
                        showProgress("正在重连");
                        NetUtils.relogin(new LoginListener() {

                            @Override
                            public void onLogout(int reason) {
                            }

                            @Override
                            public void onLogin(int ret, Session session) {
                                stopProgress();
                                if (ret == SDKError.OK.code()) {
                                    // After a successful reconnect the root query runs again,
                                    // rebuilding both lists.
                                    NetUtils.socketIntercept = 2;
                                    showShortToast("重新连接成功");
                                    getOrgData();
                                } else {
                                    Dialog();
                                }
                            }
                        });

                    }
                }).setNegativeButton("重新登录", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        alertDialog.dismiss();
                        AppManager.getAppManager().finishAllActivity();
                        Intent intent = new Intent(PoliceDevChannelActivity.this, LoginActivity.class);
                        startActivity(intent);
                        finish();
                    }
                }).create();
        alertDialog.show();
    }

    /**
     * Expands a node in the channel list. The clicked view's tag must be a DataNode, and the
     * progress shown here is stopped by the query callback.
     */
    class MyLoadingChannelListener implements View.OnClickListener {


        @Override
        public void onClick(View v) {
            showProgress("加载中");
            DataNode node = (DataNode) v.getTag();
            getOrgChannel(node);
        }
    }

    /**
     * Fetches the channels under the node. The error IC_ERROR_OBJNOTEXIST opens ensureDialog to
     * offer a full reload; other errors show a toast unless isSocketIntercept suppresses it.
     */
    private void getOrgChannel(final DataNode dataNode) {
        QueryController.queryChannel(dataNode.mNode, new QueryNodeChannelListener() {

            @Override
            public void onChannelFinish(final int ret, Node node, final List<Channel> list) {
                Log.d(TAG, "获取通道列表:" + ret + " 数量:" + list.size());
                final Handler h = mHandler;
                if (h != null) {
                    if (ret != 0) {
                        h.post(new Runnable() {

                            @Override
                            public void run() {
                                stopProgress();
                                if (ret == SDKError.IC_ERROR_OBJNOTEXIST.code()) {
                                    ensureDialog();
                                } else if (!NotifyUtils.isSocketIntercept(ret)) {
                                    showShortToast(SDKError.getMsgByCode(ret));
                                }
                            }
                        });
                    } else {
                        if (h != null) {

                            h.post(new Runnable() {
                                @Override
                                public void run() {
                                    stopProgress();
                                    //只保留模型类型为1、2、3的通道
                                    for (int i=0;i<list.size();i++){
                                        if (list.get(i).getModelType()!=1&&list.get(i).getModelType()!=3&&list.get(i).getModelType()!=2){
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
     * Asks whether to refetch the data. Confirming reloads everything from the root through
     * getOrgData.
     */
    private void ensureDialog() {
        alertDialog = new AlertDialog.Builder(this).setTitle("")
                .setCancelable(false)
                .setMessage("网络连接已改变，是否重新拉取数据")
                .setPositiveButton("重新拉取", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        alertDialog.dismiss();
                        getOrgData();
                    }
                }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        alertDialog.dismiss();
                    }
                }).create();
        alertDialog.show();
    }

    /**
     * Expands a node in the device list; the clicked view's tag must be a DataNodeDev.
     */
    class MyLoadingDevListener implements View.OnClickListener {


        @Override
        public void onClick(View v) {
            showProgress("加载中");
            DataNodeDev node = (DataNodeDev) v.getTag();
            getOrgDev(node);
        }
    }

    /**
     * Fetches the devices under the node and, on success, filters them before adding them under
     * that node in the device adapter.
     */
    private void getOrgDev(final DataNodeDev dataNode) {
        QueryController.queryDevice(dataNode.mNode, new QueryDeviceListener() {

            @Override
            public void onDevicesFinish(final int ret, Node node, final List<Device> list) {
                Log.d(TAG, "获取dev列表:" + ret + " 数量:" + list.size());
                final Handler h = mHandler;
                if (h != null) {
                    if (ret != 0) {
                        h.post(new Runnable() {

                            @Override
                            public void run() {
                                stopProgress();
                                if (!NotifyUtils.isSocketIntercept(ret)) {
                                    showShortToast(SDKError.getMsgByCode(ret));
                                }
                            }
                        });
                    } else {
                        h.post(new Runnable() {
                            @Override
                            public void run() {
                                stopProgress();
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
     * Keeps only devices whose model type is "ENC" or "DN" and removes the rest in place, stepping
     * i back after each removal. For example, [ENC, X, DN] becomes [ENC, DN]. The first two
     * branches only log.
     */
    private void removeDoor(List<Device> list) {
        for (int i = 0; i < list.size(); i++) {
            if ("ENC".equals(list.get(i).getModelType())) {
                Log.d("removeDoor", "-----" + !"ENC".equals(list.get(i).getModelType()));
            } else if ("DN".equals(list.get(i).getModelType())) {
                Log.d("removeDoor", "-----" + !"ENC".equals(list.get(i).getModelType()));
            } else {
                list.remove(i);
                i--;
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // From here on, pending SDK callbacks see a null handler and post nothing.
        mHandler = null;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A result from channel search is converted the same way as the channel tab (iType 2, each
        // channel's own index) and returned at once, which also closes this screen.
        if(requestCode==CHANNELSEARCH&&resultCode==RESULT_OK){
            List<Channel> channelList= (ArrayList<Channel>)data.getExtras().getSerializable("camera_list");
            List<DeviceInfo> devInfos = new ArrayList<>();
                for (int i = 0; i < channelList.size(); i++) {
                    DeviceInfo info = new DeviceInfo();
                    info.iType = 2;
                    info.iDevAddr = -1;
                    info.puid = channelList.get(i).getPuid();
                    info.iChannelIdx = channelList.get(i).getIndex();
                    devInfos.add(info);
                }
            Intent intent = new Intent();
            intent.putExtra("devInfos", (Serializable) devInfos);
            setResult(RESULT_OK, intent);
            finish();
        }
    }
}
