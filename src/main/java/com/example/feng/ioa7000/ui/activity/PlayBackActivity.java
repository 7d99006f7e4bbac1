/*
 * Activity that gives BaseActivity root view id 0 and does no data setup.
 */
package com.example.feng.ioa7000.ui.activity;

import com.example.feng.ioa7000.base.BaseActivity;

public class PlayBackActivity extends BaseActivity {
    @Override
    protected int setRootViewId() {
        return 0;
    }

    @Override
    protected void initData() {

    }
}
