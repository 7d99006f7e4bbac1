/*
 * Sends synthetic touches to a fragment's window grid. The constructor forces an 800 by 800
 * measure and layout, so child positions are fixed. Each touch lands at a child's centre, shifted
 * by the grid's horizontal scroll. drag advances the main looper clock 1000 ms between down and
 * move, so delayed work the down posted runs before the move arrives.
 */
package com.example.feng.ioa7000.ui.fragment;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/** Touches on a fragment's window grid, laid out 800 by 800, at the centre of a window. */
class WindowGrid {
    private final View grid;

    WindowGrid(View grid) {
        this.grid = grid;
        grid.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 800, 800);
    }

    private float[] centre(int i) {
        View c = ((ViewGroup) grid).getChildAt(i);
        // Subtracting getScrollX turns a child's layout position into a point on the scrolled
        // grid; the vertical position is not corrected for scroll.
        return new float[]{c.getLeft() + c.getWidth() / 2f - grid.getScrollX(), c.getTop() + c.getHeight() / 2f};
    }

    private void send(int action, float[] at) {
        long t = SystemClock.uptimeMillis();
        MotionEvent e = MotionEvent.obtain(t, t, action, at[0], at[1], 0);
        grid.dispatchTouchEvent(e);
        e.recycle();
    }

    void tap(int i) {
        send(MotionEvent.ACTION_DOWN, centre(i));
        send(MotionEvent.ACTION_UP, centre(i));
    }

    void drag(int from, int to) {
        float[] a = centre(from);
        float[] b = centre(to);
        send(MotionEvent.ACTION_DOWN, a);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        send(MotionEvent.ACTION_MOVE, b);
        send(MotionEvent.ACTION_UP, b);
        shadowOf(Looper.getMainLooper()).idle();
    }
}
