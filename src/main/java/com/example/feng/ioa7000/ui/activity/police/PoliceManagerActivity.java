/*
 * Lets the user pick devices or channels, one list per tab, and assign alarm types to the picked
 * items. initData builds 100 sample devices and 100 sample channels, makes one adapter per list
 * and shows the device list. The tab position, stored in type (0 for devices, 1 for channels),
 * decides which list, adapter and select-all flag the other methods use. Typing in the search box
 * swaps in a new adapter over a filtered sublist that holds the same bean objects, so picks made
 * while searching also change the full list. The confirm button opens PoliceTypeActivity. The type
 * list it returns is written onto the selected beans, which are then deselected.
 */
package com.example.feng.ioa7000.ui.activity.police;

import android.content.Intent;
import android.support.design.widget.TabLayout;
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

import java.util.ArrayList;
import java.util.List;

/**
 * Desc    报警管理
 */

public class PoliceManagerActivity extends BaseActivity implements TextWatcher {
    /**
     * Request code sent by ensure and matched in onActivityResult.
     */
    private static final int P_TYPE = 3;
    @Bind(R.id.tabLayout)
    TabLayout tabLayout;
    @Bind(R.id.edt_search)
    EditText edtSearch;
    @Bind(R.id.all)
    ImageView all;
    @Bind(R.id.camera_recycler1)
    RecyclerView cameraRecycler;
    @Bind(R.id.ensure)
    TextView ensure;
    @Bind(R.id.list_title)
    TextView tvTitle;
    private List<PoliceDevice> mPoliceDeviceList = new ArrayList<>();
    private List<PoliceChannel> mPoliceChannels = new ArrayList<>();
    /**
     * Search results for each tab. They hold references to beans in the full lists, not copies.
     */
    private List<PoliceDevice> selectDevices = new ArrayList<>();
    private List<PoliceChannel> selectChannels = new ArrayList<>();
    /**
     * The search adapters stay null until the first search on their tab. isSearch becomes true
     * only just before setSelectData creates them, and a tab change resets it, which guards their
     * use.
     */
    private MultiPoliceAdapter mMultiPoliceAdapter,selectDevAdapter;
    private MultiPoliceChannelAdapter multiPoliceChannelAdapter,selectChanAdapter;
    /**
     * These remember the select-all toggle for each tab. They flip only through onListTitleClick
     * and are not recomputed from single-item picks.
     */
    private boolean isDeviceALL = false;
    private boolean isChannelAll=false;
    private boolean isSearch=false;
    /**
     * Tab position. switchType and setSelectData act only on 0 or 1, SelectedListener treats any
     * non-zero value as channels, and setPoliceType treats any value other than 1 as devices.
     */
    private int type=0;

    @Override
    public void initData() {
        setData();
        setData1();
        // Must run before setAdapter below, which needs mMultiPoliceAdapter to exist.
        initAdapter();
        LinearLayoutManager manager=new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        cameraRecycler.setLayoutManager(manager);
        // The device list is shown first, matching the default type 0.
        cameraRecycler.setAdapter(mMultiPoliceAdapter);
        edtSearch.addTextChangedListener(this);
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // A tab change leaves search mode and shows the full list, even though the search
                // text stays in the box.
                type=tab.getPosition();
                isSearch=false;
                switchType(type);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    @Override
    public int setRootViewId() {
        return R.layout.activity_police_manager;
    }

    private void initAdapter() {
        mMultiPoliceAdapter=new MultiPoliceAdapter(this,mPoliceDeviceList);
        // Each adapter gets its own SelectedListener, which rechecks the confirm button whenever
        // it is invoked.
        mMultiPoliceAdapter.addCallBack(new SelectedListener());
        multiPoliceChannelAdapter=new MultiPoliceChannelAdapter(this,mPoliceChannels);
        multiPoliceChannelAdapter.addCallBack(new SelectedListener());
    }

    private void setData() {
        // Sample names are the index followed by a fixed suffix, with ids 0 to 99. Searching "7"
        // therefore matches 19 devices: 7, 17, 27, 37, 47, 57, 67, 70 to 79, 87 and 97.
        for (int i = 0; i < 100; i++) {
            PoliceDevice policeBean=new PoliceDevice();
            policeBean.setName(i+"相机");
            policeBean.setId(i);
            mPoliceDeviceList.add(policeBean);
        }
    }

    private void setData1() {
        for (int i = 0; i < 100; i++) {
            PoliceChannel policeBean=new PoliceChannel();
            policeBean.setName(i+"通道");
            policeBean.setId(i);
            mPoliceChannels.add(policeBean);
        }
    }

    @OnClick(R.id.ensure)
    public void ensure(){
        Intent intent = new Intent(this, PoliceTypeActivity.class);
        // The current tab goes along as "type"; the reply is handled in onActivityResult under
        // P_TYPE.
        intent.putExtra("type",type);
        startActivityForResult(intent,P_TYPE);
    }

    @OnClick({R.id.list_title,R.id.all})
    public void onListTitleClick(){
        switch (type){
            case 0:
                // Flips the flag, then applies it to whichever list is on screen. Search beans are
                // shared with the full list, so the full list changes too.
                isDeviceALL=!isDeviceALL; //全选 事件

                if (isSearch){
                    setAllSelectStatus(selectDevices,isDeviceALL);
                    selectDevAdapter.notifyDataSetChanged();
                }else{
                    setAllSelectStatus(mPoliceDeviceList,isDeviceALL);
                    mMultiPoliceAdapter.notifyDataSetChanged();
                }
                // The button state is computed from the full list, not from the filtered one on
                // screen.
                setEnsureClickable( hasSelected(mPoliceDeviceList));
                all.setImageResource(isDeviceALL?R.mipmap.selected:R.mipmap.unselected);
                break;
            case 1:
                isChannelAll=!isChannelAll; //全选 事件

                if (isSearch){
                    setAllSelectStatus(selectChannels,isChannelAll);
                    selectChanAdapter.notifyDataSetChanged();
                }else{
                    setAllSelectStatus(mPoliceChannels,isChannelAll);
                    multiPoliceChannelAdapter.notifyDataSetChanged();
                }

                setEnsureClickable(hasSelected(mPoliceChannels));
                all.setImageResource(isChannelAll?R.mipmap.selected:R.mipmap.unselected);
                break;
        }

    }

    private void setAllSelectStatus(List<? extends BaseSelectBean> selectLit,boolean isSelect){
        for (BaseSelectBean bean : selectLit) {
            bean.setSelected(isSelect);
        }
    }

    /**
     * Shows the full list and adapter for the tab, then restores the button state and the
     * select-all icon from that tab's flag.
     */
    private void switchType(int type){
        switch (type) {
            case 0:
                tvTitle.setText("设备告警");    // 设备报警
                mMultiPoliceAdapter.reFreshData();
                cameraRecycler.setAdapter(mMultiPoliceAdapter);
                setEnsureClickable( hasSelected(mPoliceDeviceList));
                all.setImageResource(isDeviceALL?R.mipmap.selected:R.mipmap.unselected);
                break;
            case 1:
                tvTitle.setText("通道告警");
                multiPoliceChannelAdapter.reFreshData();
                cameraRecycler.setAdapter(multiPoliceChannelAdapter);
                setEnsureClickable(hasSelected(mPoliceChannels));
                all.setImageResource(isChannelAll?R.mipmap.selected:R.mipmap.unselected);
                break;
        }
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void afterTextChanged(Editable editable) {
        String s=editable.toString();
        // Clearing the box goes back to the full list for the current tab.
        if (TextUtils.isEmpty(s)) {
            isSearch=false;
            switchType(type);
            return;
        }

        isSearch=true;
        // Each non-empty edit rebuilds the filtered list and a new adapter.
        setSelectData(s,type);
    }

    private void setSelectData(String searchStr,int type){
        switch (type) {
            case 0:
                // The list is cleared first so results from an earlier keystroke do not pile up.
                // The match is a case-sensitive substring test on the name, and no matches gives
                // an empty list.
                selectDevices.clear();
                for (PoliceDevice cameraBean : mPoliceDeviceList) {
                    if (cameraBean.getName().contains(searchStr)) {
                        selectDevices.add(cameraBean);
                    }
                }
                // A fresh adapter is built on every search and replaces the one on screen.
                selectDevAdapter=new MultiPoliceAdapter(this,selectDevices);
                selectDevAdapter.addCallBack(new SelectedListener());
                cameraRecycler.setAdapter(selectDevAdapter);
                break;
            case 1:
                selectChannels.clear();
                for (PoliceChannel cameraBean : mPoliceChannels) {
                    if (cameraBean.getName().contains(searchStr)) {
                        selectChannels.add(cameraBean);
                    }
                }
                selectChanAdapter=new MultiPoliceChannelAdapter(this,selectChannels);
                selectChanAdapter.addCallBack(new SelectedListener());
                cameraRecycler.setAdapter(selectChanAdapter);
                break;
        }
    }

    class SelectedListener implements View.OnClickListener{

        @Override
        public void onClick(View view) {
            boolean isSel;
            // Checks the full list of the current tab, so picks made in search results count
            // through the shared beans.
            if (type==0){
                isSel=hasSelected(mPoliceDeviceList);
            }else{
                isSel=hasSelected(mPoliceChannels);
            }
            setEnsureClickable(isSel);
        }
    }

    /**
     * Stops at the first selected bean. An empty list returns false.
     */
    public boolean hasSelected(List<? extends BaseSelectBean> selectLit){
       for (BaseSelectBean bean : selectLit) {
           if (bean.isSelected()){
               return true;
           }
       }
        return false;
    }

    /**
     * Besides enabling or disabling the button, it switches the background and text colours so the
     * state is visible.
     */
    private void setEnsureClickable(boolean isSelected){
        if (isSelected) {
            ensure.setEnabled(true);
            ensure.setBackgroundResource(R.color.blue_deep);
            ensure.setTextColor(getResources().getColor(R.color.white));
        } else {
            ensure.setEnabled(false);
            ensure.setBackgroundResource(R.color.gray_light);
            ensure.setTextColor(getResources().getColor(R.color.gray_deep));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK reply to P_TYPE is handled; a cancelled reply leaves the selection as
        // it was.
        if (requestCode==P_TYPE&&resultCode==RESULT_OK){
           List<PoliceType> policeTypes = (List<PoliceType>) data.getSerializableExtra("typeList");
           setPoliceType(policeTypes);
            // The button is disabled because dataMotify has just deselected every bean the types
            // went to.
            setEnsureClickable(false);
        }
    }

    /**
     * Type 1 writes to the channel adapter's selected items and any other type to the device
     * adapter's. Whether the search adapter or the full-list adapter is used depends on isSearch.
     */
    private void setPoliceType(List<PoliceType> policeTypes){
        if (type==1){
            if (isSearch){
                dataMotify(selectChanAdapter.getSelectChannels(),policeTypes);
                selectChanAdapter.reFreshData();
                selectChanAdapter.notifyDataSetChanged();
            }else{
                dataMotify(multiPoliceChannelAdapter.getSelectChannels(),policeTypes);
                multiPoliceChannelAdapter.reFreshData();
                multiPoliceChannelAdapter.notifyDataSetChanged();
            }

        }else{
            if (isSearch){
                dataMotify(selectDevAdapter.getSelectDevs(),policeTypes);
                selectDevAdapter.reFreshData();
                selectDevAdapter.notifyDataSetChanged();
            }else{
                dataMotify(mMultiPoliceAdapter.getSelectDevs(),policeTypes);
                mMultiPoliceAdapter.reFreshData();
                mMultiPoliceAdapter.notifyDataSetChanged();
            }
        }

    }

    /**
     * Gives each bean the same policeTypes list object and clears its selection.
     */
    private void dataMotify(List<? extends BaseSelectBean> selectLit,List<PoliceType> policeTypes){
        for (BaseSelectBean bean : selectLit) {
            bean.setStatusList(policeTypes);
            bean.setSelected(false);
        }
    }
}
