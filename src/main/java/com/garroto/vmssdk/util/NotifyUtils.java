package com.garroto.vmssdk.util;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.garroto.vmssdk.player.util.NotifyConstant;

/**
 * Tells the app about result codes that mean the link to the server (or a running stream) was
 * cut. Every native result passes through sendSocketIntercept; only a socket interception is
 * broadcast, as NotifyConstant.NOTIFY_SOCKET_INTERCEPT with the code under NOTIFY_BODY.
 */
public class NotifyUtils {
    private static final String TAG = "NotifyUtils";

    public static void sendSocketIntercept(int code) {
        if (!isSocketIntercept(code)) {
            return;
        }
        Context context = appContext();
        if (context == null) {
            Log.w(TAG, "no application context, intercept not sent: " + code);
            return;
        }
        Intent intent = new Intent(NotifyConstant.NOTIFY_SOCKET_INTERCEPT);
        intent.putExtra(NotifyConstant.NOTIFY_BODY, code);
        context.sendBroadcast(intent);
    }

    /**
     * The connection to the server is gone; the session has to log in again.
     */
    public static boolean isSocketIntercept(int code) {
        return code == SDKError.IC_ERROR_SOCKET_INTERCEPT.code();
    }

    /**
     * A stream broke off while it was being received; pulling it again may work.
     */
    public static boolean isReceiveStreamIntercept(int code) {
        return code == SDKError.IC_ERROR_STREAM_INTERCEPT.code();
    }

    /**
     * The SDK is handed no Context, so the running application is asked for.
     */
    static Context appContext() {
        try {
            Class<?> activityThread = Class.forName("android.app.ActivityThread");
            return (Context) activityThread.getMethod("currentApplication").invoke(null);
        } catch (Exception e) {
            Log.w(TAG, "currentApplication: " + e);
            return null;
        }
    }
}
