/*
 * Shows the handling history of one alarm as a timeline. initData reads uid, alarm time and nStat
 * from the intent and prepares a local "alarm occurred" record. When nStat is 0, only that record
 * is shown. Otherwise getDataDispitchAlarm queries the dispatch records for uid and shows them
 * reversed, with the local record appended last. TraceListAdapter relies on the last entry being
 * that record.
 */
package com.example.feng.ioa7000.ui.activity.police;

import android.util.Log;
import android.view.View;
import android.widget.ListView;

import butterknife.OnClick;

import com.garroto.vmssdk.Controller.QueryController;
import com.garroto.vmssdk.Model.ICAlarmDispatchInfo;
import com.garroto.vmssdk.listener.QueryDispatchRecord;
import com.example.feng.ioa7000.R;
import com.example.feng.ioa7000.base.BaseActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class TraceActivity extends BaseActivity{
    private String uid;
    private int nAlarmTime;
    private int nStat;
    private TraceListAdapter adapter;
    private ListView lvTrace;

    // 告警发生时的初始记录，显示在轨迹末尾
    private ICAlarmDispatchInfo icAlarmDispatchInfo = new ICAlarmDispatchInfo();
    private List<ICAlarmDispatchInfo> list0 = new ArrayList<>();
    /**
     * Buffer handed to the query together with count. count[0] is set to 10 before each query,
     * matching this buffer's length.
     */
    ICAlarmDispatchInfo[] icAlarmDispatchInfos = new ICAlarmDispatchInfo[10];
    private int[] count = new int[10];

    @Override
    protected int setRootViewId() {
        return R.layout.activity_trace;
    }

    @Override
    protected void initData() {
        uid = getIntent().getStringExtra("uid");
        nAlarmTime = getIntent().getIntExtra("nAlarmTime",0);
        nStat = getIntent().getIntExtra("nStat", 0);
        // Action 0 plus the alarm time makes this the entry that TraceListAdapter renders as
        // "alarm occurred", without a user.
        icAlarmDispatchInfo.setnHandleAction(0);
        icAlarmDispatchInfo.setnHandleTime(nAlarmTime);

        findView();
        Log.d("QueryDispatchRecord","getDataDispitchAlarm=="+nStat);
        // nStat 0 skips the query and shows only the initial record.
        if (nStat == 0) {
            list0.add(icAlarmDispatchInfo);
            adapter = new TraceListAdapter(getApplication(),list0);
            lvTrace.setAdapter(adapter);
        } else {
            getDataDispitchAlarm(uid);
        }
    }

    private void findView(){
        lvTrace = (ListView) findViewById(R.id.lvTrace);
    }

    public void getDataDispitchAlarm(String uid){
        count[0] = 10;
        QueryController.QueryDispatchRecord(uid,count,icAlarmDispatchInfos, new QueryDispatchRecord() {
            @Override
            public void ICQueryDispatchRecord(final int error, final List<ICAlarmDispatchInfo> list) {
                // An empty result sets no adapter, so the list stays blank. A non-empty result is
                // applied through runOnUiThread, because the callback may run off the UI thread.
                Log.d("QueryDispatchRecord",list.size()+"=="+error);
                if (list.size() != 0) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Reversing flips the order the query returned, and the initial record
                            // then goes at the end. For example, returned [A, B] becomes [B, A,
                            // initial].
                            Collections.reverse(list);
                            list.add(icAlarmDispatchInfo);
                            adapter = new TraceListAdapter(getApplication(),list);
                            lvTrace.setAdapter(adapter);
                        }
                    });
                }

            }
        });
    }

    @OnClick({R.id.back})
    public void onClick(View view) {
        if (view.getId() == R.id.back) {
            finish();
        }
    }
}
