/*
 * Splash screen that waits 1.5 seconds, then either opens LoginActivity or, when a saved User
 * exists, logs in to the video SDK with credentials stored in SPUtils. A successful SDK login
 * registers the push client id, starts an asynchronous query that stores the user's grade, and
 * opens HomeActivity. Any failed login returns to LoginActivity. LoginHLJ is a separate HTTP
 * login, and the value it returns is fed into the same SDK login as the port part of the server
 * address. The shared handler is cleared in onDestroy so the delayed step cannot run after the
 * screen is gone.
 */
package com.example.feng.ioa7000.ui.activity;

import android.content.Intent;
import android.os.Handler;
import android.util.Log;

import com.garroto.vmssdk.Controller.QueryController;
import com.garroto.vmssdk.Controller.SessionController;
import com.garroto.vmssdk.Model.ActorInfo;
import com.garroto.vmssdk.Model.Session;
import com.garroto.vmssdk.listener.LoginListener;
import com.garroto.vmssdk.listener.OnQueryActorInfoListener;
import com.garroto.vmssdk.nativeInterface.IC2Base;
import com.garroto.vmssdk.util.SDKError;
import com.example.feng.ioa7000.R;
import com.example.feng.ioa7000.base.BaseActivity;
import com.example.feng.ioa7000.model.bean.User;
import com.example.feng.ioa7000.model.config.Config;
import com.example.feng.ioa7000.support.utils.DES3;
import com.example.feng.ioa7000.support.utils.NetUtils;
import com.example.feng.ioa7000.support.utils.SPUtils;
import com.example.feng.ioa7000.ui.activity.home.HomeActivity;
import com.igexin.sdk.PushManager;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.request.PostRequest;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 启动页
 **/
public class SpalishActivity extends BaseActivity {

    /**
     * Posts the delayed start-up step, and is kept as a field so onDestroy can remove it.
     */
    private Handler handler;
    /**
     * Read once in initData; only whether it is null decides which path the delayed step takes.
     */
    private User user;


    @Override
    protected int setRootViewId() {
        return R.layout.activity_spalish;
    }

    @Override
    protected void initData() {
        handler = new Handler();
        user = preferencesUtil.getUser();
        // Runs after 1500 ms: a stored user triggers an automatic SDK login, otherwise the login
        // screen opens and this screen finishes.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {

                if (user!=null){
                        // The argument becomes the port part of the server address that login
                        // builds.
                        login("9060");
                }else {
                    Intent intent = new Intent();
                    intent.setClass(SpalishActivity.this,LoginActivity.class);
                    startActivity(intent);
                    finish();
                }
            }
        },1500);
    }

    @Override
    protected void onDestroy() {
        if (handler != null) {
            // A null token removes every pending callback and message, so a splash closed within
            // 1.5 seconds does not start another activity afterwards.
            handler.removeCallbacksAndMessages(null);
        }
        super.onDestroy();
    }

    private void login(String string){

        SessionController sessionController = new SessionController();
        sessionController.setParam(SPUtils.get(this, "ip", "").toString().split(":")[0] + ":" + string, SPUtils.get(this, "name", "").toString(), SPUtils.get(this, "pword", "").toString(), "system");
        sessionController.login(new LoginListener() {
            @Override
            public void onLogin(int errCode, Session session) {
                Log.i(TAG, "login_result" + errCode);
                // Zero means success, and the push client id is bound to the session handle before
                // the session is used further.
                if (errCode ==0){
                    IC2Base.OprUserAppId(session.getHandle(),  Config.pszAppId,  Config.pszAppKey,Config.pszAppSecret,PushManager.getInstance().getClientid(SpalishActivity.this),1);
                    // The grade query finishes asynchronously, so HomeActivity may start before
                    // the grade is saved. Both a null result and an error code store grade 1.
                    QueryController.QueryCurUserActorInfo(new ActorInfo(), 1, new OnQueryActorInfoListener() {
                        @Override
                        public void onActorFinish(int errCode, ActorInfo result) {
                            if (errCode == SDKError.OK.code()){
                                if (null != result){
                                    // 更新行政等级
                                    preferencesUtil.saveGrandId(result.getnGrand());
                                }else {
                                    preferencesUtil.saveGrandId(1);
                                }
                            }else {
                                preferencesUtil.saveGrandId(1);
                            }
                        }
                    });
                    // Clears the relogin flag and resets NetUtils.socketIntercept to -1 around the
                    // switch to HomeActivity.
                    SPUtils.put(getActivity(),"isRelogin",false);
                    Intent intent = new Intent(SpalishActivity.this, HomeActivity.class);
                    startActivity(intent);
                    finish();
                    NetUtils.socketIntercept= -1;
                }
                else {
                    // Every failure opens LoginActivity, and only the disabled-user case shows a
                    // different toast. This screen finishes after the code and message are logged.
                    if ("用户被禁用".equals(SDKError.getMsgByCode(errCode))) {
                        showShortToast("用户被锁定");
                        Intent intent = new Intent(SpalishActivity.this,LoginActivity.class);
                        startActivity(intent);

                    }else if("未知错误".equals(SDKError.getMsgByCode(errCode))){

                        Intent intent = new Intent(SpalishActivity.this,LoginActivity.class);
                        startActivity(intent);
                        showShortToast("登录失败");
                    }else {

                        Intent intent = new Intent(SpalishActivity.this,LoginActivity.class);
                        startActivity(intent);
                        showShortToast("登录失败");
                    }
                    Log.e(TAG, "run: 登陆失败 错误码：" + errCode + " " + SDKError.getMsgByCode(errCode));
                    finish();
                }
            }

            @Override
            public void onLogout(int errCode) {

            }
        });

    }


    /**
     * Sends the DES3-encoded name and password as JSON to /api/login/app.do on the given ip, then
     * passes result_data to login as the port.
     */
    public void LoginHLJ(String ip, String loginName, String password) {
        try {
            Map<String, String> map = new HashMap<>();
            map.put("loginName", DES3.encode(loginName));
            map.put("loginPass", DES3.encode(password));
            map.put("security", "SECURITY_KEY_PLACEHOLDER");

            JSONObject jsonObject = new JSONObject(map);
            String str = "http://" + ip + "/api/login/app.do";
            PostRequest postRequest = (PostRequest) OkGo.post(str).upJson(jsonObject.toString());
            postRequest.execute(new StringCallback() {
                @Override
                public void onSuccess(String s, Call call, Response response) {
                    JSONObject result;
                    try {
                        ///解析
                        result = new JSONObject(s);
                        Log.d("LoginHLJ", result.optString("result_data"));
                        login(result.optString("result_data"));
                    } catch (JSONException e) {
                        // Only a response body that is not valid JSON shows the failure toast;
                        // onError below only logs the message.
                        e.printStackTrace();
                        showShortToast("登录失败");
                    }

                }

                @Override
                public void onError(Call call, Response response, Exception e) {
                    super.onError(call, response, e);
                    Log.d("LoginHLJ", String.valueOf(e.getMessage()));
                }
            });

        } catch (Exception e) {
            // Failures from DES3 encoding or request setup are only printed here.
            e.printStackTrace();
        }
    }

}
