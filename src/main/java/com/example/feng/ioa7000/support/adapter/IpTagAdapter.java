/*
 * Adapts a list of saved Ip entries to plain TextView tags, one address per tag. The list is kept
 * by reference, so later changes to it show once the adapter is notified.
 */
package com.example.feng.ioa7000.support.adapter;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.feng.ioa7000.model.bean.Ip;

import java.util.List;

/**
 * 地址设置页的历史地址标签（FlowTagLayout），每个标签显示一个ip
 */
public class IpTagAdapter extends BaseAdapter {
    private final Context mContext;
    private final List<Ip> mDataList;

    public IpTagAdapter(Context context, List<Ip> dataList) {
        this.mContext = context;
        this.mDataList = dataList;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, but getItem still needs a non-null list.
        return mDataList == null ? 0 : mDataList.size();
    }

    @Override
    public Ip getItem(int position) {
        return mDataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView textView;
        // Reuses only a recycled TextView; anything else gets a fresh view, styled once below.
        if (convertView instanceof TextView) {
            textView = (TextView) convertView;
        } else {
            textView = new TextView(mContext);
            // Converts 6 dp to pixels; at density 2 that is 12 px top and bottom and 24 px left
            // and right.
            int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6,
                    mContext.getResources().getDisplayMetrics());
            textView.setPadding(padding * 2, padding, padding * 2, padding);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        }
        textView.setText(getItem(position).getIp());
        return textView;
    }
}
