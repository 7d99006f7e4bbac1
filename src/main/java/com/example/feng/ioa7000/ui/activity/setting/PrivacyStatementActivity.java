/*
 * Shows a privacy statement HTML page bundled in the app's assets inside a WebView, with a back
 * button that leaves the screen.
 */
package com.example.feng.ioa7000.ui.activity.setting;

import android.annotation.SuppressLint;
import android.view.View;
import android.webkit.WebView;

import butterknife.Bind;
import butterknife.OnClick;

import com.example.feng.ioa7000.R;
import com.example.feng.ioa7000.base.BaseActivity;

public class PrivacyStatementActivity extends BaseActivity {

    @Bind(R.id.privacy_statement)
    WebView privacyStatement;

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void initData() {
        privacyStatement.loadUrl("file:///android_asset/privacy_statement.html");
        privacyStatement.getSettings().setJavaScriptEnabled(true);
    }

    @OnClick(R.id.back_btn)
    public void onClick(View v) {
        // The back button goes through onBackPressed, so the button and the system back key leave
        // the screen the same way.
        if (v.getId() == R.id.back_btn)
            onBackPressed();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    protected int setRootViewId() {
        return R.layout.activity_privacy_statement;
    }
}
