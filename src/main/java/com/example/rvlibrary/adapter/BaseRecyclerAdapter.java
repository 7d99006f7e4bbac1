/*
 * Lays out one flat run of positions: headers, then data items, then footers, then at most one
 * status row. The view type encodes each row's role: 0 for data, TYPE_HEADER minus i and
 * TYPE_FOOTER minus i for the i-th header or footer, and TYPE_STATUS for the status row.
 * onCreateViewHolder and onBindViewHolder decode that type, so subclasses only create data
 * holders, and BaseViewHolder.setData fills them. Paging works as a small state machine over
 * status and loadingMore: binding the more row fires onLoadMore once, and addAll, stopLoadMore,
 * resumeMore or clear end or reset that load.
 */
package com.example.rvlibrary.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView 适配器基类：持有数据列表，支持头部、尾部、条目点击，以及列表底部的
 * 加载更多 / 没有更多 状态条
 */
public abstract class BaseRecyclerAdapter<T> extends RecyclerView.Adapter<BaseViewHolder> {

    /**
     * Each base leaves room for 100000 headers or footers before its range reaches the next base.
     * Data rows always get type 0, because getItemViewType is final.
     */
    private static final int TYPE_HEADER = -100000;
    private static final int TYPE_FOOTER = -200000;
    private static final int TYPE_STATUS = -300000;

    private static final int STATUS_MORE = 1;
    private static final int STATUS_NO_MORE = 2;

    private Context context;

    private final List<T> objects = new ArrayList<>();

    private final List<ItemView> headers = new ArrayList<>();

    private final List<ItemView> footers = new ArrayList<>();

    private OnItemClickListener onItemClickListener;

    private int moreLayout;
    private OnLoadMoreListener onLoadMoreListener;
    private int noMoreLayout;
    private OnNoMoreListener onNoMoreListener;
    // 没有页面会把列表置为加载失败，失败条的布局与回调只在这里保存
    private int errorLayout;
    private OnErrorListener onErrorListener;

    /**
     * Starts in STATUS_MORE, so the more row appears as soon as setMore has given a layout and
     * there is data.
     */
    private int status = STATUS_MORE;
    /**
     * True from the moment onLoadMore fires until addAll, stopLoadMore, resumeMore or clear runs.
     * It keeps repeated binds of the more row from firing onLoadMore again.
     */
    private boolean loadingMore;

    public BaseRecyclerAdapter(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    /**
     * 创建数据项的 ViewHolder
     */
    public abstract BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType);

    @Override
    public final BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Header types run from TYPE_HEADER down to just above TYPE_FOOTER. For example, type
        // -100002 gives index 2, the third header.
        if (viewType <= TYPE_HEADER && viewType > TYPE_FOOTER) {
            ItemView header = headers.get(TYPE_HEADER - viewType);
            return new BaseViewHolder(header.onCreateView(parent));
        }
        // Footers decode the same way: type -200001 is footers.get(1).
        if (viewType <= TYPE_FOOTER && viewType > TYPE_STATUS) {
            ItemView footer = footers.get(TYPE_FOOTER - viewType);
            return new BaseViewHolder(footer.onCreateView(parent));
        }
        if (viewType == TYPE_STATUS) {
            // 状态条的内容在绑定时按当前状态切换
            FrameLayout container = new FrameLayout(parent.getContext());
            container.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return new BaseViewHolder(container);
        }
        // Only type 0 reaches here, since getItemViewType returns 0 for every data row.
        return OnCreateViewHolder(parent, viewType);
    }

    @SuppressWarnings("unchecked")
    @Override
    public final void onBindViewHolder(BaseViewHolder holder, int position) {
        int type = getItemViewType(position);
        if (type <= TYPE_HEADER && type > TYPE_FOOTER) {
            headers.get(TYPE_HEADER - type).onBindView(holder.itemView);
            return;
        }
        if (type <= TYPE_FOOTER && type > TYPE_STATUS) {
            footers.get(TYPE_FOOTER - type).onBindView(holder.itemView);
            return;
        }
        if (type == TYPE_STATUS) {
            bindStatus((ViewGroup) holder.itemView);
            return;
        }
        // Data rows come after the headers. For example, with 2 headers, adapter position 5 binds
        // objects.get(3).
        final int dataPosition = position - headers.size();
        if (onItemClickListener != null) {
            // 先设置整项点击，子类在 setData 中对根布局设置的点击事件会覆盖它
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener is read again at click time, so clearing it later makes clicks
                    // do nothing. dataPosition is the position fixed when the row was bound.
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(dataPosition);
                    }
                }
            });
        }
        holder.setData(objects.get(dataPosition), dataPosition);
    }

    @Override
    public final int getItemViewType(int position) {
        // The position walks through the four blocks in order, subtracting each block's size. For
        // example, with 1 header, 3 items and 1 footer, positions 0, 1 to 3, 4 and 5 give -100000,
        // 0, -200000 and TYPE_STATUS.
        if (position < headers.size()) {
            return TYPE_HEADER - position;
        }
        position -= headers.size();
        if (position < objects.size()) {
            return 0;
        }
        position -= objects.size();
        if (position < footers.size()) {
            return TYPE_FOOTER - position;
        }
        return TYPE_STATUS;
    }

    @Override
    public int getItemCount() {
        // The status row adds one position only while isStatusShown holds; getItemViewType depends
        // on this to return TYPE_STATUS past the footers.
        return headers.size() + objects.size() + footers.size() + (isStatusShown() ? 1 : 0);
    }

    /**
     * 设置了加载更多且列表不为空时，列表底部显示状态条
     */
    private boolean isStatusShown() {
        // In the no-more state the row stays only if a no-more layout was set; otherwise it is
        // dropped from the count.
        if (objects.isEmpty() || moreLayout == 0) {
            return false;
        }
        return status == STATUS_MORE || noMoreLayout != 0;
    }

    private void bindStatus(ViewGroup container) {
        // The same holder is rebound when the state switches, so its old child is removed and the
        // layout for the current state is inflated fresh.
        container.removeAllViews();
        LayoutInflater inflater = LayoutInflater.from(container.getContext());
        if (status == STATUS_NO_MORE) {
            View view = inflater.inflate(noMoreLayout, container, false);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onNoMoreListener != null) {
                        onNoMoreListener.onNoMoreClick();
                    }
                }
            });
            container.addView(view);
            if (onNoMoreListener != null) {
                // onNoMoreShow runs on every bind of the no-more row, for example each time the
                // row scrolls back into view.
                onNoMoreListener.onNoMoreShow();
            }
            return;
        }
        container.addView(inflater.inflate(moreLayout, container, false));
        // 状态条滑入屏幕即开始加载下一页，直到 addAll 或 stopLoadMore 结束本次加载
        if (!loadingMore && onLoadMoreListener != null) {
            loadingMore = true;
            onLoadMoreListener.onLoadMore();
        }
    }

    private void notifyStatusChanged() {
        if (isStatusShown()) {
            // The status row is always the last position, after the footers.
            notifyItemChanged(getItemCount() - 1);
        }
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setMore(int layout, OnLoadMoreListener listener) {
        this.moreLayout = layout;
        this.onLoadMoreListener = listener;
        // A full refresh is used because setting a layout can make the status row appear.
        notifyDataSetChanged();
    }

    public void setNoMore(int layout, OnNoMoreListener listener) {
        this.noMoreLayout = layout;
        // No notify is sent here; the row picks up the layout on its next bind or status change.
        this.onNoMoreListener = listener;
    }

    public void setError(int layout, OnErrorListener listener) {
        this.errorLayout = layout;
        this.onErrorListener = listener;
    }

    /**
     * 重新进入加载更多状态，状态条再次显示时触发加载
     */
    public void resumeMore() {
        loadingMore = false;
        // Visibility is compared before and after the switch. If the row was hidden because no
        // no-more layout existed and now shows, it is inserted at the new last position; otherwise
        // it is only rebound.
        boolean shown = isStatusShown();
        status = STATUS_MORE;
        if (!shown && isStatusShown()) {
            notifyItemInserted(getItemCount() - 1);
        } else {
            notifyStatusChanged();
        }
    }

    /**
     * 停止加载更多，底部显示“没有更多”
     */
    public void stopLoadMore() {
        loadingMore = false;
        boolean shown = isStatusShown();
        status = STATUS_NO_MORE;
        // Without a no-more layout the row disappears. getItemCount() after the switch is one
        // smaller, so it equals the old last index, which is the removed row.
        if (shown && !isStatusShown()) {
            notifyItemRemoved(getItemCount());
        } else {
            notifyStatusChanged();
        }
    }

    /**
     * 追加数据；正在加载更多时，追加空列表表示没有更多数据
     */
    public void addAll(List<T> data) {
        // Only a pending load changes the status: an empty or null page ends paging, and a
        // non-empty page keeps it going. Outside a load, addAll only appends.
        if (loadingMore) {
            loadingMore = false;
            status = (data == null || data.isEmpty()) ? STATUS_NO_MORE : STATUS_MORE;
        }
        if (data != null) {
            objects.addAll(data);
        }
        // A full refresh is used because both the data and the status row may have changed.
        notifyDataSetChanged();
    }

    public void remove(int position) {
        objects.remove(position);
        // The data position is offset by the header count to get the adapter position.
        notifyItemRemoved(headers.size() + position);
        // 其后的项重新绑定，使各项记住的位置与列表一致
        notifyItemRangeChanged(headers.size() + position, getItemCount() - headers.size() - position);
    }

    /**
     * 移动一项数据（拖拽时调用）；两位置之间的项带 payload 原地重新绑定（被拖的项不换 ViewHolder），
     * 使各项记住的位置与列表一致
     */
    public void move(int from, int to) {
        // Removing and then inserting at the target shifts the items in between. For example,
        // moving 1 to 3 on [A,B,C,D] gives [A,C,D,B].
        objects.add(to, objects.remove(from));
        notifyItemMoved(headers.size() + from, headers.size() + to);
        // The range includes both ends: moving 1 to 3 rebinds 3 rows starting at the header count
        // plus 1.
        notifyItemRangeChanged(headers.size() + Math.min(from, to), Math.abs(to - from) + 1, "move");
    }

    public void clear() {
        objects.clear();
        // Clearing also resets paging, so the next non-empty addAll shows the more row again, and
        // its first bind fires onLoadMore.
        loadingMore = false;
        status = STATUS_MORE;
        notifyDataSetChanged();
    }

    public List<T> getAllData() {
        // Returns a copy, so changing it does not touch the adapter; use addAll, remove, move or
        // clear instead.
        return new ArrayList<>(objects);
    }

    /**
     * ViewHolder 对应的数据位置（扣除头部数量）
     */
    public int getPosition(RecyclerView.ViewHolder holder) {
        // Negative for header rows. When the holder has no position, the result is
        // RecyclerView.NO_POSITION (-1) minus the header count.
        return holder.getAdapterPosition() - headers.size();
    }

    public void addHeader(ItemView view) {
        headers.add(view);
        // The new header is the last header, just before the first data row.
        notifyItemInserted(headers.size() - 1);
    }

    public void addFooter(ItemView view) {
        footers.add(view);
        // Inserted after the existing footers; the status row, if shown, stays after it.
        notifyItemInserted(headers.size() + objects.size() + footers.size() - 1);
    }

    public void removeAllHeader() {
        int count = headers.size();
        headers.clear();
        // Notifies positions 0 to count-1, which all held headers.
        notifyItemRangeRemoved(0, count);
    }

    public void removeAllFooter() {
        int count = footers.size();
        footers.clear();
        // Footers start right after the data rows.
        notifyItemRangeRemoved(headers.size() + objects.size(), count);
    }

    public interface ItemView {
        View onCreateView(ViewGroup parent);

        void onBindView(View headerView);
    }

    public interface OnLoadMoreListener {
        void onLoadMore();
    }

    public interface OnNoMoreListener {
        void onNoMoreShow();

        void onNoMoreClick();
    }

    public interface OnErrorListener {
        void onErrorShow();

        void onErrorClick();
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }
}
