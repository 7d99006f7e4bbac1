/*
 * Lets the user pick channels of recorded video and a 5-to-30-minute time window, then hands them
 * back to the calling screen through setResult. initData reads the caller's video_id and its
 * already-playing channels, then getGroup loads the device tree from the OkGo cache or the server.
 * Nodes whose id has no "$" become group rows, and the others become channel rows keyed by parent
 * id in channelMap. initList then builds the adapter. When videoId is zero or more, one tap on a
 * channel returns it at once. Otherwise, taps toggle channels in selectedList, which is capped at
 * four together with the playing ones, and the submit button returns the list.
 */
package com.example.feng.ioa7000.ui.activity.video;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.codbking.widget.DatePickDialog;
import com.codbking.widget.OnSureLisener;
import com.codbking.widget.bean.DateType;
import com.example.feng.ioa7000.R;
import com.example.feng.ioa7000.base.BaseActivity;
import com.example.feng.ioa7000.base.BaseInfo;
import com.example.feng.ioa7000.model.bean.DeviceTreeNode;
import com.example.feng.ioa7000.support.adapter.CameraBackExpandableListAdapter;
import com.example.feng.ioa7000.support.callback.JsonCallback;
import com.example.rvlibrary.util.LogUtil;
import com.feng.widget.dialog.normal.AlertView;
import com.feng.widget.dialog.normal.OnItemClickListener;
import com.feng.widget.utils.DateUtil;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

public class CameraBackListActivity extends BaseActivity {
    @Bind(R.id.back)
    ImageView back;
    @Bind(R.id.type_tv)
    TextView typeTv;
    @Bind(R.id.start_time_tv)
    TextView startTimeTv;
    @Bind(R.id.stop_time_tv)
    TextView stopTimeTv;
    @Bind(R.id.list)
    ExpandableListView list;
    @Bind(R.id.submit_btn)
    TextView submitBtn;
    /**
     * Created only in initList after the tree loads, so the group and child listeners that use it
     * never run before it exists.
     */
    CameraBackExpandableListAdapter cameraExpandableListAdapter;
    /**
     * Action sheet labels; index 0 sets sourcetype 0, any other index sets 1, and type becomes
     * index + 2.
     */
    String[] types = new String[]{"平台", "设备"};
    /**
     * Stays -1 if the user never picks a type, and that -1 is then put in the result bundle as is.
     */
    int type = -1;
    int sourcetype = 0;
    /**
     * Below zero means multi-select mode with the submit button shown; the value is also used as
     * the result code passed to setResult.
     */
    int videoId = -1;
    long ll;
    List<DeviceTreeNode> orgCodeList = new ArrayList<DeviceTreeNode>();
    List<DeviceTreeNode> groupList = new ArrayList<DeviceTreeNode>();
    /**
     * Maps a group node's id to its channel nodes, which are the nodes whose pId equals that id;
     * groups with no entry are treated as offline.
     */
    Map<String, List<DeviceTreeNode>> channelMap = new HashMap<String, List<DeviceTreeNode>>();

    /*返回的结果，由于可以多选所以，使用DeviceTreeNode的list返回*/
    ArrayList<DeviceTreeNode> selectedList = new ArrayList<>();
    /**
     * Channels the caller already plays; they count toward the four-channel cap and decide each
     * channel's played flag.
     */
    ArrayList<DeviceTreeNode> getSelectedList = new ArrayList<>();

    @Override
    protected void initData() {
        // A failed cast or bad extras is logged, and setup continues with the defaults.
        try {
            Bundle b = getIntent().getExtras();
            if (null != b) {
                // Bundle.getInt returns 0 for a missing key, so extras without video_id give
                // single-select mode, not -1.
                videoId = b.getInt("video_id");
                getSelectedList = (ArrayList<DeviceTreeNode>) b.getSerializable("select_camera_id");
            }
            // These objects are separate from the nodes later loaded into channelMap, so matching
            // against them is done by id in isHasPlay.
            if (!isStringNull(getSelectedList)) {
                for (DeviceTreeNode node : getSelectedList)
                    node.setPlayed(true);
            }
        } catch (Exception ex) {
            LogUtil.log(getClass().getSimpleName(), ex);
        }
        //video_id小于0时显示提交按钮进行多选，否则点击通道直接返回结果
        submitBtn.setVisibility(videoId < 0 ? View.VISIBLE : View.GONE);
        // The only route to initList, which runs from getGroup's success callbacks.
        getGroup();
    }

    private void initList() {
        cameraExpandableListAdapter = new CameraBackExpandableListAdapter(this, orgCodeList, channelMap);
        list.setAdapter(cameraExpandableListAdapter);
        // Returning true stops the list from toggling groups itself; groups expand only through
        // getCamera and collapse only here.
        list.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(final ExpandableListView parent, final View v, final int groupPosition, final long id) {
                try {
                    if (channelMap.get(orgCodeList.get(groupPosition).getId()) != null) {
                        if (list.isGroupExpanded(groupPosition)) {
                            list.collapseGroup(groupPosition);
                        } else {
                            getCamera(groupPosition);
                        }
                    } else {
                        showShortToast("您选择的设备不在线");
                    }
                } catch (Exception ex) {
                    LogUtil.log(getClass().getSimpleName(), ex);
                }

                return true;
            }
        });

        // Child taps arrive through the adapter's own listener with group and child positions,
        // looked up the same way the adapter indexes channelMap.
        cameraExpandableListAdapter.setOnClickListener(new CameraBackExpandableListAdapter.OnClickListener() {
            @Override
            public void onItemClickListener(int groupPosition, int childPosition) {
                try {
                    DeviceTreeNode node = channelMap.get(orgCodeList.get(groupPosition).getId()).get(childPosition);
                    // A channel already playing in the caller cannot be chosen again in either
                    // mode.
                    if (node.isPlayed()) {
                        showSnackBar("该通道已在播放,请关闭后再选");
                        return;
                    }
                    // Single-select mode: the tapped channel is returned immediately, but only
                    // once both times are filled in.
                    if (videoId >= 0) {
                        if (isStringNull(startTimeTv) || isStringNull(stopTimeTv)) {
                            showSnackBar("您有信息未选择");
                            return;
                        }
                        Intent intent = new Intent();
                        Bundle b = new Bundle();
                        b.putSerializable("camera", node);
                        b.putInt("sourcetype", sourcetype);
                        b.putInt("type", type);
                        // Times are parsed back from the displayed text into milliseconds, so the
                        // text format set by DateUtil.getDate must be one getStringToDate reads.
                        b.putLong("start_time", DateUtil.getStringToDate(getText(startTimeTv)));
                        b.putLong("stop_time", DateUtil.getStringToDate(getText(stopTimeTv)));
                        intent.putExtras(b);
                        setResult(videoId, intent);
                        finish();
                        intent.putExtras(b);
                        setResult(videoId, intent);
                        finish();
                    } else {
                        // Unchecking is always allowed; checking is refused once new picks plus
                        // playing channels reach four, for example 3 playing + 1 picked blocks a
                        // second pick.
                        if (node.isChecked()) {
                            node.setChecked(false);
                            selectedList.remove(node);
                        } else {
                            if (selectedList.size() + getSelectedList.size() >= 4) {
                                showSnackBar("最多选择4个通道进行播放");
                                return;
                            }
                            node.setChecked(true);
                            selectedList.add(node);
                        }
                        // Redraws the rows so the changed checked state shows.
                        cameraExpandableListAdapter.notifyDataSetChanged();
                    }
                } catch (Exception ex) {
                    LogUtil.log(getClass().getSimpleName(), ex);
                }
            }
        });
    }

    @Override
    protected int setRootViewId() {
        return R.layout.activity_camera_back_list;
    }

    /**
     * Reached from both this annotation and the generated binder's listeners, and dispatches on
     * the clicked view's id.
     */
    @OnClick({R.id.back, R.id.stop_time_tv, R.id.submit_btn, R.id.type_tv, R.id.start_time_tv})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.type_tv:
                new AlertView(null, null, getText(R.string.cancel) + "", null, types, this,
                        AlertView.Style.ActionSheet, new OnItemClickListener() {
                    public void onItemClick(Object o, int position) {
                        // Negative positions from the action sheet are ignored and leave type and
                        // sourcetype unchanged.
                        if (position >= 0) {
                            try {
                                // Platform (0) gives type 2, and device (1) gives type 3.
                                type = position + 2;
                                typeTv.setText(types[position]);
                                if (position == 0) {
                                    sourcetype = 0;
                                    Log.e("111", "onItemClick: 选择了平台 sourcetype设置为 0");
                                } else {
                                    sourcetype = 1;
                                    Log.e("111", "onItemClick: 选择了前端 sourcetype设置为 1");
                                }
                            } catch (Exception ex) {
                                LogUtil.log(getClass().getSimpleName(), ex);
                            }
                        }
                    }
                }).setCancelable(true).show();
                break;
            case R.id.start_time_tv:
                DatePickDialog startDialog = new DatePickDialog(this);
                //设置上下年分限制
                startDialog.setYearLimt(30);
                //设置标题
                startDialog.setTitle("选择时间");
                //设置类型
                startDialog.setType(DateType.TYPE_ALL);
                //设置消息体的显示格式，日期格式
                startDialog.setMessageFormat("yyyy-MM-dd HH:mm:ss");
                //设置选择回调
                startDialog.setOnChangeLisener(null);
                startDialog.setOnSureLisener(new OnSureLisener() {
                    @Override
                    public void onSure(Date date) {
                        DateUtil.getDateToLong(date);
                        startTimeTv.setText(DateUtil.getDate(date));
                        // A stop time no longer 5 to 30 minutes after the new start is cleared.
                        if (!isStringNull(stopTimeTv)) {
                            // Example: with start 10:00 and stop 10:20 the span is 20 minutes and
                            // the stop is kept; moving start to 10:40 makes the span negative, so
                            // the stop is cleared.
                            long span = DateUtil.getStringToDate(getText(stopTimeTv)) - DateUtil.getStringToDate(getText(startTimeTv));
                            if (span < 5 * 60 * 1000 || span > 30 * 60 * 1000) {
                                stopTimeTv.setText("");
                            }
                        }
                    }
                });
                startDialog.show();
                break;
            case R.id.stop_time_tv:
                // The stop check measures from the start time, so there must be a start first.
                if (isStringNull(startTimeTv)) {
                    showSnackBar("请先选择开始时间");
                    return;
                }
                DatePickDialog stopDialog = new DatePickDialog(this);
                //设置上下年分限制
                stopDialog.setYearLimt(30);
                //设置标题
                stopDialog.setTitle("选择时间");
                //设置类型
                stopDialog.setType(DateType.TYPE_ALL);
                //设置消息体的显示格式，日期格式
                stopDialog.setMessageFormat("yyyy-MM-dd HH:mm:ss");
                //设置选择回调
                stopDialog.setOnChangeLisener(null);
                stopDialog.setOnSureLisener(new OnSureLisener() {
                    @Override
                    public void onSure(Date date) {
                        //只能选取5分钟到半小时的视频录像
                        if (date.getTime() - DateUtil.getStringToDate(getText(startTimeTv)) < 5 * 60 * 1000) {
                            showSnackBar("结束时间应比开始时间大于5分钟，请重新选择");
                            return;
                        }
                        if (date.getTime() - DateUtil.getStringToDate(getText(startTimeTv)) > 30 * 60 * 1000) {
                            showSnackBar("选取的时间段不能大于半小时，请重新选择");
                            return;
                        }
                        stopTimeTv.setText(DateUtil.getDate(date));
                    }
                });
                stopDialog.show();
                break;
            case R.id.submit_btn:
                // Only reachable in multi-select mode, since the button is hidden otherwise.
                if (isStringNull(startTimeTv) || isStringNull(stopTimeTv)) {
                    showSnackBar("您有信息未选择");
                    return;
                }
                // The tap handler already caps picks at four, so this only catches counts that got
                // past it.
                if (selectedList.size() + getSelectedList.size() > 4) {
                    showSnackBar("最多选择4个通道，请检查是否多选");
                    return;
                }
                // Playing channels alone do not count; at least one new pick is required.
                if (selectedList.size() == 0) {
                    showSnackBar("您没有选择任何通道");
                    return;
                }
                Intent intent = new Intent();
                Bundle b = new Bundle();
                // Only the new picks are returned, not the channels passed in by the caller.
                b.putSerializable("camera_list", selectedList);
                b.putInt("sourcetype", sourcetype);
                b.putInt("type", type);
                b.putLong("start_time", DateUtil.getStringToDate(getText(startTimeTv)));
                b.putLong("stop_time", DateUtil.getStringToDate(getText(stopTimeTv)));
                intent.putExtras(b);
                setResult(videoId, intent);
                finish();
                break;
        }
    }

    private void getGroup() {
        // myIp and preferencesUtil come from the base activity; the token goes into the
        // Authorization header.
        String url = "http://" + myIp + "/bserver/cssPhone/tree.do";

        showProgress(getTag());
        String token = preferencesUtil.getUserToken();
        // With IF_NONE_CACHE_REQUEST, OkGo serves a response cached under "device_back" (kept 30
        // minutes) through onCacheSuccess, and otherwise calls the server and reports through
        // onSuccess.
        OkGo.post(url)
                .tag(getTag())
                .cacheKey("device_back")
                .cacheTime(30 * 60 * 1000)
                .cacheMode(CacheMode.IF_NONE_CACHE_REQUEST)
                .headers("Authorization", "arges " + token)
                .execute(new JsonCallback<BaseInfo<List<DeviceTreeNode>>>() {

                    @Override
                    public void onSuccess(BaseInfo<List<DeviceTreeNode>> stringBaseResponse, Call call, Response response) {
                        try {
                            // Example: a node with id "A" is added to orgCodeList, and a node
                            // whose id contains "$" with pId "A" is appended to channelMap["A"],
                            // creating that list on first use.
                            groupList = stringBaseResponse.result_data;
                            for (int i = 0; i < groupList.size(); i++) {
                                if (groupList.get(i).getId().indexOf("$") < 0) {
                                    orgCodeList.add(groupList.get(i));
                                } else {
                                    DeviceTreeNode channel = groupList.get(i);
                                    if (channelMap.get(channel.getpId()) != null) {
                                        channelMap.get(channel.getpId()).add(channel);
                                    } else {
                                        List<DeviceTreeNode> roomList = new ArrayList<DeviceTreeNode>();
                                        roomList.add(channel);
                                        channelMap.put(channel.getpId(), roomList);
                                    }
                                }
                            }
                            // Runs after sorting so the adapter is built over the filled
                            // collections.
                            initList();
                        } catch (Exception ex) {
                            LogUtil.log(getClass().getSimpleName(), ex);
                        }
                    }

                    @Override
                    public void onCacheSuccess(BaseInfo<List<DeviceTreeNode>> stringBaseResponse, Call call) {
                        // Same sorting as onSuccess for cached data; the two must stay in step or
                        // cached and fresh trees will differ.
                        super.onCacheSuccess(stringBaseResponse, call);
                        try {
                            groupList = stringBaseResponse.result_data;
                            for (int i = 0; i < groupList.size(); i++) {
                                if (groupList.get(i).getId().indexOf("$") < 0) {
                                    orgCodeList.add(groupList.get(i));
                                } else {
                                    if (channelMap.get(groupList.get(i).getpId()) != null) {
                                        channelMap.get(groupList.get(i).getpId()).add(groupList.get(i));
                                    } else {
                                        List<DeviceTreeNode> cameraInfoList = new ArrayList<DeviceTreeNode>();
                                        cameraInfoList.add(groupList.get(i));
                                        channelMap.put(groupList.get(i).getpId(), cameraInfoList);
                                    }
                                }
                            }
                            initList();
                        } catch (Exception ex) {
                            LogUtil.log(getClass().getSimpleName(), ex);
                        }
                    }
                }.setBaseInterface(this));
    }

    /**
     * Recomputes every channel's played flag in the group against getSelectedList before
     * expanding, then redraws so the flags show.
     */
    private void getCamera(final int position) {
        if (channelMap.get(orgCodeList.get(position).getId()) != null) {
            for (DeviceTreeNode node : channelMap.get(orgCodeList.get(position).getId())) {
                node.setPlayed(isHasPlay(node));
            }
            cameraExpandableListAdapter.notifyDataSetChanged();
            list.expandGroup(position);
        }
    }

    /**
     * Linear match by id, since the passed-in nodes are different objects from the loaded ones.
     */
    private boolean isHasPlay(DeviceTreeNode bean) {
        for (DeviceTreeNode node : getSelectedList) {
            if (bean.getId().equals(node.getId()))
                return true;
        }
        return false;
    }
}
