/*
 * Maintenance report form with a side navigation drawer. setRootViewId supplies the layout, and
 * initData links the toolbar to the drawer and makes sure a MaintenanceInfo object exists. Tapping
 * confirm checks the five inputs in order, copies them into that object along with a creation time
 * and the logged-in user name, and passes it to IC2Base.AddMaintenanceInfo with the current
 * session handle. A toast reports whether the call returned SDKError.OK. The drawer buttons open
 * other screens, and most of them finish this one.
 */
package com.example.feng.ioa7000.ui.activity.maintenance;

import android.content.Intent;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.OnClick;

import com.garroto.vmssdk.Controller.SessionController;
import com.garroto.vmssdk.Model.MaintenanceInfo;
import com.garroto.vmssdk.nativeInterface.IC2Base;
import com.garroto.vmssdk.util.SDKError;
import com.example.feng.ioa7000.R;
import com.example.feng.ioa7000.base.BaseActivity;
import com.example.feng.ioa7000.ui.activity.MainActivity;
import com.example.feng.ioa7000.ui.activity.PlayBackActivity;
import com.example.feng.ioa7000.ui.activity.bayonet.BayonetDataActivity;
import com.example.feng.ioa7000.ui.activity.environmental.EnvironmentalDevChannelActivity;
import com.example.feng.ioa7000.ui.activity.picture.PictureListActivity;
import com.example.feng.ioa7000.ui.activity.police.PolicesInformationActivity;
import com.example.feng.ioa7000.ui.activity.setting.SettingActivity;
import com.feng.widget.utils.ToastUtil;

public class MaintenanceCommitActivity extends BaseActivity {

    @Bind(R.id.drawer_layout_police)
    DrawerLayout drawerLayout;
    @Bind(R.id.title_bar)
    Toolbar toolbar;
    ActionBarDrawerToggle toggle;

    @Bind(R.id.ed_site_name)
    EditText siteName;
    @Bind(R.id.ed_contacts)
    EditText contacts;
    @Bind(R.id.ed_location)
    EditText location;
    @Bind(R.id.ed_fault_reason)
    EditText faultReason;
    @Bind(R.id.ed_tel)
    EditText ed_tel;
    /**
     * One report object is reused for every submission; it is created in initData, and
     * submitConfirm expects it to exist.
     */
    private MaintenanceInfo maintenanceInfo;
    private int nHandleStatus;

    @Override
    protected int setRootViewId() {
        return R.layout.activity_maintenance_commit;
    }

    @Override
    protected void initData() {

        // The toggle links the toolbar's navigation button to the drawer, and syncState sets the
        // icon to match whether the drawer starts open or closed.
        toggle = new ActionBarDrawerToggle(this, drawerLayout, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawerLayout.setDrawerListener(toggle);
        toggle.syncState();

        // The object is created only when absent, so running initData again keeps the existing
        // instance.
        if (maintenanceInfo == null) {
            maintenanceInfo = new MaintenanceInfo();
        }
    }


    @OnClick(R.id.tv_confirm)
    public void onClick() {
        submitConfirm();
    }


    /**
     * 检查必填项并提交
     */
    private void submitConfirm() {
        // Checks run in screen order and stop at the first empty field, so one tap shows at most
        // one toast. A field holding only spaces is not empty and passes.
        if (TextUtils.isEmpty(siteName.getText().toString())) {
            ToastUtil.showToast(getActivity(), "工地名称不能为空");
            return;
        }
        if (TextUtils.isEmpty(contacts.getText().toString())) {
            ToastUtil.showToast(getActivity(), "联系人不能为空");
            return;
        }
        if (TextUtils.isEmpty(ed_tel.getText().toString())) {
            ToastUtil.showToast(getActivity(), "电话不能为空");
            return;
        }
        if (TextUtils.isEmpty(location.getText().toString())) {
            ToastUtil.showToast(getActivity(), "位置不能为空");
            return;
        }

        if (TextUtils.isEmpty(faultReason.getText().toString())) {
            ToastUtil.showToast(getActivity(), "故障原因不能为空");
            return;
        }
        // A new report starts with a blank handle message, and its creation time is in whole
        // seconds: 12,345 ms gives 12 after the long division.
        maintenanceInfo.setSzHandleMessage("");
        maintenanceInfo.setlCreateTime(System.currentTimeMillis() / 1000L);
        maintenanceInfo.setSzLiaison(contacts.getText().toString());
        maintenanceInfo.setSzPhoneNumber(ed_tel.getText().toString());
        maintenanceInfo.setSzPosition(location.getText().toString());
        maintenanceInfo.setSzReason(faultReason.getText().toString());
        // The reporter id is the user name of the user held in the shared preferences helper.
        maintenanceInfo.setSzReportUserid(preferencesUtil.getUser().getUserName());
        maintenanceInfo.setSzSiteName(siteName.getText().toString());
        // The status code comes back straight from this call and decides which toast to show. The
        // inputs are not cleared after either result.
        int ret = IC2Base.AddMaintenanceInfo(SessionController.getGlSessionHandle(), maintenanceInfo, 0);
        if (ret == SDKError.OK.code()) {
            ToastUtil.showToast(getActivity(), "维修上报提交成功！");
        } else {
            ToastUtil.showToast(getActivity(), "维修上报提交失败！");
        }

    }

    @OnClick({R.id.real_play_btn, R.id.BayonetManager_btn, R.id.maintenance_btn, R.id.back_play_btn,
            R.id.environmental_monitoring_btn, R.id.image_control_btn, R.id.policeManager_btn,
            R.id.zhifaManager_btn, R.id.setting_control_btn})
    public void onClick(View view) {
        // Most branches open the target screen, turn off the transition animation with
        // overridePendingTransition(0, 0), and finish this activity so that back does not return
        // to it.
        switch (view.getId()) {
            case R.id.real_play_btn://跳转实时播放页面
                try {
                    startActivity(new Intent(getActivity(), com.example.feng.ioa7000.ui.activity.video.VideoActivity.class));
                    overridePendingTransition(0, 0);
                    finish();
                } catch (Exception e) {
                    Log.e(TAG, "onClick: 跳转回放异常：" + e);
                }
                break;
            case R.id.BayonetManager_btn://跳转卡口管理页面
                try {
                    startActivity(new Intent(getActivity(), BayonetDataActivity.class));
                    overridePendingTransition(0, 0);
                    finish();
                } catch (Exception e) {
                    Log.e(TAG, "onClick: 跳转回放异常：" + e);
                }
                break;
            case R.id.maintenance_btn:
                try {
                    drawerLayout.closeDrawer(Gravity.START);
                    // A grand id of 99 reopens this same commit form; any other value opens the
                    // maintenance data list.
                    if (preferencesUtil.getGrandId() == 99) {
                        startActivity(new Intent(getActivity(), MaintenanceCommitActivity.class));
                    } else {
                        startActivity(new Intent(getActivity(), MaintenanceShowDataActivity.class));
                    }
                    overridePendingTransition(0, 0);
                    finish();
                } catch (Exception e) {
                    Log.e(TAG, "onClick: 跳转设置页面-异常：" + e.getMessage());
                }
                break;
            // This branch has no try block, so an exception thrown here is not logged by this
            // method.
            case R.id.back_play_btn:
                drawerLayout.closeDrawer(Gravity.START);
                startActivity(new Intent(getActivity(), com.example.feng.ioa7000.ui.activity.video.VideoActivity.class));
                overridePendingTransition(0, 0);
                finish();
                break;
            //执法管理
            case R.id.zhifaManager_btn:
                try {
                    // finish runs only after loginShanDongSdk returns without throwing; if it
                    // throws, the exception is logged and the activity stays open.
                    loginShanDongSdk();
                    overridePendingTransition(0, 0);
                    finish();
                } catch (Exception e) {
                    Log.e(TAG, "onClick: 跳转回放异常：" + e);
                }
                break;
            case R.id.environmental_monitoring_btn://前往环境监测页面
                try {
                    startActivity(new Intent(getActivity(), EnvironmentalDevChannelActivity.class));
                    overridePendingTransition(0, 0);
                    finish();
                } catch (Exception e) {
                    Log.e(TAG, "onClick: 跳转回放异常：" + e);
                }
                break;
            case R.id.image_control_btn://前往图片管理页面
                try {
                    drawerLayout.closeDrawer(Gravity.START);
                    startActivity(new Intent(getActivity(), PictureListActivity.class));
                    overridePendingTransition(0, 0);
                    finish();
                } catch (Exception e) {
                    Log.e(TAG, "onClick: 跳转图像页面-异常：" + e.getMessage());
                }
                break;

            // This branch does not call finish, so the alarm screen opens on top of this form and
            // back returns here.
            case R.id.policeManager_btn://前往报警页面
                try {
                    drawerLayout.closeDrawer(Gravity.START);
                    startActivity(new Intent(getActivity(), PolicesInformationActivity.class));
                    overridePendingTransition(0, 0);
                } catch (Exception e) {
                    Log.e(TAG, "onClick: 跳转报警页面-异常：" + e.getMessage());
                }
                break;
            case R.id.setting_control_btn://前往设置页面
                try {
                    drawerLayout.closeDrawer(Gravity.START);
                    startActivity(new Intent(getActivity(), SettingActivity.class));
                    overridePendingTransition(0, 0);
                    finish();
                } catch (Exception e) {
                    Log.e(TAG, "onClick: 跳转设置页面-异常：" + e.getMessage());
                }
                break;
        }
    }
}
