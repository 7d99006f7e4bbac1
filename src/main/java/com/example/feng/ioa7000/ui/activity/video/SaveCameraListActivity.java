/*
 * Lists the cameras saved in the local DeviceTreeNode table and lets the user pick from them.
 * initData reads the caller's extras, and querydata loads every saved node and flags it as
 * playing, chosen elsewhere, picked here or free by matching ids. The adapter then shows
 * savedList. When videoId is 0 or more, tapping a free row returns that one camera at once.
 * Otherwise rows toggle into selectedList, which submit returns. Deletes remove a row from the
 * database, temps, savedList, selectedList and the adapter together, so the same index refers to
 * the same node in each list.
 */
package com.example.feng.ioa7000.ui.activity.video;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.example.feng.ioa7000.R;
import com.example.feng.ioa7000.base.BaseActivity;
import com.example.feng.ioa7000.db.CameraDao;
import com.example.feng.ioa7000.db.DbManager;
import com.example.feng.ioa7000.db.DeviceTreeNodeDao;
import com.example.feng.ioa7000.model.bean.DeviceTreeNode;
import com.example.feng.ioa7000.support.adapter.SaveCameraAdapter;
import com.example.feng.ioa7000.support.utils.CommonUtil;
import com.example.rvlibrary.FRecyclerView;
import com.example.rvlibrary.FRefreshViewManager;
import com.example.rvlibrary.decoration.DividerDecoration;
import com.example.rvlibrary.util.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class SaveCameraListActivity extends BaseActivity {
    @Bind(R.id.back)
    ImageView back;
    @Bind(R.id.recyclerView)
    FRecyclerView recyclerView;
    @Bind(R.id.submit_btn)
    TextView submitBtn;
    @Bind(R.id.clear_btn)
    TextView clearBtn;
    /**
     * -1 means no video slot was given, which switches to multi-select. The value is also passed
     * as the result code to setResult.
     */
    int videoId = -1;
    ArrayList<DeviceTreeNode> selectedList = new ArrayList<>();
    /**
     * The caller's already-selected and playing cameras; they are only used in count checks and id
     * matching, never shown.
     */
    ArrayList<DeviceTreeNode> getSelectedList = new ArrayList<>();
    ArrayList<DeviceTreeNode> getPlayedList = new ArrayList<>();
    ArrayList<DeviceTreeNode> savedList = new ArrayList<>();
    SaveCameraAdapter saveCamereAdapter;
    FRefreshViewManager fRefreshViewManager;
    /**
     * Filled by the DAO in querydata; savedList receives the same node objects, so delete code
     * removes the same index from both lists.
     */
    List<DeviceTreeNode> temps;

    @Override
    protected int setRootViewId() {
        return R.layout.activity_save_camera_list;
    }

    @Override
    protected void initData() {
        try {
            Bundle bundle = getIntent().getExtras();
            if (bundle != null) {
                // getInt returns 0 when the key is missing, so a bundle without video_id gives
                // single-pick mode with result code 0.
                videoId = bundle.getInt("video_id");
                // The count checks and id loops below use these lists without null checks, so the
                // caller must supply all three.
                getSelectedList = (ArrayList<DeviceTreeNode>) bundle.getSerializable("select_camera");
                getPlayedList = (ArrayList<DeviceTreeNode>) bundle.getSerializable("play_camera");
                selectedList = (ArrayList<DeviceTreeNode>) bundle.getSerializable("save_select_camera");
            }
            // querydata must run before addAll so that savedList is filled and its flags are set.
            querydata();
            saveCamereAdapter = new SaveCameraAdapter(SaveCameraListActivity.this);
            fRefreshViewManager = new FRefreshViewManager(saveCamereAdapter, recyclerView)
                    .setItemDecoration(new DividerDecoration(getResources().getColor(R.color.text_no), CommonUtil.dip2px(SaveCameraListActivity.this, 0.5f), 0, 0))
                    .build();
            saveCamereAdapter.addAll(savedList);
            saveCamereAdapter.setOnClickListener(new SaveCameraAdapter.OnClickListener() {
                @Override
                public void onItemClickListener(int position) {
                    try {
                        DeviceTreeNode node = savedList.get(position);
                        // The checks run in order: a playing camera, or one chosen on the other
                        // screen, cannot be picked. Otherwise the mode decides what happens.
                        if (node.isPlayed())
                            showSnackBar("该通道已播放，请关闭后再试");
                        else if (node.isHasChecked()) {
                            showSnackBar("该通道已被选择，请在通道选择页面取消后再试");
                        } else if (videoId >= 0) {
                            Intent intent = new Intent();
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("camera", node);
                            intent.putExtras(bundle);
                            // Single-pick mode returns just this node under "camera" and closes
                            // the screen.
                            setResult(videoId, intent);
                            finish();
                        } else {
                            if (node.isChecked()) {
                                node.setChecked(false);
                                selectedList.remove(node);
                            } else {
                                // The limit counts picks made here plus the caller's selected and
                                // playing cameras. For example, 3 picked + 4 selected + 2 playing
                                // = 9, so a tenth pick is refused.
                                if (selectedList.size() + getSelectedList.size() + getPlayedList.size() >= 9) {
                                    showSnackBar("最多选择9路通道");
                                    return;
                                }
                                node.setChecked(true);
                                selectedList.add(node);
                            }
                            saveCamereAdapter.notifyDataSetChanged();
                        }
                    } catch (Exception e) {
                        LogUtil.log(getClass().getSimpleName(), e);
                    }
                }

                @Override
                public void onItemDeleteListener(int position) {
                    try {
                        DeviceTreeNode node = savedList.get(position);
                        // The database row is taken from temps at the same index, which relies on
                        // temps and savedList keeping the same order.
                        deleteSingleData(temps.get(position));
                        selectedList.remove(node);
                        temps.remove(position);
                        savedList.remove(position);
                        saveCamereAdapter.remove(position);
                        showSnackBar("删除成功");
                    } catch (Exception e) {
                        LogUtil.log(getClass().getSimpleName(), e);
                    }
                }
            });
        } catch (Exception e) {
            LogUtil.log(getClass().getSimpleName(), e);
        }
        // This runs even if the code above threw, so the submit button is hidden whenever videoId
        // is 0 or more.
        submitBtn.setVisibility(videoId >= 0 ? View.GONE : View.VISIBLE);
    }

    @OnClick({R.id.back, R.id.clear_btn, R.id.submit_btn})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.clear_btn:
                try {
                    savedList.clear();
                    selectedList.clear();
                    temps.clear();
                    // deleteAll empties the whole DeviceTreeNode table, which is the same set
                    // querydata loaded with loadAll.
                    deleteAllData();
                    saveCamereAdapter.clear();
                    showSnackBar("清除成功");
                } catch (Exception e) {
                    LogUtil.log(getClass().getSimpleName(), e);
                }
                break;
            case R.id.submit_btn:
                // This check adds only the caller's selected list, not the playing cameras. For
                // example, 5 picked here + 4 selected = 9 still passes.
                if (selectedList.size() + getSelectedList.size() > 9) {
                    showSnackBar("最多选择9个通道，请检查是否多选");
                } else if (selectedList.size() == 0) {
                    showSnackBar("您没有选择任何通道");
                } else {
                    Intent intent = new Intent();
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("camera_list", selectedList);
                    intent.putExtras(bundle);
                    setResult(videoId, intent);
                    finish();
                }
                break;
        }
    }

    /**
     * Nodes are matched by getId equality rather than by object identity, because the caller's
     * lists hold different objects from those loaded here.
     */
    private boolean isHasPlay(DeviceTreeNode deviceTreeNode) {
        for (DeviceTreeNode deviceTreeNode1 : getPlayedList) {
            if (deviceTreeNode.getId().equals(deviceTreeNode1.getId())) {
                return true;
            }
        }
        return false;
    }

    private boolean isHasSelect(DeviceTreeNode deviceTreeNode) {
        for (DeviceTreeNode deviceTreeNode1 : getSelectedList) {
            if (deviceTreeNode.getId().equals(deviceTreeNode1.getId())) {
                return true;
            }
        }
        return false;
    }

    private boolean isSelect(DeviceTreeNode deviceTreeNode) {
        for (DeviceTreeNode deviceTreeNode1 : selectedList) {
            if (deviceTreeNode.getId().equals(deviceTreeNode1.getId())) {
                return true;
            }
        }
        return false;
    }

    /**
     * The flags follow a precedence: playing beats chosen elsewhere, which beats picked here, and
     * every other node has all three flags cleared. Stale flags from earlier saves are therefore
     * overwritten.
     */
    private void querydata() {
        temps = getDeviceTreeNodeDao().loadAll();
        LogUtil.log(getTag(), "ip数量:   " + temps.size());
        if (!isStringNull(temps)) {
            for (DeviceTreeNode deviceTreeNode : temps) {
                if (isHasPlay(deviceTreeNode)) {
                    deviceTreeNode.setPlayed(true);
                } else if (isHasSelect(deviceTreeNode)) {
                    deviceTreeNode.setHasChecked(true);
                } else if (isSelect(deviceTreeNode)) {
                    deviceTreeNode.setPlayed(false);
                    deviceTreeNode.setHasChecked(false);
                    deviceTreeNode.setChecked(true);
                } else {
                    deviceTreeNode.setPlayed(false);
                    deviceTreeNode.setChecked(false);
                    deviceTreeNode.setHasChecked(false);

                }
            }
            // savedList is appended to, not replaced, so querydata is meant to run once per
            // screen.
            savedList.addAll(temps);
        }
    }

    public void deleteSingleData(DeviceTreeNode deviceTreeNode) {
        getDeviceTreeNodeDao().delete(deviceTreeNode);
    }

    public void deleteAllData() {
        getDeviceTreeNodeDao().deleteAll();
    }

    private CameraDao getCameraDao() {
        return DbManager.getInstance().getSession().getCameraDao();
    }

    private DeviceTreeNodeDao getDeviceTreeNodeDao() {
        return DbManager.getInstance().getSession().getDeviceTreeNodeDao();
    }
}
