/*
 * A horizontally scrolling strip of tabs built from a ViewPager adapter's page titles. Each tab is
 * a vertical layout holding a text view and an underline, and the tabTexts and tabLines lists keep
 * them at the tab's index. The style setters affect only tabs built by a later setupWithViewPager,
 * because addTab reads the fields when it creates views. Selection from a page change, a tab click
 * or the initial setup all goes through select, which recolours the text, shows one underline,
 * scrolls the strip and notifies the listener once per change.
 */
package com.example.feng.ioa7000.support.widget;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 与 ViewPager 绑定的一排标签：文字取页标题，选中的标签换色并在下方显示一条横线
 */
public class ModifyTabLayout extends HorizontalScrollView {

    /**
     * The scroll view's only child; it holds the tab items in order.
     */
    private final LinearLayout tabContainer;
    private final List<TextView> tabTexts = new ArrayList<>();
    private final List<View> tabLines = new ArrayList<>();
    private ViewPager viewPager;
    private OnTabLayoutItemSelectListener onTabLayoutItemSelectListener;

    /**
     * Height of each tab item; MATCH_PARENT fills the strip.
     */
    private int viewHeight = LinearLayout.LayoutParams.MATCH_PARENT;
    /**
     * Width of the underline; MATCH_PARENT spans the whole tab.
     */
    private int bottomLineWidth = LinearLayout.LayoutParams.MATCH_PARENT;
    /**
     * Underline height in pixels.
     */
    private int bottomLineHeight = 4;
    /**
     * 0 means the underline takes the selected text colour.
     */
    private int bottomLineBgResId = 0;
    private int itemInnerPaddingLeft = 0;
    private int itemInnerPaddingRight = 0;
    private int mTextColorSelect = Color.BLACK;
    private int mTextColorUnSelect = Color.GRAY;
    private int textSize = 14;
    private boolean needEqual = false;
    /**
     * Total width in pixels shared out between the tabs when needEqual is set.
     */
    private int equalWidth = 0;
    /**
     * -1 until a tab is selected; select ignores a repeat of the current position.
     */
    private int selectedPosition = -1;

    public ModifyTabLayout(Context context) {
        this(context, null);
    }

    public ModifyTabLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ModifyTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setHorizontalScrollBarEnabled(false);
        // Stretches the container to the view's width when the tabs are narrower than the view.
        setFillViewport(true);
        tabContainer = new LinearLayout(context);
        tabContainer.setOrientation(LinearLayout.HORIZONTAL);
        // A WRAP_CONTENT width lets the tab row grow wider than the view and scroll.
        addView(tabContainer, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
    }

    public void setViewHeight(int viewHeight) {
        this.viewHeight = viewHeight;
    }

    public void setBottomLineWidth(int bottomLineWidth) {
        this.bottomLineWidth = bottomLineWidth;
    }

    public void setBottomLineHeight(int bottomLineHeight) {
        this.bottomLineHeight = bottomLineHeight;
    }

    public void setBottomLineHeightBgResId(int bottomLineBgResId) {
        this.bottomLineBgResId = bottomLineBgResId;
    }

    public void setItemInnerPaddingLeft(int itemInnerPaddingLeft) {
        this.itemInnerPaddingLeft = itemInnerPaddingLeft;
    }

    public void setItemInnerPaddingRight(int itemInnerPaddingRight) {
        this.itemInnerPaddingRight = itemInnerPaddingRight;
    }

    public void setmTextColorSelect(int mTextColorSelect) {
        this.mTextColorSelect = mTextColorSelect;
    }

    public void setmTextColorUnSelect(int mTextColorUnSelect) {
        this.mTextColorUnSelect = mTextColorUnSelect;
    }

    /**
     * @param textSize sp
     */
    public void setTextSize(int textSize) {
        this.textSize = textSize;
    }

    /**
     * @param needEqual 标签是否平分 width
     * @param width     总宽度（px）
     */
    public void setNeedEqual(boolean needEqual, int width) {
        this.needEqual = needEqual;
        this.equalWidth = width;
    }

    public void setOnTabLayoutItemSelectListener(OnTabLayoutItemSelectListener listener) {
        this.onTabLayoutItemSelectListener = listener;
    }

    /**
     * 按 ViewPager 的页标题建立标签，之后标签和页面互相跟随
     */
    public void setupWithViewPager(ViewPager viewPager) {
        this.viewPager = viewPager;
        // Clears the old tabs and selection, so calling again rebuilds the row from the adapter's
        // current pages.
        tabContainer.removeAllViews();
        tabTexts.clear();
        tabLines.clear();
        selectedPosition = -1;
        PagerAdapter adapter = viewPager.getAdapter();
        int count = adapter == null ? 0 : adapter.getCount();
        for (int i = 0; i < count; i++) {
            CharSequence title = adapter.getPageTitle(i);
            // Pages without a title get an empty label.
            addTab(i, title == null ? "" : title, count);
        }
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                select(position);
            }
        });
        if (count > 0) {
            // The pager's current page is selected at once so the initial state is visible; with
            // no pages nothing is selected.
            select(viewPager.getCurrentItem());
        }
    }

    private void addTab(final int position, CharSequence title, int count) {
        Context context = getContext();
        LinearLayout item = new LinearLayout(context);
        item.setOrientation(LinearLayout.VERTICAL);
        item.setGravity(Gravity.CENTER_HORIZONTAL);

        TextView textView = new TextView(context);
        textView.setText(title);
        textView.setGravity(Gravity.CENTER);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
        textView.setTextColor(mTextColorUnSelect);
        textView.setPadding(itemInnerPaddingLeft, 0, itemInnerPaddingRight, 0);
        // Height 0 with weight 1 gives the text all the height left after the underline.
        item.addView(textView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));

        View line = new View(context);
        if (bottomLineBgResId != 0) {
            line.setBackgroundResource(bottomLineBgResId);
        } else {
            line.setBackgroundColor(mTextColorSelect);
        }
        // INVISIBLE rather than GONE keeps the underline's space, so the text does not move when
        // its tab is selected.
        line.setVisibility(View.INVISIBLE);
        item.addView(line, new LinearLayout.LayoutParams(bottomLineWidth, bottomLineHeight));

        // Equal mode divides with integers: 900 px over 4 tabs gives 225 px each, and any
        // remainder is left unused.
        int itemWidth = needEqual && count > 0 ? equalWidth / count : LinearLayout.LayoutParams.WRAP_CONTENT;
        tabContainer.addView(item, new LinearLayout.LayoutParams(itemWidth, viewHeight));
        item.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (viewPager != null) {
                    // When the page changes, the pager's onPageSelected calls select first and the
                    // direct call below then returns early; when the pager is already on that
                    // page, the direct call does the selecting.
                    viewPager.setCurrentItem(position);
                }
                select(position);
            }
        });
        tabTexts.add(textView);
        tabLines.add(line);
    }

    private void select(int position) {
        // Out-of-range and repeated positions are ignored, which keeps the listener to one call
        // per change.
        if (position < 0 || position >= tabTexts.size() || position == selectedPosition) {
            return;
        }
        selectedPosition = position;
        for (int i = 0; i < tabTexts.size(); i++) {
            boolean selected = i == position;
            tabTexts.get(i).setTextColor(selected ? mTextColorSelect : mTextColorUnSelect);
            tabLines.get(i).setVisibility(selected ? View.VISIBLE : View.INVISIBLE);
        }
        View item = tabContainer.getChildAt(position);
        if (item != null) {
            // Scrolls the strip so the selected tab's left edge moves to the start, as far as the
            // scroll range allows.
            smoothScrollTo(item.getLeft(), 0);
        }
        if (onTabLayoutItemSelectListener != null) {
            onTabLayoutItemSelectListener.onTabLayoutItemSelect(position);
        }
    }

    public interface OnTabLayoutItemSelectListener {
        void onTabLayoutItemSelect(int position);
    }
}
