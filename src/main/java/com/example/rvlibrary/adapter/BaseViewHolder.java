/*
 * Wraps one list row. The layout-resource constructor inflates into the parent without attaching,
 * because RecyclerView attaches rows itself, and subclasses override setData to bind each item.
 */
package com.example.rvlibrary.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * 列表项 ViewHolder：由布局资源创建 itemView，setData 绑定一项数据
 */
public class BaseViewHolder<T> extends RecyclerView.ViewHolder {

    public BaseViewHolder(ViewGroup parent, int layoutRes) {
        super(LayoutInflater.from(parent.getContext()).inflate(layoutRes, parent, false));
    }

    public BaseViewHolder(View itemView) {
        super(itemView);
    }

    /**
     * 子类重写以绑定数据，position 为数据在列表中的位置（不含头部）
     */
    public void setData(T data, int position) {
    }
}
