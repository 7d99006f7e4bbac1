/*
 * Turns the horizontal scroll position over a TimeLineView into a second of the day and reports it
 * to a listener as begin, change and finish events. A scroll session begins on the first scroll
 * change while a finger is down and ends 800 ms after the last touch-up or scroll change, through
 * the restartable mScrollFinishDetector. setOnScrollChangeListener must supply the TimeLineView
 * before any listener-backed scroll, jumpToSecond or marker call, since all of them read it.
 */
package com.garroto.vmssdk.player.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.HorizontalScrollView;

public class TimeLineScrollView extends HorizontalScrollView {

    private final static String TAG = "TimeLineScrollView";
    private boolean mFling;
    private int mCurrentSecond = 0;
    private TimeLineView mLineView;
    TimeLineScrollChangeListener mScrollChangeListener;
    private boolean mScrollBegin;
    private boolean mGuestureBegin;

    public TimeLineScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public TimeLineScrollView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TimeLineScrollView(Context context) {
        this(context, null);
    }


    public TimeLineScrollChangeListener getScrollChangeListener() {
        return mScrollChangeListener;
    }

    /**
     * A null listener also cancels any pending finish event.
     */
    public void setOnScrollChangeListener(TimeLineView lineView, TimeLineScrollChangeListener scrollChangeListener) {
        mScrollChangeListener = scrollChangeListener;
        mLineView = lineView;
        if (mScrollChangeListener == null)
            removeCallbacks(mScrollFinishDetector);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        setOverScrollMode(View.OVER_SCROLL_NEVER); // 禁止越界滚动效果
    }

    /**
     * Clearing mScrollBegin lets the next gesture fire onTimeBegin again.
     */
    private Runnable mScrollFinishDetector = new Runnable() {
        @Override
        public void run() {
            mScrollBegin = false;
            if (mScrollChangeListener != null) {
                mScrollChangeListener.onTimeFinish(mCurrentSecond);
            }
        }
    };

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // The base class runs first so dragging and flinging work as usual; its result is returned
        // unchanged.
        boolean handled = super.onTouchEvent(ev);
        switch (ev.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mGuestureBegin = false;
                // Removing before posting restarts the 800 ms timer instead of queuing a second
                // finish.
                removeCallbacks(mScrollFinishDetector);
                postDelayed(mScrollFinishDetector, 800);
                break;
            case MotionEvent.ACTION_DOWN:
                mGuestureBegin = true;
                break;
        }
        return handled;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (mScrollChangeListener != null) {
            if (mGuestureBegin && !mScrollBegin) {
                mScrollBegin = true;
                mScrollChangeListener.onTimeBegin();
            }
            // Clamps to the 24-hour span. At density 3 the line view has 0.05 px per second, so l
            // = 900 gives 18000 s (05:00); the far end, l = 4320, gives 86400, which is turned
            // into 86399 below.
            if (l < 0) {
                l = 0;
            } else {
                int timeSpan = mLineView.getTimeSpanInScreen();
                l = l > timeSpan ? timeSpan : l;
            }
            mCurrentSecond = Math.round(l / mLineView.getPixelPerSecond());
            // 一天最后一秒为 86399
            mCurrentSecond = mCurrentSecond == 86400 ? 86399 : mCurrentSecond;
            mScrollChangeListener.onTimeChanged(mCurrentSecond);
        }
        // Each scroll change, including those from a fling after the finger lifts, pushes the
        // finish event back another 800 ms.
        if (mScrollBegin) {
            if (mScrollChangeListener != null) {
                removeCallbacks(mScrollFinishDetector);
                postDelayed(mScrollFinishDetector, 800);
            }
        }
    }

    @Override
    @TargetApi(Build.VERSION_CODES.GINGERBREAD)
    protected void onOverScrolled(int scrollX, int scrollY, boolean clampedX, boolean clampedY) {
        super.onOverScrolled(scrollX, scrollY, clampedX, clampedY);
        Log.d(TAG, String.format("%d,%d,%s,%s", scrollX, scrollY, clampedX, clampedY));
    }

    @Override
    public void fling(int velocityX) {
        super.fling(velocityX);
        mFling = true;
    }

    /**
     * scrollTo still triggers onScrollChanged, so onTimeChanged fires whenever the position moves;
     * fireEvent only decides whether a finish timer is started here. At 0.05 px per second, second
     * 3600 scrolls to x = 180.
     */
    public void jumpToSecond(int second, boolean fireEvent) {
        int scrollX = Math.round(second * mLineView.getPixelPerSecond());
        scrollTo(scrollX, 0);
        if (mScrollChangeListener != null && fireEvent) {
            removeCallbacks(mScrollFinishDetector);
            postDelayed(mScrollFinishDetector, 800);
        }
    }

    public void addTimeSpan(int beginSecond, int endSecond, boolean force) {
        mLineView.markInterval(beginSecond, endSecond, force);
    }

    public void clearAllTimeSpan() {
        mLineView.clearMarker();
    }

    /**
     * Scrolls back to second 0 without starting a finish timer and removes all markers.
     */
    public void reset() {
        jumpToSecond(0, false);
        clearAllTimeSpan();
    }

    public interface TimeLineScrollChangeListener {
        void onTimeChanged(int second);

        void onTimeBegin();

        void onTimeFinish(int second);
    }

}
