/*
 * Lets the user switch a stored on/off setting, saved through SPUtils under the key isOpenorClose
 * as the string "1" or "0". initData reads the stored value into s and sets the switch to match.
 * It then attaches a listener that writes each later change back. Tapping the back button closes
 * the screen, and tapping the layout row shows a short toast.
 */
package com.example.feng.ioa7000.ui.activity.setting;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.example.feng.ioa7000.R;
import com.example.feng.ioa7000.base.BaseActivity;
import com.example.feng.ioa7000.support.utils.SPUtils;
import com.kyleduo.switchbutton.SwitchButton;

public class DiagnoseActivity extends BaseActivity {

    @Bind(R.id.back)
    ImageView back;
    @Bind(R.id.confirm_btn)
    TextView confirmBtn;
    @Bind(R.id.diaputLayout)
    RelativeLayout diaputLayout;
    @Bind(R.id.switchButton)
    SwitchButton switchButton;
    /**
     * Mirrors the stored value; it is overwritten in initData and on every toggle.
     */
    String s = "0";

    @Override
    protected void initData() {
        // Defaults to "" when nothing is stored, which falls to the unchecked branch just as "0"
        // does.
        s = (String) SPUtils.get(this, "isOpenorClose", "");
        if ("1".equals(s)) {
            switchButton.setChecked(true);
        } else {
            switchButton.setChecked(false);
        }
        switchButton.setFocusable(true);

        // Attached only after the initial setChecked, so restoring the saved state does not
        // trigger a write.
        switchButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    s = "1";
                    SPUtils.put(DiagnoseActivity.this, "isOpenorClose", s);

                } else {
                    s = "0";
                    SPUtils.put(DiagnoseActivity.this, "isOpenorClose", s);
                }
            }
        });
    }

    @OnClick({R.id.back, R.id.diaputLayout, R.id.confirm_btn})
    public void onClick(View view) {
        hideKeyboard(view);
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.diaputLayout:
                Toast.makeText(this, "开启诊断日志", Toast.LENGTH_SHORT).show();
                break;
            case R.id.confirm_btn:
                break;
        }
    }

    @Override
    protected int setRootViewId() {
        return R.layout.activity_diagnose;
    }

}
