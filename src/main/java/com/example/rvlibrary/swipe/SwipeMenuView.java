/*
 * A row container whose first child is the content, sized to the row's inner width, and whose
 * other children are menu buttons laid out past its right edge. Horizontal drags scroll the whole
 * view with scrollTo between 0 and the summed menu width. On release, a Scroller animates to fully
 * open or fully closed, depending on fling speed or drag distance. The static openedView lets a
 * touch on another row close the one left open, and interception gives drags and closing taps
 * priority over the children's clicks.
 */
package com.example.rvlibrary.swipe;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

/**
 * 侧滑菜单行：第一个子 View 是内容，其余子 View 是菜单，依次排在内容右侧；
 * 向左拖动内容露出菜单，松手后按拖动距离和速度展开或收起。同一时刻只展开一行。
 */
public class SwipeMenuView extends ViewGroup {

    /**
     * Shared by every instance; smoothOpen sets it, and smoothClose or quickClose clear it only
     * when it points at the same view.
     */
    private static SwipeMenuView openedView;

    private final Scroller scroller;

    private final int touchSlop;

    private final int minFlingVelocity;

    private VelocityTracker velocityTracker;

    private float downX;

    private float downY;

    private float lastX;

    private boolean dragging;

    /**
     * True when the current gesture began as a tap on the content of an open row; it stops
     * performClick on release.
     */
    private boolean closingTap;

    /**
     * Summed measured width of the visible menu children, recomputed in every onMeasure; it caps
     * the scroll range, and a value of 0 disables dragging.
     */
    private int menuWidth;

    public SwipeMenuView(Context context) {
        this(context, null);
    }

    public SwipeMenuView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwipeMenuView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        scroller = new Scroller(context);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        touchSlop = configuration.getScaledTouchSlop();
        minFlingVelocity = configuration.getScaledMinimumFlingVelocity();
        setClickable(true);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = 0;
        if (getChildCount() > 0) {
            View content = getChildAt(0);
            LayoutParams lp = content.getLayoutParams();
            // The content gets exactly the inner width, so at scrollX 0 the menus start just
            // outside the visible area.
            int contentWidthSpec = MeasureSpec.makeMeasureSpec(width - getPaddingLeft() - getPaddingRight(), MeasureSpec.EXACTLY);
            int contentHeightSpec = getChildMeasureSpec(heightMeasureSpec, getPaddingTop() + getPaddingBottom(), lp.height);
            content.measure(contentWidthSpec, contentHeightSpec);
            height = content.getMeasuredHeight();
        }
        menuWidth = 0;
        // Menus are forced to the content's height so buttons fill the row; an explicit width is
        // kept, otherwise a menu may take up to the full width.
        int menuHeightSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        for (int i = 1; i < getChildCount(); i++) {
            View menu = getChildAt(i);
            if (menu.getVisibility() == GONE) {
                continue;
            }
            LayoutParams lp = menu.getLayoutParams();
            int menuWidthSpec = lp.width >= 0
                    ? MeasureSpec.makeMeasureSpec(lp.width, MeasureSpec.EXACTLY)
                    : MeasureSpec.makeMeasureSpec(width, MeasureSpec.AT_MOST);
            menu.measure(menuWidthSpec, menuHeightSpec);
            menuWidth += menu.getMeasuredWidth();
        }
        setMeasuredDimension(width, resolveSize(height + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = getPaddingLeft();
        int top = getPaddingTop();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            // Children are placed side by side with no margins, each starting where the previous
            // one ended.
            child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
            left += child.getMeasuredWidth();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = ev.getX();
                downY = ev.getY();
                dragging = false;
                closingTap = false;
                // A down on any other row starts closing the row that is open; this row's own open
                // state is handled next.
                if (openedView != null && openedView != this) {
                    openedView.smoothClose();
                }
                // 菜单展开时点在内容区，先收起菜单，这次点击不交给内容
                if (getScrollX() > 0 && ev.getX() < getWidth() - getScrollX()) {
                    // The visible content spans x from 0 to width minus scrollX; e.g. with width
                    // 1000 and scrollX 300, a down at x 650 closes the menu, while one at x 800
                    // reaches the menu button.
                    closingTap = true;
                    smoothClose();
                    // Returning true on down routes the rest of the gesture to onTouchEvent, so
                    // the content children get no click.
                    return true;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getX() - downX;
                float dy = ev.getY() - downY;
                // Only a mainly horizontal move past touch slop is intercepted, and only when a
                // menu exists; vertical moves stay with the children and the parent list.
                if (menuWidth > 0 && Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(dy)) {
                    startDrag(ev);
                    return true;
                }
                break;
            default:
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(ev);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Recorded again because a down can reach here directly when no child handles it.
                downX = lastX = ev.getX();
                downY = ev.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!dragging) {
                    float dx = ev.getX() - downX;
                    // Same start test as in interception, covering gestures that no child took,
                    // since interception is then not consulted again.
                    if (menuWidth > 0 && Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(ev.getY() - downY)) {
                        startDrag(ev);
                    }
                }
                if (dragging) {
                    // Moving the finger left makes lastX minus x positive and raises scrollX,
                    // which is clamped to the menu width; e.g. menuWidth 240, scrollX 200 and a 60
                    // px left move give 260, clamped to 240.
                    int scrollX = getScrollX() + (int) (lastX - ev.getX());
                    scrollTo(Math.max(0, Math.min(menuWidth, scrollX)), 0);
                    lastX = ev.getX();
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    velocityTracker.computeCurrentVelocity(1000);
                    float velocityX = velocityTracker.getXVelocity();
                    // Velocity is in pixels per second. A left fling faster than four times the
                    // minimum fling velocity opens and a right fling closes; otherwise the
                    // position decides, so with menuWidth 240 a release at 130 opens and one at
                    // 110 closes.
                    if (velocityX < -minFlingVelocity * 4) {
                        smoothOpen();
                    } else if (velocityX > minFlingVelocity * 4) {
                        smoothClose();
                    } else if (getScrollX() > menuWidth / 2) {
                        smoothOpen();
                    } else {
                        smoothClose();
                    }
                    // Hands interception back to the parent list once the drag is over.
                    getParent().requestDisallowInterceptTouchEvent(false);
                } else if (ev.getActionMasked() == MotionEvent.ACTION_UP && !closingTap && getScrollX() == 0) {
                    performClick();
                }
                dragging = false;
                closingTap = false;
                // The tracker is obtained lazily and recycled after every gesture, so each gesture
                // measures velocity from scratch.
                velocityTracker.recycle();
                velocityTracker = null;
                return true;
            default:
                return true;
        }
    }

    private void startDrag(MotionEvent ev) {
        dragging = true;
        lastX = ev.getX();
        // Stops the parent list from intercepting, so it does not scroll during the drag; aborting
        // a running animation leaves the row where it currently is.
        getParent().requestDisallowInterceptTouchEvent(true);
        if (!scroller.isFinished()) {
            scroller.abortAnimation();
        }
    }

    private void smoothOpen() {
        openedView = this;
        // Animates from the current offset up to menuWidth; invalidate leads to computeScroll,
        // which drives each frame.
        scroller.startScroll(getScrollX(), 0, menuWidth - getScrollX(), 0);
        invalidate();
    }

    private void smoothClose() {
        if (openedView == this) {
            openedView = null;
        }
        // A negative delta of the current offset brings scrollX back to 0.
        scroller.startScroll(getScrollX(), 0, -getScrollX(), 0);
        invalidate();
    }

    /**
     * 立即收起菜单，不播放动画
     */
    public void quickClose() {
        if (openedView == this) {
            openedView = null;
        }
        if (!scroller.isFinished()) {
            scroller.abortAnimation();
        }
        // Jumps straight to closed, with no animation frames left pending.
        scrollTo(0, 0);
    }

    @Override
    public void computeScroll() {
        // Each frame moves to the scroller's current position and posts another redraw until
        // computeScrollOffset reports the animation done.
        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrX(), scroller.getCurrY());
            postInvalidate();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // 列表回收这一行时收起菜单，复用时不会带着展开的菜单
        quickClose();
        super.onDetachedFromWindow();
    }
}
