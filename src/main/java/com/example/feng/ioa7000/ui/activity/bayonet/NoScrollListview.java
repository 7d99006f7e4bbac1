/*
 * A ListView whose height measure spec is replaced with a very large AT_MOST limit, so that it
 * lays out every item at full height. This makes it usable inside another scrolling container.
 */
package com.example.feng.ioa7000.ui.activity.bayonet;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

public class NoScrollListview extends ListView {
    public NoScrollListview(Context context) {
        super(context);
    }

    public NoScrollListview(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NoScrollListview(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    // measure the full height so the list does not scroll by itself
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Shifting by two keeps the size clear of the MeasureSpec mode bits. The incoming height
        // spec is ignored, and the width spec is passed through as it is.
        int expendSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expendSpec);
    }
}
