// Stand-in for the work-order SDK's screen (com.inspur.shandongvideomonitor.SDK_WebApp), a
// third-party web app: shows the platform's work-order web pages at "http://" + the extra
// "ipAddress" in a WebView (extra "userName" is the signed-in user, shown in the title).
package com.inspur.shandongvideomonitor;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class SDK_WebApp extends Activity {

    private WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        webView = new WebView(this);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        setContentView(webView);
        String userName = getIntent().getStringExtra("userName");
        if (!TextUtils.isEmpty(userName)) {
            setTitle(userName);
        }
        String ipAddress = getIntent().getStringExtra("ipAddress");
        if (!TextUtils.isEmpty(ipAddress)) {
            webView.loadUrl("http://" + ipAddress);
        }
    }

    @Override
    public void onBackPressed() {
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }
}
