/*
 * Shows the organisation tree in a RecyclerView and returns the camera channels the user picks to
 * the caller. initData reads the target window id and the already-playing channels from the intent
 * extras; getOrgData then queries the root node and builds a TreeAdapter from it. When the
 * adapter's loading listener fires for a node, getOrgChannel fetches that node's channels and adds
 * them under it. The pick goes back through setResult with the window id as result code, either
 * one channel through SingleChooseListener or several through the submit button. Every SDK
 * callback is posted to mHandler, and onDestroy nulls mHandler so later callbacks skip their UI
 * work.
 */
package com.example.feng.ioa7000.ui.activity.treelist.testtree.channel;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.garroto.vmssdk.Controller.QueryController;
import com.garroto.vmssdk.Controller.SessionController;
import com.garroto.vmssdk.Model.Channel;
import com.garroto.vmssdk.Model.Node;
import com.garroto.vmssdk.Model.Session;
import com.garroto.vmssdk.listener.LoginListener;
import com.garroto.vmssdk.listener.QueryNodeChannelListener;
import com.garroto.vmssdk.listener.QueryNodeListener;
import com.garroto.vmssdk.util.NotifyUtils;
import com.garroto.vmssdk.util.SDKError;
import com.example.feng.ioa7000.R;
import com.example.feng.ioa7000.base.BaseActivity;
import com.example.feng.ioa7000.support.utils.AppManager;
import com.example.feng.ioa7000.support.utils.NetUtils;
import com.example.feng.ioa7000.ui.activity.LoginActivity;
import com.example.feng.ioa7000.ui.activity.MainActivity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ChannelTreeActivity extends BaseActivity {
    private static final String TAG = ChannelTreeActivity.class.getName();
    @Bind(R.id.back)
    ImageView back;
    @Bind(R.id.id_tree)
    RecyclerView mRecyclerView;
    @Bind(R.id.submit_btn)
    TextView submitBtn;
    @Bind(R.id.searchLayout)
    LinearLayout searchLayout;
    public static boolean isExpand;
    /**
     * Static, so the value persists beyond one instance of this activity.
     */
    public static String isSelectedNode="";// 最近一次加载通道的节点名称
    /**
     * -1 means no window id was passed. It decides whether the submit button shows, it is the
     * result code for every setResult here, and onActivityResult matches incoming codes against
     * it.
     */
    int videoId = -1;
    /**
     * Never null after initData, because both the field initialiser and the null check supply an
     * empty list. Its size counts against the nine-channel limit in both ways of choosing.
     */
    ArrayList<Channel> getSelectedList = new ArrayList<Channel>();//传过来的已经选中了的数据
    /**
     * Created in initData before the first query, so the query callback finds it set. It is null
     * again after onDestroy.
     */
    private Handler mHandler;
    /**
     * Null until the first successful node query; onCommitClick returns early while it is null.
     */
    private TreeAdapter mTreeAdapter;
    /**
     * Filled only by parseNode2DataNode as a flat depth-first list.
     */
    private List<DataNode> orgNodeList = new ArrayList<>();//所有节点

    @Override
    protected void initData() {
        // If reading the extras fails, the error is logged and the defaults stay in place: videoId
        // -1 and an empty list.
        try {
            Bundle extra = this.getIntent().getExtras();
            if (extra != null) {
                // If extras exist but have no video_id key, getInt yields 0 rather than -1, so the
                // submit button is hidden.
                videoId = extra.getInt("video_id");// 是哪一个窗口在选取数据
                getSelectedList = (ArrayList<Channel>) extra.getSerializable("select_camera_id");
                if(getSelectedList==null)
                {
                    getSelectedList=new ArrayList<Channel>();
                }
                Log.e(TAG, "initData: 传过来的数据 getSelect :" + getSelectedList+" 窗口是： "+videoId);
            }
        } catch (Exception e) {
            Log.e(TAG, "initData:通道列表" + e);
        }

        // Multi-select submit is offered only when no window is targeted. For example, videoId -1
        // shows the button, while 0 or 3 hides it and leaves single choice as the only way to
        // return.
        submitBtn.setVisibility(videoId < 0 ? View.VISIBLE : View.GONE);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(manager);
        mHandler = new Handler();
        getOrgData();

    }

    private void getOrgData() {
        // Queries the whole node tree for the global session. The result is posted to mHandler so
        // that the adapter and views are touched on the thread that created the handler.
        QueryController.queryNode(SessionController.getGlSession(), new QueryNodeListener() {
            @Override
            public void onNodeFinish(final int ret, Session session, final Node rootNode) {
                // The handler is copied to a local so that a null set by onDestroy after the check
                // cannot break the post. If it is already null, the result is dropped.
                final Handler h = mHandler;
                if (h != null) {
                    h.post(new Runnable() {
                        @Override
                        public void run() {
                            if (ret != 0) {
                                // Error codes that isSocketIntercept accepts get no toast; any
                                // other code shows the SDK's message for it.
                                if (!NotifyUtils.isSocketIntercept(ret)) {
                                    showShortToast(SDKError.getMsgByCode(ret));
                                }
                            } else {
                                Log.e(TAG, "run: 组织设备是："+rootNode.getSubNodes() );
                                // Each successful query builds a fresh adapter from the new root,
                                // so a reload from either dialog rebuilds the tree. This is why
                                // the listeners are attached again below.
                                mTreeAdapter = new TreeAdapter(ChannelTreeActivity.this, rootNode);
                                Log.e(TAG, "run: ：getSelectedList"+getSelectedList.size() );
                                mTreeAdapter.setPlayingChannel(getSelectedList);
                                mTreeAdapter.setViewId(videoId);
                                mRecyclerView.setAdapter(mTreeAdapter);
                                mTreeAdapter.setOnLoadingLisenter(new MyLoadingListener());
                                mTreeAdapter.setOnSingleChooseListener(new SingleChooseListener());
                            }
                        }
                    });
                }

            }
        });
    }

    /**
     * Flattens the root's children starting at level 1; the root itself is not added. A null or
     * empty child list adds nothing.
     */
    private void setOrgNodeList(Node rootNode) {
        if (rootNode.getSubNodes() != null && rootNode.getSubNodes().size() > 0) {
                parseNode2DataNode(rootNode.getSubNodes(), 1);
        }
    }

    /**
     * Depth-first: each node is appended before its subtree. For example, A with child B and a
     * sibling C gives A(1), B(2), C(1). The method appends without clearing, so calling it again
     * duplicates entries.
     */
    private void parseNode2DataNode(List<Node> nodeList, int level) {

        for (int i = 0; i < nodeList.size(); i++) {
            DataNode dataNode = new DataNode();
            dataNode.mNode = nodeList.get(i);
            Log.e("所有节点设备名称", nodeList.get(i).getName() + "--当前i----" + i);
            dataNode.level = level;
            orgNodeList.add(dataNode);
            if (nodeList.get(i).getSubNodes() != null && nodeList.get(i).getSubNodes().size() > 0) {
                Log.e("子节点", nodeList.get(i).getName());
                parseNode2DataNode(nodeList.get(i).getSubNodes(), level + 1);
            }
        }
    }

    class MyLoadingListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            showProgress("加载中");
            DataNode dataNode = (DataNode) v.getTag();
            isSelectedNode=dataNode.mNode.getName();
            getOrgChannel(dataNode);
        }
    }
    /**
     *  单选：选中一个通道后直接返回结果
     */
    class SingleChooseListener implements View.OnClickListener{
        @Override
        public void onClick(View v) {
            // The tag must be a Channel. Only the channels passed in are counted, so with 9
            // already playing every pick is refused; otherwise exactly one channel is returned.
            Channel channel= (Channel) v.getTag();
            if (getSelectedList .size()>=9) {
                showShortToast("播放通道已满");
            } else {
                Log.e("channel", channel.getResources()[0].getPuid());
                List<Channel> data = new ArrayList<Channel>();
                data.add(channel);
                // The component set on this intent is never started; setResult only carries the
                // bundle back to the caller.
                Intent intent = new Intent(ChannelTreeActivity.this, MainActivity.class);
                Bundle extras = new Bundle();
                extras.putSerializable("camera_list", (Serializable) data);
                intent.putExtras(extras);
                // The result code is videoId rather than RESULT_OK, and onActivityResult in this
                // class relies on that.
                ChannelTreeActivity.this.setResult(videoId, intent);
                ChannelTreeActivity.this.finish();
            }
        }
    }


    @OnClick(R.id.back)
    public void onBackClick() {
        this.finish();
    }

    @OnClick(R.id.searchLayout)
    public void onSearchClick() {
        // Passes the same window id and playing list on, with request code 1. A result from the
        // search screen whose code equals videoId is forwarded by onActivityResult, which also
        // closes this screen.
        Intent intent=new Intent(this,ChannelSearchActivity.class);
        Bundle bundle=new Bundle();
        bundle.putInt("video_id",videoId);
        bundle.putSerializable("select_camera_id", getSelectedList);
        intent.putExtras(bundle);
        startActivityForResult(intent, 1);

    }

    @OnClick(R.id.submit_btn)
    public void onCommitClick() {
        // Before the tree has loaded there is no selection to submit.
        if (mTreeAdapter == null) {
            return;
        }
        List<Channel> selectChannel = mTreeAdapter.getSelectChannel();
            // 已选中的加上新选的，总数不能超过9个
            if (selectChannel.size() > 9 - getSelectedList.size()) {
                // Reached, for example, with 4 channels already playing and 6 newly selected,
                // since 6 > 9 - 4; 5 would pass.
                showShortToast("最多选择9个通道，请检查是否多选");
            }
            else if (selectChannel.size() == 0) {
                // Checked only after the limit test, so an empty selection reaches here when the
                // limit allows it.
                showShortToast("您没有选择任何通道");
            } else {
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                bundle.putSerializable("camera_list", (Serializable) selectChannel);
                intent.putExtras(bundle);
                // The button shows only for a negative videoId, so this result code is negative
                // too.
                setResult(videoId, intent);
                finish();
        }
    }


    @Override
    protected void onReceiveSocketTimeOut() {
        // Resets the interception flag. The reconnect prompt appears only when this activity is
        // the resumed one, so an instance in the background shows nothing.
        NetUtils.socketIntercept = 0;
        if (isFront()) {
            Dialog();
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    private boolean isFront() {
        // Compares against the activity that AppManager records as resumed; a null or any other
        // activity gives false.
        Activity activity = AppManager.getAppManager().getResumeActivity();
        if (activity != null && activity instanceof ChannelTreeActivity) {
            return true;
        } else {
            return false;
        }
    }

    // 弹框
    AlertDialog alertDialog;

    /**
     * The field is shared with ensureDialog, and each call overwrites it. The non-cancelable
     * prompt offers two choices. Reconnect logs in again; on success it sets socketIntercept to 2
     * and reloads the tree, and on failure it shows this dialog again, repeating until a login
     * succeeds or the user picks re-login. Re-login finishes every activity through AppManager and
     * starts LoginActivity.
     */
    private void Dialog() {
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
                            public void onLogin(int code, Session session) {
                                stopProgress();
                                if (code == SDKError.OK.code()) {
                                    NetUtils.socketIntercept = 2;
                                    showShortToast("重新连接成功");
                                    getOrgData();
                                } else {
                                    Dialog();
                                }
                            }

                            @Override
                            public void onLogout(int code) {
                            }
                        });
                    }
                }).setNegativeButton("重新登录", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        alertDialog.dismiss();
                        AppManager.getAppManager().finishAllActivity();
                        Intent intent = new Intent(ChannelTreeActivity.this, LoginActivity.class);
                        startActivity(intent);
                        finish();
                    }
                }).create();
        alertDialog.show();
    }


    /**
     * Shown when a node's channel query reports that the object does not exist. Reload rebuilds
     * the tree through getOrgData; cancel only dismisses the dialog.
     */
    private void ensureDialog() {
        alertDialog = new AlertDialog.Builder(this)
                .setTitle("").setCancelable(false)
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

    private void getOrgChannel(final DataNode dataNode) {
        // Fetches the details of the node's channels. On error it stops the progress and either
        // offers a reload or shows a toast. On success it filters the list and hands it to the
        // adapter under dataNode.
        QueryController.queryChannelsDetails(dataNode.mNode, new QueryNodeChannelListener() {
            @Override
            public void onChannelFinish(final int ret, Node node, final List<Channel> list) {
                Log.d(TAG, "获取通道列表:"+node.getName()+"----index=="+node.getIndex()+" 数量:" + list.size() );
                // The same local-copy check as in getOrgData: once onDestroy has run, both
                // outcomes are dropped.
                final Handler h = mHandler;
                if (h != null) {
                    if (ret != SDKError.OK.code()) {
                        h.post(new Runnable() {
                            @Override
                            public void run() {
                                stopProgress();
                                if (ret == SDKError.IC_ERROR_OBJNOTEXIST.code()) { // 设备列表拉取不到服务器节点不存在
                                    ensureDialog();
                                } else {
                                    if (!NotifyUtils.isSocketIntercept(ret)) {
                                        showShortToast(SDKError.getMsgByCode(ret));
                                    }
                                }
                            }
                        });
                        // Returning here keeps the success runnable from also being posted for a
                        // failed query.
                        return;
                    }
                    if (h != null) {
                        h.post(new Runnable() {
                            @Override
                            public void run() {
                                stopProgress();
                                // 只保留 modelType 为 1、2、3 的通道
                                for(int i=0;i<list.size();i++)
                                {
                                    if(list.get(i).getModelType()!=1&&list.get(i).getModelType()!=3&&list.get(i).getModelType()!=2)
                                    {
                                        // The list received from the SDK is edited in place.
                                        // Removing an item shifts later items left, so i-- checks
                                        // the same index again. For example, types [1,5,5,2]
                                        // remove index 1 twice and end as [1,2].
                                        list.remove(i);
                                        i--;
                                    }
                                }
                                // mTreeAdapter is set here because getOrgChannel is called only
                                // from the adapter's own loading listener.
                                mTreeAdapter.addData(list, dataNode);
                            }
                        });
                    }
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Log.e("onDestroy", "onDestroy");
        // Callbacks that arrive after this point find a null handler and skip their UI work.
        mHandler = null;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a result whose code equals videoId and that carries data is forwarded. For example,
        // a search pick for window 2 comes back with code 2, is passed up, and this screen closes.
        // Other codes, or null data, leave the tree open.
        if (resultCode == videoId && data != null) {
            setResult(videoId, data);
            finish();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is handled as back and consumed; other keys keep their normal function.
        if (keyCode != KeyEvent.KEYCODE_BACK) {
            return super.onKeyDown(keyCode, event);
        }
        onBackPressed();
        return true;
    }

    @Override
    protected int setRootViewId() {
        return R.layout.select_dept_layout;
    }
}
