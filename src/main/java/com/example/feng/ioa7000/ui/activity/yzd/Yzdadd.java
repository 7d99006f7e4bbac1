/*
 * Adds a named preset point to the PTZ resource of a channel. onClick relies on initData having
 * already read the channel, the existing points and maxPos from the launching intent. A tap on
 * sureLayout rejects blank or already-used names, then sends an add request through
 * ResourceController. The SDK callback reports the outcome with a code: on success the screen sets
 * RESULT_OK and closes; otherwise it shows a message and allows another try.
 */
package com.example.feng.ioa7000.ui.activity.yzd;

import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.garroto.vmssdk.Controller.ResourceController;
import com.garroto.vmssdk.Model.Channel;
import com.garroto.vmssdk.Model.PrePoint;
import com.garroto.vmssdk.Model.Resource;
import com.garroto.vmssdk.listener.ControlListener;
import com.garroto.vmssdk.util.SDKError;
import com.example.feng.ioa7000.R;
import com.example.feng.ioa7000.base.BaseActivity;
import com.example.feng.ioa7000.support.utils.NetUtils;

import java.util.List;

/**
 * 功能:预置点  添加页面
 */

public class Yzdadd extends BaseActivity {
    /**
     * These fields are package-private so the ViewBinder in this package can assign them directly.
     */
    @Bind(R.id.back)
    ImageView back;
    @Bind(R.id.sureLayout)
    LinearLayout sureLayout;
    @Bind(R.id.addName)
    EditText addName;

    /**
     * Holds the last point built for a request; it is replaced on every attempt.
     */
    PrePoint prePoint;
    Channel channel;
    Context mContext;

    /**
     * Points the caller already has, used only for the duplicate-name check. It is null when the
     * intent carries no list.
     */
    private List<PrePoint> list;
    /**
     * Point code passed by the caller, 0 when the extra is absent; the new point's code is derived
     * from it.
     */
    int maxPos;
    boolean isAdding = false;

    @Override
    protected void initData() {
        mContext = getApplicationContext();
        channel = getIntent().getParcelableExtra("channel");
        list = (List) getIntent().getSerializableExtra("list");
        maxPos = getIntent().getIntExtra("maxPos", 0);
    }

    @OnClick({R.id.back, R.id.sureLayout})
    public void onClick(View view) {
        // Runs for both views before the switch dispatches by id.
        hideKeyboard(view);
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.sureLayout:
                // Rejects an empty name and a name of only whitespace, e.g. "   ", before any
                // request is built.
                if ("".equals(addName.getText().toString().trim()) || addName.getText().length() <= 0) {
                    Toast.makeText(this, "请输入预置点名称", Toast.LENGTH_SHORT).show();
                    return;
                }
                //判断是否有相同的名称
                if (checkListNameRepeat(addName.getText().toString())) {
                    showShortToast("预置点名称重复");
                    return;
                }
                // A disabled view ignores further taps while a request is pending.
                sureLayout.setEnabled(false);
                ResourceController mResourceController = new ResourceController();
                Resource[] resources = channel.getResources();
                // Only the first resource whose type is "PTZ" is used. The return after the
                // request skips the remaining resources and the re-enable below.
                for (int i = 0; i < resources.length; i++) {
                    if ("PTZ".equals(resources[i].getType())) {
                        mResourceController.setResource(resources[i]);
                        prePoint = new PrePoint();
                        prePoint.setSzPointName(addName.getText().toString());
                        // Example: maxPos 5 gives point code 7.
                        prePoint.setnPointCode(maxPos + 2);
                        mResourceController.ptzAddPresetPos(prePoint, new ControlListener() {
                            @Override
                            public void onFinish(int code) {
                                // A code of 0 means success; any other code is turned into text
                                // through SDKError.getMsgByCode.
                                if (code == 0) {
                                    Toast.makeText(Yzdadd.this, "添加预置点成功", Toast.LENGTH_SHORT).show();
                                    Yzdadd.this.setResult(RESULT_OK);
                                    finish();
                                } else {
                                    // NetUtils.noPermission decides whether the permission message
                                    // or the general failure message is shown.
                                    if (NetUtils.noPermission(code)) {
                                        showShortToast("预置点未配置权限" + SDKError.getMsgByCode(code));
                                    } else {
                                        showShortToast("预置点添加:" + SDKError.getMsgByCode(code));
                                    }
                                }
                                // Re-enabled on every outcome, including after finish on success.
                                sureLayout.setEnabled(true);
                            }
                        });
                        return;
                    }
                }
                // Reached only when the channel has no PTZ resource. Nothing is sent, and the
                // button comes back with no message.
                sureLayout.setEnabled(true);
                break;
        }
    }

    //判断是否已经有相同的名称
    private boolean checkListNameRepeat(String name) {
        // A missing list counts as no duplicates, so the add goes ahead.
        if (list == null)
            return false;
        for (PrePoint pp : list) {
            // Exact, case-sensitive comparison against each stored name; the first match stops the
            // scan.
            if (pp.getSzPointName().equals(name)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Supplies this screen's layout resource to BaseActivity.
     */
    @Override
    protected int setRootViewId() {
        return R.layout.activity_addyzd;
    }
}
