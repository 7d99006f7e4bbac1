/*
 * Lays its children out as pages of mColCount by mRowCount equal cells, with page p starting at x
 * = p times the view width, and moves between pages by scrolling with a Scroller. All gesture
 * logic runs in dispatchTouchEvent, before the children see each event. A short touch is a click,
 * a hold past the long-press timeout fires the long-click listener or, when that does not consume
 * it and a rearrange listener is set, starts a cell drag, and a horizontal move past the slop
 * scrolls pages. Once a page drag or cell drag has begun, onInterceptTouchEvent takes the rest of
 * the gesture from the children. Releasing a dragged cell swaps two children and lays out again,
 * while releasing a page drag settles on a page.
 */
package com.example.feng.ioa7000.support.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Scroller;

/**
 * 分页的宫格：子控件按加入顺序每页 col x row 个排列，左右滑动翻页；
 * 单击、长按报告格子位置，长按后拖到另一格松手则两格互换（OnRearrangeListener）
 */
public class DraggableGridViewPager extends ViewGroup {

    /**
     * Values reported through onPageScrollStateChanged; setScrollState reports only real changes.
     */
    public static final int SCROLL_STATE_IDLE = 0;
    public static final int SCROLL_STATE_DRAGGING = 1;
    public static final int SCROLL_STATE_SETTLING = 2;

    /**
     * Length of a smooth page scroll in milliseconds.
     */
    private static final int SCROLL_DURATION = 300;

    private int mColCount = 2;
    private int mRowCount = 2;
    /**
     * Kept equal to mColCount times mRowCount by setColRowCount; the default 2 by 2 gives 4.
     */
    private int mPageSize = 4;
    /**
     * Cell size in pixels, computed in onMeasure and used by onLayout and positionAt.
     */
    private int mGridWidth;
    private int mGridHeight;
    /**
     * Current page index, kept within 0 and the page count minus 1 by setCurrentItemInternal.
     */
    private int mCurItem = 0;
    private int mScrollState = SCROLL_STATE_IDLE;

    private final Scroller mScroller;
    private final int mTouchSlop;
    private final int mMinimumVelocity;
    private final int mLongPressTimeout;
    private VelocityTracker mVelocityTracker;

    /**
     * Down point in view coordinates, used for slop tests and as the origin of a dragged cell's
     * translation.
     */
    private float mDownX;
    private float mDownY;
    /**
     * Finger x at the previous page-drag step; each move scrolls by mLastX minus the new x.
     */
    private float mLastX;
    /**
     * Cell under the down event, or -1 when the touch began outside every cell.
     */
    private int mDownPosition = -1;
    /**
     * Stays true until the finger passes the slop, a long press fires, or the touch stopped a
     * running scroll; only then does a release count as a click.
     */
    private boolean mTapCandidate;
    private boolean mIsBeingDragged;
    /**
     * Copy of the latest request from a child to block interception, cleared on every down.
     */
    private boolean mDisallowIntercept;
    /**
     * 正在拖动换位的格子，-1 表示没有
     */
    private int mDragPosition = -1;

    private OnPageChangeListener mOnPageChangeListener;
    private AdapterView.OnItemClickListener mOnItemClickListener;
    private AdapterView.OnItemLongClickListener mOnItemLongClickListener;
    private OnRearrangeListener mOnRearrangeListener;

    /**
     * Posted on down over a cell and removed when the finger passes the slop, on up and on cancel.
     */
    private final Runnable mLongPressRunnable = new Runnable() {
        @Override
        public void run() {
            onLongPress();
        }
    };

    public DraggableGridViewPager(Context context) {
        this(context, null);
    }

    public DraggableGridViewPager(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DraggableGridViewPager(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Needed so that getChildDrawingOrder is consulted and a dragged cell can be drawn last.
        setChildrenDrawingOrderEnabled(true);
        mScroller = new Scroller(context);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        mTouchSlop = configuration.getScaledTouchSlop();
        mMinimumVelocity = configuration.getScaledMinimumFlingVelocity();
        mLongPressTimeout = ViewConfiguration.getLongPressTimeout();
    }

    public void setOnPageChangeListener(OnPageChangeListener listener) {
        mOnPageChangeListener = listener;
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    public void setOnItemLongClickListener(AdapterView.OnItemLongClickListener listener) {
        mOnItemLongClickListener = listener;
    }

    public void setOnRearrangeListener(OnRearrangeListener listener) {
        mOnRearrangeListener = listener;
    }

    /**
     * 每页 col 列 row 行
     */
    public void setColRowCount(int col, int row) {
        // Rejects values below 1 before any field changes, so mPageSize can never be zero in the
        // divisions below.
        if (col < 1 || row < 1) {
            throw new IllegalArgumentException("col and row must be at least 1");
        }
        mColCount = col;
        mRowCount = row;
        mPageSize = col * row;
        // A larger page can reduce the page count: 9 children go from 3 pages at 2 by 2 to 1 page
        // at 3 by 3, so a current page of 2 is moved to 0 without animation.
        int maxItem = Math.max(getPageCount() - 1, 0);
        if (mCurItem > maxItem) {
            setCurrentItemInternal(maxItem, false);
        }
        requestLayout();
    }

    public int getmPageSize() {
        return mPageSize;
    }

    public int getPageCount() {
        // Ceiling division: 9 children with a page size of 4 give (9 + 3) / 4 = 3 pages, and no
        // children give 0.
        return (getChildCount() + mPageSize - 1) / mPageSize;
    }

    public int getCurrentItem() {
        return mCurItem;
    }

    public void setCurrentItem(int item) {
        setCurrentItem(item, true);
    }

    public void setCurrentItem(int item, boolean smoothScroll) {
        setCurrentItemInternal(item, smoothScroll);
    }

    private void setCurrentItemInternal(int item, boolean smoothScroll) {
        // With no children the highest page is still 0, so the index always ends up valid.
        int maxItem = Math.max(getPageCount() - 1, 0);
        if (item < 0) {
            item = 0;
        } else if (item > maxItem) {
            item = maxItem;
        }
        // onPageSelected fires only when the index actually changes, not when the same page is
        // scrolled back into place.
        boolean changed = item != mCurItem;
        mCurItem = item;
        // Pages sit exactly one view width apart, so page 2 in a 1080 px wide view scrolls to x =
        // 2160.
        int destX = item * getWidth();
        // Animates only when the view has a width and is not already at the target; otherwise any
        // running animation is stopped, the view jumps there and the state becomes idle.
        if (smoothScroll && getWidth() > 0 && getScrollX() != destX) {
            mScroller.startScroll(getScrollX(), 0, destX - getScrollX(), 0, SCROLL_DURATION);
            setScrollState(SCROLL_STATE_SETTLING);
            // Starts the frame loop that computeScroll keeps going.
            postInvalidateOnAnimation();
        } else {
            if (!mScroller.isFinished()) {
                mScroller.abortAnimation();
            }
            scrollTo(destX, 0);
            setScrollState(SCROLL_STATE_IDLE);
        }
        if (changed && mOnPageChangeListener != null) {
            mOnPageChangeListener.onPageSelected(item);
        }
    }

    private void setScrollState(int state) {
        if (mScrollState == state) {
            return;
        }
        mScrollState = state;
        if (mOnPageChangeListener != null) {
            mOnPageChangeListener.onPageScrollStateChanged(state);
        }
    }

    @Override
    public void computeScroll() {
        // On each frame the view scrolls to the Scroller's position and asks for the next frame;
        // once the animation has ended, a settling state returns to idle.
        if (!mScroller.isFinished() && mScroller.computeScrollOffset()) {
            scrollTo(mScroller.getCurrX(), mScroller.getCurrY());
            postInvalidateOnAnimation();
            return;
        }
        if (mScrollState == SCROLL_STATE_SETTLING) {
            setScrollState(SCROLL_STATE_IDLE);
        }
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        int width = getWidth();
        if (width > 0 && mOnPageChangeListener != null) {
            // For example, with width 1080 and scroll x 1620 this reports position 1, offset 0.5
            // and 540 pixels.
            int position = l / width;
            int offsetPixels = l % width;
            mOnPageChangeListener.onPageScrolled(position, (float) offsetPixels / width, offsetPixels);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = getDefaultSize(0, widthMeasureSpec);
        // When the parent sets no height limit, the view is made square.
        int height = MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED
                ? width : MeasureSpec.getSize(heightMeasureSpec);
        setMeasuredDimension(width, height);
        // Integer division drops the leftover pixels: a width of 1000 with no padding and 3
        // columns gives 333 px cells.
        mGridWidth = Math.max((width - getPaddingLeft() - getPaddingRight()) / mColCount, 0);
        mGridHeight = Math.max((height - getPaddingTop() - getPaddingBottom()) / mRowCount, 0);
        int childWidthSpec = MeasureSpec.makeMeasureSpec(mGridWidth, MeasureSpec.EXACTLY);
        int childHeightSpec = MeasureSpec.makeMeasureSpec(mGridHeight, MeasureSpec.EXACTLY);
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(childWidthSpec, childHeightSpec);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Maps child order to page and slot: with a page size of 4 and 2 columns, child 6 is
            // on page 1, slot 2, which is column 0, row 1.
            int page = i / mPageSize;
            int index = i % mPageSize;
            int left = page * width + getPaddingLeft() + (index % mColCount) * mGridWidth;
            int top = getPaddingTop() + (index / mColCount) * mGridHeight;
            child.layout(left, top, left + mGridWidth, top + mGridHeight);
        }
        // Brings the scroll back to the current page after layout, for example after a width
        // change, unless an animation or page drag is in progress.
        if (mScroller.isFinished() && !mIsBeingDragged) {
            scrollTo(mCurItem * width, 0);
        }
    }

    /**
     * 拖动中的格子最后画，浮在其它格子上面
     */
    @Override
    protected int getChildDrawingOrder(int childCount, int i) {
        // Maps drawing step i to a child index, moving the dragged child to the end: with 4
        // children and child 1 dragged, the order is 0, 2, 3, 1.
        if (mDragPosition < 0 || mDragPosition >= childCount) {
            return i;
        }
        if (i == childCount - 1) {
            return mDragPosition;
        }
        return i >= mDragPosition ? i + 1 : i;
    }

    /**
     * 坐标（相对本控件，不含滚动）所在的格子，没有时为 -1
     */
    private int positionAt(float x, float y) {
        int width = getWidth();
        if (width <= 0 || mGridWidth <= 0 || mGridHeight <= 0) {
            return -1;
        }
        // Adds the scroll offset to get a content x, whose page is that x divided by the width.
        float contentX = x + getScrollX();
        int page = (int) (contentX / width);
        float px = contentX - page * width - getPaddingLeft();
        float py = y - getPaddingTop();
        if (px < 0 || py < 0) {
            return -1;
        }
        int col = (int) (px / mGridWidth);
        int row = (int) (py / mGridHeight);
        // Points in the padding or in the remainder right of or below the grid find no cell.
        if (col >= mColCount || row >= mRowCount) {
            return -1;
        }
        int position = page * mPageSize + row * mColCount + col;
        // Empty slots after the last child on the final page also give -1.
        return position < getChildCount() ? position : -1;
    }

    @Override
    public void requestDisallowInterceptTouchEvent(boolean disallowIntercept) {
        // Recorded so that page dragging and long press stay off while a child has asked to keep
        // the touch.
        mDisallowIntercept = disallowIntercept;
        super.requestDisallowInterceptTouchEvent(disallowIntercept);
    }

    /**
     * 单击、长按、换位拖动和翻页都在这里判断，格子自己的触摸照常收到
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        float x = ev.getX();
        float y = ev.getY();
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Cleared at each new gesture, since a child's request lasts only for its own
                // gesture.
                mDisallowIntercept = false;
                mDownX = x;
                mDownY = y;
                mLastX = x;
                mDownPosition = positionAt(x, y);
                mTapCandidate = true;
                mIsBeingDragged = false;
                if (mVelocityTracker == null) {
                    mVelocityTracker = VelocityTracker.obtain();
                }
                mVelocityTracker.clear();
                mVelocityTracker.addMovement(ev);
                // A touch during a settling scroll catches the page: the animation stops and the
                // gesture goes on as a page drag, with no click or long press.
                if (!mScroller.isFinished()) {
                    mScroller.abortAnimation();
                    mIsBeingDragged = true;
                    mTapCandidate = false;
                    setScrollState(SCROLL_STATE_DRAGGING);
                } else if (mDownPosition != -1) {
                    // A long press is scheduled only when the touch began on a cell.
                    postDelayed(mLongPressRunnable, mLongPressTimeout);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (mVelocityTracker != null) {
                    mVelocityTracker.addMovement(ev);
                }
                float dx = x - mDownX;
                float dy = y - mDownY;
                // Once the finger passes the slop in either direction, the gesture is no longer a
                // tap and the pending long press is removed.
                if (mTapCandidate && (Math.abs(dx) > mTouchSlop || Math.abs(dy) > mTouchSlop)) {
                    mTapCandidate = false;
                    removeCallbacks(mLongPressRunnable);
                }
                if (mDragPosition != -1) {
                    // A dragged cell follows the finger only through its translation from the down
                    // point; its layout slot changes only on release.
                    View child = getChildAt(mDragPosition);
                    child.setTranslationX(dx);
                    child.setTranslationY(dy);
                } else if (!mIsBeingDragged && !mDisallowIntercept && getPageCount() > 1
                        && Math.abs(dx) > mTouchSlop && Math.abs(dx) > Math.abs(dy)) {
                    // A page drag starts only for a mainly horizontal move past the slop with more
                    // than one page and no child request; mLastX is reset so the first step does
                    // not jump by the slop.
                    mIsBeingDragged = true;
                    mLastX = x;
                    setScrollState(SCROLL_STATE_DRAGGING);
                } else if (mIsBeingDragged) {
                    // The scroll is clamped to the range from 0 to (pages minus 1) times the
                    // width, so there is no scroll beyond the first or last page.
                    int maxX = Math.max(getPageCount() - 1, 0) * getWidth();
                    int scrollX = (int) (getScrollX() + mLastX - x);
                    scrollTo(Math.max(0, Math.min(scrollX, maxX)), 0);
                    mLastX = x;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                removeCallbacks(mLongPressRunnable);
                boolean up = ev.getActionMasked() == MotionEvent.ACTION_UP;
                // Children get the up or cancel first so they can finish their own state; the
                // pager then acts and returns their result.
                boolean handled = super.dispatchTouchEvent(ev);
                if (mDragPosition != -1) {
                    // A cancel passes -1, so the cell returns to its place without a swap.
                    endDrag(up ? positionAt(x, y) : -1);
                } else if (mIsBeingDragged) {
                    settlePage();
                } else if (up && mTapCandidate && mDownPosition != -1) {
                    // A click fires only when the gesture stayed a tap until release and began on
                    // a cell.
                    performItemClick(mDownPosition);
                }
                mTapCandidate = false;
                mIsBeingDragged = false;
                if (mVelocityTracker != null) {
                    mVelocityTracker.recycle();
                    mVelocityTracker = null;
                }
                return handled;
            default:
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Once a page drag or cell drag is running, later events go to this view and the children
        // receive a cancel.
        return mIsBeingDragged || mDragPosition != -1;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Consuming every event makes this view the touch target when no child takes the down, so
        // later events of that gesture still pass through dispatchTouchEvent.
        return true;
    }

    private void performItemClick(int position) {
        if (mOnItemClickListener != null) {
            // The parent argument is null and the id equals the position, so listeners must rely
            // only on the view and position.
            mOnItemClickListener.onItemClick(null, getChildAt(position), position, position);
        }
    }

    private void onLongPress() {
        // Does nothing if the finger has moved, a child has blocked interception, or the cell no
        // longer exists.
        if (!mTapCandidate || mDisallowIntercept || mDownPosition == -1 || mDownPosition >= getChildCount()) {
            return;
        }
        mTapCandidate = false;
        View child = getChildAt(mDownPosition);
        // A long-click listener that returns true prevents the rearrange drag.
        boolean consumed = mOnItemLongClickListener != null
                && mOnItemLongClickListener.onItemLongClick(null, child, mDownPosition, mDownPosition);
        if (!consumed && mOnRearrangeListener != null) {
            mDragPosition = mDownPosition;
            // The cell is dimmed while dragged, and invalidate redraws it with the new drawing
            // order.
            child.setAlpha(0.7f);
            invalidate();
        }
    }

    /**
     * 松手：落在另一格时两格互换位置
     */
    private void endDrag(int dropPosition) {
        int from = mDragPosition;
        View child = getChildAt(from);
        // Translation and alpha are restored before any swap, so the moved view lands cleanly in
        // its new slot.
        child.setTranslationX(0);
        child.setTranslationY(0);
        child.setAlpha(1f);
        mDragPosition = -1;
        // Dropping outside the grid or on the same cell changes nothing; otherwise the listener
        // receives (from, to) after the views have been swapped.
        if (dropPosition != -1 && dropPosition != from) {
            swapChildren(from, dropPosition);
            if (mOnRearrangeListener != null) {
                mOnRearrangeListener.onRearrange(from, dropPosition);
            }
        }
        invalidate();
    }

    private void swapChildren(int a, int b) {
        int low = Math.min(a, b);
        int high = Math.max(a, b);
        View lowView = getChildAt(low);
        View highView = getChildAt(high);
        // The higher index is detached first so the lower index still points at the right view:
        // swapping 1 and 3 in [0,1,2,3] gives [0,2], then [0,3,2] and finally [0,3,2,1].
        detachViewFromParent(high);
        detachViewFromParent(low);
        attachViewToParent(highView, low, highView.getLayoutParams());
        attachViewToParent(lowView, high, lowView.getLayoutParams());
        requestLayout();
    }

    private void settlePage() {
        int width = getWidth();
        if (width <= 0) {
            return;
        }
        // Without a fling the nearest page wins: a scroll of 1.6 widths rounds to page 2.
        int page = Math.round((float) getScrollX() / width);
        if (mVelocityTracker != null) {
            // Velocity in pixels per second.
            mVelocityTracker.computeCurrentVelocity(1000);
            float velocity = mVelocityTracker.getXVelocity();
            if (Math.abs(velocity) > mMinimumVelocity) {
                int startPage = getScrollX() / width;
                // A fling picks a direction from the page whose left edge is showing: at 1.3
                // widths, velocity -800 (finger moving left) goes to page 2 and +800 goes to page
                // 1; setCurrentItemInternal then clamps the result.
                page = velocity < 0 ? startPage + 1 : startPage;
            }
        }
        setCurrentItemInternal(page, true);
    }

    public interface OnPageChangeListener {
        void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

        void onPageSelected(int position);

        void onPageScrollStateChanged(int state);
    }

    public interface OnRearrangeListener {
        void onRearrange(int oldIndex, int newIndex);
    }
}
