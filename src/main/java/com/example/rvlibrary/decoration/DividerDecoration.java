/*
 * Draws a filled bar of fixed height below each visible row of a vertical list. getItemOffsets
 * reserves that height under every row, and onDraw paints into the reserved gap. The bar is inset
 * horizontally by the list's own padding plus the padLeft and padRight values.
 */
package com.example.rvlibrary.decoration;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 纵向列表分割线：每项下方画一条指定颜色和高度的线，左右可留白
 */
public class DividerDecoration extends RecyclerView.ItemDecoration {

    private final Paint paint = new Paint();

    private final int height;

    private final int padLeft;

    private final int padRight;

    public DividerDecoration(int color, int height, int padLeft, int padRight) {
        paint.setColor(color);
        paint.setStyle(Paint.Style.FILL);
        this.height = height;
        this.padLeft = padLeft;
        this.padRight = padRight;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // The bottom offset equals the bar height, so rows are pushed apart by exactly the space
        // onDraw fills; with height 0 nothing is reserved or drawn visibly.
        outRect.set(0, 0, 0, height);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int left = parent.getPaddingLeft() + padLeft;
        int right = parent.getWidth() - parent.getPaddingRight() - padRight;
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // Adding translationY keeps the bar attached to a row while it animates; e.g. bottom
            // 200, margin 0 and translation 12.4 give a top of 212.
            int top = child.getBottom() + params.bottomMargin + Math.round(child.getTranslationY());
            c.drawRect(left, top, right, top + height, paint);
        }
    }
}
