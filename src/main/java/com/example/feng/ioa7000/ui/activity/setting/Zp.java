/*
 * Shows three options, each drawn as a pair of checked and unchecked images, and returns the
 * chosen option to the calling activity. initData reads the value stored under the key "zp" and
 * shows the matching option as checked. Tapping an option row stores "1x", "3x" or "5x" under that
 * key, puts the same string in the result intent and finishes. Both the back image and the
 * hardware back key instead return the value read at startup, held in the zp field, without
 * writing anything. The binder must have filled the view fields before initData or onClick touch
 * them.
 */
package com.example.feng.ioa7000.ui.activity.setting;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.example.feng.ioa7000.R;
import com.example.feng.ioa7000.base.BaseActivity;
import com.example.feng.ioa7000.support.utils.SPUtils;

public class Zp extends BaseActivity {
    @Bind(R.id.back)
    ImageView back;
    @Bind(R.id.one)
    TextView one;
    @Bind(R.id.uncheckedImage)
    ImageView uncheckedImage;
    @Bind(R.id.checkedImage)
    ImageView checkedImage;
    @Bind(R.id.uncheckedImage3)
    ImageView uncheckedImage3;
    @Bind(R.id.checkedImage3)
    ImageView checkedImage3;
    @Bind(R.id.uncheckedImage5)
    ImageView uncheckedImage5;
    @Bind(R.id.checkedImage5)
    ImageView checkedImage5;
    @Bind(R.id.zp1)
    RelativeLayout zp1;
    @Bind(R.id.zp3)
    RelativeLayout zp3;
    @Bind(R.id.zp5)
    RelativeLayout zp5;
    /**
     * The same Intent is reused for every result, and each putExtra call overwrites the "zp"
     * extra.
     */
    private Intent intent = new Intent();
    /**
     * Holds the value read in initData and is returned unchanged when the user backs out. It stays
     * null when the stored value is null.
     */
    String zp;


    @Override
    protected void initData() {
        // Only exactly "1x", "3x" or "5x" change any visibility. Any other non-null string,
        // including an empty one, leaves the layout's own visibilities in place. For example, a
        // stored "3x" hides uncheckedImage3 and shows checkedImage3, while the other two options
        // show their unchecked images.
        if (SPUtils.get(this, "zp", "") != null) {
            zp = (String) SPUtils.get(this, "zp", "");
            if ("1x".equals(zp)) {
                uncheckedImage.setVisibility(View.GONE);
                checkedImage.setVisibility(View.VISIBLE);
                uncheckedImage3.setVisibility(View.VISIBLE);
                uncheckedImage5.setVisibility(View.VISIBLE);
                checkedImage3.setVisibility(View.GONE);
                checkedImage3.setVisibility(View.GONE);
            } else if ("3x".equals(zp)) {
                uncheckedImage3.setVisibility(View.GONE);
                checkedImage3.setVisibility(View.VISIBLE);
                uncheckedImage.setVisibility(View.VISIBLE);
                uncheckedImage5.setVisibility(View.VISIBLE);
                checkedImage5.setVisibility(View.GONE);
                checkedImage.setVisibility(View.GONE);
            } else if ("5x".equals(zp)) {
                uncheckedImage5.setVisibility(View.GONE);
                checkedImage5.setVisibility(View.VISIBLE);
                uncheckedImage.setVisibility(View.VISIBLE);
                uncheckedImage3.setVisibility(View.VISIBLE);
                checkedImage3.setVisibility(View.GONE);
                checkedImage.setVisibility(View.GONE);
            }
        } else {
            // When the lookup yields null, the first option is shown as selected, but zp stays
            // null, so backing out returns a null extra.
            uncheckedImage.setVisibility(View.GONE);
            checkedImage.setVisibility(View.VISIBLE);
            uncheckedImage3.setVisibility(View.VISIBLE);
            uncheckedImage5.setVisibility(View.VISIBLE);
            checkedImage3.setVisibility(View.GONE);
            checkedImage3.setVisibility(View.GONE);
        }
    }

    /**
     * The back image returns the startup value. Each option row instead persists and returns its
     * own string, so the caller gets the new choice even if the stored value was something else.
     */
    @OnClick({R.id.back, R.id.zp1, R.id.zp3, R.id.zp5})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                setResult(RESULT_OK, intent.putExtra("zp", zp));
                finish();
                break;

            case R.id.zp1:
                // The images are swapped only when this option was not already shown as selected.
                // Storing the value, setting the result and finishing happen either way.
                if (uncheckedImage.getVisibility() == View.VISIBLE) {
                    uncheckedImage.setVisibility(View.GONE);
                    uncheckedImage3.setVisibility(View.VISIBLE);
                    uncheckedImage5.setVisibility(View.VISIBLE);
                    checkedImage.setVisibility(View.VISIBLE);
                    checkedImage3.setVisibility(View.GONE);
                    checkedImage5.setVisibility(View.GONE);
                }
                // The value is written before finish so that the next initData shows this option
                // as checked.
                SPUtils.put(this, "zp", "1x");
                setResult(RESULT_OK, intent.putExtra("zp", "1x"));
                finish();
                break;
            case R.id.zp3:
                // This is the same pattern as zp1, applied to the second image pair.
                if (uncheckedImage3.getVisibility() == View.VISIBLE) {
                    uncheckedImage3.setVisibility(View.GONE);
                    uncheckedImage.setVisibility(View.VISIBLE);
                    uncheckedImage5.setVisibility(View.VISIBLE);
                    checkedImage3.setVisibility(View.VISIBLE);
                    checkedImage.setVisibility(View.GONE);
                    checkedImage5.setVisibility(View.GONE);
                }
                SPUtils.put(this, "zp", "3x");
                setResult(RESULT_OK, intent.putExtra("zp", "3x"));
                finish();
                break;
            case R.id.zp5:
                // This is the same pattern as zp1, applied to the third image pair.
                if (uncheckedImage5.getVisibility() == View.VISIBLE) {
                    uncheckedImage5.setVisibility(View.GONE);
                    uncheckedImage3.setVisibility(View.VISIBLE);
                    uncheckedImage.setVisibility(View.VISIBLE);
                    checkedImage5.setVisibility(View.VISIBLE);
                    checkedImage3.setVisibility(View.GONE);
                    checkedImage.setVisibility(View.GONE);
                }
                SPUtils.put(this, "zp", "5x");
                setResult(RESULT_OK, intent.putExtra("zp", "5x"));
                finish();
                break;
        }
    }

    /**
     * The hardware back key follows the same path as the back image, returning the startup value
     * and closing the screen.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            setResult(RESULT_OK, intent.putExtra("zp", zp));
            finish();
        }
        return false;
    }

    /**
     * This layout must contain every id that the binder looks up as required.
     */
    @Override
    protected int setRootViewId() {
        return R.layout.activity_zp;
    }

}
