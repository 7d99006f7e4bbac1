/*
 * Runs the login screen. initData restores the remembered account and privacy-consent state,
 * installs the input filters and registers a broadcast receiver for push tokens. The login button
 * checks consent, server address, user name and password in that order before login opens a
 * session through SessionController. On success the push registration is made, the DIS connection
 * is opened, the credentials and address are stored through SPUtils and HomeActivity replaces this
 * screen. Results from the address settings, account change and scanner screens arrive in
 * onActivityResult, which can refill the fields and start the same login, and the receiver
 * registered in initData is unregistered in onDestroy.
 */
package com.example.feng.ioa7000.ui.activity;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.text.InputFilter;
import android.text.InputType;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.UnderlineSpan;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.garroto.vmssdk.Controller.QueryController;
import com.garroto.vmssdk.Controller.SessionController;
import com.garroto.vmssdk.Model.ActorInfo;
import com.garroto.vmssdk.Model.AlarmMsg;
import com.garroto.vmssdk.Model.Session;
import com.garroto.vmssdk.listener.DISCallBack;
import com.garroto.vmssdk.listener.LoginListener;
import com.garroto.vmssdk.listener.OnQueryActorInfoListener;
import com.garroto.vmssdk.nativeInterface.IC2Base;
import com.garroto.vmssdk.util.SDKError;
import com.example.feng.ioa7000.R;
import com.example.feng.ioa7000.base.BaseActivity;
import com.example.feng.ioa7000.db.DbManager;
import com.example.feng.ioa7000.db.UserDao;
import com.example.feng.ioa7000.model.bean.User;
import com.example.feng.ioa7000.model.config.Config;
import com.example.feng.ioa7000.support.utils.AppManager;
import com.example.feng.ioa7000.support.utils.DES3;
import com.example.feng.ioa7000.support.utils.NetUtils;
import com.example.feng.ioa7000.support.utils.SPUtils;
import com.example.feng.ioa7000.ui.activity.home.HomeActivity;
import com.example.feng.ioa7000.ui.activity.setting.PortSettingActivity;
import com.example.feng.ioa7000.ui.activity.setting.PrivacyStatementActivity;
import com.example.rvlibrary.util.LogUtil;
import com.feng.widget.permission.AndPermission;
import com.feng.widget.permission.Rationale;
import com.feng.widget.permission.RationaleListener;
import com.feng.widget.textview.MyClearEditText;
import com.feng.widget.textview.MyPasswordEditText;
import com.feng.widget.utils.ToastUtil;
import com.igexin.sdk.PushManager;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.request.PostRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginActivity extends BaseActivity {
    /**
     * SCANNER_REQUEST_CODE is matched in onActivityResult. The permission codes are passed to
     * AndPermission and come back through onRequestPermissionsResult.
     */
    public static final int SCANNER_REQUEST_CODE = 111;
    public static final int PERMISSION_REQUEST_CODE = 110;
    public static final int PERMISSION_WRITE_REQUEST_CODE = 112;
    public static final int PERMISSION_CAMERA_REQUEST_CODE = 113;
    public static final int PERMISSION_RECORD_AUDIO_CODE = 114;
    public static final int PERMISSION_REQUEST_CODE_AGAIN = 120;

    /**
     * Both private codes are matched in onActivityResult. REQUEST_CODE marks a return from
     * PortSettingActivity, and CHANGE_REQUEST_CODE marks a result carrying username and password
     * extras.
     */
    private static final int CHANGE_REQUEST_CODE = 11;
    private static final int REQUEST_CODE = 10;
    @Bind(R.id.user_name_logo)
    ImageView userNameLogo;
    @Bind(R.id.user_name_edit)
    MyClearEditText userNameEdit;
    @Bind(R.id.password_logo)
    ImageView passwordLogo;
    @Bind(R.id.password_edit)
    MyPasswordEditText passwordEdit;
    @Bind(R.id.login_btn)
    Button loginBtn;
    @Bind(R.id.set_ip_btn)
    TextView setIpBtn;
    @Bind(R.id.is_show_privacy)
    RelativeLayout is_show_privacy;
    @Bind(R.id.cb_user)
    CheckBox cb_user;
    User user;
    /**
     * querydata fills this once with the stored User rows; this class only adds to it.
     */
    List<User> dataSource = new ArrayList<>();
    private MyReceiver receiver;
    private String pushtoken;
    /**
     * Set by MyReceiver when a broadcast carries the method onNewToken.
     */
    private String token;
    private static final String TAG1 = "PushDemoLog";
    /**
     * The action MyReceiver is registered for in initData.
     */
    public static String PUSH_ACTION = "push_tag";
    /**
     * Created on the thread that constructs the activity, so work posted to it from SDK callbacks
     * runs on that thread's looper, where views may be touched.
     */
    private Handler handler = new Handler();
    private String TAG = "LoginActivity";
    private String pszClientId = "";
    @Override
    protected int setRootViewId() {
        // Resets the inherited isShowLoginagain flag as part of supplying the layout id.
        isShowLoginagain = false;
        return R.layout.activity_login;
    }


    public static String getSystemModel() {
        return Build.MODEL;
    }
    /**
     * Only logs the start marker; nothing is fetched here.
     */
    private void getToken() {
        Log.i(TAG1,"get token: begin");
    }

    @Override
    protected void initData() {
        preferencesUtil.clearRealPlaying(mCache);


        // Registered here and unregistered in onDestroy. The two calls must stay paired, since
        // unregistering a receiver that was never registered throws.
        receiver = new MyReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(PUSH_ACTION);
        registerReceiver(receiver, filter);
        // Consent given at an earlier login is stored under cb_user, so the box starts checked on
        // later visits.
        if ((boolean) SPUtils.get(this,"cb_user",false))
        {
            cb_user.setChecked(true);
        }

        // Push is turned on only when it is currently off.
        if (!PushManager.getInstance().isPushTurnedOn(getApplicationContext())){
            PushManager.getInstance().turnOnPush(getApplicationContext());
        }//开启推送功能

        // Build.MODEL is matched by substring, so any model name containing the literal takes this
        // branch.
        if(getSystemModel().contains("HUAWEI"))
        {
            getToken();
        }
        // An exception anywhere in this block is logged and the remaining setup is skipped,
        // including the stored user and querydata.
        try {
            //设置用户名和密码的edittext形式
            userNameEdit.setSingleLine(true);
            passwordEdit.setSingleLine(true);
            //限制用户名和密码的edittext格式
            userNameEdit.setFilters(new InputFilter[]{nullfilter});
            passwordEdit.setFilters(new InputFilter[]{this.filter});
            // TYPE_CLASS_TEXT with the password variation makes the keyboard treat the field as
            // masked text.
            passwordEdit.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
            // Moves the cursor to the end of whatever text the field holds at this point, measured
            // after trimming.
            userNameEdit.setSelection(userNameEdit.getText().toString().trim().length());
            String userText= (String) SPUtils.get(this,"name","");
            String pwordText= (String) SPUtils.get(this,"pword","");
            //将用户名和密码回显
            String remberpword = (String) SPUtils.get(this,"remberpword","");//是否记住了密码
            if (remberpword == null || "".equals(remberpword)){
                if (!TextUtils.isEmpty(userText)){
                    userNameEdit.setText(userText);
                    if (!TextUtils.isEmpty(pwordText)){
                        passwordEdit.setText(pwordText);
                    }
                }
            }else {
                if ("true".equals(remberpword)){
                    if (!TextUtils.isEmpty(userText)){
                        userNameEdit.setText(userText);
                        if (!TextUtils.isEmpty(pwordText)){
                            passwordEdit.setText(pwordText);
                        }
                    }
                }else if ("false".equals(remberpword)){
                    userNameEdit.setText("");
                    passwordEdit.setText("");
                }
            }

            String content = getString(R.string.set_ip_port);
            SpannableString mspannablestring = new SpannableString(content);
            // The underline covers the whole label, from index 0 to its length.
            mspannablestring.setSpan(new UnderlineSpan(), 0, content.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);//文字下划线
            setIpBtn.setText(mspannablestring);
            // Loads the stored user, then the saved User rows into dataSource.
            user = preferencesUtil.getUser();
            querydata();
        } catch (Exception e) {
            LogUtil.log(getTag(), e);
        }
    }

    /**
     * Returning null keeps the typed text, so this filter lets every character through.
     */
    private InputFilter filter = new InputFilter() {

        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            return null;
        }
    };

    /**
     * AndPermission shows this when a request using it was refused before. Accepting resumes the
     * request. Refusing cancels it and opens PortSettingActivity with the current ip and port,
     * just as the login button does when no address is set.
     */
    private RationaleListener rationaleListener = new RationaleListener() {

        @Override
        public void showRequestPermissionRationale(int i, final Rationale rationale) {
            new AlertDialog.Builder(LoginActivity.this).setTitle("提示").setMessage("您已拒绝授予必要的读写本地文件，如不授予则无法正常保存相关信息")
                    .setPositiveButton("好，给你", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.cancel();
                            rationale.resume();
                        }
                    })
                    .setNegativeButton("我拒绝", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.cancel();
                            rationale.cancel();
                            Intent it = new Intent(getActivity(), PortSettingActivity.class);
                            it.putExtra("ip", ip);
                            it.putExtra("port", port);
                            startActivityForResult(it, REQUEST_CODE);
                            showShortToast(R.string.input_ip_port);
                        }
                    }).show();
        }
    };

    /**
     * 设置软键盘EditView的文本类型限制
     */
    private InputFilter nullfilter = new InputFilter() {
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            // Input is kept only when every character is a CJK ideograph in U+4E00–U+9FA5, a
            // letter, a digit or an underscore, or when the input is exactly one dot; anything
            // else is replaced by "". For example, typing a is kept and @ is dropped, while
            // pasting a.b is dropped whole because the dot is accepted only on its own. A deletion
            // arrives as an empty source, which fails the + pattern and returns "", so deleting
            // still works.
            if (source.toString().matches("^[\\u4e00-\\u9fa5_a-zA-Z0-9]+$") || ".".equals(source.toString())) {
                return null;
            }
            return "";
        }
    };

    @OnClick({R.id.login_btn,R.id.set_ip_btn,R.id.text_read})
    public void onClick(View view) {
        hideKeyboard(view);
        switch (view.getId()) {

            case R.id.login_btn:
                //是否勾选隐私说明
                if(!cb_user.isChecked())
                {
                    ToastUtil.showToast(LoginActivity.this,"请勾选隐私声明");
                    return;
                }else{
                    // Stored as soon as the box is found checked and before the fields are
                    // validated, so consent is remembered even if this attempt stops.
                    SPUtils.put(LoginActivity.this,"cb_user",true);
                    //地址没填写
                    if (isStringNull(myIp)) {
                        Intent it = new Intent(this, PortSettingActivity.class);
                        it.putExtra("ip", ip);
                        it.putExtra("port", port);
                        startActivityForResult(it, REQUEST_CODE);
                        showShortToast(R.string.input_ip_port);
                    }
                    //用户名没填写
                    else if (isStringNull(userNameEdit.getText().toString())) {
                        showSnackBar(R.string.input_account);
                    }
                    //密码没有填写
                    else if (isStringNull(passwordEdit.getText().toString())) {
                        showSnackBar(R.string.input_password);
                    } else {
                        // This literal reaches login as hljIp and is saved as hljip once the
                        // session opens.
                        login("9060");
                    }
                }

                break;

                //设置跳转
            case R.id.set_ip_btn:
                // The settings screen comes back through onActivityResult with REQUEST_CODE.
                Intent it = new Intent(this, PortSettingActivity.class);
                it.putExtra("ip", ip);
                it.putExtra("port", port);
                startActivityForResult(it, REQUEST_CODE);
                break;
            case R.id.text_read://阅读隐私声明说明
                startActivity(new Intent(this, PrivacyStatementActivity.class));
                break;
            default:
                break;
        }
    }

    /**
     * After the default back handling, this kills the background processes of the named package
     * and finishes every activity AppManager tracks.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        ActivityManager am = (ActivityManager)getSystemService(Context.ACTIVITY_SERVICE);
        am.killBackgroundProcesses("com.example.feng.arges_ng");
        AppManager.getAppManager().finishAllActivity();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    /**
     * hljIp is not sent with the session; it is only saved as hljip after success. session.login
     * reports through onLogin, and that work is posted to handler before any view is touched.
     */
    private void login(final String hljIp) {
        showProgress(getTag());
        SessionController session = new SessionController();
        // The raw, untrimmed field text is sent, while the values saved after success are trimmed.
        session.setParam(myIp, userNameEdit.getText().toString(), passwordEdit.getText().toString(), "system");
        session.login(new LoginListener() {
            @Override
            public void onLogout(int i) {

            }

            @Override
            public void onLogin(final int code, final Session session) {
                Log.i(TAG,"login_result" + code);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        stopProgress();
                        switch (code) {
                            case 0:
                                // Code 0 means success. The session handle is first registered
                                // with Config's app id, key and secret and with this device's push
                                // client id.
                                IC2Base.OprUserAppId(session.getHandle(), Config.pszAppId, Config.pszAppKey, Config.pszAppSecret, PushManager.getInstance().getClientid(LoginActivity.this), 1);
                                final ActorInfo actorInfo = new ActorInfo();
                                // The actor query reports later. It saves nGrand when the level is
                                // OK and the info is non-null, and grand id 1 otherwise, which may
                                // happen after this activity has finished.
                                QueryController.QueryCurUserActorInfo(actorInfo, 1, new OnQueryActorInfoListener() {
                                    @Override
                                    public void onActorFinish(int nLevel, ActorInfo actorInfo) {
                                        if (nLevel == SDKError.OK.code() && actorInfo != null) {
                                            preferencesUtil.saveGrandId(actorInfo.getnGrand());
                                        } else {
                                            preferencesUtil.saveGrandId(1);
                                        }
                                    }
                                });
                                pushData();
                                // The name and password are saved trimmed, together with myIp and
                                // hljIp, so initData can refill the fields on a later visit.
                                SPUtils.put(LoginActivity.this,"name",userNameEdit.getText().toString().trim());
                                SPUtils.put(LoginActivity.this,"pword",passwordEdit.getText().toString().trim());
                                SPUtils.put(LoginActivity.this,"ip",myIp);
                                SPUtils.put(LoginActivity.this,"hljip",hljIp);
                                Intent it1 = new Intent(LoginActivity.this, HomeActivity.class);
                                // isRelogin is set before HomeActivity starts and this screen
                                // finishes.
                                SPUtils.put(getActivity(),"isRelogin",true);
                                startActivity(it1);
                                finish();
                                NetUtils.socketIntercept=-1;
                                break;
                            default:
                                // Two SDK messages are replaced by shorter toasts: a disabled user
                                // is shown as locked, and the unknown error as a plain login
                                // failure. Every other code shows the SDK message itself and is
                                // logged with its number.
                                if ("用户被禁用".equals(SDKError.getMsgByCode(code))) {
                                    showShortToast("用户被锁定");
                                } else if ("未知错误".equals(SDKError.getMsgByCode(code))) {
                                    showShortToast("登录失败");
                                } else {
                                    showShortToast(SDKError.getMsgByCode(code));
                                }
                                Log.e(TAG, "run: 登陆失败 错误码：" + code + "  " + SDKError.getMsgByCode(code));
                                break;
                        }
                    }
                });
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        try {
            // A return from the settings screen runs testIpExist whatever the resultCode, and data
            // is not read.
            if (requestCode == REQUEST_CODE) {
                LogUtil.log(getTag(), "-------设置返回----------");
                testIpExist();
            } else if (requestCode == CHANGE_REQUEST_CODE) {
                // Fills both fields from the username and password extras, but only when an Intent
                // came back.
                if (data != null) {
                    userNameEdit.setText("" + data.getStringExtra("username"));
                    passwordEdit.setText("" + data.getStringExtra("password"));
                }
            } else if (requestCode == SCANNER_REQUEST_CODE) {
                if (data != null) {
                    // The scanned result is split on ?. Slots 1 to 4 are taken as ip, port, user
                    // name and password, and slot 0 is ignored: for a?b?c?d?e, b is saved as the
                    // ip and c as the port, and d and e go into the fields. Fewer parts leave the
                    // later slots null, and more than five make arraycopy throw, which the catch
                    // below logs.
                    String[] resultData = new String[5];
                    Bundle b = data.getExtras();
                    String result = b.getString("result");
                    String[] address = result.trim().split("\\?");
                    System.arraycopy(address, 0, resultData, 0, address.length);
                    preferencesUtil.saveIp(resultData[1]);
                    preferencesUtil.savePort(resultData[2]);
                    userNameEdit.setText(resultData[3]);
                    passwordEdit.setText(resultData[4]);
                    // testIpExist runs after the new ip and port are saved and before myIp is
                    // checked. The same checks as the login button then decide between the
                    // settings screen, a prompt or login.
                    testIpExist();
                    //地址没填写
                    if (isStringNull(myIp)) {
                        Intent it = new Intent(this, PortSettingActivity.class);
                        it.putExtra("ip", ip);
                        it.putExtra("port", port);
                        startActivityForResult(it, REQUEST_CODE);
                        showShortToast(R.string.input_ip_port);
                    }
                    //用户名没填写
                    else if (isStringNull(userNameEdit)) {
                        showSnackBar(R.string.input_account);
                    }
                    //密码没有填写
                    else if (isStringNull(passwordEdit)) {
                        showSnackBar(R.string.input_password);
                    } else {
                        login("9060");
                    }
                }
            }

        } catch (Exception e) {
            // Failures in any branch are only logged. Fields already changed keep their new
            // values.
            LogUtil.log(getClass().getSimpleName(), e);
        }
    }

    private void querydata() {
        // size() is called before the isStringNull check, so loadAll's result must be non-null
        // here.
        List<User> data = getUserDao().loadAll();
        LogUtil.log(getTag(), "ip数量:   " + data.size());
        if (!isStringNull(data)) {
            dataSource.addAll(data);
        }
    }

    public void pushData() {
        // The callbacks passed here only log; incoming data, alarms and connection errors are not
        // acted on in this class.
        mDISController.openConect(new DISCallBack() {
            @Override
            public void dataCallBack(String data, int status, int arg2) {
                Log.i(TAG, "DISController: callBack:" + status + "," + arg2);
            }

            @Override
            public void dataCallBack(AlarmMsg alarmMsg, int status, int arg2) {
                Log.i(TAG, "DISController: alarmMsgs:" + alarmMsg + "," + arg2);
            }

            @Override
            public void connectCallback(String err, int code) {
                Log.i(TAG, "DISController: err:" + err + ",code=" + code);
            }
        });
    }

    public long saveData(User user) {
        // insertOrReplace overwrites a row with the same key and returns the row id the DAO
        // reports.
        return getUserDao().insertOrReplace(user);
    }

    private UserDao getUserDao() {
        return DbManager.getInstance().getSession().getUserDao();
    }
    /**
     * 指定读取文件权限。
     */
    private void requestWritePermission() {
        // Requests storage, camera, audio-settings and phone-call permissions under
        // PERMISSION_REQUEST_CODE, showing rationaleListener's dialog after an earlier refusal.
        AndPermission.with(this)
                .requestCode(PERMISSION_REQUEST_CODE)
                .permission("android.permission.WRITE_EXTERNAL_STORAGE",
                        "android.permission.READ_EXTERNAL_STORAGE",
                        "android.permission.CAMERA",
                        "android.permission.MODIFY_AUDIO_SETTINGS",
                        "android.permission.CALL_PHONE"
                        )
                .rationale(rationaleListener)
                .send();
    }

    /**
     * 录音
     */
    private void requestRecondPermission() {
        // No rationale is set, so a refused record-audio request is not explained to the user.
        AndPermission.with(this)
                .requestCode(PERMISSION_RECORD_AUDIO_CODE)
                .permission("android.permission.RECORD_AUDIO")
                .send();
    }
    /**
     * 指定读取文件权限。
     */
    private void requestCardPermission() {
        // A storage-only request under PERMISSION_WRITE_REQUEST_CODE, with the same rationale
        // dialog.
        AndPermission.with(this)
                .requestCode(PERMISSION_WRITE_REQUEST_CODE)
                .permission("android.permission.WRITE_EXTERNAL_STORAGE",
                        "android.permission.READ_EXTERNAL_STORAGE")
                .rationale(rationaleListener)
                .send();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // AndPermission needs the system result forwarded here to complete the requests started
        // above.
        AndPermission.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    /**
     * Receives PUSH_ACTION broadcasts. As an inner class it can write token and call showLog on
     * the activity.
     */
    public class MyReceiver extends BroadcastReceiver{

        @Override
        public void onReceive(Context context, Intent intent) {
            Bundle bundle = intent.getExtras();
            if(bundle != null){
                // Extras without msg are ignored. When msg is present, the token is taken only if
                // method is onNewToken, and the message is logged either way.
                if(bundle.getString("msg") != null){
                    if("onNewToken".equals(bundle.getString("method"))){
                        token = bundle.getString("msg");
                    }
                    showLog(bundle.getString("method") + ":" + bundle.getString("msg"));
                }
            }
        }
    }

    private StringBuffer logBuffer = new StringBuffer();

    protected void showLog(String msg){
        // Each call logs the whole accumulated buffer, not just msg, so every entry repeats all
        // earlier messages.
        logBuffer.append(msg).append('\n');
        Log.d("PushDemo", logBuffer.toString());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with registerReceiver in initData.
        unregisterReceiver(receiver);
    }

    /**
     * Sends the DES3-encoded name and password as JSON to api/login/app.do over http on the given
     * host. On success, result_data becomes hljIp for login. A body that is not JSON shows a
     * login-failed toast, and a request error is only logged.
     */
    public void LoginHLJ(String ip, String loginName, String loginPassword) {
        try {
            //创建要上传的json数据，部分参数需要加密
            HashMap<String, String> paramsItem = new HashMap<>();
            paramsItem.put("loginName", DES3.encode(loginName));
                    paramsItem.put("loginPass", DES3.encode(loginPassword));
                    paramsItem.put("security", "YOUR_SECURITY_CODE");
            JSONObject params=new JSONObject( paramsItem);
            ((PostRequest) OkGo.post("http://" + ip + "/api/login/app.do")
                            .upJson(params.toString()))
                            .execute(new StringCallback() {
                                         @Override
                                         public void onSuccess(String s, Call call, Response response) {
                                             try {
                                                 JSONObject jsonObject = new JSONObject(s);
                                                 Log.d("LoginHLJ", s+"-----------" +jsonObject.optString("result_data"));
                                                 // optString returns an empty string when result_data
                                                 // is absent, so login still runs, with an empty
                                                 // hljIp.
                                                 hljIp = jsonObject.optString("result_data");
                                                 SPUtils.put(LoginActivity.this,"hljip",hljIp);
                                                 login(jsonObject.optString("result_data"));
                                             } catch (JSONException e) {
                                                 e.printStackTrace();
                                                 showShortToast("登录失败");
                                             }
                                         }

                                         @Override
                                         public void onError(Call call, Response response, Exception e) {
                                             super.onError(call, response, e);
                                             Log.d("LoginHLJ", String.valueOf(e.getMessage()));
                                         }
                                     }
                            );
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
