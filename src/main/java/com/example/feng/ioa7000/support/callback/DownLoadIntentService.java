/*
 * Posts a status-bar notice whose text arrives in an Intent extra named "progress". Each start
 * request goes to onHandleIntent on the IntentService worker thread, which stores the application
 * context and passes the text to showData. showData builds the notice and posts it under id 100.
 * The lifecycle overrides only delegate to IntentService.
 */
package com.example.feng.ioa7000.support.callback;

import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;

import com.example.feng.ioa7000.R;

public class DownLoadIntentService extends IntentService {
    private static final String TAG = "DownLoadIntentService";
    /**
     * The update callback's download notification uses the same id, so a notice posted here
     * replaces that progress notice instead of adding a second one.
     */
    private static final int NOTIFICATION_ID_DOWNLOAD = 100;
    Context context;
    NotificationManager nm;

    public DownLoadIntentService() {
        super(TAG);
    }


    public DownLoadIntentService(String name) {
        super(name);
    }

    public DownLoadIntentService(String name, NotificationManager nm) {
        super(name);
        this.nm = nm;
    }

    @Override
    public void setIntentRedelivery(boolean enabled) {
        super.setIntentRedelivery(enabled);
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public void onStart(Intent intent, int startId) {
        super.onStart(intent, startId);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return super.onBind(intent);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // Any exception from reading the extra or posting the notice is logged and swallowed, so
        // one bad request does not stop the service.
        try {
            context = getApplicationContext();
            String stringExtra = intent.getStringExtra("progress");
            showData(stringExtra);

        } catch (Exception e) {
            Log.e("111", "onHandleIntent(行数：82)-->>[intent]" + e);
        }
    }

    /**
     * 在状态栏显示通知
     *
     * @param data 通知内容
     */
    private void showData(String data) {
        try {
            nm = (NotificationManager) context
                    .getSystemService(Context.NOTIFICATION_SERVICE);
            // The broadcast intent is empty, and request code 100 with FLAG_UPDATE_CURRENT keeps
            // one pending intent across calls.
            PendingIntent contentIntent = PendingIntent.getBroadcast(
                    context, NOTIFICATION_ID_DOWNLOAD, new Intent(),
                    PendingIntent.FLAG_UPDATE_CURRENT);
            // A null or empty extra becomes empty content text, which leaves only the app name as
            // title, and setAutoCancel removes the notice when it is tapped.
            Notification.Builder mBuilder = new Notification.Builder(
                    context).setTicker("版本更新")
                    .setSmallIcon(R.mipmap.ic_launcher)
                    .setContentTitle(context.getResources().getString(R.string.app_name))
                    .setContentText(TextUtils.isEmpty(data) ? "" : data)
                    .setAutoCancel(true).setContentIntent(contentIntent)
                    .setWhen(System.currentTimeMillis());
            Notification notification = null;
            if (Build.VERSION.SDK_INT >= 16) {
                notification = mBuilder.build();
            }
            nm.notify(NOTIFICATION_ID_DOWNLOAD, notification);
            Log.e("111", "showData(行数：102)-->>[data]" + data);
        } catch (Exception e) {
            Log.e("111", "showData(行数：101)-->>[data]" + e);
        }
    }
}
