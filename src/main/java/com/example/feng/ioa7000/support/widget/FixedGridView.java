/*
 * A GridView meant to sit inside a list row. It measures itself tall enough to show every row
 * instead of scrolling, and it passes item clicks on with the group position set by the row plus
 * the position inside the grid.
 */
package com.example.feng.ioa7000.support.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

/**
 * 放在列表行里的网格：不滚动，高度随内容全部展开；点击时报告所在组和组内位置
 */
public class FixedGridView extends GridView {
    private int groupPosition;

    public FixedGridView(Context context) {
        super(context);
    }

    public FixedGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FixedGridView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // AT_MOST with a very large size makes GridView measure all of its rows; the shift keeps
        // the size inside the 30 bits a MeasureSpec has for it.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }

    public void setGroupPosition(int groupPosition) {
        this.groupPosition = groupPosition;
    }

    /**
     * An overload taking this class's own listener type, where null clears the listener;
     * groupPosition is read at click time, so a reused row only needs setGroupPosition to report
     * the right group.
     */
    public void setOnItemClickListener(final OnItemClickListener listener) {
        if (listener == null) {
            super.setOnItemClickListener(null);
            return;
        }
        super.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                listener.onItemClick(view, groupPosition, position);
            }
        });
    }

    public interface OnItemClickListener {
        void onItemClick(View v, int groupPosition, int childPosition);
    }
}
