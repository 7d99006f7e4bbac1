/*
 * Base class for the app's screens. onCreate registers the activity with AppManager, sets the
 * layout from setRootViewId and binds ButterKnife views. It then opens the preferences and channel
 * cache, registers the broadcast receivers and reads the server address into myIp. initData runs
 * last, so subclasses see all of that ready. onDestroy undoes the registrations in reverse. Toast
 * and snackbar helpers post to the UI thread, so callers on any thread may use them. The progress
 * dialog cancels the OkGo requests tagged at creation when it is dismissed.
 */
package com.example.feng.ioa7000.base;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;
import android.widget.Toast;

import com.example.feng.ioa7000.R;
import com.example.feng.ioa7000.model.config.Config;
import com.example.feng.ioa7000.support.utils.AppManager;
import com.example.feng.ioa7000.support.utils.PreferencesUtil;
import com.example.feng.ioa7000.support.utils.SPUtils;
import com.feng.widget.dialog.progress.MyProgressDialog;
import com.garroto.vmssdk.Controller.DISController;
import com.garroto.vmssdk.Controller.SessionController;
import com.garroto.vmssdk.Model.ICNotify;
import com.garroto.vmssdk.nativeInterface.IC2Base;
import com.garroto.vmssdk.player.util.NotifyConstant;
import com.igexin.sdk.PushManager;
import com.inspur.shandongvideomonitor.SDK_WebApp;
import com.lzy.okgo.OkGo;

import java.util.List;

import butterknife.ButterKnife;

/**
 * 所有界面的基类：布局、ButterKnife绑定、服务器地址、提示框和登录失效处理
 */
public abstract class BaseActivity extends AppCompatActivity implements BaseInterface {

    /**
     * Every activity that had isShowLoginagain true during onCreate finishes itself when a
     * broadcast with this action arrives.
     */
    public static final String BACK_LOGIN_ACTION = "backLogin";

    /**
     * Uses the runtime subclass name, so log lines and getTag identify the concrete screen rather
     * than BaseActivity.
     */
    protected String TAG = getClass().getSimpleName();
    protected PreferencesUtil preferencesUtil;
    /**
     * 当前使用的服务器地址 ip:port，未设置时为空串
     */
    protected String myIp = "";
    /**
     * Trimmed values set by testIpExist; both are "" when nothing is saved.
     */
    protected String ip = "";
    protected String port = "";
    protected String hljIp = "";
    /**
     * 登录前的界面（登录、地址设置）在setRootViewId中设为false：不随退出登录关闭，也不提示重新登录
     */
    protected boolean isShowLoginagain = true;
    /**
     * 实时播放通道列表的缓存
     */
    protected SharedPreferences mCache;
    protected DISController mDISController = new DISController();

    /**
     * Created lazily by showProgress and set back to null by stopProgress, so each new dialog gets
     * a dismiss listener bound to the tag of the call that created it.
     */
    private MyProgressDialog progressDialog;
    private BroadcastReceiver backLoginReceiver;
    private BroadcastReceiver notifyReceiver;

    /**
     * Called before isShowLoginagain is read, so an override can change that flag here. Returning
     * 0 skips setContentView, but ButterKnife.bind still runs.
     */
    protected abstract int setRootViewId();

    /**
     * Runs at the end of onCreate, after views are bound, preferences and mCache exist and myIp
     * has been computed.
     */
    protected abstract void initData();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // AppManager keeps this activity until onDestroy removes it; DbManager.getSession depends
        // on that list.
        AppManager.getAppManager().addActivity(this);
        int layoutId = setRootViewId();
        if (layoutId != 0) {
            setContentView(layoutId);
        }
        ButterKnife.bind(this);
        preferencesUtil = new PreferencesUtil(this);
        mCache = getSharedPreferences(PreferencesUtil.CACHE_NAME, Context.MODE_PRIVATE);
        // Read only after setRootViewId, so the value a subclass sets there decides whether this
        // receiver exists.
        if (isShowLoginagain) {
            backLoginReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    finish();
                }
            };
            registerReceiver(backLoginReceiver, new IntentFilter(BACK_LOGIN_ACTION));
        }
        notifyReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // The socket intercept is recognised by its action. Any other matching action
                // (NOTIFY_RECEIVER) is handled through the body extra.
                if (NotifyConstant.NOTIFY_SOCKET_INTERCEPT.equals(intent.getAction())) {
                    onReceiveSocketTimeOut();
                } else if (intent.getExtras() != null) {
                    // NotifyService sends the notification's szID under NOTIFY_BODY
                    Object body = intent.getExtras().get(NotifyConstant.NOTIFY_BODY);
                    // The body may be a full ICNotify or just its id as a String. A String is
                    // wrapped in a new ICNotify with only szID set. Any other type, or a missing
                    // body, is ignored.
                    if (body instanceof ICNotify) {
                        onReceiveNotfiy((ICNotify) body);
                    } else if (body instanceof String) {
                        ICNotify icNotify = new ICNotify();
                        icNotify.szID = (String) body;
                        onReceiveNotfiy(icNotify);
                    }
                }
            }
        };
        IntentFilter filter = new IntentFilter();
        filter.addAction(NotifyConstant.NOTIFY_SOCKET_INTERCEPT);
        filter.addAction(NotifyConstant.NOTIFY_RECEIVER);
        registerReceiver(notifyReceiver, filter);
        // Must run before initData so subclasses can read myIp, ip and port there.
        testIpExist();
        initData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        AppManager.getAppManager().setResumeActivity(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Clears the record only if it still points to this activity, so it never wipes another
        // activity that has already marked itself resumed.
        if (AppManager.getAppManager().getResumeActivity() == this) {
            AppManager.getAppManager().setResumeActivity(null);
        }
    }

    @Override
    protected void onDestroy() {
        // Dismisses the dialog before the window goes away in super.onDestroy.
        stopProgress();
        // backLoginReceiver is null when isShowLoginagain was false, so it is unregistered only if
        // it was registered. Both fields are nulled so the same receiver is never unregistered
        // twice.
        if (backLoginReceiver != null) {
            unregisterReceiver(backLoginReceiver);
            backLoginReceiver = null;
        }
        if (notifyReceiver != null) {
            unregisterReceiver(notifyReceiver);
            notifyReceiver = null;
        }
        AppManager.getAppManager().removeActivity(this);
        super.onDestroy();
    }

    /**
     * 与服务器的连接中断（SDK发出的socket中断广播）
     */
    protected void onReceiveSocketTimeOut() {
        // Screens before login (flag false) show nothing when the connection drops.
        if (isShowLoginagain) {
            showSnackBar(R.string.login_again);
        }
    }

    /**
     * SDK推送的通知
     */
    protected void onReceiveNotfiy(ICNotify icNotify) {
        // Default only logs the id; subclasses override it to act on the notification.
        Log.i(TAG, "onReceiveNotfiy: " + (icNotify == null ? null : icNotify.szID));
    }

    /**
     * 从保存的设置中读出服务器ip、端口，组成 myIp = ip:port
     */
    protected void testIpExist() {
        ip = getText(preferencesUtil.getIp());
        port = getText(preferencesUtil.getPort());
        // Both parts must be non-blank. For example, ip " host " and port "8080" give myIp
        // "host:8080", while a blank port gives "".
        if (isStringNull(ip) || isStringNull(port)) {
            myIp = "";
        } else {
            myIp = ip + ":" + port;
        }
    }

    /**
     * 解除本机与当前用户的推送绑定
     */
    protected void unPushBind() {
        // Catches Throwable, so failures from the native call or the push client are only logged
        // and never reach the caller.
        try {
            IC2Base.OprUserAppId(SessionController.getGlSessionHandle(), Config.pszAppId, Config.pszAppKey,
                    Config.pszAppSecret, PushManager.getInstance().getClientid(this), 0);
        } catch (Throwable e) {
            Log.e(TAG, "unPushBind: " + e);
        }
    }

    /**
     * 工单管理：用户名和平台地址交给工单页面
     */
    public void loginShanDongSdk() {
        Intent intent = new Intent(this, SDK_WebApp.class);
        // Empty defaults make both extras "" when the keys were never saved.
        intent.putExtra("userName", SPUtils.get(this, "name", "").toString());
        intent.putExtra("ipAddress", SPUtils.get(this, "url", "").toString());
        startActivity(intent);
    }

    public Activity getActivity() {
        return this;
    }

    public String getTag() {
        return TAG;
    }

    /**
     * Returns "" for a missing view or text; otherwise the text with surrounding whitespace
     * trimmed.
     */
    public String getText(TextView textView) {
        if (textView == null || textView.getText() == null) {
            return "";
        }
        return textView.getText().toString().trim();
    }

    public String getText(String text) {
        return text == null ? "" : text.trim();
    }

    /**
     * Whitespace-only text counts as empty.
     */
    public boolean isStringNull(String text) {
        return text == null || text.trim().length() == 0;
    }

    public boolean isStringNull(TextView textView) {
        return isStringNull(getText(textView));
    }

    public boolean isStringNull(List<?> list) {
        return list == null || list.isEmpty();
    }

    /**
     * 登录等回调在SDK线程里提示，所以提示都放到主线程显示
     */
    private void toast(final String msg, final int duration) {
        // Login and other callbacks arrive on SDK threads, and a Toast must be shown from the UI
        // thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(BaseActivity.this, msg, duration).show();
            }
        });
    }

    @Override
    public void showShortToast(String msg) {
        toast(msg, Toast.LENGTH_SHORT);
    }

    @Override
    public void showShortToast(int resId) {
        toast(getString(resId), Toast.LENGTH_SHORT);
    }

    public void showLongToast(String msg) {
        toast(msg, Toast.LENGTH_LONG);
    }

    @Override
    public void showSnackBar(final String msg) {
        final View content = findViewById(android.R.id.content);
        // Without the content view there is nothing to anchor a Snackbar to, so the message falls
        // back to a short toast.
        if (content == null) {
            showShortToast(msg);
            return;
        }
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Snackbar.make(content, msg, Snackbar.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void showSnackBar(int resId) {
        showSnackBar(getString(resId));
    }

    /**
     * 等待框；关闭时取消以tag发出的网络请求
     */
    public void showProgress(@Nullable final String tag) {
        try {
            // A second call while the dialog is showing does nothing, and its tag is not recorded.
            if (progressDialog != null && progressDialog.isShowing())
                return;
            // A dialog that still exists but is hidden is reused with the listener from its first
            // creation, so the original tag stays in effect.
            if (progressDialog == null) {
                progressDialog = new MyProgressDialog(this);
                progressDialog.setCancelable(false);
                progressDialog.setCanceledOnTouchOutside(false);
                progressDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        // With a null tag, dismissing cancels no requests.
                        if (tag != null)
                            OkGo.getInstance().cancelTag(tag);
                    }
                });
            }
            progressDialog.show();
        } catch (Exception e) {
            Log.e(TAG, "showProgress: " + e);
        }
    }

    @Override
    public void stopProgress() {
        try {
            if (progressDialog != null)
                progressDialog.dismiss();
            // Nulled after dismiss so the next showProgress builds a fresh dialog with its own
            // tag. If dismiss throws, the field is left set.
            progressDialog = null;
        } catch (Exception e) {
            Log.e(TAG, "stopProgress: " + e);
        }
    }

    public void hideKeyboard(View view) {
        if (view == null) {
            return;
        }
        // Hides the soft keyboard using the window token of the given view; a null view does
        // nothing.
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
}
