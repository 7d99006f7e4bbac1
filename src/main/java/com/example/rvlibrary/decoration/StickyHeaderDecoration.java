/*
 * Declares the contract an adapter fulfils for grouped headers: a group id for each position, plus
 * creating and binding a header holder; the decoration class adds no overrides of its own.
 */
package com.example.rvlibrary.decoration;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

/**
 * 分组吸顶头部的装饰；分组头部由 IStickyHeaderAdapter 提供
 */
public class StickyHeaderDecoration extends RecyclerView.ItemDecoration {

    /**
     * 按位置给出分组 id，id 相同的项归入同一组，并创建、绑定该组的头部
     */
    public interface IStickyHeaderAdapter<T extends RecyclerView.ViewHolder> {
        long getHeaderId(int position);

        T onCreateHeaderViewHolder(ViewGroup parent);

        void onBindHeaderViewHolder(T viewholder, int position);
    }
}
