/*
 * Configures a list view and its adapter through chained setters, then applies everything in one
 * build call. The setters only store values in fields. build reads them and falls back to a
 * vertical linear layout, the default animator and an inflated default empty view. It hands the
 * adapter and empty view to the FRecyclerView and registers the refresh listener, decoration and
 * the load-more, no-more and error footers only when they were set. setDrag separately attaches an
 * ItemTouchHelper that moves or removes adapter items on drag or swipe, and the stop and force
 * methods toggle the refresh indicator and load-more state afterwards.
 */
package com.example.rvlibrary;

import android.content.Context;
import android.graphics.Canvas;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;

import com.example.rvlibrary.adapter.BaseRecyclerAdapter;

/**
 * RecyclerView 管理器：配置布局管理器、动画、空布局、刷新与加载更多、头尾部以及拖拽和侧滑删除
 */
public class FRefreshViewManager {

    private static final String TAG = "FRefreshViewManager";

    /**
     * Taken from the adapter in the constructor; used only by build to create the default layout
     * manager and inflate the default empty view.
     */
    private Context context;

    /**
     * The DefaultItemAnimator that build falls back to is not kept here, so getItemAnimator still
     * returns null in that case.
     */
    private RecyclerView.ItemAnimator itemAnimator;

    /**
     * Stays null unless setLayoutManager is called; build then creates a LinearLayoutManager
     * without storing it, so getLayoutManager still returns null.
     */
    private RecyclerView.LayoutManager layoutManager;

    private RecyclerView.ItemDecoration itemDecoration;

    private SwipeRefreshLayout.OnRefreshListener onRefreshListener;

    private BaseRecyclerAdapter.OnLoadMoreListener onLoadMoreListener;

    /**
     * RecyclerView上面的空布局
     */
    private View emptyView;

    private FRecyclerView fRecyclerView;

    private BaseRecyclerAdapter adapter;

    /**
     * 通过适配器和 FRecyclerView 创建管理器，Context 取自适配器
     *
     * @param adapter
     * @param fRecyclerView
     */
    public FRefreshViewManager(BaseRecyclerAdapter adapter, FRecyclerView fRecyclerView) {
        this.adapter = adapter;
        this.fRecyclerView = fRecyclerView;
        // Dereferences the adapter, so a null adapter fails here rather than later.
        this.context = adapter.getContext();
    }

    /**
     * 初始化参数
     */
    public FRefreshViewManager build() {
        // The setters only record values, so they must be called before build; changes made
        // afterwards are not applied unless build runs again.
        if (layoutManager == null) {
            fRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        } else {
            fRecyclerView.setLayoutManager(layoutManager);
        }
        if (itemAnimator == null) {
            fRecyclerView.setItemAnimator(new DefaultItemAnimator());
        } else {
            fRecyclerView.setItemAnimator(itemAnimator);
        }
        if (emptyView == null) {
            // Inflated with no parent view, and the result is stored in the field, so a second
            // build reuses the same view.
            emptyView = LayoutInflater.from(context).inflate(R.layout.view_empty, null, false);
        }
        fRecyclerView.setAdapter(adapter);
        fRecyclerView.setEmptyView(emptyView);
        if (onRefreshListener != null) {
            fRecyclerView.setRefreshListener(onRefreshListener);
        }
        if (itemDecoration != null) {
            fRecyclerView.addItemDecoration(itemDecoration);
        }
        // The load-more, no-more and error footers are only registered when a load-more listener
        // was set; without one the adapter gets none of the three.
        if (onLoadMoreListener != null) {
            //more
            adapter.setMore(R.layout.view_more, onLoadMoreListener);
            adapter.setNoMore(R.layout.view_nomore, new BaseRecyclerAdapter.OnNoMoreListener() {
                @Override
                public void onNoMoreClick() {
                    // Tapping the no-more footer calls resumeMore, the same call the error footer
                    // makes below.
                    adapter.resumeMore();
                }

                @Override
                public void onNoMoreShow() {

                }
            });
            //error
            adapter.setError(R.layout.view_error, new BaseRecyclerAdapter.OnErrorListener() {
                @Override
                public void onErrorClick() {
                    adapter.resumeMore();
                }

                @Override
                public void onErrorShow() {

                }
            });


        }
        return this;
    }

    /**
     * RecyclerView拖拽 或者 侧滑删除：
     * StaggeredGridLayoutManager 只支持四个方向拖拽，
     * LinearLayoutManager（包括其子类）支持上下拖拽和左右侧滑删除
     */
    public void setDrag() {
        // The callback reads the layout manager of the RecyclerView at gesture time, so it follows
        // whatever manager build installed.
        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(new ItemTouchHelper.Callback() {
            @Override
            public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
                int dragFlags = 0;
                int swipeFlags = 0;
                // Staggered grids get drag in all four directions and no swipe. GridLayoutManager
                // extends LinearLayoutManager, so grids land in the second branch with vertical
                // drag and horizontal swipe. Any other manager leaves both flags at 0, disabling
                // drag and swipe.
                if (recyclerView.getLayoutManager() instanceof StaggeredGridLayoutManager) {
                    dragFlags = ItemTouchHelper.LEFT | ItemTouchHelper.UP | ItemTouchHelper.RIGHT | ItemTouchHelper.DOWN;
                } else if (recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
                    dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
                    swipeFlags = ItemTouchHelper.START | ItemTouchHelper.END;
                }
                return makeMovementFlags(dragFlags, swipeFlags);
            }

            @Override
            public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder viewHolder1) {
                // 只有相同类型的item才能够拖拽
                if (viewHolder.getItemViewType() != viewHolder1.getItemViewType()) {
                    // Returning false leaves both items in place, so items of different view types
                    // are never swapped.
                    return false;
                }
                //拖动的时候移动数据并刷新
                adapter.move(adapter.getPosition(viewHolder), adapter.getPosition(viewHolder1));
                // Returning true tells ItemTouchHelper the move happened, after adapter.move has
                // shifted the item between the two positions the adapter reports for the holders.
                return true;
            }

            @Override
            public void onSwiped(RecyclerView.ViewHolder viewHolder, int i) {
                // The position is resolved through the adapter, and the item at it is then
                // removed, so a swiped row is deleted from the data rather than only hidden.
                int adapterPosition = adapter.getPosition(viewHolder);
                Log.e(TAG, "onSwiped: position: " + adapterPosition);
                //  删除侧滑的item
                adapter.remove(adapterPosition);
            }

            //侧滑时的监听函数
            @Override
            public void onChildDraw(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
                // actionState 为 ACTION_STATE_SWIPE 时表示侧滑

                super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
                // Only swipes fade: alpha = 1 - |dX| / width. On a 1080-pixel row swiped 270
                // pixels either way, alpha is 1 - 270/1080 = 0.75; at a full-width offset it
                // reaches 0. Drags keep full opacity.
                if (actionState == ItemTouchHelper.ACTION_STATE_SWIPE) {
                    // 滑动时根据偏移量更改alpha属性
                    float alpha = 1.0f - Math.abs(dX) / viewHolder.itemView.getWidth();
                    viewHolder.itemView.setAlpha(alpha);
                    viewHolder.itemView.setTranslationX(dX);
                }
            }

            //拖拽或侧滑开始时的监听方法
            @Override
            public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
                super.onSelectedChanged(viewHolder, actionState);

            }

            // Returning true here, and for long-press drag below, lets both gestures start on
            // their own; whether a direction is allowed still depends on getMovementFlags.
            @Override
            public boolean isItemViewSwipeEnabled() {
                // 设置可以滑动
                return true;
            }

            @Override
            public boolean isLongPressDragEnabled() {
                // 长按拖拽开启
                return true;
            }
        });
        // Attaches to the inner RecyclerView exposed by FRecyclerView; each call of setDrag
        // creates and attaches another helper.
        itemTouchHelper.attachToRecyclerView(fRecyclerView.getRecyclerView());
    }

    /**
     * 停止刷新
     */
    public void stopRefresh() {
        if (fRecyclerView != null) {
            // Hides the refresh indicator; forceRefresh is the call that shows it.
            fRecyclerView.setRefreshing(false);
        }

    }

    /**
     * 停止加载更多
     */
    public void stopLoadingMore() {
        if (adapter != null) {
            adapter.stopLoadMore();
        }

    }

    /**
     * 停止请求数据
     */
    public void stopGetData() {
        // Resets both the load-more state and the refresh indicator, whichever of the two started
        // the request.
        stopLoadingMore();
        stopRefresh();
    }

    /**
     * 设置空布局
     */
    public FRefreshViewManager setEmptyView(View emptyView) {
        this.emptyView = emptyView;
        return this;
    }

    /**
     * 在RecyclerView 头部添加新的View
     *
     * @param view
     * @return
     */
    public FRefreshViewManager addHeadView(BaseRecyclerAdapter.ItemView view) {
        if (view == null) {
            // Null is rejected here with a NullPointerException before it reaches the adapter.
            throw new NullPointerException("头部不能为空");
        }
        adapter.addHeader(view);
        return this;
    }

    /**
     * 在RecyclerView 底部添加新的View
     *
     * @param view
     * @return
     */
    public FRefreshViewManager addFootView(BaseRecyclerAdapter.ItemView view) {
        if (view == null) {
            throw new NullPointerException("底部不能为空");
        }
        adapter.addFooter(view);
        return this;
    }

    /**
     * 移除头部View
     */
    public void removeHeadView() {
        // Removes every header at once, not just the last one added.
        adapter.removeAllHeader();
    }

    /**
     * 移除底部View
     */
    public void removeFootView() {
        adapter.removeAllFooter();
    }

    /**
     * 显示刷新状态，即使没有真正执行刷新动作
     */
    public void forceRefresh() {
        // Only sets the indicator to refreshing; stopRefresh or stopGetData turns it off again.
        fRecyclerView.setRefreshing(true);
    }


    public FRecyclerView getfRecyclerView() {
        return fRecyclerView;
    }

    public BaseRecyclerAdapter getAdapter() {
        return adapter;
    }

    public RecyclerView.LayoutManager getLayoutManager() {
        return layoutManager;
    }

    public RecyclerView.ItemAnimator getItemAnimator() {
        return itemAnimator;
    }

    /**
     * 设置RecyclerView 布局管理器
     *
     * @param layoutManager
     * @return
     */
    public FRefreshViewManager setLayoutManager(RecyclerView.LayoutManager layoutManager) {
        this.layoutManager = layoutManager;
        return this;
    }

    /**
     * 设置RecyclerView 中Item开启的动画效果
     *
     * @param itemAnimator
     * @return
     */
    public FRefreshViewManager setItemAnimator(RecyclerView.ItemAnimator itemAnimator) {
        this.itemAnimator = itemAnimator;
        return this;
    }

    /**
     * 设置RecyclerView中 ItemDecoration
     *
     * @param itemDecoration
     * @return
     */
    public FRefreshViewManager setItemDecoration(RecyclerView.ItemDecoration itemDecoration) {
        this.itemDecoration = itemDecoration;
        return this;
    }

    /**
     * 设置刷新监听事件
     *
     * @param onRefreshListener
     * @return
     */
    public FRefreshViewManager setOnRefreshListener(SwipeRefreshLayout.OnRefreshListener onRefreshListener) {
        // Stored only; build registers it on the FRecyclerView, and if it is still null there no
        // refresh listener is registered.
        this.onRefreshListener = onRefreshListener;
        return this;
    }

    /**
     * 设置LoadMore 加载更多监听事件
     *
     * @param onLoadMoreListener
     * @return
     */
    public FRefreshViewManager setOnLoadMoreListener(BaseRecyclerAdapter.OnLoadMoreListener onLoadMoreListener) {
        // A non-null listener also switches on the no-more and error footers in build, since those
        // are only set up when this field is set.
        this.onLoadMoreListener = onLoadMoreListener;
        return this;
    }


}
