/*
 * Handles the result of an app update check and drives the download and install that follow.
 * onCheckUpdateCallback installs a package already on the device. Otherwise it offers a dialog
 * whose first button starts a download, or, when asked, reports that no update exists. The
 * download callbacks share nm and mBuilder, created by showData from onStart, to post a progress
 * notice under id 100. Completion installs the file, removes the notice and broadcasts the new
 * version name, while failure hands a message to DownLoadIntentService, which posts under the same
 * id.
 */
package com.example.feng.ioa7000.support.callback;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.support.v7.app.AlertDialog;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;

import com.baidu.autoupdatesdk.AppUpdateInfo;
import com.baidu.autoupdatesdk.AppUpdateInfoForInstall;
import com.baidu.autoupdatesdk.BDAutoUpdateSDK;
import com.baidu.autoupdatesdk.CPCheckUpdateCallback;
import com.baidu.autoupdatesdk.CPUpdateDownloadCallback;
import com.example.feng.ioa7000.R;
import com.example.feng.ioa7000.base.BaseActivity;

public class MyCPCheckUpdateCallback implements CPCheckUpdateCallback {
    private static final int NOTIFICATION_ID_DOWNLOAD = 100;
    /**
     * False with the one-argument constructor, so no toast appears when no update exists; pass
     * true to tell the user the app is already current.
     */
    boolean isShowNoUpdate = false;
    Context context;
    NotificationManager nm;
    private Notification.Builder mBuilder;
    private int progress;
    BaseActivity baseActivity;

    public MyCPCheckUpdateCallback(BaseActivity baseActivity) {
        this.baseActivity = baseActivity;
    }

    public MyCPCheckUpdateCallback(BaseActivity baseActivity, boolean isShowNoUpdate) {
        this.baseActivity = baseActivity;
        this.isShowNoUpdate = isShowNoUpdate;
    }

    @Override
    public void onCheckUpdateCallback(final AppUpdateInfo info, AppUpdateInfoForInstall infoForInstall) {
        // A downloaded package with a non-empty install path takes priority over the update info,
        // so the dialog is skipped and installation starts at once.
        if (infoForInstall != null && !TextUtils.isEmpty(infoForInstall.getInstallPath())) {
            /**
             * 判断手机里面是否有新版本的安装包可以更新
             */
            Log.e("111", "MainActivity.java  onCheckUpdateCallback(行数：374)-->>[info, infoForInstall]" + info + "   ;    " + infoForInstall);
            BDAutoUpdateSDK.cpUpdateInstall(baseActivity.getApplicationContext(), infoForInstall.getInstallPath());
        } else if (info != null) {
            // The change log is rendered as HTML in the message, and setCancelable(true) lets the
            // user dismiss the dialog without choosing a button.
            new AlertDialog.Builder(baseActivity)
                    .setTitle("您有新版本要更新")
                    .setMessage(Html.fromHtml(info.getAppChangeLog()))
                    .setNeutralButton("普通升级", new DialogInterface
                            .OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog,
                                            int which) {
                            BDAutoUpdateSDK.cpUpdateDownload(baseActivity, info,
                                    new CPUpdateDownloadCallback() {


                                        @Override
                                        public void onStart() {
                                            // showData must run first because it sets context, nm
                                            // and mBuilder, which the later callbacks use. Until
                                            // it has run, the null check makes onPercent skip
                                            // every update.
                                            showData();
                                            progress = 0;
                                            baseActivity.showShortToast("开始下载，可在通知栏查看进度");
                                        }

                                        @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
                                        @Override
                                        public void onPercent(int percent,
                                                              long rcvLen, long fileSize) {
                                            // 下载过程中返回内容的百分比，内容的总长度和已下载长度
                                            if (mBuilder != null && nm != null) {
                                                // The maximum is fixed at 100, so percent maps
                                                // directly: 42 fills the bar to 42 and shows 42%.
                                                // Each call reposts the same id, replacing the
                                                // previous notice.
                                                mBuilder.setProgress(100, percent, false);
                                                mBuilder.setContentText(percent + "%");
                                                nm.notify(NOTIFICATION_ID_DOWNLOAD, mBuilder.build());
                                            }
                                        }

                                        @Override
                                        public void onDownloadComplete(String apkPath) {
                                            // 下载完成后返回的最新App内容安装文件的完整路径
                                            Log.e("MainActivity.java", "onDownloadComplete(行数：432)-->>[apkPath]" + apkPath);
                                            // The install starts before the notice is cancelled,
                                            // and the broadcast below uses the context stored by
                                            // showData, so it depends on onStart having run.
                                            BDAutoUpdateSDK.cpUpdateInstall(baseActivity.getApplicationContext(), apkPath);
                                            if (nm != null) {
                                                nm.cancel(NOTIFICATION_ID_DOWNLOAD);
                                            }
                                            // Receivers of the action "updata" get the new version
                                            // name under the extra key "versonName".
                                            Intent intent = new Intent("updata");
                                            intent.putExtra("versonName", info.getAppVersionName());
                                            context.sendBroadcast(intent);      // 发送版本更新广播
                                        }

                                        @Override
                                        public void onStop() {
                                            // 在onCPUpdateDownload调用后 由于其他原因中断下载
                                        }

                                        @Override
                                        public void onFail(Throwable error, String content) {
                                            // 下载失败时在通知栏提示
                                            Intent intent = new Intent(baseActivity.getApplication(), DownLoadIntentService.class);
                                            // The failure text goes through DownLoadIntentService
                                            // rather than mBuilder, and that service posts under
                                            // id 100 too, so its notice replaces the progress bar.
                                            intent.putExtra("progress", "下载失败");
                                            baseActivity.startService(intent);
                                        }
                                    });
                            dialog.dismiss();
                        }
                    }).setNegativeButton("暂不升级",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog,
                                            int which) {
                            dialog.dismiss();
                        }
                    }).setCancelable(true).show();

        } else if (isShowNoUpdate) {
            baseActivity.showShortToast("当前已是最新版本");
        }
    }

    /**
     * 在状态栏显示下载进度通知
     */
    private void showData() {
        // Stored in the field so that onDownloadComplete can later send its broadcast with it.
        context = baseActivity.getApplicationContext();
        Log.e("111", "showData: 当前度值" + progress);
        try {
            nm = (NotificationManager) context
                    .getSystemService(Context.NOTIFICATION_SERVICE);
            // The bar starts at 0 of 100 with no content text, and onPercent later adds the
            // percentage text on this same builder.
            mBuilder = new Notification.Builder(
                    context).setTicker("版本更新").setProgress(100, 0, false)
                    .setSmallIcon(R.mipmap.ic_launcher)
                    .setContentTitle(context.getResources().getString(R.string.app_name))
                    .setAutoCancel(true)
                    .setWhen(System.currentTimeMillis());
            Notification notification = null;
            if (Build.VERSION.SDK_INT >= 16) {
                notification = mBuilder.build();
            }
            nm.notify(NOTIFICATION_ID_DOWNLOAD, notification);
        } catch (Exception e) {
            Log.e("111", "MyCPCheckUpdateCallback--showData: 异常" + e);
        }
    }
}
