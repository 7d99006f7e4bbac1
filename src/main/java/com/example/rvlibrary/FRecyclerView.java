/*
 * Builds its view tree in code: a SwipeRefreshLayout holds a FrameLayout in which the RecyclerView
 * and an empty-view container are stacked, with the container drawn on top. An AdapterDataObserver
 * on the current adapter works out the empty view's visibility again whenever items are changed,
 * inserted or removed. setAdapter and setEmptyView work it out directly. Other RecyclerView
 * settings pass straight through, or are reached with getRecyclerView.
 */
package com.example.rvlibrary;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.example.rvlibrary.adapter.BaseRecyclerAdapter;

/**
 * 下拉刷新列表：SwipeRefreshLayout 包着 RecyclerView，数据为空时在列表上显示空布局
 */
public class FRecyclerView extends FrameLayout {

    private SwipeRefreshLayout swipeRefreshLayout;

    private RecyclerView recyclerView;

    private FrameLayout emptyContainer;

    private BaseRecyclerAdapter adapter;

    /**
     * Moves and item-range changes are not handled, since they cannot change whether the list is
     * empty.
     */
    private final RecyclerView.AdapterDataObserver dataObserver = new RecyclerView.AdapterDataObserver() {
        @Override
        public void onChanged() {
            updateEmptyView();
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            updateEmptyView();
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            updateEmptyView();
        }
    };

    public FRecyclerView(@NonNull Context context) {
        this(context, null);
    }

    public FRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        swipeRefreshLayout = new SwipeRefreshLayout(context);
        // 没有刷新监听时不能下拉
        swipeRefreshLayout.setEnabled(false);
        // The inner FrameLayout lets the empty view lie over the list, since SwipeRefreshLayout
        // works with a single child.
        FrameLayout content = new FrameLayout(context);
        recyclerView = new RecyclerView(context);
        content.addView(recyclerView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        emptyContainer = new FrameLayout(context);
        // Hidden until updateEmptyView finds an adapter with no data and an empty view that has
        // been set.
        emptyContainer.setVisibility(View.GONE);
        content.addView(emptyContainer, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        swipeRefreshLayout.addView(content, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // 刷新手势跟随列表本身是否已滚到顶部
        swipeRefreshLayout.setOnChildScrollUpCallback(new SwipeRefreshLayout.OnChildScrollUpCallback() {
            @Override
            public boolean canChildScrollUp(@NonNull SwipeRefreshLayout parent, @Nullable View child) {
                // While the empty view shows, pulling down always starts a refresh, even if the
                // hidden list is scrolled. Otherwise the pull works only once the list can no
                // longer scroll up, that is, when it is at its top.
                return emptyContainer.getVisibility() != View.VISIBLE && recyclerView.canScrollVertically(-1);
            }
        });
        addView(swipeRefreshLayout, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void setLayoutManager(RecyclerView.LayoutManager layoutManager) {
        recyclerView.setLayoutManager(layoutManager);
    }

    public void setItemAnimator(RecyclerView.ItemAnimator itemAnimator) {
        recyclerView.setItemAnimator(itemAnimator);
    }

    public void addItemDecoration(RecyclerView.ItemDecoration itemDecoration) {
        recyclerView.addItemDecoration(itemDecoration);
    }

    public void setAdapter(BaseRecyclerAdapter adapter) {
        // The old adapter is unregistered first so that it stops driving the empty view once it is
        // replaced. A null adapter leaves the empty view hidden.
        if (this.adapter != null) {
            this.adapter.unregisterAdapterDataObserver(dataObserver);
        }
        this.adapter = adapter;
        recyclerView.setAdapter(adapter);
        if (adapter != null) {
            adapter.registerAdapterDataObserver(dataObserver);
        }
        updateEmptyView();
    }

    public void setEmptyView(View emptyView) {
        emptyContainer.removeAllViews();
        if (emptyView != null) {
            // A view can have only one parent, so it is detached from any earlier one before it is
            // added here. Passing null just removes the current empty view.
            if (emptyView.getParent() instanceof ViewGroup) {
                ((ViewGroup) emptyView.getParent()).removeView(emptyView);
            }
            emptyContainer.addView(emptyView);
        }
        updateEmptyView();
    }

    public void setRefreshListener(SwipeRefreshLayout.OnRefreshListener listener) {
        swipeRefreshLayout.setOnRefreshListener(listener);
        // Pull-to-refresh is enabled exactly while a listener is set; passing null turns it off
        // again.
        swipeRefreshLayout.setEnabled(listener != null);
    }

    public void setRefreshing(final boolean refreshing) {
        swipeRefreshLayout.setRefreshing(refreshing);
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    private void updateEmptyView() {
        // All three conditions are needed. For example, with no adapter, or with no empty view
        // set, the container stays hidden even at zero items. getAllData returns a copy, so each
        // check makes one copy of the list.
        boolean empty = adapter != null && adapter.getAllData().isEmpty() && emptyContainer.getChildCount() > 0;
        emptyContainer.setVisibility(empty ? View.VISIBLE : View.GONE);
    }
}
