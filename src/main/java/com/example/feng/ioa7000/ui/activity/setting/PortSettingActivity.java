/*
 * Lets the user enter a server IP and port, validate them, store them in preferences, and remember
 * each new IP in a database table that is shown as tappable tags. initData fills both fields from
 * the starting intent, attaches a filter against typed spaces, and loads the stored IPs into
 * dataSource, the list the tag adapter displays. Tapping a tag copies its IP into the field.
 * Confirm validates and saves, adds the IP to the table when dataSource lacks it, and finishes;
 * clear empties both the list and the table.
 */
package com.example.feng.ioa7000.ui.activity.setting;

import android.content.Intent;
import android.support.design.widget.TextInputLayout;
import android.text.InputFilter;
import android.text.Spanned;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.example.feng.ioa7000.R;
import com.example.feng.ioa7000.base.BaseActivity;
import com.example.feng.ioa7000.db.DbManager;
import com.example.feng.ioa7000.db.IpDao;
import com.example.feng.ioa7000.model.bean.Ip;
import com.example.feng.ioa7000.support.adapter.IpTagAdapter;
import com.example.feng.ioa7000.support.utils.NetUtils;
import com.example.feng.ioa7000.support.utils.PreferencesUtil;
import com.example.rvlibrary.util.LogUtil;
import com.feng.widget.flowtag.FlowTagLayout;
import com.feng.widget.flowtag.OnTagClickListener;
import com.feng.widget.textview.MyClearEditText;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class PortSettingActivity extends BaseActivity {
    @Bind(R.id.back)
    ImageView back;
    @Bind(R.id.confirm_btn)
    TextView confirmBtn;
    @Bind(R.id.ip_edit)
    MyClearEditText ipEdit;
    @Bind(R.id.ip_layout)
    TextInputLayout ipLayout;
    @Bind(R.id.port_edit)
    MyClearEditText portEdit;
    @Bind(R.id.port_layout)
    TextInputLayout portLayout;
    @Bind(R.id.flowtag)
    FlowTagLayout flowtag;

    IpTagAdapter ipAdapter;
    /**
     * The adapter shows this list directly, so every change here must be followed by
     * notifyDataSetChanged and kept in step with the Ip table.
     */
    List<Ip> dataSource = new ArrayList();
    @Bind(R.id.clear_btn)
    TextView clearBtn;
    @Bind(R.id.zdLayout)
    RelativeLayout zdLayout;

    @Override
    protected int setRootViewId() {
        isShowLoginagain = false;
        return R.layout.activity_port_setting;
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        String ip = intent.getStringExtra("ip");
        String port = intent.getStringExtra("port");
        ipEdit.setText(getText(ip));
        portEdit.setText(getText(port));
        // The filters are attached after setText, so the values that came from the intent are not
        // filtered.
        ipEdit.setFilters(new InputFilter[]{filter});
        portEdit.setFilters(new InputFilter[]{filter});
        ipAdapter = new IpTagAdapter(this, dataSource);
        flowtag.setAdapter(ipAdapter);
        flowtag.setOnTagClickListener(new OnTagClickListener() {
            @Override
            public void onItemClick(FlowTagLayout flowTagLayout, View view, int position) {
                //点击iP
                ipEdit.setText(dataSource.get(position).getIp());
            }
        });
        querydata();
    }

    @OnClick({R.id.back, R.id.confirm_btn, R.id.clear_btn, R.id.zdLayout})
    public void onClick(View view) {
        hideKeyboard(view);
        switch (view.getId()) {
            case R.id.clear_btn:
                //清除
                try {
                    // The in-memory list is cleared first, then the table, then the view is
                    // refreshed; an exception at any step is logged and reported with a snackbar.
                    dataSource.clear();
                    deleteAllData();
                    ipAdapter.notifyDataSetChanged();
                    clearBtn.setVisibility(View.GONE);
                } catch (Exception e) {
                    LogUtil.log(getTag(), e);
                    showSnackBar(R.string.unknown_error);
                }
                break;
            case R.id.back:
                finish();
                break;
            case R.id.confirm_btn:
                try {
                    String ip = getText(ipEdit);
                    String port = getText(portEdit);
                    // The filter removes only an insertion that is exactly one space, so intent
                    // values or pasted text can still contain spaces, and this check catches them.
                    if (isStringNull(ip) || ip.contains(" ")) {
                        showSnackBar(R.string.please_check_input);
                    } else {
                        if (!NetUtils.checkAddress(ip)) {
                            showShortToast("请输入正确的ip地址");
                            return;
                        }
                        if (!NetUtils.checkPort(getText(portEdit))) {
                            showShortToast("请输入正确的端口");
                            return;
                        }
                        // preferencesUtil may still be null at this point, so it is created before
                        // the first save.
                        if (preferencesUtil == null) {
                            preferencesUtil = new PreferencesUtil(this);
                        }
                        preferencesUtil.saveIp(ip);
                        preferencesUtil.savePort(port);
                        //判断缓存是否存在相同的ip
                        Set<String> set = new HashSet();
                        for (Ip ip1 : dataSource) {
                            set.add(ip1.getIp() + "");
                        }
                        if (!set.contains(ip)) {
                            saveData(new Ip(ip));
                        }
                        finish();

                    }
                } catch (Exception e) {
                    LogUtil.log(getTag(), e);
                    showSnackBar(R.string.unknown_error);
                }
                break;
            case R.id.zdLayout:
                startActivity(new Intent(this, DiagnoseActivity.class));
                break;
        }
    }

    /**
     * An insertion equal to a single space becomes an empty string, and returning null keeps any
     * other input as typed. A paste such as "1 2" therefore passes through.
     */
    private InputFilter filter = new InputFilter() {
        public CharSequence filter(CharSequence source, int start, int end,
                                   Spanned dest, int dstart, int dend) {
            if (" ".equals(source)) {
                return "";
            }
            return null;
        }
    };

    //从数据库查询
    private void querydata() {
        List<Ip> queryData = getIpDao().loadAll();
        LogUtil.log(getTag(), "ip数量:   " + queryData.size());

        if (!isStringNull(queryData)) {
            dataSource.addAll(queryData);
            ipAdapter.notifyDataSetChanged();
            clearBtn.setVisibility(View.VISIBLE);
        }
    }

    //=============================缓存=================================================================
    public long saveData(Ip itemBean) {
        // greenDAO's insertOrReplace writes the row and returns its row id.
        long noteId = getIpDao().insertOrReplace(itemBean);
        return noteId;
    }

    public void deleteAllData() {
        getIpDao().deleteAll();
    }

    /**
     * Looks up the DAO from the DbManager singleton's session on every call rather than caching
     * it.
     */
    private IpDao getIpDao() {
        return DbManager.getInstance().getSession().getIpDao();
    }
}
