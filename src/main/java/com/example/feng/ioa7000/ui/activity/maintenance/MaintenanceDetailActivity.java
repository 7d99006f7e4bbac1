/*
 * Shows one maintenance record, read from the "dealData" extra, as fixed text plus a status icon.
 * initData fills the views once, and the back button closes the screen; this screen has no submit
 * path.
 */
package com.example.feng.ioa7000.ui.activity.maintenance;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.garroto.vmssdk.Model.MaintenanceInfo;
import com.example.feng.ioa7000.R;
import com.example.feng.ioa7000.base.BaseActivity;
import com.feng.widget.utils.DateUtil;

public class MaintenanceDetailActivity extends BaseActivity {

    @Bind(R.id.ed_site_name)
    TextView siteName;
    @Bind(R.id.ed_contacts)
    TextView contacts;
    @Bind(R.id.ed_phone)
    TextView ed_phone;
    @Bind(R.id.ed_location)
    TextView location;
    @Bind(R.id.ed_fault_reason)
    TextView faultReason;
    @Bind(R.id.ed_deal_idea)
    TextView dealIdea;
    @Bind(R.id.police_is_dealing)
    ImageView police_is_dealing;
    @Bind(R.id.tv_add_time)
    TextView tv_add_time;


    private MaintenanceInfo maintenanceInfo;
    private int nHandleStatus;

    @Override
    protected int setRootViewId() {
        return R.layout.activity_maintenance_detail;
    }

    @Override
    protected void initData() {
        // Leaves a blank record in place when no extras arrive, and the views then keep their
        // layout text.
        if (maintenanceInfo == null) {
            maintenanceInfo = new MaintenanceInfo();
        }

        Bundle extras = getIntent().getExtras();
        if (extras == null) {
            return;
        }
        maintenanceInfo = (MaintenanceInfo) extras.get("dealData");
        if (maintenanceInfo == null) {
            return;
        }
        // Only status 1 gets the handled icon; 0 or any other value shows the unhandled one.
        if (maintenanceInfo.getnHandleStatus() == 1) {
            police_is_dealing.setImageResource(R.mipmap.police_dealed);
        } else {
            police_is_dealing.setImageResource(R.mipmap.police_no_deal);
        }
        siteName.setText(maintenanceInfo.getSzSiteName());
        location.setText(maintenanceInfo.getSzPosition());
        ed_phone.setText(maintenanceInfo.getSzPhoneNumber());
        faultReason.setText(maintenanceInfo.getSzReason());
        contacts.setText(maintenanceInfo.getSzLiaison());
        dealIdea.setText(maintenanceInfo.getSzHandleMessage());
        // The record holds seconds. The L suffix makes the product a long, so 1700000000 becomes
        // 1700000000000 ms without overflowing int before DateUtil formats it.
        tv_add_time.setText(DateUtil.transferLongToDate(maintenanceInfo.getlCreateTime() * 1000L));

    }

    @OnClick(R.id.back)
    public void onClick() {
        onBackPressed();
    }
}
