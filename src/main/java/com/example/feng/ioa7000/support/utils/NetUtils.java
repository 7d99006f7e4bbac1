/*
 * Holds app-wide connection flags and helpers that validate a server address and port, check an
 * SDK permission error, and log in again with saved credentials. relogin reads the saved address,
 * name and password through the newest tracked activity. It hands the results to the caller on the
 * main thread.
 */
package com.example.feng.ioa7000.support.utils;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.garroto.vmssdk.Controller.SessionController;
import com.garroto.vmssdk.Model.Session;
import com.garroto.vmssdk.listener.LoginListener;
import com.garroto.vmssdk.util.SDKError;

/**
 * 网络与登录状态
 */
public class NetUtils {
    /**
     * 与服务器连接的状态：-1 正常（登录成功），0 连接中断，1 重连失败，2 重连成功
     */
    public static int socketIntercept = -1;
    /**
     * 实时视频界面是否在前台
     */
    public static boolean isReal = false;
    /**
     * 录像回放界面是否在前台
     */
    public static boolean isBack = false;

    /**
     * IPv4 点分十进制地址
     */
    public static boolean checkAddress(String address) {
        if (address == null) {
            return false;
        }
        // A limit of -1 keeps trailing empty parts, so "1.2.3." yields four parts with an empty
        // last one and is rejected.
        String[] parts = address.split("\\.", -1);
        if (parts.length != 4) {
            return false;
        }
        for (String part : parts) {
            if (part.length() == 0 || part.length() > 3) {
                return false;
            }
            for (int i = 0; i < part.length(); i++) {
                if (!Character.isDigit(part.charAt(i))) {
                    return false;
                }
            }
            if (Integer.parseInt(part) > 255) {
                return false;
            }
        }
        return true;
    }

    /**
     * 端口 1~65535
     */
    public static boolean checkPort(String port) {
        // At most five digits keeps parseInt from overflowing; "0" and "65536" fail the range
        // check, while "00080" passes.
        if (port == null || port.length() == 0 || port.length() > 5) {
            return false;
        }
        for (int i = 0; i < port.length(); i++) {
            if (!Character.isDigit(port.charAt(i))) {
                return false;
            }
        }
        int value = Integer.parseInt(port);
        return value >= 1 && value <= 65535;
    }

    /**
     * 错误码是否表示没有权限
     */
    public static boolean noPermission(int code) {
        return code == SDKError.IC_ERROR_NOPERMISSION.code();
    }

    /**
     * 用上次登录保存的用户名、密码和服务器地址重新登录；结果在主线程回调
     */
    public static void relogin(final LoginListener loginListener) {
        final Handler handler = new Handler(Looper.getMainLooper());
        Activity activity = AppManager.getAppManager().currentActivity();
        // With no tracked activity there is nothing to read the saved values from. The listener
        // then gets a failure code and a null session, still posted to the main thread.
        if (activity == null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    loginListener.onLogin(SDKError.Failure.code(), null);
                }
            });
            return;
        }
        // The keys "ip", "name" and "pword" must match the keys used when these values were saved.
        String address = SPUtils.get(activity, "ip", "").toString();
        String name = SPUtils.get(activity, "name", "").toString();
        String password = SPUtils.get(activity, "pword", "").toString();
        SessionController sessionController = new SessionController();
        sessionController.setParam(address, name, password, "system");
        sessionController.login(new LoginListener() {
            @Override
            public void onLogin(final int code, final Session session) {
                // Both callbacks are reposted to the main looper, so the caller can touch views
                // whatever thread the SDK calls back on.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        loginListener.onLogin(code, session);
                    }
                });
            }

            @Override
            public void onLogout(final int code) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        loginListener.onLogout(code);
                    }
                });
            }
        });
    }
}
