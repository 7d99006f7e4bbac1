/*
 * Lists the preset positions of a channel's PTZ resource and lets the user pick, edit, add or
 * delete them. initData binds the shared ResourceController to the first resource typed "PTZ". It
 * then calls queryPrePoints, which loads both the preset positions and the cycle-plan entries; its
 * callbacks refill the list the adapter shows. A row tap either returns the chosen PrePoint to the
 * caller or opens YzdUpdate, and the add button opens Yzdadd; a RESULT_OK from either child
 * triggers a fresh query. A long press deletes a point unless checkPointInCirclePlan finds it in a
 * cycle plan.
 */
package com.example.feng.ioa7000.ui.activity.yzd;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.garroto.vmssdk.Controller.ResourceController;
import com.garroto.vmssdk.Model.Channel;
import com.garroto.vmssdk.Model.CyclePointInfo;
import com.garroto.vmssdk.Model.PreCyclePointInfo;
import com.garroto.vmssdk.Model.PrePoint;
import com.garroto.vmssdk.Model.Resource;
import com.garroto.vmssdk.listener.ControlListener;
import com.garroto.vmssdk.util.SDKError;
import com.example.feng.ioa7000.R;
import com.example.feng.ioa7000.base.BaseActivity;
import com.example.feng.ioa7000.support.listener.AdapterOnItemClick;
import com.example.feng.ioa7000.support.utils.NetUtils;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Yzd extends BaseActivity {
    private final static String TAG = Yzd.class.getName();

    @Bind(R.id.back)
    ImageView back;
    @Bind(R.id.add_btn)
    TextView add_byn;

    @Bind(R.id.xRecyclerview)
    XRecyclerView xRecyclerView;

    private YzdAdapter adapter;
    /**
     * Shared by reference with YzdAdapter; queryPrePoints clears and refills it in place rather
     * than replacing it, so the adapter always sees the current contents. Being an ArrayList also
     * lets it go into Intents as a Serializable extra.
     */
    private List<PrePoint> list = new ArrayList<PrePoint>();
    private int selectYzd=0; //记录选择的预置点位置
    Channel channel;
    /**
     * Request code used for both YzdUpdate and Yzdadd; onActivityResult ignores it and reacts only
     * to the result code.
     */
    private final static int YZD = 1;

    /**
     * Cycle-plan entries handed to ptzCircleQueryPresetPos; checkPointInCirclePlan reads it to
     * block deleting points a plan uses.
     */
    List<PreCyclePointInfo> cirleList = new ArrayList<>();
    /**
     * Has no resource until initData finds a PTZ resource; every SDK call in this class goes
     * through it.
     */
    ResourceController ptzCtrl = new ResourceController();

    @Override
    protected int setRootViewId() {
        return R.layout.activity_yzd;
    }

    @Override
    protected void initData() {
        channel = getIntent().getParcelableExtra("channel");
        // Setup stops here, so without a channel the recycler view never gets an adapter.
        if (channel == null) {
            Toast.makeText(this, "资源数据传输有误", Toast.LENGTH_SHORT).show();
            return;
        }
        Resource[] resources = channel.getResources();
        // Only the first PTZ resource is used; if none exists, no query runs and the list stays
        // empty.
        for (int i = 0; i < resources.length; i++) {
            if ("PTZ".equals(resources[i].getType())) {
                ptzCtrl.setResource(resources[i]);
                queryPrePoints();
                break;
            }
        }

        adapter = new YzdAdapter(this, list);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        xRecyclerView.setLayoutManager(linearLayoutManager);
        xRecyclerView.setAdapter(adapter);
        xRecyclerView.setPullRefreshEnabled(false);

        adapter.setOnItemClickLisenter(new AdapterOnItemClick<PrePoint>() {
            @Override
            public void onItemClick(int pos, PrePoint prePoint) {
                // Opens YzdUpdate with the point, the channel and the whole list, which YzdUpdate
                // needs for its duplicate-name check.
                selectYzd = pos;
                Intent intent = new Intent(getActivity(), YzdUpdate.class);
                intent.putExtra("prePoint", prePoint);
                intent.putExtra("channel", channel);
                intent.putExtra("list", (ArrayList)list);
                startActivityForResult(intent, YZD);
            }

            @Override
            public void onItemlayoutClick(int position, PrePoint prePoint) {
                // Hands the picked point back to whichever screen started this one, then closes.
                Intent data=new Intent();
                data.putExtra("prePoint",prePoint);
                setResult(RESULT_OK,data);
                finish();
            }

            @Override
            public void onItemLongClick(int position, final PrePoint prePoint) {
                // Deletion is refused for points referenced by a cycle plan; if cirleList is still
                // empty, no point counts as used and deletion goes ahead.
                if (checkPointInCirclePlan(prePoint.getnPointCode())) {
                    showShortToast("预置点已在巡航计划中.不可删除");
                } else {
                    ptzCtrl.ptzDelPresetPos(prePoint, new ControlListener() {
                        @Override
                        public void onFinish(int retCode) {
                            // On success the list is reloaded through queryPrePoints instead of
                            // removing the row locally.
                            if(retCode==0){
                                queryPrePoints();
                                Toast.makeText(Yzd.this, "删除预置点成功", Toast.LENGTH_SHORT).show();
                            } else {
                                showShortToast("删除预置点失败:"+SDKError.getMsgByCode(retCode));
                            }
                        }
                    });
                }
            }
        });


    }

    /**
     * Returns true as soon as any plan holds a CyclePointInfo whose getUiPointCode equals
     * nPointCode; plans with a null point collection are skipped. Example: plans [[3,7],[9]] and
     * code 9, the first plan finds nothing, the second matches, result true.
     */
    private boolean checkPointInCirclePlan(int nPointCode) {
        boolean inple = false;
        for (PreCyclePointInfo plan : cirleList) {
            if (plan.getCyclePointInfo() == null) {
                continue;
            }
            for (CyclePointInfo pos : plan.getCyclePointInfo()) {
                if (pos.getUiPointCode() == nPointCode) {
                    inple = true;
                    break;
                }
            }
            // The inner break only leaves the point loop, so this check stops the plan loop too.
            if (inple) {
                break;
            }
        }

        return inple;
    }

    /**
     * Issues two SDK queries with separate callbacks; nothing here orders them relative to each
     * other.
     */
    private void queryPrePoints() {
        final int max=1000;
        final PrePoint preposList[]=new PrePoint[max];
        // One-element array so the anonymous callback can read the count through a final
        // reference. It starts at max, the capacity of preposList, and the callback reads it as
        // the number of filled entries.
        final int[] precnt=new int[1];
        precnt[0]=max;
        ptzCtrl.ptzQueryPresetPos(preposList,precnt, new ControlListener() {
            @Override
            public void onFinish(int retCode) {
                Log.e(TAG, "onFinish: 预置点返回："+retCode);
                if(retCode==0) {
                    // On success the old contents are replaced: a count of 3 copies
                    // preposList[0..2] into list, and a count of 0 leaves list empty.
                    list.clear();
                    if(precnt[0]>0){
                        for(int i=0;i<precnt[0];i++) {
                            list.add(preposList[i]);
                        }
                    }
                    adapter.notifyDataSetChanged();
                    Log.e(TAG, "onFinish: 预置点的数量是：" + precnt[0]);
                    Log.e(TAG, "onFinish: 预置点的值是：" + list);
                }else{
                    if (NetUtils.noPermission(retCode)) {
                        showShortToast("预置点未配置权限");
                    } else {
                        Toast.makeText(Yzd.this, "预置点查询:" + SDKError.getMsgByCode(retCode), Toast.LENGTH_SHORT).show();
                    }
                }
            }

        });

        ptzCtrl.ptzCircleQueryPresetPos(cirleList, new ControlListener() {
            @Override
            public void onFinish(int retCode) {
                // Only failures are reported; on success nothing is refreshed, because cirleList
                // is read later, at long-press time.
                if (retCode != SDKError.OK.code()) {
                    if (NetUtils.noPermission(retCode)) {
                        showShortToast("巡航预置点未配置权限");
                    } else {
                        Toast.makeText(Yzd.this, "巡航预置点查询:" + SDKError.getMsgByCode(retCode), Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
    }
    @OnClick({R.id.back, R.id.add_btn})
    public void onClick(View view) {
        hideKeyboard(view);
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.add_btn:
                //添加预置点
                Intent intent = new Intent(Yzd.this,Yzdadd.class);
                intent.putExtra("channel",channel);
                intent.putExtra("list", (Serializable)list);
                int maxPos = findMaxPrePoint();
                intent.putExtra("maxPos", maxPos);
                startActivityForResult(intent, YZD);
                break;
        }
    }
    /**
     * Largest nPointCode in list, or 0 when the list is empty or no code is positive; for example,
     * codes 2, 8, 5 give 8.
     */
    private int findMaxPrePoint() {
        int maxPos=0;
        for (PrePoint point : list) {
            if (point.getnPointCode() > maxPos) {
                maxPos = point.getnPointCode();
            }
        }
        return maxPos;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (resultCode) {
            case RESULT_OK:
                // Any RESULT_OK, whatever the request code, reloads the points so that adds and
                // renames show up.
                queryPrePoints();
                break;
        }

    }
}
