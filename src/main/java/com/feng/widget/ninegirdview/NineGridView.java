/*
 * Lays out up to nine square image cells in a grid driven by a NineGridViewAdapter. setAdapter
 * rebuilds the child ImageViews from the adapter's list and picks the column count. onMeasure then
 * derives one cell size from the width and sizes every child with it. onLayout places the children
 * row by row using the columns and cellSize fields those two steps left behind. Each cell's click
 * is sent back to the adapter with its list index, and image loading is delegated to the adapter
 * as well.
 */
package com.feng.widget.ninegirdview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.List;

/**
 * 九宫格图片：最多显示 9 张，一张时单独占三分之二宽，四张时两列，其余三列
 */
public class NineGridView extends ViewGroup {

    private static final int MAX_SIZE = 9;

    private final int spacing;

    private NineGridViewAdapter adapter;

    private int columns;

    private int cellSize;

    public NineGridView(Context context) {
        this(context, null);
    }

    public NineGridView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NineGridView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Three density-independent pixels converted to real pixels, e.g. density 2 gives a 6 px
        // gap between cells.
        spacing = Math.round(3 * context.getResources().getDisplayMetrics().density);
    }

    public void setAdapter(NineGridViewAdapter adapter) {
        this.adapter = adapter;
        // Old cells are removed before the empty check, so a null adapter or an empty list leaves
        // nothing stale behind the GONE view.
        removeAllViews();
        List<ImageInfo> list = adapter == null ? null : adapter.getImageInfo();
        if (list == null || list.isEmpty()) {
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);
        // Longer lists are cut to their first nine entries; the rest are never shown or clickable.
        int count = Math.min(list.size(), MAX_SIZE);
        // One image gets one column, exactly four get a 2x2 block, and any other count fills rows
        // of three; e.g. 5 images give 3 columns over 2 rows.
        columns = count == 1 ? 1 : (count == 4 ? 2 : 3);
        for (int i = 0; i < count; i++) {
            // The loop index is the image's position in the adapter list, which is what
            // onImageItemClick receives.
            final int index = i;
            ImageView imageView = new ImageView(getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            imageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    NineGridView.this.adapter.onImageItemClick(index);
                }
            });
            addView(imageView);
            // Each view is attached first and then handed with its ImageInfo to the adapter, which
            // fills it asynchronously.
            adapter.onDisplayImage(imageView, list.get(i));
        }
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int count = getChildCount();
        int height = 0;
        if (count > 0) {
            int available = width - getPaddingLeft() - getPaddingRight();
            // A single image takes two thirds of the inner width; otherwise three cells and two
            // gaps fill the row, even when only two columns are used for four images. Example:
            // width 900, no padding, spacing 3 gives (900 - 6) / 3 = 298.
            cellSize = count == 1 ? available * 2 / 3 : (available - spacing * 2) / 3;
            // Ceiling division: 5 cells over 3 columns gives (5 + 2) / 3 = 2 rows.
            int rows = (count + columns - 1) / columns;
            int cellSpec = MeasureSpec.makeMeasureSpec(cellSize, MeasureSpec.EXACTLY);
            for (int i = 0; i < count; i++) {
                getChildAt(i).measure(cellSpec, cellSpec);
            }
            // With 2 rows of 298 and spacing 3 the height is 2 * 298 + 3 = 599 plus vertical
            // padding; with no children it stays 0.
            height = rows * cellSize + (rows - 1) * spacing + getPaddingTop() + getPaddingBottom();
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0; i < getChildCount(); i++) {
            // columns was set by setAdapter before any child existed, so this division only runs
            // with a column count of at least 1.
            int row = i / columns;
            int column = i % columns;
            int left = getPaddingLeft() + column * (cellSize + spacing);
            int top = getPaddingTop() + row * (cellSize + spacing);
            getChildAt(i).layout(left, top, left + cellSize, top + cellSize);
        }
    }
}
