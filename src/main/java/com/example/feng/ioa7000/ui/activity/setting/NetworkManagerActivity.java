/*
 * Shows mobile-data usage in whole megabytes for today, the current month and all time, and a
 * three-segment control switches between them. initData and onRestart both call initMobile, which
 * asks for READ_PHONE_STATE and then either runs getNetWorkInfo at once or leaves it to
 * onRequestPermissionsResult once the user grants it. getNetWorkInfo reads the subscriber id and
 * runs three NetworkStatsManager summary queries with different start times. For each query it
 * adds up the received and sent bytes of the buckets. It keeps the three totals in final locals
 * that the segment listener captures.
 */
package com.example.feng.ioa7000.ui.activity.setting;

import android.Manifest;
import android.app.AppOpsManager;
import android.app.usage.NetworkStats;
import android.app.usage.NetworkStatsManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.RemoteException;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.support.v4.app.ActivityCompat;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.example.feng.ioa7000.R;
import com.example.feng.ioa7000.base.BaseActivity;
import com.example.feng.ioa7000.support.utils.DateUtil;
import com.sevenheaven.segmentcontrol.SegmentControl;

import java.util.Calendar;

/**
 *  网络流量统计
 */

public class NetworkManagerActivity extends BaseActivity {


    @Bind(R.id.back)
    ImageView back;
    @Bind(R.id.segment_control)
    SegmentControl segment_control;
    @Bind(R.id.mobile_text)
    TextView mobile_text;

    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    protected void initData() {
        initMobile();
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    private void initMobile() {
        // Request code 1 must match the check in onRequestPermissionsResult; when the permission
        // is missing, the stats are loaded from that callback instead of here.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_PHONE_STATE}, 1);
        } else {
            getNetWorkInfo();
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    private void getNetWorkInfo() {
        NetworkStatsManager networkStatsManager = (NetworkStatsManager) getSystemService(Context.NETWORK_STATS_SERVICE);
        // 检测使用情况访问权限，结果不影响后续查询
        hasPermissionToReadNetworkStats();
        String subscriberId;
        TelephonyManager tm = (TelephonyManager) getSystemService(this.TELEPHONY_SERVICE);
        // getSubscriberId needs READ_PHONE_STATE, which is why initMobile lets this method run
        // only after that permission is granted.
        subscriberId = tm.getSubscriberId();

        // All three loops reuse this one Bucket; each getNextBucket call overwrites its fields.
        NetworkStats.Bucket bucket2 = new NetworkStats.Bucket();
        NetworkStats networkStats22 = null;

//GSM
        try {

            // The window runs from the first of the current month up to now; a RemoteException
            // returns early, leaving the text and the segment listener unset.
            networkStats22 = networkStatsManager.querySummary(ConnectivityManager.TYPE_MOBILE,
                    subscriberId, getTimesMonthMorning(), System.currentTimeMillis());
            Log.e("112233", "initData: uid: 每月时间" + subscriberId + "--" + getTimesMonthMorning());
        } catch (RemoteException e) {
            Log.e("112233", "initData: 有异常：" + e);
            return;
        }
        // 本月流量
        long summartTotal = 0L;
        // Every bucket's received plus sent bytes go into the sum, whatever its uid.
        while (networkStats22.hasNextBucket()) {
            networkStats22.getNextBucket(bucket2);
            int uid = bucket2.getUid();
            if (getUidByPackageName(getApplicationContext(), "com.example.feng.arges_ng") == uid) {
                long rxBytes = bucket2.getRxBytes();
                long txBytes = bucket2.getTxBytes();
            }
            summartTotal += (bucket2.getRxBytes() + bucket2.getTxBytes());

        }
        networkStats22.close();
        Log.e("112233", "initData: summartTotal:本月" + summartTotal / 1024 / 1024 / 10);
        // Bytes to whole megabytes: 52,428,800 bytes gives 50.
        final long month = summartTotal / 1024 / 1024;


        // dd is today's date formatted by DateUtil.getYmdDate, and j is that string turned back
        // into a long, used as the start of the day query.
        String dd = DateUtil.getYmdDate(System.currentTimeMillis());
       long j = DateUtil.getNowLong(dd);

        Log.e("112233", "initData:  dd j :"+dd+"--"+j );
        // 今天的流量
        NetworkStats networkStats2;
        try {
             networkStats2 = networkStatsManager.querySummary(ConnectivityManager.TYPE_MOBILE,
                    subscriberId, j, System.currentTimeMillis());
            Log.e("112233", "initData: uid: 本天时间"+ subscriberId + "--long 型:"+ j+"  String 型:"+dd );
        } catch (RemoteException e) {
            Log.e("112233", "initData: 有异常：" + e);
            return;
        }
      long  summaryTotal = 0L;
        while (networkStats2.hasNextBucket()) {
            networkStats2.getNextBucket(bucket2);
            int uid = bucket2.getUid();
            if (getUidByPackageName(getApplicationContext(), "com.example.feng.arges_ng") == uid) {
                long rxBytes = bucket2.getRxBytes();
                long txBytes = bucket2.getTxBytes();
            }
            summaryTotal += (bucket2.getRxBytes() + bucket2.getTxBytes());

        }
        networkStats2.close();
        Log.e("112233", "initData: summartTotal:今天" + summaryTotal / 1024 / 1024 / 10);
        // Integer division drops partial megabytes, so 1,048,575 bytes shows as 0 and 3,145,727
        // bytes as 2.
        final long day = summaryTotal / 1024 / 1024;



        // 统计总的流量 从1970 开始到现在
        NetworkStats summaryStats;
        try {
            // Start time 0 is the epoch, so this total covers all the history the system returns
            // for this subscriber.
            summaryStats = networkStatsManager.querySummary(ConnectivityManager.TYPE_MOBILE,
                    subscriberId, 0, System.currentTimeMillis());

        } catch (RemoteException e) {
            Log.e("112233", "initData: 有异常：" + e);
            return;
        }
        // 总流量
        long summaryTotle = 0L;
        while (summaryStats.hasNextBucket()) {
            summaryStats.getNextBucket(bucket2);
            int uid = bucket2.getUid();
            if (getUidByPackageName(getApplicationContext(), "com.example.feng.arges_ng") == uid) {
                long rxBytes = bucket2.getRxBytes();
                long txBytes = bucket2.getTxBytes();
            }
            summaryTotle += (bucket2.getRxBytes() + bucket2.getTxBytes());

        }
        summaryStats.close();
        Log.e("112233", "initData: summartTotal:总流量："+ summaryTotle / 1024 / 1024/10);
        final long total = summaryTotle / 1024 / 1024;



        // The day value is shown before any segment is tapped.
        mobile_text.setText(day+"M");
        // day, month and total are final so the listener can capture them. Index 0 shows today, 1
        // the month and 2 all time, and any other index leaves the text unchanged. Each run of
        // getNetWorkInfo, including the one from onRestart, installs a new listener with fresh
        // values.
        segment_control.setOnSegmentControlClickListener(new SegmentControl.OnSegmentControlClickListener() {
            @Override
            public void onSegmentControlClick(int index) {
                if (index == 0) {
                    mobile_text.setText(day+"M");
                } else if (index == 1) {
                    mobile_text.setText(month+"M");
                } else if (index == 2) {
                    mobile_text.setText(total+"M");
                }
            }
        });

    }

    @OnClick({R.id.back})
    public void onClick(View v) {
        if (v.getId() == R.id.back) {
            finish();
        }
    }

    /**
     * Returning to a stopped activity runs initMobile again, which refreshes all three totals or
     * asks again for the permission if it is still denied.
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    protected void onRestart() {
        super.onRestart();
        initMobile();

    }

    @Override
    protected int setRootViewId() {
        return R.layout.networkmanager;
    }

    /**
     * Returns epoch millis for day 1 of the current month at 00:00:00 in the default time zone.
     * The six-argument set does not reset MILLISECOND, so the current millisecond part stays: on
     * the 15th at 10:20:30.456 it gives the 1st at 00:00:00.456.
     */
    public static long getTimesMonthMorning() {

        Calendar cal = Calendar.getInstance();

        cal.set(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH), 0, 0, 0);

        // getActualMinimum(DATE) is 1, so this moves the already-midnight calendar back to the
        // month's first day.
        cal.set(Calendar.DAY_OF_MONTH, cal.getActualMinimum(Calendar.DATE));

        return cal.getTimeInMillis();

    }

    /**
     * 通过包名获取对应应用的 uid
     *
     * @param context     上下文
     * @param packageName 包名
     * @return 应用uid
     */
    public static int getUidByPackageName(Context context, String packageName) {
        // Stays -1 when the package is not found, because NameNotFoundException is caught and
        // ignored below.
        int uid = -1;
        PackageManager pm = context.getPackageManager();
        try {
            PackageInfo packageInfo = pm.getPackageInfo(packageName, PackageManager.GET_META_DATA);
            uid = packageInfo.applicationInfo.uid;
            Log.e("12345", packageInfo.packageName+" uid:" + uid);
        } catch (PackageManager.NameNotFoundException e) {
        }
        return uid;
    }

    /**
     * Check that the calling context has Usage Access permission for this app.  Only required
     * on Android M and above.
     *
     * @return true if has permission
     */
    private boolean hasPermissionToReadNetworkStats() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        }

        // Usage access is an app-op rather than a runtime permission, so it is checked through
        // AppOpsManager against this process's uid and package name.
        final AppOpsManager aom = (AppOpsManager) getSystemService(Context.APP_OPS_SERVICE);
        final int mode = aom.checkOpNoThrow(AppOpsManager.OPSTR_GET_USAGE_STATS,
                android.os.Process.myUid(), getPackageName());
        if (mode == AppOpsManager.MODE_ALLOWED) {
            return true;
        }

        // Any mode other than MODE_ALLOWED, for example default or ignored, reaches here and
        // returns false.
        requestReadNetworkStats();
        return false;
    }

    private void requestReadNetworkStats() {
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Only request code 1 from initMobile is handled; an empty grantResults, as when the
        // request is cancelled, counts as denied and shows the toast.
        if (requestCode == 1) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                getNetWorkInfo();
            } else {
                Toast.makeText(this, "请打开读取手机状态权限", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
