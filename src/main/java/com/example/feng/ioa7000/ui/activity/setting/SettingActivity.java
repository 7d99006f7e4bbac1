/*
 * Settings screen inside a side-drawer layout. It shows the app version, two stored values and the
 * current cache size. Its buttons open other screens, run an update check, clear the cache or log
 * out. initData uses the bound drawer, toolbar and version label to build the drawer toggle and to
 * register the version receiver, and onDestroy unregisters that receiver. onResume re-reads the
 * stored values and the cache size each time the screen returns to the foreground, and a single
 * onClick dispatches every button by view id.
 */
package com.example.feng.ioa7000.ui.activity.setting;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.TrafficStats;
import android.os.Build;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.garroto.vmssdk.Controller.SessionController;
import com.bumptech.glide.Glide;
import com.example.feng.ioa7000.R;
import com.example.feng.ioa7000.base.BaseActivity;
import com.baidu.autoupdatesdk.BDAutoUpdateSDK;
import com.example.feng.ioa7000.support.callback.MyCPCheckUpdateCallback;
import com.example.feng.ioa7000.support.utils.AppManager;
import com.example.feng.ioa7000.support.utils.CacheUtil;
import com.example.feng.ioa7000.support.utils.SPUtils;
import com.example.feng.ioa7000.ui.activity.LoginActivity;
import com.example.feng.ioa7000.ui.activity.MainActivity;
import com.example.feng.ioa7000.ui.activity.PlayBackActivity;
import com.example.feng.ioa7000.ui.activity.bayonet.BayonetDataActivity;
import com.example.feng.ioa7000.ui.activity.environmental.EnvironmentalDevChannelActivity;
import com.example.feng.ioa7000.ui.activity.maintenance.MaintenanceCommitActivity;
import com.example.feng.ioa7000.ui.activity.maintenance.MaintenanceShowDataActivity;
import com.example.feng.ioa7000.ui.activity.picture.PictureListActivity;
import com.example.feng.ioa7000.ui.activity.police.PolicesInformationActivity;

public class SettingActivity extends BaseActivity {

    @Bind(R.id.check_update_btn)
    TextView checkUpdateBtn;        //检查更新
    @Bind(R.id.netManager_btn)
    TextView netManager_btn;                //流量统计
    @Bind(R.id.pai_btn)
    TextView pai_btn;
    @Bind(R.id.zpText)
    TextView zpText;
    @Bind(R.id.zs_btn)
    TextView zs_btn;
    @Bind(R.id.zsText)
    TextView zsText;
    @Bind(R.id.clear_btn)
    TextView clearBtn;              //清除缓存
    @Bind(R.id.cacheText)
    TextView cacheText;             //缓存大小
    @Bind(R.id.backlogin_btn)
    TextView backlogin_btn;         //注销登录
    @Bind(R.id.bbh)
    TextView bbh;         //版本号
    @Bind(R.id.drawer_layout_setting)
    DrawerLayout drawerLayout;
    @Bind(R.id.setting_bar)
    Toolbar toolbar;


    /**
     * Links the drawer to the toolbar's navigation button; it is created in initData.
     */
    ActionBarDrawerToggle toggle;

    private String shishi;
    /**
     * Log tag used when a navigation step in onClick throws.
     */
    private String TAG = "SettingActivity";

    /**
     * 收到"updata"广播时显示版本号
     */
    BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            // The version comes from the "versonName" extra. An empty string leaves the label
            // showing the value that initData set.
            String versonName = intent.getStringExtra("versonName");
            if (!"".equals(versonName)){
                bbh.setText(versonName);
            }
        }
    };

    @Override
    protected int setRootViewId() {
        // Layout inflated for this screen; it must contain every id that the view binder looks up.
        return R.layout.activity_seting_enmu;
    }

    @Override
    protected void initData() {
        // The two string resources are the accessibility descriptions the toggle announces when
        // the drawer opens and when it closes.
        toggle = new ActionBarDrawerToggle(this, drawerLayout, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawerLayout.setDrawerListener(toggle);
        // syncState sets the toolbar indicator to match whether the drawer is open at this moment.
        toggle.syncState();

        // packageCode returns the versionName, so a version of 2.1 shows as v2.1 until an "updata"
        // broadcast replaces it.
        bbh.setText("v"+ packageCode(this));
        IntentFilter intentFilter = new IntentFilter("updata");
        // From here until onDestroy, an "updata" broadcast overwrites the version label.
        // Registration and unregistration must stay paired, because unregistering a receiver that
        // was never registered throws.
        registerReceiver(broadcastReceiver, intentFilter);


    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, not only on creation, so the stored values and the cache size are
        // read again each time the screen comes back.
        setInfo();
    }

    /**
     * Each of the two labels takes its text from the first source available: the launching
     * intent's extra, then the stored preference, then a default that is also saved. For example,
     * with no "zp" extra and nothing stored, the label shows 1x and 1x is written back, so the
     * next resume reads it from preferences.
     */
    private void setInfo() {
        // One try block covers all three labels. A failure in any step skips the steps after it
        // and only prints the stack trace, so the cache label can keep its previous text.
        try {
            if(getIntent().getStringExtra("zp") != null){
                zpText.setText(getIntent().getStringExtra("zp"));}
            else if (null == SPUtils.get(this, "zp", "") || "".equals(SPUtils.get(this, "zp", ""))) {
                zpText.setText("1x");
                SPUtils.put(SettingActivity.this, "zp", "1x");
            }else{
                zpText.setText((String) SPUtils.get(this, "zp", ""));
            }

            // Same order of sources as for "zp", with 4 as the default value that is also saved.
            if(getIntent().getStringExtra("zs") != null){
                zsText.setText(getIntent().getStringExtra("zs"));}
            else if (null == SPUtils.get(this, "zs", "") || "".equals(SPUtils.get(this, "zs", ""))) {
                zsText.setText("4");
                SPUtils.put(SettingActivity.this, "zs", "4");
            }else{
                zsText.setText((String) SPUtils.get(this, "zs", ""));
            }
            cacheText.setText(CacheUtil.getTotalCacheSize(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @OnClick({R.id.zhifaManager_btn, R.id.netManager_btn, R.id.maintenance_btn, R.id.check_update_btn, R.id.pai_btn, R.id.zs_btn, R.id.clear_btn, R.id.backlogin_btn, R.id.environmental_monitoring_btn, R.id.image_control_btn, R.id.setting_control_btn, R.id.real_play_btn, R.id.back_play_btn, R.id.policeManager_btn, R.id.BayonetManager_btn})
    public void onClick(View view) {
        // Each id in the annotation has its own case. Cases that start a screen mostly close the
        // drawer first, then pass 0, 0 to overridePendingTransition so the new screen appears
        // without animation.
        switch (view.getId()) {
            case R.id.check_update_btn:
                BDAutoUpdateSDK.cpUpdateCheck(this, new MyCPCheckUpdateCallback(this, true));
                break;
            case R.id.pai_btn:
                Intent intent = new Intent(SettingActivity.this, Zp.class);
                startActivity(intent);
                break;
            case R.id.zs_btn:
                Intent intent1 = new Intent(SettingActivity.this, Ytzs.class);
                startActivity(intent1);
                break;
            case R.id.netManager_btn:
                // Per-app traffic statistics are offered only from API level 23. On older systems
                // a toast is shown instead of the screen.
                if (Build.VERSION.SDK_INT >= 23) {
                Intent intent11 = new Intent(SettingActivity.this, NetworkManagerActivity.class);
                startActivity(intent11);
                } else{
                    Toast.makeText(this, "您的手机系统版本太低，不支持流量统计！", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.clear_btn:
                //清除缓存
                try {
                    // The check compares the displayed label, not the real cache. After one clear
                    // the label reads 0 KB, so a second tap only shows the toast until setInfo
                    // recomputes the size on the next resume.
                    if ("0 KB".equals(cacheText.getText().toString().trim())) {
                        showShortToast("没有缓存");
                        return;
                    }
                    CacheUtil.clearAllCache(SettingActivity.this);
                    // Glide's in-memory cache is cleared along with the caches handled by
                    // CacheUtil. Glide requires clearMemory to run on the main thread, and click
                    // handlers run there.
                    Glide.get(this).clearMemory();
                    // The label is set directly instead of recomputed, and it matches the exact
                    // string tested above. If clearing throws, this step and the toast are
                    // skipped.
                    cacheText.setText("0 KB");
                    showShortToast("缓存已清理！");
                } catch (Exception e) {
                    // 忽略异常
                }
                break;

            case R.id.backlogin_btn:
                //注销登录
                try {
                    // These steps run in order. The "isRelogin" flag is stored before
                    // LoginActivity starts, and this screen finishes last. An exception skips
                    // every remaining step, shows a message and leaves the user here.
                    Log.i("login_out", "session=" + SessionController.getGlSessionHandle());
                    unPushBind();
                    SessionController.logout();//注销 回到登录界面

                    SPUtils.put(
                            getActivity(),
                            "isRelogin",
                            true
                    );

                    Intent intent2 = new Intent(SettingActivity.this, LoginActivity.class);
                    startActivity(intent2);
                    // The "backLogin" broadcast is sent after LoginActivity is started, so any
                    // receiver registered for that action can react to the logout.
                    sendBroadcast(new Intent("backLogin"));
                    finish();
                } catch (Exception e) {
                    e.printStackTrace();
                    showShortToast("退出登录失败！");
                }
                break;

            case R.id.environmental_monitoring_btn:
                try {
                    Intent gpsIntent = new Intent(SettingActivity.this, EnvironmentalDevChannelActivity.class);
                    startActivity(gpsIntent);
                    overridePendingTransition(0, 0);
                } catch (Exception e) {
                    Log.e(TAG, "onClick: 跳转实时异常：" + e);
                }
                break;

            case R.id.zhifaManager_btn:
                try {
                    // Unlike the other cases, no intent is built here. loginShanDongSdk is called,
                    // and the transition animation is turned off afterwards.
                    loginShanDongSdk();
                    overridePendingTransition(0, 0);
                } catch (Exception e) {
                    Log.e(TAG, "onClick: 跳转实时异常：" + e);
                }
                break;

            case R.id.image_control_btn:
                try {
                    drawerLayout.closeDrawer(Gravity.START);
                    Intent imagIntent = new Intent(SettingActivity.this, PictureListActivity.class);
                    startActivity(imagIntent);
                    overridePendingTransition(0, 0);
                } catch (Exception e) {
                    Log.e(TAG, "onClick: 跳转图片页面-异常：" + e.getMessage());
                }
                break;
            case R.id.setting_control_btn:
                try {
                    // Only closes the drawer; no activity is started.
                    drawerLayout.closeDrawer(Gravity.START);
                } catch (Exception e) {
                    Log.e(TAG, "onClick: 跳转设置页面-异常：" + e.getMessage());
                }
                break;
            case R.id.real_play_btn:
                try {
                    // The live play and playback buttons both open VideoActivity. The playback
                    // case below runs without a try block.
                    Intent imagIntent = new Intent(SettingActivity.this, com.example.feng.ioa7000.ui.activity.video.VideoActivity.class);
                    startActivity(imagIntent);
                    overridePendingTransition(0, 0);
                } catch (Exception e) {
                    Log.e(TAG, "onClick: 跳转实时异常：" + e);
                }
                break;
            case R.id.back_play_btn:
                drawerLayout.closeDrawer(Gravity.START);
                Intent backPlayIntent = new Intent(SettingActivity.this, com.example.feng.ioa7000.ui.activity.video.VideoActivity.class);
                startActivity(backPlayIntent);
                overridePendingTransition(0, 0);
                break;
            case R.id.policeManager_btn:
                try {
                    drawerLayout.closeDrawer(Gravity.START);
                    Intent policeIntent = new Intent(SettingActivity.this, PolicesInformationActivity.class);
                    startActivity(policeIntent);
                    overridePendingTransition(0, 0);
                } catch (Exception e) {
                    Log.e(TAG, "onClick: 跳转报警页面-异常：" + e.getMessage());
                }
                break;
            case R.id.maintenance_btn:
                try {
                    drawerLayout.closeDrawer(Gravity.START);
                    // A grand id of 99 opens MaintenanceCommitActivity. Any other value, for
                    // example 1, opens MaintenanceShowDataActivity.
                    if (preferencesUtil.getGrandId() == 99) {
                        startActivity(new Intent(getActivity(), MaintenanceCommitActivity.class));
                    } else {
                        startActivity(new Intent(getActivity(), MaintenanceShowDataActivity.class));
                    }
                    overridePendingTransition(0, 0);
                } catch (Exception e) {
                    Log.e(TAG, "onClick: 跳转设置页面-异常：" + e.getMessage());
                }
                break;
            case R.id.BayonetManager_btn:
                //跳转
                drawerLayout.closeDrawer(Gravity.START);
                Intent gpsalert = new Intent(SettingActivity.this, BayonetDataActivity.class);
                startActivity(gpsalert);
                overridePendingTransition(0, 0);
                break;
        }
    }


    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // The unregister call pairs with the registration in initData. After it, AppManager's
        // finishActivity is called with this activity.
        super.onDestroy();
        //注销广播监听
        unregisterReceiver(broadcastReceiver);
        /*
        结束当前activity
        */
        AppManager.getAppManager().finishActivity(this);

    }


    // 当前应用的总流量
    long zong;

    /**
     * Reads the active network. Only on mobile data, and only when the package name equals the
     * literal below, it stores this app's sent plus received bytes since boot in zong.
     */
    public void method() {
        ConnectivityManager connManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);//系统网络管理服务
        ApplicationInfo appinfo = this.getApplicationInfo();
        NetworkInfo netInfo = connManager.getActiveNetworkInfo();//网络信息
        if (netInfo != null && netInfo.isAvailable()) {
            System.out.println("========================");
            if (netInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
                System.out.println(appinfo.packageName);
                String pkgName = appinfo.packageName;
                if ("com.example.feng.arges_ng".equals(pkgName) || pkgName == "com.example.feng.arges_ng") {
                    int uid = appinfo.uid;
                    // Example: 3,000 bytes sent and 7,000 bytes received give zong = 10,000.
                    zong = TrafficStats.getUidTxBytes(uid) + TrafficStats.getUidRxBytes(uid);

                }
            }
            if (netInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                System.out.println(appinfo.packageName);
                String pkgName = appinfo.packageName;

                if ("com.example.feng.arges_ng".equals(pkgName) || pkgName == "com.example.feng.arges_ng") {
                    int uid = appinfo.uid;
                    // On Wi-Fi the same total is computed and divided by 1024 in integer
                    // arithmetic, so 10,240 bytes give 10 and 1,000 bytes give 0.
                    long rx = TrafficStats.getUidTxBytes(uid) + TrafficStats.getUidRxBytes(uid);
                    long rx1 = rx / 1024;
                }
            }
        }
    }

    /**
     * 获取版本号
     */
    public static String packageCode(Context context) {
        PackageManager manager = context.getPackageManager();
        String code = "未知";
        try {
            // getPackageInfo with flags 0 loads only the basic package data, which includes
            // versionName. If it throws NameNotFoundException, the default string set above is
            // returned instead.
            PackageInfo info = manager.getPackageInfo(context.getPackageName(), 0);
            code = info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return code;
    }
}
