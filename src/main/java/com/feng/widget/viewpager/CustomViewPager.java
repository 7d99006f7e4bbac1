/*
 * A ViewPager whose finger paging can be switched off. When scrollable is false both touch hooks
 * return false without calling the pager's own handling, so touches go to the children and no drag
 * turns a page.
 */
package com.feng.widget.viewpager;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 可关闭左右滑动翻页的 ViewPager；关闭后只能用 setCurrentItem 切换页面
 */
public class CustomViewPager extends ViewPager {

    /**
     * True by default and read on every touch event, so a change applies from the next event.
     */
    private boolean scrollable = true;

    public CustomViewPager(Context context) {
        super(context);
    }

    public CustomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScrollable(boolean scrollable) {
        this.scrollable = scrollable;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Short-circuits: when disabled the pager's own handler is never called, so it records no
        // drag.
        return scrollable && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return scrollable && super.onTouchEvent(ev);
    }
}
