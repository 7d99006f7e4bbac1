// Stand-in for the Baidu auto-update SDK (com.baidu.autoupdatesdk.BDAutoUpdateSDK). The vendor's
// update service is not rebuilt: a check answers "no update" (both infos null) on the main looper,
// a download has nothing to fetch and fails, and there is never a package to install.
package com.baidu.autoupdatesdk;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class BDAutoUpdateSDK {

    public static void cpUpdateCheck(Context context, final CPCheckUpdateCallback callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onCheckUpdateCallback(null, null);
            }
        });
    }

    public static void cpUpdateDownload(Activity activity, AppUpdateInfo info, final CPUpdateDownloadCallback callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onFail(new IllegalStateException("no update available"), "没有可下载的新版本");
            }
        });
    }

    /** Nothing is ever downloaded by this stand-in, so there is no package to hand to the installer. */
    public static void cpUpdateInstall(Context context, String apkPath) {
    }
}
