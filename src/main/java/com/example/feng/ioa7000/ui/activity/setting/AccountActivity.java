/*
 * Lists saved user accounts from the local database and lets the user pick one, delete one, or
 * clear them all. initData loads the rows into dataSource, builds the adapter and list, and copies
 * dataSource into the adapter. The pick and delete handlers then index dataSource by row position,
 * so dataSource and the adapter must stay in the same order. Picking returns the account's name
 * and password to the caller as a result and closes the screen.
 */
package com.example.feng.ioa7000.ui.activity.setting;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.example.feng.ioa7000.R;
import com.example.feng.ioa7000.base.BaseActivity;
import com.example.feng.ioa7000.db.DbManager;
import com.example.feng.ioa7000.db.UserDao;
import com.example.feng.ioa7000.model.bean.User;
import com.example.feng.ioa7000.support.adapter.AccountAdapter;
import com.example.feng.ioa7000.support.utils.CommonUtil;
import com.example.rvlibrary.FRecyclerView;
import com.example.rvlibrary.FRefreshViewManager;
import com.example.rvlibrary.adapter.BaseRecyclerAdapter;
import com.example.rvlibrary.decoration.DividerDecoration;
import com.example.rvlibrary.util.LogUtil;
import com.feng.widget.utils.SnackbarUtils;

import java.util.ArrayList;
import java.util.List;

public class AccountActivity extends BaseActivity {

    @Bind(R.id.back)
    ImageView back;
    @Bind(R.id.clear_btn)
    TextView clearBtn;
    @Bind(R.id.error_title)
    TextView errorTitle;
    @Bind(R.id.recyclerView)
    FRecyclerView recyclerView;
    List<User> dataSource = new ArrayList<>();

    FRefreshViewManager fRefreshViewManager;
    AccountAdapter accountAdapter;

    @Override
    protected void initData() {
        // Any exception during setup is caught and only logged, so a failure here leaves the
        // screen partly built rather than crashing.
        try {
            // Must run before addAll below, which copies whatever dataSource holds at that moment.
            querydata();

            accountAdapter = new AccountAdapter(this);
            fRefreshViewManager = new FRefreshViewManager(accountAdapter, recyclerView)
                    .setItemDecoration(new DividerDecoration(getResources().getColor(R.color.text_no), CommonUtil.dip2px(this, 0.5f), 0, 0)).build();

            accountAdapter.addAll(dataSource);
            accountAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(int pos) {
                }
            });
            accountAdapter.setOnClickListener(new AccountAdapter.OnClickListener() {
                @Override
                public void onClickListener(int pos) {
                    Intent intent = new Intent();
                    // Prefixing "" turns a null name or password into the string "null" rather
                    // than a null extra.
                    intent.putExtra("username", "" + dataSource.get(pos).getUserName());
                    intent.putExtra("password", "" + dataSource.get(pos).getPassword());
                    // Result code 13 with the username and password extras is what the launching
                    // screen receives in onActivityResult.
                    setResult(13, intent);
                    finish();
                }

                @Override
                public void onDeleteListener(int pos) {
                    // The row is deleted from the database first, then removed from the on-screen
                    // list and from dataSource, which picks read by position.
                    deleteSingleData(dataSource.get(pos));
                    accountAdapter.remove(pos);
                    dataSource.remove(pos);
                }
            });

            // The swipe-to-delete tip appears only while the stored flag is true; its action
            // stores false, so later visits skip it.
            if(preferencesUtil.getIsShowTipsDelete()){
                SnackbarUtils.Long(back, "左划可删除账号")
                        .setAction("不再提示", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                preferencesUtil.saveIsShowTipsDelete(false);
                            }
                        })
                        .show();
            }
        } catch (Exception e) {
            LogUtil.log(getTag(), e);
        }
    }

    @OnClick({R.id.back, R.id.clear_btn})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.clear_btn:
                //清空数据
                accountAdapter.clear();
                deleteAllData();
                break;
        }
    }


    private void querydata() {
        // loadAll reads every stored User; the log line records how many came back.
        List<User> users_db = getUserDao().loadAll();
        LogUtil.log(getTag(), "ip数量:   " + users_db.size());
        // Rows are added only when isStringNull reports false for the list.
        if (!isStringNull(users_db)) {
            dataSource.addAll(users_db);
        }
    }

    public void deleteSingleData(User user) {
        getUserDao().delete(user);
    }

    public void deleteAllData() {
        getUserDao().deleteAll();
    }

    /**
     * Each call fetches the DAO from the shared DbManager session, so the activity holds no DAO
     * reference of its own.
     */
    private UserDao getUserDao() {
        return DbManager.getInstance().getSession().getUserDao();
    }

    @Override
    protected int setRootViewId() {
        return R.layout.activity_account;
    }
}
