/*
 * Turns the system's close-system-dialogs broadcast into calls on a KeyFun callback. startListen
 * registers an inner receiver on the given Context, and the receiver reads the "reason" extra and
 * maps the home, recent-apps and assist reasons to home, recent and longHome. The registered flag
 * makes start and stop idempotent, so repeated calls neither register twice nor unregister a
 * receiver that is not registered. startListen and stopListen work on the same Context and
 * receiver instance.
 */
package com.example.feng.ioa7000.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

/**
 * 监听Home键、最近任务键和长按Home键（系统关闭对话框的广播里的 reason）
 */
public class HomeListener {
    private static final String SYSTEM_DIALOG_REASON_KEY = "reason";
    private static final String SYSTEM_DIALOG_REASON_HOME_KEY = "homekey";
    private static final String SYSTEM_DIALOG_REASON_RECENT_APPS = "recentapps";
    private static final String SYSTEM_DIALOG_REASON_ASSIST = "assist";

    private final Context mContext;
    private final IntentFilter mHomeBtnIntentFilter;
    private final HomeBtnReceiver mHomeBtnReceiver;
    private KeyFun mKeyFun;
    /**
     * Tracks whether mHomeBtnReceiver is currently registered; Android throws
     * IllegalArgumentException when a receiver that is not registered is unregistered.
     */
    private boolean registered;

    public HomeListener(Context context) {
        mContext = context;
        mHomeBtnIntentFilter = new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
        mHomeBtnReceiver = new HomeBtnReceiver();
    }

    public void setInterface(KeyFun keyFun) {
        mKeyFun = keyFun;
    }

    public void startListen() {
        if (mContext != null && !registered) {
            mContext.registerReceiver(mHomeBtnReceiver, mHomeBtnIntentFilter);
            registered = true;
        }
    }

    public void stopListen() {
        if (mContext != null && registered) {
            mContext.unregisterReceiver(mHomeBtnReceiver);
            registered = false;
        }
    }

    class HomeBtnReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // With no KeyFun set the event is dropped, so setInterface may come before or after
            // startListen. Any other reason value, including a missing one, falls through all
            // three branches without a call.
            if (!Intent.ACTION_CLOSE_SYSTEM_DIALOGS.equals(intent.getAction()) || mKeyFun == null) {
                return;
            }
            String reason = intent.getStringExtra(SYSTEM_DIALOG_REASON_KEY);
            if (SYSTEM_DIALOG_REASON_HOME_KEY.equals(reason)) {
                mKeyFun.home();
            } else if (SYSTEM_DIALOG_REASON_RECENT_APPS.equals(reason)) {
                mKeyFun.recent();
            } else if (SYSTEM_DIALOG_REASON_ASSIST.equals(reason)) {
                mKeyFun.longHome();
            }
        }
    }

    public interface KeyFun {
        void home();

        void recent();

        void longHome();
    }
}
