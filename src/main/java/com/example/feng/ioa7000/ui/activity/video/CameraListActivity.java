/*
 * Lets the user pick camera channels grouped under organizations: one channel for a given video
 * slot, or up to nine in multi-select mode. initData reads the slot index and the already playing
 * channels from the intent, then getGroup fetches a flat node list from the server. It splits that
 * list into organizations and channels keyed by parent id, then calls initList to attach the
 * adapter and listeners. Expanding a group refreshes each channel's played and checked flags from
 * three lists: already playing, picked here, and picked on the favorites screen. Results go back
 * through setResult with videoId as the result code.
 */
package com.example.feng.ioa7000.ui.activity.video;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.util.Log;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.example.feng.ioa7000.R;
import com.example.feng.ioa7000.base.BaseActivity;
import com.example.feng.ioa7000.base.BaseInfo;
import com.example.feng.ioa7000.db.CameraDao;
import com.example.feng.ioa7000.db.DbManager;
import com.example.feng.ioa7000.db.DeviceTreeNodeDao;
import com.example.feng.ioa7000.model.bean.DeviceTreeNode;
import com.example.feng.ioa7000.support.adapter.CameraExpandableListAdapter;
import com.example.feng.ioa7000.support.callback.JsonCallback;
import com.example.rvlibrary.util.LogUtil;
import com.lzy.okgo.OkGo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

public class CameraListActivity extends BaseActivity {

    /**
     * Request code used to start SaveCameraListActivity and to recognise its reply in
     * onActivityResult.
     */
    private static final int SAVE_CAMERA_REQUEST_CODE = 18;
    @Bind(R.id.back)
    ImageView back;
    @Bind(R.id.fab)
    FloatingActionButton fab;
    @Bind(R.id.list)
    ExpandableListView list;
    @Bind(R.id.submit_btn)
    TextView submitBtn;

    @Bind(R.id.save_btn)
    TextView saveBtn;

    /**
     * -1 means multi-select mode; a value of 0 or more, read from the intent, means a single pick
     * for that slot. The same value is reused as the result code.
     */
    int videoId = -1;
    List<DeviceTreeNode> orgCodeList = new ArrayList<>();
    List<DeviceTreeNode> groupList = new ArrayList<>();
    /**
     * Keys are organization ids (the pId of channel nodes); values are that organization's
     * channels in server order.
     */
    Map<String, List<DeviceTreeNode>> channelMap = new HashMap<>();
    /**
     * Channels checked on this screen; getSelectedList holds those already playing that were
     * passed in, and saveSelectedList holds those picked on the favorites screen.
     */
    ArrayList<DeviceTreeNode> selectedList = new ArrayList<>();
    ArrayList<DeviceTreeNode> getSelectedList = new ArrayList<>();
    //保存的列表
    ArrayList<DeviceTreeNode> saveSelectedList = new ArrayList<>();
    CameraExpandableListAdapter cameraExpandableListAdapter;

    @Override
    protected int setRootViewId() {
        return R.layout.activity_camera_list;
    }

    @Override
    protected void initData() {
        try {
            Bundle bundle = getIntent().getExtras();
            if (bundle != null) {
                videoId = bundle.getInt("video_id");
                // If the extra is absent, getSerializable returns null, and that null replaces the
                // initial empty list.
                getSelectedList = (ArrayList<DeviceTreeNode>) bundle.getSerializable("select_camera_id");
            }
            if (!isStringNull(getSelectedList)) {
                for (DeviceTreeNode deviceTreeNode : getSelectedList) {
                    // Marking them played makes the item click handler refuse them.
                    deviceTreeNode.setPlayed(true);
                }
            }
            if (preferencesUtil.getIsShowTips()) {
                showShortToast("通道左划可收藏，收藏界面通道左划可删除");
            }
        } catch (Exception e) {
            Log.e("111", "initData:通道列表" + e);

        }

        // Submit is shown only in multi-select mode; in single mode, tapping a channel returns at
        // once.
        submitBtn.setVisibility(videoId < 0 ? View.VISIBLE : View.GONE);
        // getGroup is asynchronous, and the adapter is created only in its callbacks, so it is
        // null until a response arrives.
        getGroup();

    }

    private void initList() {
        // The adapter is given the activity's own orgCodeList and channelMap, so changes to those
        // followed by notifyDataSetChanged show on screen.
        cameraExpandableListAdapter = new CameraExpandableListAdapter(this, orgCodeList, channelMap);
        list.setAdapter(cameraExpandableListAdapter);
        list.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                try {
                    // Groups with no entry in channelMap never expand and only show a toast.
                    if (channelMap.get(orgCodeList.get(groupPosition).getId()) != null) {
                        if (list.isGroupExpanded(groupPosition)) {
                            list.collapseGroup(groupPosition);
                        } else {
                            // Expansion goes through getCamera so the flags are refreshed before
                            // the children are drawn.
                            getCamera(groupPosition);
                        }

                    } else {
                        showShortToast("该组织下没有设备！");
                    }

                } catch (Exception e) {
                    LogUtil.log(getClass().getSimpleName(), e);
                }
                // Returning true consumes the click, so the list does not toggle the group itself;
                // expansion and collapse happen only through the calls above.
                return true;
            }
        });

        cameraExpandableListAdapter.setOnClickListener(new CameraExpandableListAdapter.OnClickListener() {
            @Override
            public void onItemClickListener(int groupPosition, int childPosition) {
                try {
                    DeviceTreeNode deviceTreeNode =
                            channelMap.get(orgCodeList.get(groupPosition).getId()).get(childPosition);

                    if (deviceTreeNode.isPlayed()) {
                        showShortToast("该通道已在播放,请关闭后再选！");
                        return;
                    }
                    // Only an onlineStatus of "1" counts as online; a non-numeric value throws and
                    // is logged by the catch below.
                    if (Integer.parseInt(deviceTreeNode.getOnlineStatus()) != 1) {
                        showShortToast("该设备不在线！");
                        return;
                    }
                    if (videoId >= 0) {
                        //单选
                        Intent intent = new Intent();
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("camera", deviceTreeNode);
                        intent.putExtras(bundle);
                        // The slot index becomes the result code, so the caller can tell which
                        // slot the single camera is for.
                        setResult(videoId, intent);
                        finish();
                    } else {
                        //多选
                        if (deviceTreeNode.isChecked()) {
                            deviceTreeNode.setChecked(false);
                            // The node is removed from both lists because a checked node may have
                            // come from either source.
                            selectedList.remove(deviceTreeNode);
                            saveSelectedList.remove(deviceTreeNode);
                        } else {
                            // The cap counts playing channels too. For example, 4 playing + 3
                            // picked + 2 from favorites = 9, so this tap is refused; at 8, the
                            // pick is allowed and the total reaches 9.
                            int count = selectedList.size() + getSelectedList.size() + saveSelectedList.size();
                            if (count >= 9) {
                                showShortToast("最多选择9个通道进行播放");
                                return;
                            }
                            deviceTreeNode.setChecked(true);
                            selectedList.add(deviceTreeNode);
                        }
                        cameraExpandableListAdapter.notifyDataSetChanged();
                    }

                } catch (Exception e) {
                    LogUtil.log(getClass().getSimpleName(), e);
                }

            }

            @Override
            public void onItemSaveListener(int groupPosition, int childPosition) {
                // The swipe action stores the tapped channel in the local favorites table through
                // saveCamera.
                saveCamera(channelMap.get(orgCodeList.get(groupPosition).getId()).get(childPosition));
            }
        });
    }

    @OnClick({R.id.back, R.id.submit_btn, R.id.save_btn, R.id.fab})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.save_btn:
                openSaveCamera();
                break;
            case R.id.back:
                finish();
                break;
            case R.id.submit_btn:
                // saveSelectedList can be replaced in onActivityResult without the per-tap cap
                // check, so the total is checked again here.
                int count = selectedList.size() + getSelectedList.size() + saveSelectedList.size();
                if (count > 9) {
                    showShortToast("最多选择9个通道，请检查是否多选");
                    return;
                }
                // Channels that are already playing do not count as a new selection.
                if (selectedList.size() + saveSelectedList.size() == 0) {
                    showShortToast("您没有选择任何通道");
                    return;
                }
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                // Favorites picks are merged into selectedList, so camera_list holds every new
                // pick but not the channels already playing.
                selectedList.addAll(saveSelectedList);
                bundle.putSerializable("camera_list", selectedList);
                intent.putExtras(bundle);
                setResult(videoId, intent);
                finish();
                break;
            case R.id.fab:
                // Unlike submit, this check counts playing channels, so the dialog can open to
                // show only those.
                if (selectedList.size() + getSelectedList.size() + saveSelectedList.size() == 0) {
                    showShortToast("您没有选择任何通道");
                    return;
                }
                showBottom();
                break;
        }
    }

    private void showBottom() {
        // The dialog list is ordered as playing, then picked here, then favorites; onRemove
        // depends on this order to map a position back to its source list.
        final ArrayList<DeviceTreeNode> tempSelectList = new ArrayList<>();
        tempSelectList.addAll(getSelectedList);
        tempSelectList.addAll(selectedList);
        if (!isStringNull(saveSelectedList))
            tempSelectList.addAll(saveSelectedList);

        final MyBottomDialog dialog = new MyBottomDialog(this, tempSelectList);
        dialog.setOnDialogListener(new MyBottomDialog.OnDialogListener() {
            @Override
            public void onClear(MyBottomDialog bottomDialog) {
                // 清空列表
                try {
                    // The flags are cleared on the nodes themselves because the adapter draws from
                    // those flags; playing channels are left as they are.
                    for (DeviceTreeNode deviceTreeNode : selectedList) {
                        deviceTreeNode.setChecked(false);
                    }
                    for (DeviceTreeNode deviceTreeNode : saveSelectedList) {
                        deviceTreeNode.setChecked(false);
                    }
                    cameraExpandableListAdapter.notifyDataSetChanged();
                    selectedList.clear();
                    saveSelectedList.clear();
                    bottomDialog.dismiss();
                } catch (Exception e) {
                    LogUtil.log(getClass().getSimpleName(), e);
                }
            }

            @Override
            public void onRemove(final MyBottomDialog bottomDialog, final int position) {
                //进入播放界面的视频不能移除
                try {
                    // Positions in the playing block are ignored. With 2 playing, 3 picked and 1
                    // favorite: position 1 is skipped, position 3 maps to selectedList index 1,
                    // and position 5 maps to saveSelectedList index 0.
                    if (position < getSelectedList.size()) {
                        return;
                    }
                    if (position < getSelectedList.size() + selectedList.size()) {
                        //只能删除新选择的未播放的视频列表,默认选择的已播放不能删除
                        selectedList.get(position - getSelectedList.size()).setChecked(false);
                        selectedList.get(position - getSelectedList.size()).setChecked(false);
                        selectedList.remove(position - getSelectedList.size());
                        cameraExpandableListAdapter.notifyDataSetChanged();
                        // Removing the same position from tempSelectList keeps it aligned with the
                        // current list sizes used for the next mapping.
                        tempSelectList.remove(position);
                    } else {
                        // 只能删除新选择的未播放的视频列表,默认选择的已播放不能删除
                        saveSelectedList.get(position - getSelectedList.size() - selectedList.size())
                                .setChecked(false);
                        saveSelectedList.get(position - getSelectedList.size() - selectedList.size())
                                .setChecked(false);
                        // The index subtracts both earlier blocks; in the example above, 5 - 2 - 3
                        // = 0.
                        saveSelectedList.remove(position - getSelectedList.size() - selectedList.size());
                        cameraExpandableListAdapter.notifyDataSetChanged();
                        tempSelectList.remove(position);
                    }
                } catch (Exception e) {
                    LogUtil.log(getClass().getSimpleName(), e);
                }

            }
        });
        dialog.show();
    }

    /**
     * 打开本地通道
     */
    private void openSaveCamera() {
        // All three lists and videoId are passed so the favorites screen sees the full current
        // selection; its reply arrives in onActivityResult.
        Intent intent = new Intent(this, SaveCameraListActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("video_id", videoId);
        bundle.putSerializable("select_camera", selectedList);
        bundle.putSerializable("play_camera", getSelectedList);
        bundle.putSerializable("save_select_camera", saveSelectedList);
        intent.putExtras(bundle);
        startActivityForResult(intent, SAVE_CAMERA_REQUEST_CODE);
    }

    //----------------------------------------------获取组织--------------------------------------------

    /**
     * 获取组织机构下的摄像头选择
     */
    private void getGroup() {

        // myIp is inherited state that supplies the server host and port.
        String url = "http://" + myIp + "/bserver/cssPhone/tree.do";
        showProgress(getTag());
        String token = preferencesUtil.getUserToken();
        // An empty token shows a re-login prompt, but the request is still sent.
        if ("".equals(token)) showSnackBar(R.string.login_again);

        // The cache time is 30 * 60 * 1000 = 1,800,000 ms, i.e. 30 minutes; a cached reply arrives
        // through onCacheSuccess. The tag groups the request with the progress indicator started
        // above.
        OkGo.post(url).tag(getTag()).cacheTime(30 * 60 * 1000).headers("Authorization", "arges " + token).execute(new JsonCallback<BaseInfo<List<DeviceTreeNode>>>() {
            @Override
            public void onSuccess(BaseInfo<List<DeviceTreeNode>> baseInfo, Call call, Response response) {
                try {
                    groupList = baseInfo.result_data;
                    Log.e("111", "onSuccess: ///////   " + groupList);
                    for (int i = 0; i < groupList.size(); i++) {
                        // An id without "$" is an organization; one with "$" is a channel filed
                        // under its pId. For example, id "A" becomes a group, and id "A$1" with
                        // pId "A" goes into channelMap["A"].
                        if (groupList.get(i).getId().indexOf("$") < 0) {
                            orgCodeList.add(groupList.get(i));
                        } else {
                            DeviceTreeNode deviceTreeNode = groupList.get(i);
                            if (channelMap.get(deviceTreeNode.getpId()) != null) {
                                channelMap.get(deviceTreeNode.getpId()).add(deviceTreeNode);
                            } else {
                                List<DeviceTreeNode> deviceList = new ArrayList<>();
                                deviceList.add(deviceTreeNode);
                                channelMap.put(deviceTreeNode.getpId(), deviceList);
                            }

                        }
                    }
                    // initList runs only after both orgCodeList and channelMap have been filled.
                    initList();
                } catch (Exception e) {
                    Log.e("111", "onSuccess: 获取设备列表异常--" + e);
                    LogUtil.log(getClass().getSimpleName(), e);
                }
            }

            @Override
            public void onCacheSuccess(BaseInfo<List<DeviceTreeNode>> baseInfo, Call call) {
                super.onCacheSuccess(baseInfo, call);
                try {
                    // Same split as onSuccess, applied to the cached reply.
                    groupList = baseInfo.result_data;
                    for (int i = 0; i < groupList.size(); i++) {
                        if (groupList.get(i).getId().indexOf("$") < 0) {
                            orgCodeList.add(groupList.get(i));
                        } else {
                            if (channelMap.get(groupList.get(i).getpId()) != null) {
                                channelMap.get(groupList.get(i).getpId()).add(groupList.get(i));
                            } else {
                                List<DeviceTreeNode> deviceList = new ArrayList<>();
                                deviceList.add(groupList.get(i));
                                channelMap.put(groupList.get(i).getpId(), deviceList);
                            }
                        }
                    }
                    initList();
                } catch (Exception e) {
                    LogUtil.log(getClass().getSimpleName(), e);
                }

            }
        }.setBaseInterface(this));
    }

    /**
     * The flags are recomputed on every expansion, so changes made here or on the favorites screen
     * appear when a group is reopened.
     */
    private void getCamera(int groupPosition) {
        if (channelMap.get(orgCodeList.get(groupPosition).getId()) != null) {
            for (DeviceTreeNode deviceTreeNode : channelMap.get(orgCodeList.get(groupPosition).getId())) {
                deviceTreeNode.setPlayed(isHasPlay(deviceTreeNode));
                // A channel is checked if it was picked here, or if its id matches a favorites
                // pick.
                deviceTreeNode.setChecked(selectedList.contains(deviceTreeNode) || isChecked(deviceTreeNode));
            }
            cameraExpandableListAdapter.notifyDataSetChanged();
            list.expandGroup(groupPosition);
        }
    }

    private boolean isChecked(DeviceTreeNode dn) {
        for (int i = 0; i < saveSelectedList.size(); i++) {
            if (dn.getId().equals(saveSelectedList.get(i).getId())) {
                // The saved entry is swapped for the on-screen node, so later setChecked and
                // remove calls act on the object the adapter draws.
                saveSelectedList.set(i, dn);
                return true;
            }
        }
        return false;
    }

    private boolean isHasPlay(DeviceTreeNode dn) {
        for (DeviceTreeNode deviceTreeNode : getSelectedList) {
            // The comparison is by id because the playing nodes arrived through serialization and
            // are separate objects.
            if (dn.getId().equals(deviceTreeNode.getId())) return true;
        }
        return false;
    }

    private boolean isHasSave(DeviceTreeNode dn) {
        // The favorites table is queried by Id; any row found means the channel is already saved.
        return !isStringNull(getDeviceTreeNodeDao().queryBuilder().where(DeviceTreeNodeDao.Properties.Id.eq(dn.getId())).build().list());
    }

    public void saveCamera(DeviceTreeNode deviceTreeNode) {
        try {
            if (isHasSave(deviceTreeNode)) {
                showShortToast("该通道已在收藏列表");
            } else {
                // The node becomes a row in the favorites table through greenDAO.
                getDeviceTreeNodeDao().insertOrReplace(deviceTreeNode);
                showShortToast("保存成功");
            }
        } catch (Exception e) {
            LogUtil.log(getClass().getSimpleName(), e);
            showShortToast("保存失败，请稍后再试");
        }
    }

    private CameraDao getCameraDao() {
        return DbManager.getInstance().getSession().getCameraDao();
    }

    private DeviceTreeNodeDao getDeviceTreeNodeDao() {
        return DbManager.getInstance().getSession().getDeviceTreeNodeDao();
    }


    //-----------------------------------------回调接口-------------------------------------------------------

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == SAVE_CAMERA_REQUEST_CODE && data != null) {
            try {
                LogUtil.log(getTag(), "-------获取列表返回----------");
                Bundle bundle = data.getExtras();
                // A negative result code is treated as a returned list; any other code is a single
                // camera that is passed straight back to this activity's caller.
                if (resultCode < 0) {
                    // The returned list replaces all earlier favorites picks.
                    saveSelectedList.clear();
                    ArrayList<DeviceTreeNode> list = (ArrayList<DeviceTreeNode>) bundle.getSerializable("camera_list");
                    if (!isStringNull(list)) {
                        List<List<DeviceTreeNode>> data1 = new ArrayList<>();
                        for (String key : channelMap.keySet()) {
                            data1.add(channelMap.get(key));
                        }
                        // Each returned node is matched by id against every channel in the tree. A
                        // match is checked and replaces the returned copy, so saveSelectedList
                        // holds the on-screen objects. Returned nodes with no match stay as
                        // deserialized copies.
                        for (int i = 0; i < data1.size(); i++) {
                            for (int j = 0; j < data1.get(i).size(); j++) {
                                for (int index = 0; index < list.size(); index++) {
                                    if (list.get(index).getId().equals(data1.get(i).get(j).getId())) {
                                        data1.get(i).get(j).setChecked(true);
                                        list.set(index, data1.get(i).get(j));
                                    }
                                }
                            }
                        }
                        cameraExpandableListAdapter.notifyDataSetChanged();
                        saveSelectedList.addAll(list);
                    }
                } else {
                    DeviceTreeNode camera = (DeviceTreeNode) bundle.getSerializable("camera");
                    Intent intent = new Intent();
                    Bundle bundle1 = new Bundle();
                    // The single camera is forwarded under the same "camera" key and with videoId
                    // as the result code, just as a direct single pick would be.
                    bundle1.putSerializable("camera", camera);
                    intent.putExtras(bundle1);
                    setResult(videoId, intent);
                    finish();
                }
            } catch (Exception e) {
                LogUtil.log(getClass().getSimpleName(), e);
            }

        }
    }


}
