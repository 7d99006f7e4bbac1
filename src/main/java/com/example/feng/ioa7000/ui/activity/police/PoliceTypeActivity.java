/*
 * Lets the user tick one or more alarm types from a fixed list and returns the choice to the
 * caller. initData picks one of two lists by the "type" extra and hands it to PoliceTypeAdapter.
 * It also registers a callback that the adapter fires after each toggle, with a tag saying whether
 * anything is still selected. setStatus uses that tag to enable or disable ensure. onSureClick
 * reads the selection from the adapter and finishes with RESULT_OK and a "typeList" extra.
 */
package com.example.feng.ioa7000.ui.activity.police;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.example.feng.ioa7000.R;
import com.example.feng.ioa7000.base.BaseActivity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class PoliceTypeActivity extends BaseActivity {

    @Bind(R.id.recycler)
    RecyclerView recycler;
    @Bind(R.id.ensure)
    TextView ensure;

    /**
     * Filled once by setData or setData1 before the adapter is created. The adapter keeps this
     * same list instance.
     */
    private List<PoliceType> list = new ArrayList<>();
    private PoliceTypeAdapter mPoliceTypeAdapter;

    @Override
    public int setRootViewId() {
        return R.layout.activity_police_type;
    }

    @Override
    public void initData() {
        // A missing extra defaults to 0, which selects the first set (ids 5, 6, 8, 9, 10). Any
        // non-zero value selects the second set (ids 1, 3, 4, 2).
        int type = getIntent().getIntExtra("type", 0);
        if (type == 0) {
            setData();
        } else {
            setData1();
        }
        mPoliceTypeAdapter = new PoliceTypeAdapter(this, list);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recycler.setLayoutManager(linearLayoutManager);
        recycler.setAdapter(mPoliceTypeAdapter);
        // The adapter invokes this listener on every toggle, so it is registered here right after
        // the adapter is set and before any row is tapped.
        mPoliceTypeAdapter.addCallBack(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // tag 为 0 表示当前没有选中任何类型
                int status = (int) view.getTag();
                setStatus(status);
            }
        });
    }

    /**
     * Ids must be unique within the list because the adapter keys its selection map by id. Two
     * items with the same id would toggle together.
     */
    private void setData() {
        PoliceType policeType = new PoliceType();
        policeType.setId(5L);
        policeType.setName("硬盘满");
        list.add(policeType);

        PoliceType policeType1 = new PoliceType();
        policeType1.setId(6L);
        policeType1.setName("硬盘故障");
        list.add(policeType1);

        PoliceType policeType2 = new PoliceType();
        policeType2.setId(8L);
        policeType2.setName("GPS信息");
        list.add(policeType2);

        PoliceType policeType3 = new PoliceType();
        policeType3.setId(9L);
        policeType3.setName("扬尘噪音告警");
        list.add(policeType3);

        PoliceType policeType4 = new PoliceType();
        policeType4.setId(10L);
        policeType4.setName("监控点抓拍");
        list.add(policeType4);
    }

    /**
     * Items are added in display order, so id 2 appears last even though it is the smallest id.
     */
    private void setData1() {
        PoliceType policeType = new PoliceType();
        policeType.setId(1L);
        policeType.setName("视频丢失");
        list.add(policeType);

        PoliceType policeType1 = new PoliceType();
        policeType1.setId(3L);
        policeType1.setName("移动侦测");
        list.add(policeType1);

        PoliceType policeType2 = new PoliceType();
        policeType2.setId(4L);
        policeType2.setName("视频遮挡");
        list.add(policeType2);

        PoliceType policeType3 = new PoliceType();
        policeType3.setId(2L);
        policeType3.setName("非法入侵");
        list.add(policeType3);


    }
    /**
     * Tag 0 disables ensure and greys it out. Any other tag enables it with the blue background,
     * so the user cannot confirm while the adapter reports nothing selected.
     */
    private void setStatus(int status) {
        if (status == 0) {
            ensure.setEnabled(false);
            ensure.setBackgroundResource(R.color.gray_light);
            ensure.setTextColor(getResources().getColor(R.color.gray_deep));
        }else {
            ensure.setEnabled(true);
            ensure.setBackgroundResource(R.color.blue_deep);
            ensure.setTextColor(getResources().getColor(R.color.white));
        }
    }

    /**
     * The result follows the adapter's HashMap iteration order, not the on-screen order. The cast
     * to Serializable works for the ArrayList returned, but writing the extra also needs
     * PoliceType itself to be serializable.
     */
    @OnClick(R.id.ensure)
    public void onSureClick() {
        List<PoliceType> selectPolices = mPoliceTypeAdapter.getSelectPolices();
        Intent intent = new Intent();
        intent.putExtra("typeList", (Serializable)selectPolices);
        setResult(RESULT_OK, intent);
        finish();
    }

}
