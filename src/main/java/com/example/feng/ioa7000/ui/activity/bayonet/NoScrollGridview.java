/*
 * A GridView whose height measure spec is replaced with a very large AT_MOST limit, so that it
 * takes the full height of its content. A scrolling parent can then hold it without the two
 * scrolling against each other.
 */
package com.example.feng.ioa7000.ui.activity.bayonet;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

public class NoScrollGridview extends GridView {
    public NoScrollGridview(Context context) {
        super(context);
    }

    public NoScrollGridview(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NoScrollGridview(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
    //EXACTLY 代表设置的是一个确切的值  ，应该是精准测量
    //AT_MOST 表示最大能设置多少的值    ，至多
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Integer.MAX_VALUE >> 2 is the largest size that fits below the two mode bits of a
        // MeasureSpec. The width spec is passed through unchanged.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
