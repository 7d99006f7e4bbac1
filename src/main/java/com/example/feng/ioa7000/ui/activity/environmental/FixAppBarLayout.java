/*
 * Changes AppBarLayout's scrolling behavior so that each touch down first stops any fling still
 * running, then hands the event to the base behavior unchanged. It reaches a private mScroller
 * field of a superclass through reflection.
 */
package com.example.feng.ioa7000.ui.activity.environmental;

import android.content.Context;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.OverScroller;

import java.lang.reflect.Field;

public class FixAppBarLayout extends AppBarLayout.Behavior {
    private static final String TAG = "AppBarLayoutBehavior";



    public FixAppBarLayout() {
        super();
    }

    public FixAppBarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(CoordinatorLayout parent, AppBarLayout child, MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            // 按下时停止仍在进行的惯性滚动
            Object mScroller = getSuperSuperField(this, "mScroller");
            // The instanceof test also rejects null, so the abort runs only when a real
            // OverScroller was found.
            if (mScroller != null && mScroller instanceof OverScroller) {
                ((OverScroller) mScroller).abortAnimation();
            }
        }
        return super.onInterceptTouchEvent(parent, child, ev);
    }

    /**
     * Looks the field up two superclasses above the runtime class, so the result depends on exact
     * class depth. Any lookup or access failure prints the stack trace and returns null.
     */
    private Object getSuperSuperField(Object instance, String fieldName) {
        Object result;
        try {
            Field field = instance.getClass().getSuperclass().getSuperclass().getDeclaredField(fieldName);
            field.setAccessible(true);
            result = field.get(instance);
        } catch (Exception e) {
            e.printStackTrace();
            result = null;
        }

        return result;
    }

}
