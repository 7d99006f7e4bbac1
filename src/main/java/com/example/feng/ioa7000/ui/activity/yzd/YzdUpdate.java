/*
 * Edit screen that renames one preset point. initData reads the channel, the point and the full
 * list from the Intent and pre-fills the name field. Confirming checks that the name is not blank
 * and not used by another point. It then writes the name into the PrePoint and sends
 * ptzUpdatePrePos through a ResourceController bound to the channel's PTZ resource. On success it
 * returns RESULT_OK, which makes the list screen reload; on failure it stays open and shows a
 * message.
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

import java.util.List;

public class YzdUpdate extends BaseActivity {


    @Bind(R.id.back)
    ImageView back;
    @Bind(R.id.addName)
    EditText addName;
    @Bind(R.id.sureLayout)
    LinearLayout sureLayout;

    PrePoint prePoint;
    Channel channel;
    Context mContext;

    /**
     * Every point of the channel, used only for the duplicate-name check; it is null if the extra
     * was missing.
     */
    List<PrePoint> list;

    @Override
    protected int setRootViewId() {
        return R.layout.activity_addyzd;
    }

    @Override
    protected void initData() {
        mContext = getApplicationContext();
        channel = getIntent().getParcelableExtra("channel");
        prePoint = getIntent().getParcelableExtra("prePoint");
        // the list is put as a Serializable ArrayList by the caller
        list = (List) getIntent().getSerializableExtra("list");
        if (prePoint != null) {
            // A null name shows as empty, and the cursor goes to the end of the existing text.
            addName.setText(prePoint.getSzPointName() == null ? "" : prePoint.getSzPointName());
            addName.setSelection(prePoint.getSzPointName() == null ? 0 : prePoint.getSzPointName().length());
        }
    }

    @OnClick({R.id.back, R.id.sureLayout})
    public void onClick(View view) {
        hideKeyboard(view);
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.sureLayout:
                // Blank input is rejected: "   " trims to "" and the prompt is shown.
                if ("".equals(addName.getText().toString().trim()) || addName.getText().length() <= 0) {
                    Toast.makeText(this, "请输入预置点名称", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (checkListNameRepeat(addName.getText().toString())) {
                    showShortToast("预置点名称重复");
                    return;
                }
                // The PrePoint was unpacked from the Intent, so this changes this screen's object,
                // not the list screen's.
                prePoint.setSzPointName(addName.getText().toString().trim());
                ResourceController ptzCtrl = new ResourceController();
                Resource[] resources = channel.getResources();
                // The loop has no break, so each resource typed PTZ gets its own ptzUpdatePrePos
                // call and callback; with none, nothing is sent and the screen stays open.
                for (int i = 0; i < resources.length; i++) {
                    if ("PTZ".equals(resources[i].getType())) {
                        ptzCtrl.setResource(resources[i]);
                        prePoint.setSzPointName(addName.getText().toString().trim());
                        ptzCtrl.ptzUpdatePrePos(prePoint, new ControlListener() {
                            @Override
                            public void onFinish(final int retCode) {
                                if (retCode == SDKError.OK.code()) {
                                    Toast.makeText(YzdUpdate.this, "预置点更改成功", Toast.LENGTH_SHORT).show();
                                    // RESULT_OK with no data is enough, because the list screen
                                    // only checks the result code before reloading.
                                    setResult(RESULT_OK);
                                    finish();
                                } else {
                                    Toast.makeText(YzdUpdate.this, "预置点更改失败:" + SDKError.getMsgByCode(retCode), Toast.LENGTH_SHORT).show();
                                }
                            }
                        });
                    }
                }
                break;
        }
    }

    /**
     * True when some other point, one with a different nPointCode, already has exactly this name
     * (case-sensitive String.equals); the point being edited is excluded, so keeping its own name
     * passes. Example: list {1:"Gate", 2:"Door"} while editing code 1: "Door" gives true, "Gate"
     * gives false. A null list always passes.
     */
    private boolean checkListNameRepeat(String text) {
        if (list == null) {
            return false;
        }
        boolean nameRepeat = false;
        for (PrePoint point : list) {
            if (text.equals(point.getSzPointName()) && prePoint.getnPointCode() != point.getnPointCode()) {
                nameRepeat = true;
            }
        }
        return nameRepeat;
    }
}
