/*
 * Lets the user pick one of eight rows and stores the choice as the string "1" to "8" under the
 * key "zs" through SPUtils. The same value goes back to the caller as a "zs" extra with RESULT_OK.
 * Each row has an unchecked and a checked image, and the selected row is shown by making its
 * checked image visible and hiding its unchecked partner. initData rebuilds that state from the
 * stored value when the screen opens; a tap on a row saves the new value, sets the result and
 * finishes. The back image and the back key return the value read in initData, held in zs, and
 * save nothing.
 */
package com.example.feng.ioa7000.ui.activity.setting;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.OnClick;

import com.example.feng.ioa7000.R;
import com.example.feng.ioa7000.base.BaseActivity;
import com.example.feng.ioa7000.support.utils.SPUtils;

public class Ytzs extends BaseActivity {

    /**
     * Back image. Tapping it returns the current zs without storing anything.
     */
    @Bind(R.id.back)
    ImageView back;
    /**
     * Images come in pairs by number: uncheckedImageN and checkedImageN. The number matches the
     * row zsN whose tap makes checkedImageN visible. The code keeps one image of each pair VISIBLE
     * and the other GONE.
     */
    @Bind(R.id.uncheckedImage1)
    ImageView uncheckedImage1;
    @Bind(R.id.checkedImage1)
    ImageView checkedImage1;
    @Bind(R.id.uncheckedImage2)
    ImageView uncheckedImage2;
    @Bind(R.id.checkedImage2)
    ImageView checkedImage2;
    @Bind(R.id.uncheckedImage3)
    ImageView uncheckedImage3;
    @Bind(R.id.checkedImage3)
    ImageView checkedImage3;
    @Bind(R.id.uncheckedImage4)
    ImageView uncheckedImage4;
    @Bind(R.id.checkedImage4)
    ImageView checkedImage4;
    @Bind(R.id.uncheckedImage5)
    ImageView uncheckedImage5;
    @Bind(R.id.checkedImage5)
    ImageView checkedImage5;
    @Bind(R.id.uncheckedImage6)
    ImageView uncheckedImage6;
    @Bind(R.id.checkedImage6)
    ImageView checkedImage6;
    @Bind(R.id.uncheckedImage7)
    ImageView uncheckedImage7;
    @Bind(R.id.checkedImage7)
    ImageView checkedImage7;
    @Bind(R.id.uncheckedImage8)
    ImageView uncheckedImage8;
    @Bind(R.id.checkedImage8)
    ImageView checkedImage8;
    /**
     * Tappable rows. A row's number becomes the stored and returned value, from zs1 giving "1" to
     * zs8 giving "8".
     */
    @Bind(R.id.zs1)
    RelativeLayout zs1;
    @Bind(R.id.zs2)
    RelativeLayout zs2;
    @Bind(R.id.zs3)
    RelativeLayout zs3;
    @Bind(R.id.zs4)
    RelativeLayout zs4;
    @Bind(R.id.zs5)
    RelativeLayout zs5;
    @Bind(R.id.zs6)
    RelativeLayout zs6;
    @Bind(R.id.zs7)
    RelativeLayout zs7;
    @Bind(R.id.zs8)
    RelativeLayout zs8;

    /**
     * 返回给上个页面的结果
     */
    private Intent intent = new Intent();
    /**
     * Value loaded from SPUtils in initData and returned by the back image and the back key. Row
     * taps never change it; each returns its own literal. It stays null if the stored lookup
     * returns null.
     */
    String zs;


    /**
     * Layout resource for this screen, handed to BaseActivity through this hook.
     */
    @Override
    protected int setRootViewId() {
        return R.layout.activity_ytzs;
    }

    /**
     * Restores which row is shown as selected, using the value stored under "zs" with "" as the
     * default. The key must match the one written by SPUtils.put in onClick, or the choice is
     * never read back.
     */
    @Override
    protected void initData() {
        // The value is fetched twice, once for this null test and once for the cast. Only a null
        // from SPUtils.get reaches the else branch. An empty or unknown string enters this branch
        // and matches none of the eight cases.
        if (SPUtils.get(this, "zs", "") != null) {
            // The cast assumes the stored value is a String. Any other stored type throws
            // ClassCastException here and stops initData.
            zs = (String) SPUtils.get(this, "zs", "");
            // Each branch shows checked image N, hides unchecked image N, then shows the other
            // seven unchecked images and hides the other seven checked ones. For zs "3":
            // uncheckedImage3 is GONE, checkedImage3 is VISIBLE, uncheckedImage1, 2 and 4 to 8 are
            // VISIBLE, and checkedImage1, 2 and 4 to 8 are GONE.
            if ("1".equals(zs)) {
                uncheckedImage1.setVisibility(View.GONE);
                checkedImage1.setVisibility(View.VISIBLE);
                uncheckedImage2.setVisibility(View.VISIBLE);
                uncheckedImage3.setVisibility(View.VISIBLE);
                uncheckedImage4.setVisibility(View.VISIBLE);
                uncheckedImage5.setVisibility(View.VISIBLE);
                uncheckedImage6.setVisibility(View.VISIBLE);
                uncheckedImage7.setVisibility(View.VISIBLE);
                uncheckedImage8.setVisibility(View.VISIBLE);
                checkedImage2.setVisibility(View.GONE);
                checkedImage3.setVisibility(View.GONE);
                checkedImage4.setVisibility(View.GONE);
                checkedImage5.setVisibility(View.GONE);
                checkedImage6.setVisibility(View.GONE);
                checkedImage7.setVisibility(View.GONE);
                checkedImage8.setVisibility(View.GONE);
            } else if ("2".equals(zs)) {
                uncheckedImage2.setVisibility(View.GONE);
                checkedImage2.setVisibility(View.VISIBLE);
                uncheckedImage1.setVisibility(View.VISIBLE);
                uncheckedImage3.setVisibility(View.VISIBLE);
                uncheckedImage4.setVisibility(View.VISIBLE);
                uncheckedImage5.setVisibility(View.VISIBLE);
                uncheckedImage6.setVisibility(View.VISIBLE);
                uncheckedImage7.setVisibility(View.VISIBLE);
                uncheckedImage8.setVisibility(View.VISIBLE);
                checkedImage1.setVisibility(View.GONE);
                checkedImage3.setVisibility(View.GONE);
                checkedImage4.setVisibility(View.GONE);
                checkedImage5.setVisibility(View.GONE);
                checkedImage6.setVisibility(View.GONE);
                checkedImage7.setVisibility(View.GONE);
                checkedImage8.setVisibility(View.GONE);
            } else if ("3".equals(zs)) {
                uncheckedImage3.setVisibility(View.GONE);
                checkedImage3.setVisibility(View.VISIBLE);
                uncheckedImage2.setVisibility(View.VISIBLE);
                uncheckedImage1.setVisibility(View.VISIBLE);
                uncheckedImage4.setVisibility(View.VISIBLE);
                uncheckedImage5.setVisibility(View.VISIBLE);
                uncheckedImage6.setVisibility(View.VISIBLE);
                uncheckedImage7.setVisibility(View.VISIBLE);
                uncheckedImage8.setVisibility(View.VISIBLE);
                checkedImage2.setVisibility(View.GONE);
                checkedImage1.setVisibility(View.GONE);
                checkedImage4.setVisibility(View.GONE);
                checkedImage5.setVisibility(View.GONE);
                checkedImage6.setVisibility(View.GONE);
                checkedImage7.setVisibility(View.GONE);
                checkedImage8.setVisibility(View.GONE);
            } else if ("4".equals(zs)) {
                uncheckedImage4.setVisibility(View.GONE);
                checkedImage4.setVisibility(View.VISIBLE);
                uncheckedImage2.setVisibility(View.VISIBLE);
                uncheckedImage1.setVisibility(View.VISIBLE);
                uncheckedImage3.setVisibility(View.VISIBLE);
                uncheckedImage5.setVisibility(View.VISIBLE);
                uncheckedImage6.setVisibility(View.VISIBLE);
                uncheckedImage7.setVisibility(View.VISIBLE);
                uncheckedImage8.setVisibility(View.VISIBLE);
                checkedImage2.setVisibility(View.GONE);
                checkedImage1.setVisibility(View.GONE);
                checkedImage3.setVisibility(View.GONE);
                checkedImage5.setVisibility(View.GONE);
                checkedImage6.setVisibility(View.GONE);
                checkedImage7.setVisibility(View.GONE);
                checkedImage8.setVisibility(View.GONE);
            } else if ("5".equals(zs)) {
                uncheckedImage5.setVisibility(View.GONE);
                checkedImage5.setVisibility(View.VISIBLE);
                uncheckedImage2.setVisibility(View.VISIBLE);
                uncheckedImage1.setVisibility(View.VISIBLE);
                uncheckedImage4.setVisibility(View.VISIBLE);
                uncheckedImage3.setVisibility(View.VISIBLE);
                uncheckedImage6.setVisibility(View.VISIBLE);
                uncheckedImage7.setVisibility(View.VISIBLE);
                uncheckedImage8.setVisibility(View.VISIBLE);
                checkedImage2.setVisibility(View.GONE);
                checkedImage1.setVisibility(View.GONE);
                checkedImage4.setVisibility(View.GONE);
                checkedImage3.setVisibility(View.GONE);
                checkedImage6.setVisibility(View.GONE);
                checkedImage7.setVisibility(View.GONE);
                checkedImage8.setVisibility(View.GONE);
            } else if ("6".equals(zs)) {
                uncheckedImage6.setVisibility(View.GONE);
                checkedImage6.setVisibility(View.VISIBLE);
                uncheckedImage2.setVisibility(View.VISIBLE);
                uncheckedImage1.setVisibility(View.VISIBLE);
                uncheckedImage4.setVisibility(View.VISIBLE);
                uncheckedImage5.setVisibility(View.VISIBLE);
                uncheckedImage3.setVisibility(View.VISIBLE);
                uncheckedImage7.setVisibility(View.VISIBLE);
                uncheckedImage8.setVisibility(View.VISIBLE);
                checkedImage2.setVisibility(View.GONE);
                checkedImage1.setVisibility(View.GONE);
                checkedImage4.setVisibility(View.GONE);
                checkedImage5.setVisibility(View.GONE);
                checkedImage3.setVisibility(View.GONE);
                checkedImage7.setVisibility(View.GONE);
                checkedImage8.setVisibility(View.GONE);
            } else if ("7".equals(zs)) {
                uncheckedImage7.setVisibility(View.GONE);
                checkedImage7.setVisibility(View.VISIBLE);
                uncheckedImage2.setVisibility(View.VISIBLE);
                uncheckedImage1.setVisibility(View.VISIBLE);
                uncheckedImage4.setVisibility(View.VISIBLE);
                uncheckedImage5.setVisibility(View.VISIBLE);
                uncheckedImage6.setVisibility(View.VISIBLE);
                uncheckedImage3.setVisibility(View.VISIBLE);
                uncheckedImage8.setVisibility(View.VISIBLE);
                checkedImage2.setVisibility(View.GONE);
                checkedImage1.setVisibility(View.GONE);
                checkedImage4.setVisibility(View.GONE);
                checkedImage5.setVisibility(View.GONE);
                checkedImage6.setVisibility(View.GONE);
                checkedImage3.setVisibility(View.GONE);
                checkedImage8.setVisibility(View.GONE);
            } else if ("8".equals(zs)) {
                // Last case. There is no final else, so any string outside "1" to "8", including
                // the default "", leaves every image as the layout declared it. zs then keeps that
                // string and is what the back paths return.
                uncheckedImage8.setVisibility(View.GONE);
                checkedImage8.setVisibility(View.VISIBLE);
                uncheckedImage2.setVisibility(View.VISIBLE);
                uncheckedImage1.setVisibility(View.VISIBLE);
                uncheckedImage4.setVisibility(View.VISIBLE);
                uncheckedImage5.setVisibility(View.VISIBLE);
                uncheckedImage6.setVisibility(View.VISIBLE);
                uncheckedImage7.setVisibility(View.VISIBLE);
                uncheckedImage3.setVisibility(View.VISIBLE);
                checkedImage2.setVisibility(View.GONE);
                checkedImage1.setVisibility(View.GONE);
                checkedImage4.setVisibility(View.GONE);
                checkedImage5.setVisibility(View.GONE);
                checkedImage6.setVisibility(View.GONE);
                checkedImage7.setVisibility(View.GONE);
                checkedImage3.setVisibility(View.GONE);
            }
        } else {
            // Reached only when SPUtils.get returned null. Row 4 is shown as selected, but zs
            // stays null, so the back image or back key returns a null "zs" extra rather than "4".
            uncheckedImage4.setVisibility(View.GONE);
            checkedImage4.setVisibility(View.VISIBLE);
            uncheckedImage2.setVisibility(View.VISIBLE);
            uncheckedImage1.setVisibility(View.VISIBLE);
            uncheckedImage3.setVisibility(View.VISIBLE);
            uncheckedImage5.setVisibility(View.VISIBLE);
            uncheckedImage6.setVisibility(View.VISIBLE);
            uncheckedImage7.setVisibility(View.VISIBLE);
            uncheckedImage8.setVisibility(View.VISIBLE);
            checkedImage2.setVisibility(View.GONE);
            checkedImage1.setVisibility(View.GONE);
            checkedImage3.setVisibility(View.GONE);
            checkedImage5.setVisibility(View.GONE);
            checkedImage6.setVisibility(View.GONE);
            checkedImage7.setVisibility(View.GONE);
            checkedImage8.setVisibility(View.GONE);
        }
    }

    /**
     * Handles the back image and all eight rows. Each of these nine cases ends by setting a
     * RESULT_OK result and calling finish.
     */
    @OnClick({R.id.back, R.id.zs1, R.id.zs2, R.id.zs3, R.id.zs4, R.id.zs5, R.id.zs6, R.id.zs7, R.id.zs8})
    public void onClick(View view) {
        // Dispatches on the clicked view's id. An id missing from the @OnClick list never arrives
        // here, and a listed id without a case does nothing.
        switch (view.getId()) {
            case R.id.back:
                // Returns the value loaded in initData, which may be null or a string outside "1"
                // to "8", and stores nothing.
                setResult(RESULT_OK, intent.putExtra("zs", zs));
                finish();
                break;
            case R.id.zs1:
                // The swap runs only when row 1 is not already checked. Visibility of
                // uncheckedImage1 serves as that record, not the field zs. Either way the value is
                // saved and the screen finishes straight after, so the swap shows only until
                // finish takes effect.
                if (uncheckedImage1.getVisibility() == View.VISIBLE) {
                    uncheckedImage1.setVisibility(View.GONE);
                    uncheckedImage2.setVisibility(View.VISIBLE);
                    uncheckedImage3.setVisibility(View.VISIBLE);
                    uncheckedImage4.setVisibility(View.VISIBLE);
                    uncheckedImage5.setVisibility(View.VISIBLE);
                    uncheckedImage6.setVisibility(View.VISIBLE);
                    uncheckedImage7.setVisibility(View.VISIBLE);
                    uncheckedImage8.setVisibility(View.VISIBLE);
                    checkedImage1.setVisibility(View.VISIBLE);
                    checkedImage2.setVisibility(View.GONE);
                    checkedImage3.setVisibility(View.GONE);
                    checkedImage4.setVisibility(View.GONE);
                    checkedImage5.setVisibility(View.GONE);
                    checkedImage6.setVisibility(View.GONE);
                    checkedImage7.setVisibility(View.GONE);
                    checkedImage8.setVisibility(View.GONE);
                }
                // Saving comes before setResult and finish. The choice therefore persists, and
                // initData shows row 1 the next time this screen opens, whether or not the caller
                // reads the result.
                SPUtils.put(this, "zs", "1");
                // putExtra returns the same intent field, so setResult receives the shared intent
                // with "zs" overwritten to "1". The back paths put their own value into this same
                // intent.
                setResult(RESULT_OK, intent.putExtra("zs", "1"));
                finish();
                break;
            // Row 2 repeats the row 1 steps with its own images and the value "2". Rows 3 to 8
            // have the same shape. In each case the image number, the stored value and the
            // returned value must agree, or initData will restore a different row than the one
            // returned.
            case R.id.zs2:
                if (uncheckedImage2.getVisibility() == View.VISIBLE) {
                    uncheckedImage2.setVisibility(View.GONE);
                    uncheckedImage1.setVisibility(View.VISIBLE);
                    uncheckedImage3.setVisibility(View.VISIBLE);
                    uncheckedImage4.setVisibility(View.VISIBLE);
                    uncheckedImage5.setVisibility(View.VISIBLE);
                    uncheckedImage6.setVisibility(View.VISIBLE);
                    uncheckedImage7.setVisibility(View.VISIBLE);
                    uncheckedImage8.setVisibility(View.VISIBLE);
                    checkedImage2.setVisibility(View.VISIBLE);
                    checkedImage1.setVisibility(View.GONE);
                    checkedImage3.setVisibility(View.GONE);
                    checkedImage4.setVisibility(View.GONE);
                    checkedImage5.setVisibility(View.GONE);
                    checkedImage6.setVisibility(View.GONE);
                    checkedImage7.setVisibility(View.GONE);
                    checkedImage8.setVisibility(View.GONE);
                }
                SPUtils.put(this, "zs", "2");
                setResult(RESULT_OK, intent.putExtra("zs", "2"));
                finish();
                break;
            case R.id.zs3:
                if (uncheckedImage3.getVisibility() == View.VISIBLE) {
                    uncheckedImage3.setVisibility(View.GONE);
                    uncheckedImage2.setVisibility(View.VISIBLE);
                    uncheckedImage1.setVisibility(View.VISIBLE);
                    uncheckedImage4.setVisibility(View.VISIBLE);
                    uncheckedImage5.setVisibility(View.VISIBLE);
                    uncheckedImage6.setVisibility(View.VISIBLE);
                    uncheckedImage7.setVisibility(View.VISIBLE);
                    uncheckedImage8.setVisibility(View.VISIBLE);
                    checkedImage3.setVisibility(View.VISIBLE);
                    checkedImage2.setVisibility(View.GONE);
                    checkedImage1.setVisibility(View.GONE);
                    checkedImage4.setVisibility(View.GONE);
                    checkedImage5.setVisibility(View.GONE);
                    checkedImage6.setVisibility(View.GONE);
                    checkedImage7.setVisibility(View.GONE);
                    checkedImage8.setVisibility(View.GONE);
                }
                SPUtils.put(this, "zs", "3");
                setResult(RESULT_OK, intent.putExtra("zs", "3"));
                finish();
                break;
            // Row 4 repeats the same steps. Its stored "4" matches the row the null fallback in
            // initData shows.
            case R.id.zs4:
                if (uncheckedImage4.getVisibility() == View.VISIBLE) {
                    uncheckedImage4.setVisibility(View.GONE);
                    uncheckedImage2.setVisibility(View.VISIBLE);
                    uncheckedImage3.setVisibility(View.VISIBLE);
                    uncheckedImage1.setVisibility(View.VISIBLE);
                    uncheckedImage5.setVisibility(View.VISIBLE);
                    uncheckedImage6.setVisibility(View.VISIBLE);
                    uncheckedImage7.setVisibility(View.VISIBLE);
                    uncheckedImage8.setVisibility(View.VISIBLE);
                    checkedImage4.setVisibility(View.VISIBLE);
                    checkedImage2.setVisibility(View.GONE);
                    checkedImage3.setVisibility(View.GONE);
                    checkedImage1.setVisibility(View.GONE);
                    checkedImage5.setVisibility(View.GONE);
                    checkedImage6.setVisibility(View.GONE);
                    checkedImage7.setVisibility(View.GONE);
                    checkedImage8.setVisibility(View.GONE);
                }
                // The stored "4" is read back by the "4" branch of initData. Changing the literal
                // in one place and not the other breaks that restore.
                SPUtils.put(this, "zs", "4");
                setResult(RESULT_OK, intent.putExtra("zs", "4"));
                finish();
                break;
            case R.id.zs5:
                if (uncheckedImage5.getVisibility() == View.VISIBLE) {
                    uncheckedImage5.setVisibility(View.GONE);
                    uncheckedImage2.setVisibility(View.VISIBLE);
                    uncheckedImage3.setVisibility(View.VISIBLE);
                    uncheckedImage4.setVisibility(View.VISIBLE);
                    uncheckedImage1.setVisibility(View.VISIBLE);
                    uncheckedImage6.setVisibility(View.VISIBLE);
                    uncheckedImage7.setVisibility(View.VISIBLE);
                    uncheckedImage8.setVisibility(View.VISIBLE);
                    checkedImage5.setVisibility(View.VISIBLE);
                    checkedImage2.setVisibility(View.GONE);
                    checkedImage3.setVisibility(View.GONE);
                    checkedImage4.setVisibility(View.GONE);
                    checkedImage1.setVisibility(View.GONE);
                    checkedImage6.setVisibility(View.GONE);
                    checkedImage7.setVisibility(View.GONE);
                    checkedImage8.setVisibility(View.GONE);
                }
                SPUtils.put(this, "zs", "5");
                setResult(RESULT_OK, intent.putExtra("zs", "5"));
                finish();
                break;
            case R.id.zs6:
                if (uncheckedImage6.getVisibility() == View.VISIBLE) {
                    uncheckedImage6.setVisibility(View.GONE);
                    uncheckedImage2.setVisibility(View.VISIBLE);
                    uncheckedImage3.setVisibility(View.VISIBLE);
                    uncheckedImage4.setVisibility(View.VISIBLE);
                    uncheckedImage5.setVisibility(View.VISIBLE);
                    uncheckedImage1.setVisibility(View.VISIBLE);
                    uncheckedImage7.setVisibility(View.VISIBLE);
                    uncheckedImage8.setVisibility(View.VISIBLE);
                    checkedImage6.setVisibility(View.VISIBLE);
                    checkedImage2.setVisibility(View.GONE);
                    checkedImage3.setVisibility(View.GONE);
                    checkedImage4.setVisibility(View.GONE);
                    checkedImage5.setVisibility(View.GONE);
                    checkedImage1.setVisibility(View.GONE);
                    checkedImage7.setVisibility(View.GONE);
                    checkedImage8.setVisibility(View.GONE);
                }
                SPUtils.put(this, "zs", "6");
                setResult(RESULT_OK, intent.putExtra("zs", "6"));
                finish();
                break;
            case R.id.zs7:
                if (uncheckedImage7.getVisibility() == View.VISIBLE) {
                    uncheckedImage7.setVisibility(View.GONE);
                    uncheckedImage2.setVisibility(View.VISIBLE);
                    uncheckedImage3.setVisibility(View.VISIBLE);
                    uncheckedImage4.setVisibility(View.VISIBLE);
                    uncheckedImage5.setVisibility(View.VISIBLE);
                    uncheckedImage6.setVisibility(View.VISIBLE);
                    uncheckedImage1.setVisibility(View.VISIBLE);
                    uncheckedImage8.setVisibility(View.VISIBLE);
                    checkedImage7.setVisibility(View.VISIBLE);
                    checkedImage2.setVisibility(View.GONE);
                    checkedImage3.setVisibility(View.GONE);
                    checkedImage4.setVisibility(View.GONE);
                    checkedImage5.setVisibility(View.GONE);
                    checkedImage6.setVisibility(View.GONE);
                    checkedImage1.setVisibility(View.GONE);
                    checkedImage8.setVisibility(View.GONE);
                }
                SPUtils.put(this, "zs", "7");
                setResult(RESULT_OK, intent.putExtra("zs", "7"));
                finish();
                break;
            // Last row. Its case mirrors the others with images numbered 8 and the value "8".
            case R.id.zs8:
                if (uncheckedImage8.getVisibility() == View.VISIBLE) {
                    uncheckedImage8.setVisibility(View.GONE);
                    uncheckedImage2.setVisibility(View.VISIBLE);
                    uncheckedImage3.setVisibility(View.VISIBLE);
                    uncheckedImage4.setVisibility(View.VISIBLE);
                    uncheckedImage5.setVisibility(View.VISIBLE);
                    uncheckedImage6.setVisibility(View.VISIBLE);
                    uncheckedImage7.setVisibility(View.VISIBLE);
                    uncheckedImage1.setVisibility(View.VISIBLE);
                    checkedImage8.setVisibility(View.VISIBLE);
                    checkedImage2.setVisibility(View.GONE);
                    checkedImage3.setVisibility(View.GONE);
                    checkedImage4.setVisibility(View.GONE);
                    checkedImage5.setVisibility(View.GONE);
                    checkedImage6.setVisibility(View.GONE);
                    checkedImage7.setVisibility(View.GONE);
                    checkedImage1.setVisibility(View.GONE);
                }
                // Stored as "8", the value the "8" branch of initData checks for on the next
                // opening.
                SPUtils.put(this, "zs", "8");
                setResult(RESULT_OK, intent.putExtra("zs", "8"));
                finish();
                break;
        }
    }

    /**
     * Treats the hardware back key like the back image: sets RESULT_OK with the current zs and
     * finishes. super.onKeyDown is not called for any key. false is returned for every key,
     * including after finish.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the back key is acted on. Other key codes fall straight through to return false
        // with nothing done here.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Reuses the shared intent, so the "zs" extra becomes whatever zs holds: a stored
            // string, "" or null.
            setResult(RESULT_OK, intent.putExtra("zs", zs));
            finish();
        }
        return false;
    }

}
