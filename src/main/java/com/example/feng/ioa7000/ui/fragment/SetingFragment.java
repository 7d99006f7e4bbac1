/*
 * Settings screen as a fragment. initData shows the app's version name, then fills the "zp" and
 * "zs" labels and the cache-size label. Each of the two labels is read first from the host
 * activity's intent extras, then from SPUtils. When neither holds a value, the defaults "1x" and
 * "4" are shown and saved. Button clicks open the Zp and Ytzs pickers for a result, open the
 * traffic screen, clear caches or log out. onActivityResult copies the returned "zp" or "zs"
 * string into its label.
 */
package com.example.feng.ioa7000.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.TrafficStats;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.garroto.vmssdk.Controller.SessionController;
import com.bumptech.glide.Glide;
import com.example.feng.ioa7000.R;
import com.example.feng.ioa7000.base.BaseFragment;
import com.example.feng.ioa7000.support.utils.AppManager;
import com.example.feng.ioa7000.support.utils.CacheUtil;
import com.example.feng.ioa7000.support.utils.SPUtils;
import com.example.feng.ioa7000.ui.activity.LoginActivity;
import com.example.feng.ioa7000.ui.activity.setting.NetworkManagerActivity;
import com.example.feng.ioa7000.ui.activity.setting.Ytzs;
import com.example.feng.ioa7000.ui.activity.setting.Zp;

public class SetingFragment extends BaseFragment {
    @Bind(R.id.check_update_btn)
    TextView checkUpdateBtn;
    @Bind(R.id.netManager_btn)
    TextView netManager_btn;
    @Bind(R.id.pai_btn)
    TextView pai_btn;
    @Bind(R.id.zpText)
    TextView zpText;
    @Bind(R.id.zs_btn)
    TextView zs_btn;
    @Bind(R.id.zsText)
    TextView zsText;
    @Bind(R.id.clear_btn)
    TextView clearBtn;
    @Bind(R.id.cacheText)
    TextView cacheText;
    @Bind(R.id.backlogin_btn)
    TextView backlogin_btn;
    @Bind(R.id.bbh)
    TextView bbh;
    /**
     * Set only by method(), on a mobile connection, to the app uid's received plus sent bytes.
     */
    long zong;

    /**
     * These codes let onActivityResult tell which picker returned; each must stay distinct.
     */
    public static final int requestCodeZP = 1;
    public static final int requestCodeYtzs = 2;

    @Override
    protected View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_seting_enmu, container, false);
        return view;
    }

    @Override
    protected void initData() {
        // Shows the versionName with a "v" prefix, for example "v1.2" for version name "1.2".
        bbh.setText("v"+packageCode(getActivity()));
        setInfo();
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    private void setInfo() {
        try {
            // An extra passed to the host activity takes priority over the saved preference and is
            // not saved itself.
            if (getActivity().getIntent().getStringExtra("zp") != null) {
                zpText.setText(getActivity().getIntent().getStringExtra("zp"));
            } else {
                // A null or empty stored value counts as unset, so the default is shown and also
                // saved, and later launches read it from SPUtils.
                if (SPUtils.get(getActivity(), "zp", "") == null || "".equals(SPUtils.get(getActivity(), "zp", ""))) {
                    zpText.setText("1x");
                    SPUtils.put(getActivity(), "zp", "1x");
                } else {
                    zpText.setText((String) SPUtils.get(getActivity(), "zp", ""));
                }
            }

            if (getActivity().getIntent().getStringExtra("zs") != null) {
                zsText.setText(getActivity().getIntent().getStringExtra("zs"));
            } else {
                // Same lookup order as for zp, with "4" as the default.
                if (SPUtils.get(getActivity(), "zs", "") == null || "".equals(SPUtils.get(getActivity(), "zs", ""))) {
                    zsText.setText("4");
                    SPUtils.put(getActivity(), "zs", "4");
                } else {
                    zsText.setText((String) SPUtils.get(getActivity(), "zs", ""));
                }
            }

            // Runs last; an exception in any step above skips it, because the whole block shares
            // one catch.
            cacheText.setText(CacheUtil.getTotalCacheSize(getContext()));
        } catch (Exception os) {
            os.printStackTrace();
        }

    }

    @OnClick({R.id.pai_btn, R.id.zs_btn, R.id.check_update_btn, R.id.netManager_btn, R.id.clear_btn, R.id.backlogin_btn})
    public void onClick(View v) {
        // Cases are matched by view id; check_update_btn is bound but its case does nothing.
        switch (v.getId()) {
            case R.id.pai_btn://派系数
                Intent intent_pai = new Intent(getActivity(), Zp.class);
                // The chosen value comes back through onActivityResult with requestCode 1.
                startActivityForResult(intent_pai, requestCodeZP);
                break;
            case R.id.zs_btn://预图
                Intent intent_yl = new Intent(getActivity(), Ytzs.class);
                startActivityForResult(intent_yl, requestCodeYtzs);
                break;
            case R.id.netManager_btn://流量统计
                // The traffic screen opens only on API 23 and above, as in SettingActivity.
                if (Build.VERSION.SDK_INT >= 23) {
                    startActivity(new Intent(getActivity(), NetworkManagerActivity.class));
                } else {
                    showShortToast("您的手机系统版本太低，不支持流量统计！");
                }
                break;
            case R.id.clear_btn://清理缓存
                try {
                    // The label text doubles as state: it is set to "0 KB" after clearing, so a
                    // second tap only shows the no-cache toast.
                    if ("0 KB".equals(cacheText.getText().toString().trim())) {
                        showShortToast("没有缓存");
                        return;
                    }
                    CacheUtil.clearAllCache(getActivity());
                    // Glide's in-memory image cache is cleared in its own call, next to
                    // CacheUtil's clearing.
                    Glide.get(getActivity()).clearMemory();
                    // The label is set directly instead of being measured again.
                    cacheText.setText("0 KB");
                    showShortToast("缓存已清理！");
                } catch (Exception os) {

                }
                break;
            case R.id.backlogin_btn://退出登录
                try {
                    Log.i("login_out", "session=" + SessionController.getGlSessionHandle());
                    // The isRelogin flag is saved before LoginActivity starts.
                    SPUtils.put(getActivity(), "isRelogin", true);
                    startActivity(new Intent(getActivity(), LoginActivity.class));

                    // Sends a "backLogin" broadcast to any registered receivers before finishing
                    // the host activity.
                    Intent intent_exit = new Intent("backLogin");
                    getActivity().sendBroadcast(intent_exit);
                    getActivity().finish();
                } catch (Exception os) {
                    os.printStackTrace();
                    showShortToast("退出登录失败！");
                }

                break;
            case R.id.check_update_btn://版本
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result with no data leaves both labels unchanged; resultCode is not checked, so any
        // result that carries data updates a label.
        if (data == null) {
            return;
        }

        switch (requestCode) {
            case requestCodeZP://派系数
                String zp = data.getStringExtra("zp");
                // Only the label changes here; nothing is written to SPUtils, so the stored value
                // stays as it was.
                zpText.setText(zp);
                break;
            case requestCodeYtzs://预图展示

                String zs = data.getStringExtra("zs");
                zsText.setText(zs);

                break;
        }

    }

    @Override
    public void onStop() {
        super.onStop();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes the host activity through AppManager every time this fragment is destroyed.
        AppManager.getAppManager().finishActivity(getActivity());//销毁当前activity
    }

    //方法一
    public void method() {
        // Reads the active network and does nothing if there is none or it is unavailable.
        ConnectivityManager cwjManager = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        final ApplicationInfo applicationInfo = getActivity().getApplicationInfo();
        NetworkInfo networkInfo = cwjManager.getActiveNetworkInfo();
        // 判断网络是否已经连接
        if (networkInfo != null && networkInfo.isAvailable()) {
            System.out.println("========================");
            if (networkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
                System.out.println(applicationInfo.packageName);
                String packname = applicationInfo.packageName;
                // The traffic counters are read only when the app's package name equals this
                // literal.
                if ("com.example.feng.arges_ng".equals(packname) || packname == "com.example.feng.arges_ng") {
                    int uid = applicationInfo.uid;
                    // TrafficStats counts since device boot, per uid; for example 3,000 received
                    // and 1,000 sent bytes give zong = 4,000.
                    zong = TrafficStats.getUidRxBytes(uid) + TrafficStats.getUidTxBytes(uid);
                }
            }
            if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                System.out.println(applicationInfo.packageName);
                String packname = applicationInfo.packageName;
                if ("com.example.feng.arges_ng".equals(packname) || packname == "com.example.feng.arges_ng") {
                    int uid = applicationInfo.uid;
                    long f = TrafficStats.getUidRxBytes(uid) + TrafficStats.getUidTxBytes(uid);
                    // Integer division to kilobytes: 4,000 bytes give 3, because the remainder is
                    // dropped.
                    long h = f / 1024;
                }
            }
        }
    }

    /**
     * Returns the installed versionName of the context's own package.
     */
    public static String packageCode(Context context) {
        PackageManager manager = context.getPackageManager();
        String code = "";
        try {
            // Flag 0 asks for no optional PackageInfo sections; only versionName is read.
            PackageInfo info = manager.getPackageInfo(context.getPackageName(), 0);
            code = info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            // If the package is not found, a fixed fallback text is returned instead of a version.
            code = "未知";
        }
        return code;
    }
}
