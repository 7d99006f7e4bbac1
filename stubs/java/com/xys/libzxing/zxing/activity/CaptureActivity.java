// Stand-in for the libzxing QR-code scanner screen (com.xys.libzxing.zxing.activity.CaptureActivity).
// The camera is a device and is not rebuilt: the text a scan would yield is taken from this
// screen's own launching intent extra "result"; with it the screen returns RESULT_OK and the extra
// "result", without it RESULT_CANCELED.
package com.xys.libzxing.zxing.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class CaptureActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String text = getIntent().getStringExtra("result");
        if (text != null) {
            Intent data = new Intent();
            data.putExtra("result", text);
            setResult(RESULT_OK, data);
        } else {
            setResult(RESULT_CANCELED);
        }
        finish();
    }
}
