/*
 * Lets the user record how a maintenance report was handled and send it to the server. initData
 * reads the MaintenanceInfo passed under "dealData", shows its site, position, reason, liaison and
 * phone, and starts tracking the switch. submitConfirm is reached from the confirm button; it
 * copies the view text and the switch-derived status back into that same record and sends it with
 * IC2Base.AddMaintenanceInfo. maintenanceInfo and nHandleStatus are the state shared between these
 * steps.
 */
package com.example.feng.ioa7000.ui.activity.maintenance;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.garroto.vmssdk.Controller.SessionController;
import com.garroto.vmssdk.Model.MaintenanceInfo;
import com.garroto.vmssdk.nativeInterface.IC2Base;
import com.garroto.vmssdk.util.SDKError;
import com.example.feng.ioa7000.R;
import com.example.feng.ioa7000.base.BaseActivity;
import com.feng.widget.utils.ToastUtil;

public class MaintenanceDealActivity extends BaseActivity {

    /**
     * The fields are package-private so that the ViewBinder in this package can assign them.
     */
    @Bind(R.id.ed_location)
    TextView location;
    @Bind(R.id.ed_fault_reason)
    TextView faultReason;
    @Bind(R.id.ed_deal_idea)
    EditText dealIdea;
    @Bind(R.id.switch_check)
    Switch switchCheck;
    @Bind(R.id.ed_site_name)
    TextView siteName;
    @Bind(R.id.ed_contacts)
    TextView contacts;
    @Bind(R.id.ed_phone)
    TextView ed_phone;

    /**
     * Once initData has run, every path through it leaves a record here, so submitConfirm writes
     * to it without a null check.
     */
    private MaintenanceInfo maintenanceInfo;
    /**
     * Set to 1 when the switch is checked and 0 otherwise. It starts at the int default 0 and
     * changes only through the switch listener, so a switch that is never toggled submits 0.
     */
    private int nHandleStatus;

    @Override
    protected int setRootViewId() {
        return R.layout.activity_maintenance_deal;
    }

    @Override
    protected void initData() {
        // Guarantees a record even when the activity is started without any extras.
        if (maintenanceInfo == null) {
            maintenanceInfo = new MaintenanceInfo();
        }

        Bundle extras = getIntent().getExtras();
        if (extras == null) {
            return;
        }
        // Falls back to an empty record if "dealData" is missing. The views then keep their layout
        // text and the switch listener is never attached.
        maintenanceInfo = (MaintenanceInfo) extras.get("dealData");
        if (maintenanceInfo == null) {
            maintenanceInfo = new MaintenanceInfo();
            return;
        }
        // The phone is displayed here but is not read back in submitConfirm, so the record keeps
        // the phone number it arrived with.
        siteName.setText(maintenanceInfo.getSzSiteName());
        location.setText(maintenanceInfo.getSzPosition());
        faultReason.setText(maintenanceInfo.getSzReason());
        contacts.setText(maintenanceInfo.getSzLiaison());
        ed_phone.setText(maintenanceInfo.getSzPhoneNumber());
        switchCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    nHandleStatus = 1;
                } else {
                    nHandleStatus = 0;
                }
            }
        });
    }

    /**
     * back and tv_confirm share this handler, and the view id picks the action.
     */
    @OnClick({R.id.tv_confirm, R.id.back})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                onBackPressed();
                break;
            case R.id.tv_confirm:
                submitConfirm();
                break;
        }
    }

    private void submitConfirm() {
        // An empty handling opinion ends the submit silently, before any field of the record is
        // changed.
        if (TextUtils.isEmpty(dealIdea.getText())) {
            return;
        }
        // The time is stored in seconds: 1700000000123 ms becomes 1700000000.
        // MaintenanceDetailActivity multiplies it by 1000 again when it displays the record.
        maintenanceInfo.setlCreateTime(System.currentTimeMillis() / 1000);
        maintenanceInfo.setnHandleStatus(nHandleStatus);

        if (nHandleStatus == 1 && TextUtils.isEmpty(dealIdea.getText().toString())) {
            ToastUtil.showToast(getActivity(), "处理意见不能为空");
            return;
        }

        // Overwrites the record's fields with whatever the views now hold, so any edits made in
        // the text views are what get sent.
        maintenanceInfo.setSzHandleMessage(dealIdea.getText().toString());
        maintenanceInfo.setSzLiaison(contacts.getText().toString());
        maintenanceInfo.setSzPosition(location.getText().toString());
        maintenanceInfo.setSzReason(faultReason.getText().toString());
        // preferencesUtil is a member inherited from BaseActivity.
        maintenanceInfo.setSzReportUserid(preferencesUtil.getUser().getUserName());
        maintenanceInfo.setSzSiteName(siteName.getText().toString());
        // This SDK call runs synchronously on the thread that handles the click, using the session
        // handle held by SessionController. Only a result equal to SDKError.OK.code() counts as
        // success; any other code shows the failure toast, and the activity stays open either way.
        int code = IC2Base.AddMaintenanceInfo(SessionController.getGlSessionHandle(), maintenanceInfo, 0);
        if (code == SDKError.OK.code()) {
            ToastUtil.showToast(getActivity(), "维修上报处理成功！");
        } else {
            ToastUtil.showToast(getActivity(), "维修上报处理失败！");
        }
    }
}
