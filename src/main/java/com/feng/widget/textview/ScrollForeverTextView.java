/*
 * A single-line TextView that scrolls its text as a marquee without end when it does not fit.
 */
package com.feng.widget.textview;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextUtils;
import android.util.AttributeSet;

/**
 * 单行跑马灯文字：放不下时一直循环滚动，不需要获得真正的焦点
 */
public class ScrollForeverTextView extends AppCompatTextView {

    public ScrollForeverTextView(Context context) {
        this(context, null);
    }

    public ScrollForeverTextView(Context context, AttributeSet attrs) {
        // Passing the TextView style attribute keeps the theme's normal text styling.
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public ScrollForeverTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setSingleLine(true);
        setEllipsize(TextUtils.TruncateAt.MARQUEE);
        // -1 means the marquee repeats forever.
        setMarqueeRepeatLimit(-1);
    }

    @Override
    public boolean isFocused() {
        // The marquee only runs while the view reports focus, so answering true lets it scroll
        // without holding real input focus.
        return true;
    }
}
