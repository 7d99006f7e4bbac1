/*
 * Shows alarm messages fetched through QueryController in an XRecyclerView, count rows per page,
 * with pull-to-refresh and load-more. Refresh restarts at offset 0, and load-more continues from
 * the current list size. Each reply is posted through handler; it replaces or extends the shared
 * list, switches between the list and the empty view, and re-enables both gestures.
 */
package com.example.feng.ioa7000.ui.activity.push;

import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Bind;

import com.garroto.vmssdk.Controller.QueryController;
import com.garroto.vmssdk.Controller.SessionController;
import com.garroto.vmssdk.Model.AlarmMsg;
import com.garroto.vmssdk.Model.DeviceInfo;
import com.garroto.vmssdk.listener.OnQueryAlarmListener;
import com.garroto.vmssdk.util.NotifyUtils;
import com.garroto.vmssdk.util.SDKError;
import com.example.feng.ioa7000.R;
import com.example.feng.ioa7000.base.BaseActivity;
import com.example.feng.ioa7000.support.widget.NoBugLienarLayoutManager;
import com.example.feng.ioa7000.ui.activity.police.PoliceManagerAdapter;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * 报警查询(实时报警)
 */

public class RealtimePushActivity extends BaseActivity implements PoliceManagerAdapter.onClickItem{

    @Bind(R.id.recycler)
    XRecyclerView mRecyclerView;
    @Bind(R.id.nodata)
    LinearLayout nodata;
    @Bind(R.id.layout_recycler)
    LinearLayout mLayout;
    private PoliceManagerAdapter mPoliceManagerAdapter;
    private Handler handler = new Handler();
    private long endTimeLong = -1L;
    private DeviceInfo[] deviceInfos; //设备
    private int[] level = null;
    /**
     * This is the same list instance the adapter reads, so changes show after
     * notifyDataSetChanged.
     */
    private List<AlarmMsg> mPoliceBeanList = new ArrayList<>();
    private boolean hasData = true;
    private int offset = 0;
    /**
     * Page size, and also the threshold that detects the last page.
     */
    private int count = 20;
    private long beginTimeLong = -1L;
    private List<DeviceInfo> deviceInfoList = null;


    @Override
    protected int setRootViewId() {
        return R.layout.activity_realtime_push;
    }

    @Override
    protected void initData() {
        NoBugLienarLayoutManager manager = new NoBugLienarLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(manager);
        mPoliceManagerAdapter = new PoliceManagerAdapter(this, mPoliceBeanList,this);
        mRecyclerView.setAdapter(mPoliceManagerAdapter);

        // Both gestures stay off until the first reply, when stopRefresh turns them on.
        mRecyclerView.setLoadingMoreEnabled(false);
        mRecyclerView.setPullRefreshEnabled(false);
        getData();
        mRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // Turning both gestures off before querying stops a second refresh or load-more
                // from starting while this one is pending.
                offset = 0;
                mRecyclerView.setLoadingMoreEnabled(false);
                mRecyclerView.setPullRefreshEnabled(false);
                getData();
            }

            @Override
            public void onLoadMore() {
                mRecyclerView.setLoadingMoreEnabled(false);
                mRecyclerView.setPullRefreshEnabled(false);
                // The next page starts after the rows already held: with 20 shown, offset becomes
                // 20.
                offset = mPoliceBeanList.size();
                getData();
            }
        });

    }



    /**
     * 获取查询到的告警通知
     */
    private void getData() {

     if (SessionController.getGlSession() != null) {
            Log.i("login_out","报警session="+SessionController.getGlSessionHandle());
        }

        Log.i("PoliceInfonActivity", "" + beginTimeLong + "," + endTimeLong + "," + offset + "," + count + ",,session=" + SessionController.getGlSessionHandle());
        QueryController.queryAlarm(level, beginTimeLong, endTimeLong, -1, -1, deviceInfos, offset, count, 1, new OnQueryAlarmListener() {
            @Override
            public void onAlarmFinish(final int i, final List<AlarmMsg> list) {
                // handler is read once into a local; after onDestroy it is null and the reply is
                // ignored.
                final Handler h = handler;
                if (h == null)
                    return;
                if (i == SDKError.OK.code()) {
                    h.post(new Runnable() {
                        @Override
                        public void run() {
                            // offset is read when the reply runs, not when the query was sent;
                            // zero means a fresh first page, so old rows are dropped.
                            if (offset == 0) {
                                mPoliceBeanList.clear();
                            }
                            mPoliceBeanList.addAll(list);
                            setData();
                            mPoliceManagerAdapter.notifyDataSetChanged();
                            stopRefresh();
                            // For example, with offset 20 and 7 rows returned, 7 < 20 shows the
                            // end toast and turns load-more off again after stopRefresh enabled
                            // it. A short first page gives no toast and leaves load-more on.
                            if (list.size() < count && offset > 0) {
                                showShortToast("没有更多数据了");
                                mRecyclerView.setLoadingMoreEnabled(false);
                            }
                        }
                    });
                } else {
                    h.post(new Runnable() {
                        @Override
                        public void run() {
                            stopRefresh();
                            // One specific SDK message gets its own toast text. Other errors show
                            // the SDK message unless NotifyUtils.isSocketIntercept flags the code,
                            // and they are always logged.
                            if ("用户被禁用".equals(SDKError.getMsgByCode(i))) {
                                showShortToast("用户被锁定");
                            } else {
                                if (!NotifyUtils.isSocketIntercept(i)) {
                                    showShortToast(SDKError.getMsgByCode(i));
                                }
                                Log.e("SDKError.getMsgBy=", SDKError.getMsgByCode(i));
                            }
                        }
                    });
                }
            }
        });

    }

    /**
     * Called on both success and failure; re-enables both gestures and ends any refresh or
     * load-more animation.
     */
    private void stopRefresh(){
        mRecyclerView.setLoadingMoreEnabled(true);
        mRecyclerView.setPullRefreshEnabled(true);
        mRecyclerView.loadMoreComplete();
        mRecyclerView.refreshComplete();
    }
    public void setData() {
        if (mPoliceBeanList.size() == 0) {
            nodata.setVisibility(View.VISIBLE);
            mLayout.setVisibility(View.GONE);
        } else {
            nodata.setVisibility(View.GONE);
            mLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Queries still in flight see a null handler and drop their replies.
        handler = null;
    }

    @Override
    public void onClick(int position, int viewId) {

    }
}
