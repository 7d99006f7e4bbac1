/*
 * Runs the login screen. initData fills the account, password, IP and port fields from
 * preferences, loads the saved address history into a drop-down, and requests permissions; onClick
 * routes the buttons. Logging in posts the credentials with OkGo to the typed host and port. On
 * success it saves them, adds the address pair to the IPLIST history, stores the user in the
 * database and asks for permissions again. Several actions pass through AndPermission, where each
 * request code pairs with PermissionYes or PermissionNo methods that open the next screen or show
 * a refusal dialog. Port-setting, account and QR-scanner results come back through
 * onActivityResult and refill the fields.
 */
package com.example.feng.ioa7000.ui.activity.loginhistory;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.UnderlineSpan;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.baidu.autoupdatesdk.AppUpdateInfo;
import com.baidu.autoupdatesdk.AppUpdateInfoForInstall;
import com.baidu.autoupdatesdk.BDAutoUpdateSDK;
import com.baidu.autoupdatesdk.CPCheckUpdateCallback;
import com.example.feng.ioa7000.R;
import com.example.feng.ioa7000.base.BaseActivity;
import com.example.feng.ioa7000.base.BaseInfo;
import com.example.feng.ioa7000.db.DbManager;
import com.example.feng.ioa7000.db.UserDao;
import com.example.feng.ioa7000.model.bean.Ip;
import com.example.feng.ioa7000.model.bean.User;
import com.example.feng.ioa7000.support.callback.JsonCallback;
import com.example.feng.ioa7000.support.callback.MyCPCheckUpdateCallback;
import com.example.feng.ioa7000.support.utils.DES3;
import com.example.feng.ioa7000.support.utils.PreferencesUtil;
import com.example.feng.ioa7000.support.utils.SPUtils;
import com.example.feng.ioa7000.ui.activity.MainActivity;
import com.example.feng.ioa7000.ui.activity.setting.AccountActivity;
import com.example.feng.ioa7000.ui.activity.setting.PortSettingActivity;
import com.example.rvlibrary.util.LogUtil;
import com.feng.widget.permission.AndPermission;
import com.feng.widget.permission.PermissionNo;
import com.feng.widget.permission.PermissionYes;
import com.feng.widget.permission.Rationale;
import com.feng.widget.permission.RationaleListener;
import com.feng.widget.textview.MyClearEditText;
import com.feng.widget.textview.MyPasswordEditText;
import com.lzy.okgo.OkGo;
import com.xys.libzxing.zxing.activity.CaptureActivity;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import okhttp3.Call;
import okhttp3.Response;

public class LoginHistoryActivity extends BaseActivity {
    @Bind(R.id.back)
    ImageView back;
    @Bind(R.id.scanner_btn)
    ImageView scannerBtn;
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
    @Bind(R.id.change_account_btn)
    ImageView changeAccountBtn;
    @Bind(R.id.input_ip)
    EditText ipEdit;
    @Bind(R.id.delete_ip)
    ImageView downArroImageView;
    @Bind(R.id.input_port)
    EditText portEdit;
    /**
     * Built once in initListView and reused as the content of every popup opened from the arrow.
     */
    private ListView listView;
    /**
     * IP strings shown in the drop-down, built from iplist in the same order so that a row
     * position indexes both lists.
     */
    private List<String> msgList;
    /**
     * Replaced on each arrow tap; a row click dismisses whichever popup was created last.
     */
    private PopupWindow popupWindow;
    private String TAG = "111";

    List<User> dataSource1 = new ArrayList<User>();
    List<Ip> dataSource = new ArrayList<Ip>();
    /**
     * Request codes shared by startActivityForResult and AndPermission; onActivityResult and the
     * PermissionYes/PermissionNo annotations match on these values, which are all distinct (10,
     * 11, 110, 111, 112, 113, 114, 120).
     */
    private static final int REQUEST_CODE = 10; //进入端口设置页面

    private static final int CHANGE_REQUEST_CODE = 11;//进入修改页面
    public static final int PERMISSION_REQUEST_CODE = 110;//请求访问外部存储
    public static final int SCANNER_REQUEST_CODE = 111;//进入扫描二维码页面
    public static final int PERMISSION_CAMERA_REQUEST_CODE = 113;//申请读写相机的权限
    public static final int PERMISSION_RECORD_AUDIO_CODE = 114;//申请录音的权限
    public static final int PERMISSION_REQUEST_CODE_AGAIN = 120;//再次请求访问外部存储
    public static final int PERMISSION_WRITE_REQUEST_CODE = 112;//申请读写内存的权限
    /**
     * Read from preferences at the end of initData.
     */
    User user;

    @Override
    protected void initData() {
        // All setup sits in one try, so an exception at any step skips every later step, including
        // the drop-down listener and the permission requests, and is only logged.
        try {
            PreferencesUtil preferencesUtil = new PreferencesUtil(this);
            // The update check runs first; only when it reports an update (info not null) is a
            // second check started with MyCPCheckUpdateCallback bound to this activity.
            BDAutoUpdateSDK.cpUpdateCheck(this, new CPCheckUpdateCallback() {

                @Override
                public void onCheckUpdateCallback(AppUpdateInfo info, AppUpdateInfoForInstall infoForInstall) {
                    Log.e(TAG, "onCheckUpdateCallback: appUpdateInfo= " + info);

                    if (info != null) {
                        BDAutoUpdateSDK.cpUpdateCheck(LoginHistoryActivity.this, new MyCPCheckUpdateCallback(LoginHistoryActivity.this));
                    }

                }
            });

            //动态获取本地存储的ip跟端口
            String ip = preferencesUtil.getIp();
            String port = preferencesUtil.getPort();

            //查找本地是否有记录过用户名
            String accountName = (String) SPUtils.get(LoginHistoryActivity.this, "name", "");
            String pword = (String) SPUtils.get(LoginHistoryActivity.this, "pword", "");

            // remberpword holds the remember-password flag as text. An empty value or "true"
            // restores the saved values, "false" blanks all four fields, and any other text leaves
            // them untouched.
            String rempaccountName = (String) SPUtils.get(LoginHistoryActivity.this, "remberpword", "");

            //如果是第一次使用，就什么也不设置，如果不是第一次使用，就加载本地保存的用户名和密码以及ip和端口
            if (rempaccountName == null || "".equals(rempaccountName)) {
                // The nesting fills each field only if every earlier one was saved. For example,
                // with a saved name, an empty password and a saved IP, only the name field is
                // filled.
                if (accountName != null && !"".equals(accountName)) {
                    userNameEdit.setText(accountName);
                    if (pword != null && !"".equals(pword)) {
                        passwordEdit.setText(pword);
                        if (ip != null && !"".equals(ip)) {
                            ipEdit.setText(ip);
                            if (port != null && !"".equals(port)) {
                                portEdit.setText(port);
                            }
                        }
                    }
                }
            } else {
                if ("true".equals(rempaccountName)) {
                    if (accountName != null && !"".equals(accountName)) {
                        userNameEdit.setText(accountName);
                        if (pword != null && !"".equals(pword)) {
                            passwordEdit.setText(pword);
                            if (ip != null && !"".equals(ip)) {
                                ipEdit.setText(ip);
                                if (port != null && !"".equals(port)) {
                                    portEdit.setText(port);
                                }
                            }
                        }
                    }
                } else if ("false".equals(rempaccountName)) {
                    userNameEdit.setText("");
                    passwordEdit.setText("");
                    ipEdit.setText("");
                    portEdit.setText("");
                }
            }

            //结合sp和bean从本地读取出存储的ip跟端口的list
            iplist = (List<IPbean>) SPUtils.get(LoginHistoryActivity.this, "IPLIST", iplist);
            // msgList must exist before initListView, because the adapter reads its size for the
            // row count.
            msgList = new ArrayList<>();
            if (iplist.size() > 0) {
                for (int i = 0; i < iplist.size(); i++) {

                    msgList.add(iplist.get(i).getIp());

                }
            }
            initListView();
            //为EditText右侧的向下箭头设置监听器
            downArroImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    //产生弹出窗口
                    popupWindow = new PopupWindow(LoginHistoryActivity.this);
                    popupWindow.setWidth(ipEdit.getWidth());
                    popupWindow.setHeight(200);
                    //显示的布局
                    popupWindow.setContentView(listView);
                    //设置点击窗口外边窗口消失
                    popupWindow.setOutsideTouchable(true);
                    //设置窗口的显示位置
                    popupWindow.showAsDropDown(ipEdit, 0, 0);
                }
            });

            // Storage plus camera is requested under PERMISSION_REQUEST_CODE, whose refusal
            // handler closes the screen. The audio request has no Yes/No handler in this class.
            requestWritePermission();
            requestRecondPermission();


            String registerText = getString(R.string.set_ip_port);
            // The set-IP label is underlined over its full length.
            SpannableString spanString = new SpannableString(registerText);
            //下划线
            spanString.setSpan(new UnderlineSpan(), 0, registerText.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            //设置内容
            setIpBtn.setText(spanString);

            user = preferencesUtil.getUser();
            preferencesUtil.getIsRememberPassword();


        } catch (Exception e) {
            LogUtil.log(getTag(), e);
        }
    }

    @Override
    protected int setRootViewId() {
        // The base class's isShowLoginagain flag is cleared before the layout ID is returned.
        isShowLoginagain = false;
        return R.layout.activity_loginhistory;
    }

    /**
     * One handler for five views, called through the generated binder. The keyboard is hidden
     * first on every click.
     */
    @OnClick({R.id.back, R.id.scanner_btn, R.id.set_ip_btn, R.id.change_account_btn, R.id.login_btn})
    public void onClick(View view) {

        hideKeyboard(view);
        switch (view.getId()) {
            case R.id.back:
                finish();
                // System.exit(1) ends the whole process after finishing, so back on this screen
                // quits the app rather than returning to an earlier activity.
                System.exit(1);
                break;
            case R.id.scanner_btn:
                // Scanner and set-IP clicks only request permissions. The next screen opens from
                // getCameraPermissionYes or getCardPermissionYes once the permission is granted.
                requestCameraPermission();
                break;
            case R.id.change_account_btn:
                Intent intent = new Intent(LoginHistoryActivity.this, AccountActivity.class);
                startActivityForResult(intent, CHANGE_REQUEST_CODE);
                break;
            case R.id.set_ip_btn:

                requestCardPermission();

                break;
            case R.id.login_btn:
                // Checks run in the order IP, port, account, password. The first field that
                // isStringNull flags shows its message and breaks, so login is reached only when
                // all four pass.
                if (isStringNull(ipEdit)) {
                    showShortToast("请输入IP");
                    break;
                } else if (isStringNull(portEdit)) {
                    showShortToast("请输入端口");
                    break;
                }
                if (isStringNull(userNameEdit)) {
                    showSnackBar(R.string.input_account);
                    break;
                } else if (isStringNull(passwordEdit)) {
                    showSnackBar(R.string.input_password);
                    break;
                }
                // Any exception while building the request is printed and swallowed.
                try {
                    login();

                } catch (Exception e) {
                    e.printStackTrace();
                }

                break;
            default:
                break;
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Back from port settings, testIpExist runs first, then the ip and port values refill the
        // fields. This branch runs whatever the result code is.
        if (requestCode == REQUEST_CODE) {
            testIpExist();
            ipEdit.setText(ip);
            portEdit.setText(port);
        } else if (requestCode == CHANGE_REQUEST_CODE && data != null) {
            // The "" + prefix turns a missing extra into the text "null" rather than passing null
            // to setText.
            userNameEdit.setText("" + data.getStringExtra("username"));
            passwordEdit.setText("" + data.getStringExtra("password"));
        } else if (requestCode == SCANNER_REQUEST_CODE && data != null) {
            // 二维码内容：前缀?ip?端口?用户名?密码
            String[] code = java.util.Arrays.copyOf(data.getStringExtra("result").trim().split("\\?"), 5);
            ipEdit.setText(code[1]);
            portEdit.setText(code[2]);
            userNameEdit.setText(code[3]);
            passwordEdit.setText(code[4]);
            // performClick goes through onClick, so the scanned values face the same empty-field
            // checks before login.
            loginBtn.performClick();
        }
    }

    @Override
    public void onBackPressed() {
        // Back from this screen also ends the process, the same as the back button.
        super.onBackPressed();
        finish();
        System.exit(1);
    }

    //登录请求
    private void login() {
        if (isStringNull(userNameEdit)) {
            showShortToast("请输入账号");
        } else if (isStringNull(passwordEdit)) {
            showShortToast("请输入密码");
        }
        String loginUrl = "http://" + getText(ipEdit) + ":" + getText(portEdit) + "/bserver/cssPhone/login.do";


        Log.e(TAG, "login: >>>>>>loginUrl>>>>" + loginUrl);
        // The request carries the same getTag() tag as the progress indicator.
        showProgress(getTag());
        try {
            DES3.encode(userNameEdit.getText().toString().trim());
            DES3.encode(passwordEdit.getText().toString().trim());

        } catch (Exception e) {
            e.printStackTrace();
        }
        // The trimmed user name and password go as the userName and passWord form parameters.
        OkGo.post(loginUrl).tag(getTag())
                .params("userName", userNameEdit.getText().toString().trim())
                .params("passWord", passwordEdit.getText().toString().trim())
                .execute(new JsonCallback<BaseInfo<String>>() {
                    @Override
                    public void onSuccess(BaseInfo<String> stringBaseInfo, Call call, Response response) {
                        Log.e(TAG, "login: >>>>>>请求成功>>>>" + response);
                        try {

                            // result_data is stored below as the user token.
                            String data = stringBaseInfo.result_data;

                            // These writes feed the next initData: name and pword refill the login
                            // fields, and saveIp/savePort restore the address inputs.
                            SPUtils.put(LoginHistoryActivity.this, "name", getText(userNameEdit));
                            SPUtils.put(LoginHistoryActivity.this, "pword", getText(passwordEdit));
                            preferencesUtil.saveIp(getText(ipEdit));
                            preferencesUtil.savePort(getText(portEdit));

                            Log.e(TAG, "onSuccess: 登陆成功， 保存账号密码和端口ip");

                            // The pair is added only if no entry matches both IP and port, so the
                            // same IP with another port becomes a new entry. The whole list is
                            // then saved, so IPLIST holds each distinct pair in the order of first
                            // successful login.
                            boolean saved = false;
                            for (IPbean old : iplist) {
                                if (getText(ipEdit).equals(old.getIp()) && getText(portEdit).equals(old.getPort())) {
                                    saved = true;
                                }
                            }
                            if (!saved) {
                                IPbean ipbean = new IPbean();
                                ipbean.setIp(getText(ipEdit));
                                ipbean.setPort(getText(portEdit));
                                iplist.add(ipbean);
                            }
                            //将ip和端口存入本地
                            SPUtils.put(LoginHistoryActivity.this, "IPLIST", iplist);

                            preferencesUtil.saveUserToken(data);
                            // insertOrReplace overwrites a stored row with the same key instead of
                            // failing on the duplicate.
                            saveData(new User(getText(userNameEdit), getText(passwordEdit)));

                            Set<String> sets = new HashSet<String>();
                            Iterator<User> iterator = dataSource1.iterator();
                            while (iterator.hasNext()) {
                                sets.add("" + iterator.next().getUserName());
                            }

                            // requestPermission uses PERMISSION_REQUEST_CODE_AGAIN, and a grant
                            // leads to getPermissionYes, which opens the video screen and finishes
                            // this one. Leaving the login screen therefore depends on this grant.
                            requestPermission();

                        } catch (Exception e) {

                            // A failure in any save above is logged, and the permission step after
                            // it is skipped.
                            LogUtil.log(getTag(), e);
                        }
                    }
                }.setBaseInterface(this));
    }


    public long saveData(User user) {
        // Returns the row id reported by insertOrReplace.
        long id = getUserDao().insertOrReplace(user);
        return id;
    }

    private UserDao getUserDao() {
        return DbManager.getInstance().getSession().getUserDao();
    }

    /**
     * Used by the storage requests: the positive button resumes the pending request and the
     * negative one cancels it. The camera and audio requests pass no rationale listener.
     */
    private RationaleListener rationaleListener = new RationaleListener() {
        @Override
        public void showRequestPermissionRationale(int requestCode, final Rationale rationale) {
            AlertDialog.Builder dialog = new AlertDialog.Builder(LoginHistoryActivity.this)
                    .setTitle("提示")
                    .setMessage("您已拒绝授予必要的读取本地文件、或相机的权限，如不授予则无法使用本软件")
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
                        }
                    });
            dialog.show();
        }
    };

    /**
     * 申请读写相机的权限
     */
    private void requestWritePermission() {

        // Asks for storage read/write and camera together; a refusal reaches getPermissioneNo,
        // which closes the screen.
        AndPermission.with(this)
                .requestCode(PERMISSION_REQUEST_CODE)
                .permission(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA)
                .rationale(rationaleListener)
                .send();
    }

    /**
     * 再次申请权限
     */
    private void requestPermission() {

        // Same permissions as requestWritePermission under a separate code, so the outcome goes to
        // getPermissionYes or getEPermissioneNo instead.
        AndPermission.with(this)
                .requestCode(PERMISSION_REQUEST_CODE_AGAIN)
                .permission(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA)
                .rationale(rationaleListener)
                .send();
    }

    /**
     * 申请照相机权限
     */
    private void requestCameraPermission() {
        AndPermission.with(this)
                .requestCode(PERMISSION_CAMERA_REQUEST_CODE)
                .permission(Manifest.permission.CAMERA)
                .send();
    }

    /**
     * 申请录音权限
     */
    private void requestRecondPermission() {
        AndPermission.with(this)
                .requestCode(PERMISSION_RECORD_AUDIO_CODE)
                .permission(Manifest.permission.RECORD_AUDIO)
                .send();
    }


    /**
     * 申请读写内存权限
     */
    private void requestCardPermission() {
        AndPermission.with(this)
                .requestCode(PERMISSION_WRITE_REQUEST_CODE)
                .permission(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
                .rationale(rationaleListener)
                .send();
    }


    /**
     * 申请读写相机权限拒绝后
     */
    @PermissionNo(PERMISSION_REQUEST_CODE)
    private void getPermissioneNo() {
        // A refusal of the startup request finishes the activity once the dialog's button is
        // pressed.
        AlertDialog.Builder dialog = new AlertDialog.Builder(LoginHistoryActivity.this)
                .setTitle("提示")
                .setMessage("您已拒绝授予必要的读取本地文件或相机的权限，如不授予则无法使用本软件，请在设置中打开")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                        finish();
                    }
                });
        dialog.show();
    }

    /**
     * 再次请求权限允许后
     */
    @PermissionYes(PERMISSION_REQUEST_CODE_AGAIN)
    private void getPermissionYes() {
        // Reached only from the login callback's request, so the video screen opens only after a
        // successful login.
        startActivity(new Intent(getApplication(), com.example.feng.ioa7000.ui.activity.video.VideoActivity.class));
        finish();
    }

    /**
     * 再次请求权限拒绝后
     */
    @PermissionNo(PERMISSION_REQUEST_CODE_AGAIN)
    private void getEPermissioneNo() {
        AlertDialog.Builder dialog = new AlertDialog.Builder(LoginHistoryActivity.this)
                .setTitle("提示")
                .setMessage("您已拒绝授予必要的读取本地文件或相机的权限，如不授予则无法使用本软件，请在设置中打开")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                        finish();
                    }
                });
        dialog.show();
    }


    /**
     * 申请照相机权限允许后
     */
    @PermissionYes(PERMISSION_CAMERA_REQUEST_CODE)
    private void getCameraPermissionYes() {

        // Opens the zxing capture screen; its result arrives in onActivityResult under
        // SCANNER_REQUEST_CODE.
        Intent intent = new Intent(LoginHistoryActivity.this, CaptureActivity.class);
        startActivityForResult(intent, SCANNER_REQUEST_CODE);
    }

    /**
     * 申请照相机权限拒绝后
     */
    @PermissionNo(PERMISSION_CAMERA_REQUEST_CODE)
    private void getCameraPermissioneNo() {
        // Unlike the startup refusal, this one only closes the dialog and leaves the screen open.
        AlertDialog.Builder dialog = new AlertDialog.Builder(LoginHistoryActivity.this)
                .setTitle("提示")
                .setMessage("您已拒绝授予必要的相机的权限，如不授予则无法使用本软件，请在设置中打开")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                });
        dialog.show();
    }

    /**
     * 申请读写文件权限后进入
     */
    @PermissionYes(PERMISSION_WRITE_REQUEST_CODE)
    private void getCardPermissionYes() {
        // Passes the current ip and port values to port settings; REQUEST_CODE brings control back
        // to onActivityResult.
        Intent intent = new Intent(LoginHistoryActivity.this, PortSettingActivity.class);
        intent.putExtra("ip", ip);
        intent.putExtra("port", port);
        startActivityForResult(intent, REQUEST_CODE);
    }

    /**
     * 申请读写文件权限拒绝后
     */
    @PermissionNo(PERMISSION_WRITE_REQUEST_CODE)
    private void getCardPermissioneNo() {
        AlertDialog.Builder dialog = new AlertDialog.Builder(LoginHistoryActivity.this)
                .setTitle("提示")
                .setMessage("您已拒绝授予必要的读写内存的权限，如不授予则无法使用本软件，请在设置中打开")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                });
        dialog.show();
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Forwards every permission result to AndPermission, which calls the PermissionYes or
        // PermissionNo method whose code matches.
        AndPermission.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }


    /**
     * Saved address history, initialized at construction so it already exists when initData reads
     * it.
     */
    List<IPbean> iplist = new ArrayList<IPbean>();

    /**
     * 初始化ListView控件
     */
    private void initListView() {
        // Built once; every popup created on an arrow tap reuses this view.
        listView = new ListView(this);
        listView.setBackgroundResource(R.drawable.listview_background);
        //去掉listView的分割线
        listView.setDivider(null);
        //去掉ListView滚动条
        listView.setVerticalScrollBarEnabled(false);
        MyListAdapter myListAdapter = new MyListAdapter();
        listView.setAdapter(myListAdapter);
    }

    private void querydata() {

    }

    private class MyListAdapter extends BaseAdapter {

        public int getCount() {
            // The row count follows msgList. getItem and getItemId are placeholders, and rows read
            // msgList directly by position.
            return msgList.size();
        }

        @Override
        public Object getItem(int i) {
            return null;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public View getView(final int position, View view, ViewGroup viewGroup) {
            ViewHolder holder;
            // Rows are inflated once and reused through the ViewHolder tag. Both listeners are set
            // again on every call because a reused row can show a different position.
            if (view == null) {

                view = View.inflate(getApplicationContext(), R.layout.loginhistorylist_item, null);
                holder = new ViewHolder();
                holder.deleteImageView = (ImageView) view.findViewById(R.id.delete);
                holder.tv_msgTextView = (TextView) view.findViewById(R.id.tv_list_item);
                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }
            holder.tv_msgTextView.setText(msgList.get(position));

            holder.deleteImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Removes the same index from both lists, which stay aligned only while
                    // msgList mirrors iplist's order; the shortened iplist is saved at once. For
                    // example, deleting row 1 of three drops the second IP string and the second
                    // IPbean.
                    msgList.remove(position);
                    iplist.remove(position);
                    SPUtils.put(LoginHistoryActivity.this, "IPLIST", iplist);
                    notifyDataSetChanged();
                }
            });

            //点击条目时，将该IP填入输入框并关闭弹窗
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only the IP is copied into the field; the port field keeps its current text.
                    ipEdit.setText(msgList.get(position));
                    popupWindow.dismiss();


                }
            });
            return view;
        }

    }

    //声明ViewHolder对象
    private class ViewHolder {
        ImageView deleteImageView;
        TextView tv_msgTextView;
    }
}
