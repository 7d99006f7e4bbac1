/*
 * A single background thread polls for notifications until the service is destroyed.
 * onStartCommand reads the extras on every start but starts the worker only once. Each loop passes
 * the global session handle to the native receive call, reports every result code to NotifyUtils,
 * broadcasts only on OK, and then sleeps NOTIFY_SLEEP. onDestroy clears the flag and interrupts
 * the thread.
 */
package com.garroto.vmssdk.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.Log;

import com.garroto.vmssdk.Controller.SessionController;
import com.garroto.vmssdk.Model.ICNotify;
import com.garroto.vmssdk.nativeInterface.IC2Base;
import com.garroto.vmssdk.player.util.NotifyConstant;
import com.garroto.vmssdk.util.NotifyUtils;
import com.garroto.vmssdk.util.SDKError;

/**
 * Polls the platform's notifications for the logged-in session while it runs, and broadcasts each
 * one as NotifyConstant.NOTIFY_RECEIVER with the notification's szID under NOTIFY_BODY. Started by
 * SessionController.registerNotify; the extras "pacage" and "path" (both optional) name the
 * package and the receiver class the broadcast is addressed to.
 */
public class NotifyService extends Service {
    private static final String TAG = "NotifyService";

    /**
     * Volatile because onDestroy clears it on the main thread while the worker reads it on each
     * pass.
     */
    private volatile boolean running = false;
    private Thread worker;
    private String pacage;
    private String path;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            pacage = intent.getStringExtra("pacage");
            path = intent.getStringExtra("path");
        }
        // A later start only replaces pacage and path, and the running worker uses the new values
        // on its next broadcast.
        if (worker == null) {
            running = true;
            worker = new Thread(new Runnable() {
                @Override
                public void run() {
                    poll();
                }
            }, "notifyRecv");
            worker.start();
        }
        // Not sticky: a killed process does not bring the service back, so polling resumes only on
        // a new start.
        return START_NOT_STICKY;
    }

    private void poll() {
        while (running) {
            ICNotify notify = new ICNotify();
            int ret = IC2Base.receiveNotfiy(SessionController.getGlSessionHandle(), notify);
            // Every result code goes here, failures included, before the OK check.
            NotifyUtils.sendSocketIntercept(ret);
            if (ret == SDKError.OK.code()) {
                send(notify);
            }
            try {
                Thread.sleep(NotifyConstant.NOTIFY_SLEEP);
            } catch (InterruptedException e) {
                // An interrupt from onDestroy ends the loop at once instead of after the next
                // receive.
                break;
            }
        }
        Log.d(TAG, "notify thread end");
    }

    private void send(ICNotify notify) {
        Intent intent = new Intent(NotifyConstant.NOTIFY_RECEIVER);
        intent.putExtra(NotifyConstant.NOTIFY_BODY, notify.szID);
        // No package makes an implicit broadcast; a package alone limits it to that package; a
        // package and a class address that one receiver.
        if (!TextUtils.isEmpty(pacage)) {
            if (!TextUtils.isEmpty(path)) {
                intent.setClassName(pacage, path);
            } else {
                intent.setPackage(pacage);
            }
        }
        sendBroadcast(intent);
    }

    @Override
    public void onDestroy() {
        // Clearing the flag first ends the loop at its next check even when the interrupt lands
        // during the native call rather than the sleep.
        running = false;
        if (worker != null) {
            worker.interrupt();
            worker = null;
        }
        super.onDestroy();
    }
}
