/*
 * Logs in to and out of the server and keeps the active Session in a static field, which the other
 * controllers read for the session handle and user name. login() clears that field, and its task
 * then stores this instance's session only on success; logout() closes and clears it. The class
 * also starts and stops NotifyService and remembers at most one Intent for it.
 */
package com.garroto.vmssdk.Controller;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.garroto.vmssdk.Model.Session;
import com.garroto.vmssdk.listener.LoginListener;
import com.garroto.vmssdk.nativeInterface.IC2NewTree;
import com.garroto.vmssdk.service.NotifyService;
import com.garroto.vmssdk.util.AsyncTaskUtil;
import com.garroto.vmssdk.util.SDKError;

public class SessionController {

    /**
     * Filled in by the native login and reused on every login from this instance; after a success
     * the same object becomes glSession.
     */
    Session session = new Session();

    String mAddress; // 服务器地址
    String mUserName; // 登录用户名
    String mPassword; // 登录用户密码
    String mEPID; // 设备唯一标识
    private static Session glSession;
    private static Intent intent;

    public static Session getGlSession() {
        return glSession;
    }

    /**
     * Returns 0 when no one is logged in, so native calls made then receive 0 as their session
     * handle.
     */
    public static long getGlSessionHandle() {
        if (glSession != null) {
            return glSession.getHandle();
        }
        return 0;
    }

    public SessionController(String address, String username, String password, String ePID) {
        setParam(address, username, password, ePID);
    }

    public SessionController() {
    }

    public void setParam(String address, String username, String password, String ePID) {
        this.mAddress = address;
        this.mUserName = username;
        this.mPassword = password;
        this.mEPID = ePID;
    }

    /**
     * 登录
     */
    @SuppressLint("StaticFieldLeak")
    public void login(LoginListener callBack) {
        // Cleared before the task, so getGlSessionHandle() reports 0 while a login is pending,
        // even if an earlier session exists.
        glSession = null;
        AsyncTaskUtil.doTask(
                new AsyncTaskUtil.TaskRunable() {
                    @Override
                    public Integer run() {
                        int ret = IC2NewTree.login(mAddress, mUserName, mPassword, mEPID, "APP", session);
                        Log.i("login_result", ret + "");
                        if (ret == SDKError.OK.code()) {
                            glSession = session;
                        }
                        // Called from inside run() on success and failure alike, after glSession
                        // has been updated.
                        callBack.onLogin(ret, session);
                        return ret;
                    }
                }
        );
    }

    /**
     * 登出
     */
    public static void logout() {
        AsyncTaskUtil.doTask(
                new AsyncTaskUtil.TaskRunable() {
                    @Override
                    public Integer run() {
                        // Copied to a local, so the null check and loginOut act on the same
                        // session even if glSession changes meanwhile.
                        Session current = glSession;
                        if (current == null) {
                            return 0;
                        }
                        IC2NewTree.loginOut(current.getHandle());
                        glSession = null;
                        return 0;
                    }
                }
        );
    }

    public Session getSession() {
        return session;
    }

    /**
     * 注册告警通知
     */
    public static void registerNotify(Context context) {
        // A second registration is ignored until unregisterNotify clears intent, even when the
        // other overload is called with a package and path.
        if (intent != null) {
            return;
        }
        intent = new Intent(context, NotifyService.class);
        context.startService(intent);
    }

    public static void unregisterNotify(Context context) {
        if (intent != null) {
            context.stopService(intent);
        }
        intent = null;
    }

    public static void registerNotify(Context context, String pacage, String path) {
        if (intent != null) {
            return;
        }
        intent = new Intent(context, NotifyService.class);
        intent.putExtra("pacage", pacage);
        intent.putExtra("path", path);
        context.startService(intent);
    }
}
