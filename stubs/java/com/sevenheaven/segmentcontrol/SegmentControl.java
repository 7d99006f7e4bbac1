// Stand-in for the SegmentControl widget (com.sevenheaven.segmentcontrol.SegmentControl): a row of
// text segments in a rounded frame, one of them chosen (filled); tapping a segment chooses it and
// tells the OnSegmentControlClickListener its index. The segment texts come from the layout's
// custom attribute "texts" (res/values/attrs.xml, declare-styleable SegmentControl), split at '|',
// for example app:texts="今日|本月|总计".
package com.sevenheaven.segmentcontrol;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

public class SegmentControl extends LinearLayout {

    public interface OnSegmentControlClickListener {
        void onSegmentControlClick(int index);
    }

    /**
     * Colours are fixed in this stub, and only the texts attribute is read. The library's widget
     * also takes its colours, corner radius and text size from layout attributes.
     */
    private static final int COLOR = Color.rgb(0x1E, 0x88, 0xE5);

    private OnSegmentControlClickListener listener;

    public SegmentControl(Context context) {
        this(context, null);
    }

    public SegmentControl(Context context, AttributeSet attrs) {
        super(context, attrs);
        // This stub always lays segments out in a row. The library's direction attribute can also
        // stack them vertically.
        setOrientation(HORIZONTAL);
        float density = getResources().getDisplayMetrics().density;
        GradientDrawable frame = new GradientDrawable();
        frame.setStroke((int) Math.max(1, density), COLOR);
        frame.setCornerRadius(4 * density);
        setBackground(frame);
        int pad = (int) (8 * density);
        setPadding(1, 1, 1, 1);

        String texts = null;
        int attr = getResources().getIdentifier("texts", "attr", context.getPackageName());
        if (attrs != null && attr != 0) {
            TypedArray a = context.obtainStyledAttributes(attrs, new int[]{attr});
            texts = a.getString(0);
            a.recycle();
        }
        if (texts != null) {
            String[] parts = texts.split("\\|");
            for (int i = 0; i < parts.length; i++) {
                final int index = i;
                TextView tv = new TextView(context);
                tv.setText(parts[i]);
                tv.setGravity(Gravity.CENTER);
                tv.setPadding(pad, pad / 2, pad, pad / 2);
                tv.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        select(index);
                        if (listener != null) listener.onSegmentControlClick(index);
                    }
                });
                addView(tv, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
            }
        }
        select(0);
    }

    public void setOnSegmentControlClickListener(OnSegmentControlClickListener listener) {
        this.listener = listener;
    }

    private void select(int index) {
        for (int i = 0; i < getChildCount(); i++) {
            TextView tv = (TextView) getChildAt(i);
            boolean on = i == index;
            tv.setSelected(on);
            tv.setBackgroundColor(on ? COLOR : Color.TRANSPARENT);
            tv.setTextColor(on ? Color.WHITE : COLOR);
        }
    }
}
