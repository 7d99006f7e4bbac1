/*
 * Fragment subclass whose initView returns null and whose initData does nothing, so it supplies no
 * view or data of its own.
 */
package com.example.feng.ioa7000.ui.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.example.feng.ioa7000.base.BaseFragment;

public class MainActivity extends BaseFragment {
    @Override
    protected View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    @Override
    protected void initData() {

    }
}
