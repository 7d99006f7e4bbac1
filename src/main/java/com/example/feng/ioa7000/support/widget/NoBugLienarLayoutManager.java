/*
 * Wraps LinearLayoutManager so that an IndexOutOfBoundsException raised while children are laid
 * out is logged under the class tag and dropped, instead of escaping the layout pass.
 */
package com.example.feng.ioa7000.support.widget;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;

/**
 * 列表数据在刷新中途被替换时，RecyclerView 布局会抛出 IndexOutOfBoundsException（Inconsistency detected）；
 * 这里吞掉这一次布局的异常，下一次布局按新数据进行
 */
public class NoBugLienarLayoutManager extends LinearLayoutManager {

    public NoBugLienarLayoutManager(Context context) {
        super(context);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        try {
            // Only IndexOutOfBoundsException is caught here; any other exception from the layout
            // pass still propagates.
            super.onLayoutChildren(recycler, state);
        } catch (IndexOutOfBoundsException e) {
            Log.e("NoBugLienarLayoutManager", "onLayoutChildren: " + e);
        }
    }
}
