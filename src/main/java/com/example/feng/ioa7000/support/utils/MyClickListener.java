/*
 * Turns touch-up events on one view into single or double click callbacks, using a main-thread
 * Handler and a shared counter as the timer state.
 */
package com.example.feng.ioa7000.support.utils;

import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

/**
 * 分辨单击和双击：抬起后等待一个双击间隔，期间再次抬起为双击，否则为单击
 */
public class MyClickListener implements View.OnTouchListener {

    private static final int DOUBLE_TAP_TIMEOUT = 300;

    private final MyClickCallBack myClickCallBack;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private int clickCount = 0;

    private final Runnable singleClick = new Runnable() {
        @Override
        public void run() {
            clickCount = 0;
            myClickCallBack.oneClick();
        }
    };

    public MyClickListener(MyClickCallBack myClickCallBack) {
        this.myClickCallBack = myClickCallBack;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            clickCount++;
            if (clickCount == 1) {
                // The first up starts a 300 ms timer; if no second up arrives, singleClick resets
                // the count and reports one click.
                handler.postDelayed(singleClick, DOUBLE_TAP_TIMEOUT);
            } else {
                // A second up within 300 ms cancels the pending single click, so a double tap
                // reports only doubleClick.
                handler.removeCallbacks(singleClick);
                clickCount = 0;
                myClickCallBack.doubleClick();
            }
        }
        // Consumes every touch event, so the view's own click handling never runs.
        return true;
    }

    public interface MyClickCallBack {
        void oneClick();

        void doubleClick();
    }
}
