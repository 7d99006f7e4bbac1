/*
 * Lets the user pick cameras from a list passed in the "cameraList" extra, and returns the picks
 * as "selectList" with RESULT_OK. initData copies the list into a master list and into a filtered
 * list that the adapter displays by reference. Typing rebuilds the filtered list, while the
 * selection lives in the adapter, keyed by id. Row clicks and the select-all icon both go through
 * setStatus, which enables confirm only while something is selected.
 */
package com.example.feng.ioa7000.ui.activity.police;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.example.feng.ioa7000.R;
import com.example.feng.ioa7000.base.BaseActivity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CameraSelectActivity extends BaseActivity {
    @Bind(R.id.edt_search)
    EditText edtSearch;
    @Bind(R.id.camera_recycler)
    RecyclerView cameraRecycler;
    @Bind(R.id.ensure)
    TextView ensure;
    @Bind(R.id.all)
    ImageView ivAll;
    CameraSelectAdapter mCameraSelectAdapter;
    private List<PoliceBean> mPoliceBeanList = new ArrayList<>();
    private List<PoliceBean> searchList = new ArrayList<>();

    @Override
    public int setRootViewId() {
        return R.layout.activity_camera_select;
    }

    @Override
    public void initData() {
        // The caller must supply this extra; without it list is null and addAll throws
        // NullPointerException.
        List<PoliceBean> list = (List<PoliceBean>) getIntent().getSerializableExtra("cameraList");
        mPoliceBeanList.addAll(list);
        searchList.addAll(list);
        ivAll.setTag(false);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        // The adapter keeps this same searchList instance, so getSearchingList refills it in place
        // and then only needs notifyDataSetChanged.
        mCameraSelectAdapter = new CameraSelectAdapter(this, searchList);
        cameraRecycler.setLayoutManager(manager);
        cameraRecycler.setAdapter(mCameraSelectAdapter);

        edtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                getSearchingList(editable.toString());
            }
        });

        mCameraSelectAdapter.addCallBack(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The adapter tags the clicked view 0 when no camera remains selected and 1
                // otherwise, which maps straight onto setStatus.
                int tag = (int) view.getTag();
                setStatus(tag);
            }
        });


    }

    private void setStatus(int status) {
        if(status == 0) {
            ensure.setEnabled(false);
            ensure.setBackgroundResource(R.color.gray_light);
            ensure.setTextColor(getResources().getColor(R.color.gray_deep));
        } else {
            ensure.setEnabled(true);
            ensure.setBackgroundResource(R.color.blue_deep);
            ensure.setTextColor(getResources().getColor(R.color.white));
        }
    }

    @OnClick(R.id.ensure)
    public void onSureClick() {
        List<PoliceBean> list = mCameraSelectAdapter.getSelectPolices();
        Intent intent = new Intent();
        intent.putExtra("selectList", (Serializable) list);
        setResult(RESULT_OK, intent);
        finish();
    }

    @OnClick(R.id.all)
    public void onAllClick() {
        // The tag holds a Boolean from initData on.
        boolean select = (boolean) ivAll.getTag();
        // Row clicks never change this tag, so a tap acts on the icon's last state: after
        // select-all and a few manual deselections, the next tap clears everything.
        if(select) {
            ivAll.setTag(false);
            ivAll.setImageResource(R.mipmap.unselected);
            mCameraSelectAdapter.cancelAll();
            setStatus(0);
        } else {
            ivAll.setTag(true);
            ivAll.setImageResource(R.mipmap.selected);
            // selectAll walks the adapter's list, which is searchList, so with a filter active
            // only the matching cameras are added.
            mCameraSelectAdapter.selectAll();
            setStatus(1);
        }
    }

    private void getSearchingList(String s) {
        searchList.clear();
        // Matching is a case-sensitive substring test, so "Gate" keeps "North Gate" but not "gate
        // 2". Selections stay in the adapter's id map, so cameras hidden by the filter are still
        // returned by onSureClick.
        if (TextUtils.isEmpty(s)) {
            searchList.addAll(mPoliceBeanList);
        } else {
            for (PoliceBean bean : mPoliceBeanList) {
                if (bean.getDeviceName().contains(s)) {
                    searchList.add(bean);
                }
            }
        }
        mCameraSelectAdapter.notifyDataSetChanged();
    }
}
