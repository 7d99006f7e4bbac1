/*
 * Shows album items as rows of date groups, each row a date header, a group checkbox and a grid of
 * thumbnails filled by the inner GridViewAdapter. mDataList holds one inner list per group, and
 * mSelectedMap mirrors it item by item with one-entry maps from item id string to a checked flag.
 * isSelectedList holds one flag per group index. setData (or setSelMode when no map exists yet)
 * must run before the selection methods, which rely on both structures matching mDataList's shape.
 * Taps on a group checkbox, on a grid cell or on select-all update those flags, then
 * notifyDataSetChanged redraws rows from them.
 */
package com.example.feng.ioa7000.ui.activity.picture;

import android.content.Context;
import android.media.MediaPlayer;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.example.feng.ioa7000.R;
import com.example.feng.ioa7000.model.bean.AlbumInfo;
import com.example.feng.ioa7000.support.widget.FixedGridView;
import com.feng.widget.utils.DateUtil;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.TimeZone;

/**
 * @FileName: com.example.feng.ioa7000.ui.activity.picture.AlbumListAdapter.java
 * 相册列表适配器 用于列表展示
 */

public class AlbumListAdapter extends BaseAdapter {
    /**
     * Outer index is the group position used everywhere below, inner index is the item within that
     * group.
     */
    private ArrayList<ArrayList<AlbumInfo>> mDataList;

    /**
     * The selection map is not built here, so the null-checking selection methods return early
     * until setData or setSelMode runs.
     */
    public AlbumListAdapter(Context context, ArrayList<ArrayList<AlbumInfo>> dataList) {
        mDataList = dataList;
        mContext = context;
    }

    public boolean isSelMode() {
        return isSelMode;
    }

    /**
     * Builds the selection map on first use. Turning the mode off clears every item flag, every
     * group flag for indexes 0 to mSelectedMap.size()-1, and the select-all toggle.
     */
    public void setSelMode(boolean selMode) {
        isSelMode = selMode;
        if (mSelectedMap == null) {
            initMap();
        }
        if (!selMode) {
            isSelectedAll = false;
            int pos = 0;
            for (ArrayList<HashMap<String, Boolean>> child : mSelectedMap) {
                isSelectedList.put(pos, false);
                pos++;
                for (HashMap<String, Boolean> map : child) {
                    for (Map.Entry<String, Boolean> entry : map.entrySet()) {
                        entry.setValue(false);
                    }
                }
            }
        }
        notifyDataSetChanged();
    }

    public void setOnGVItemClickListener(OnGVItemClickListener mOnGVItemClickListener) {
        this.mOnGVItemClickListener = mOnGVItemClickListener;
    }

    public void setOnGVItemLongClickListener(OnGVItemLongClickListener mOnGVItemLongClickListener) {
        this.mOnGVItemLongClickListener = mOnGVItemLongClickListener;
    }

    /**
     * Rebuilds every item flag as false and resets group flags 0..size-1 to false, so the
     * selection always matches the new data's shape.
     */
    public void setData(ArrayList<ArrayList<AlbumInfo>> dataList) {
        mDataList = dataList;
        initMap();
        for (int i = 0; i < mDataList.size(); i++) {
            isSelectedList.put(i, false);
        }
        notifyDataSetChanged();
    }

    /**
     * Flips one item's flag and repaints only its check image without a full rebind. The image is
     * found by the tag GridViewAdapter sets, for example group 2, child 5 gives "2 5view". The
     * flag is unboxed, so mSelectedMap must already hold this item.
     */
    public void setSingleSelected(View v, int position, int childPos) {
        boolean lastSelect = mSelectedMap.get(position).get(childPos).get(mDataList.get(position).get(childPos).getId() + "");
        boolean isCurSelected = !lastSelect;
        mSelectedMap.get(position).get(childPos).put(mDataList.get(position).get(childPos).getId() + "", isCurSelected);
        ImageView childView = (ImageView) v.findViewWithTag(position + " " + childPos + "view");
        if (isCurSelected) {
            childView.setImageResource(R.mipmap.checkbox_selected);
        } else {
            childView.setImageResource(R.mipmap.uncheckbox_selected);
        }
        // Refreshes the group checkbox so it shows checked once the last item of the group is
        // ticked.
        onCheckAllSelect(position);
    }

    private OnGVItemClickListener mOnGVItemClickListener;
    private OnGVItemLongClickListener mOnGVItemLongClickListener;
    //是否是多选模式 true：可多选
    public boolean isSelMode = false;

    /**
     * Toggle read by onSelectAll. onSelectPart and setSelMode(false) also overwrite it.
     */
    private boolean isSelectedAll = false;

    public boolean isSelected = false;
    /**
     * Group checkbox state keyed by group index. onSelectPart unboxes it, so the key must exist,
     * which setData, setEditStatus and onSelectAll ensure.
     */
    public HashMap<Integer, Boolean> isSelectedList = new HashMap<>();
    /**
     * Controls whether the group checkbox and per-item check images are visible at all.
     */
    private boolean isEdit = false;

    /**
     * Enables selection mode together with edit mode and resets group flags, while per-item flags
     * in mSelectedMap keep their values.
     */
    public void setEditStatus(boolean isEdit) {
        isSelectedList.clear();
        this.isEdit = isEdit;
        isSelMode = isEdit;
        for (int i = 0; i < mDataList.size(); i++) {
            isSelectedList.put(i, false);
        }
        notifyDataSetChanged();
    }

    private Context mContext;

    @Override
    public int getCount() {
        return mDataList.size();
    }

    @Override
    public Object getItem(int i) {
        return mDataList.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the id because rows have no stable ids.
        return i;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    /**
     * Binds one date group. The header date comes from the group's first item, so every group must
     * hold at least one item.
     */
    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        if (view == null) {
            mGroupHolder = new GroupHolder();
            view = LayoutInflater.from(mContext).inflate(R.layout.item_square_img_list_group, viewGroup, false);
            mGroupHolder.date_tv = (TextView) view.findViewById(R.id.date_tv);
            mGroupHolder.album_img = (CheckBox) view.findViewById(R.id.album_img);
            mGroupHolder.gridView = (FixedGridView) view.findViewById(R.id.fixedGridView);
            mGroupHolder.gridViewAdapter = new GridViewAdapter();
            view.setTag(mGroupHolder);
        } else {
            mGroupHolder = (GroupHolder) view.getTag();
        }

        if (mDataList.get(position).get(0).getTime() != 0) {
            //设置显示日期
            mGroupHolder.date_tv.setText(DateUtil.getStrDate(mDataList.get(position).get(0).getTime(), mContext.getString(R.string.Year_Month_Day_Format)));
        } else {
            // A time of 0 means the group has no usable date.
            mGroupHolder.date_tv.setText(mContext.getString(R.string.Unable_Get_Date));
        }

        //适配数据
        mGroupHolder.gridView.setAdapter(mGroupHolder.gridViewAdapter);
        // Both the grid and its adapter need the group index: the grid reports it in click
        // callbacks and the adapter writes it into each cell's tag.
        mGroupHolder.gridView.setGroupPosition(position);
        mGroupHolder.gridViewAdapter.setGroupPosition(position);
        mGroupHolder.gridViewAdapter.setData(mDataList.get(position));

        if (isEdit) {
            mGroupHolder.album_img.setTag(position);
            mGroupHolder.album_img.setVisibility(View.VISIBLE);
        } else {
            mGroupHolder.album_img.setVisibility(View.INVISIBLE);
        }

        // Groups with no flag yet show unchecked rather than keeping a recycled row's state.
        if (isSelectedList.containsKey(position)) {
            mGroupHolder.album_img.setChecked(isSelectedList.get(position));
        } else {
            mGroupHolder.album_img.setChecked(false);
        }

        // A tap on the group checkbox selects or clears the whole group.
        mGroupHolder.album_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onSelectPart(position);
            }
        });

        //传递监听事件
        mGroupHolder.gridView.setOnItemClickListener(new FixedGridView.OnItemClickListener() {
            @Override
            public void onItemClick(View v, int groupPosition, int childPosition) {
                Log.e("setOnItemClickListener", "" + position);
                // In selection mode a cell tap toggles that item here and the outside listener is
                // not called.
                if (isSelMode) {
                    setSingleSelected(v, groupPosition, childPosition);
                } else {
                    if (mOnGVItemClickListener != null) {
                        mOnGVItemClickListener.OnItemClick(v, groupPosition, childPosition);
                    }
                }
            }
        });

        return view;
    }

    private GroupHolder mGroupHolder;

    class GroupHolder {
        ///列表年分 月 日
        TextView date_tv;
        //网格列表展示
        FixedGridView gridView;
        CheckBox album_img;
        GridViewAdapter gridViewAdapter;
    }

    //每张图片选中 和未选中状态
    private ArrayList<ArrayList<HashMap<String, Boolean>>> mSelectedMap;

    /**
     * Each item gets its own one-entry map keyed by its id as a string, so a group with 3 items
     * gives a list of 3 maps, all false.
     */
    public void initMap() {
        if (mDataList == null) {
            mDataList = new ArrayList<>();
            mDataList.clear();
        }
        mSelectedMap = new ArrayList<>();
        mSelectedMap.clear();
        for (ArrayList<AlbumInfo> child : mDataList) {
            ArrayList<HashMap<String, Boolean>> mMapChild = new ArrayList<>();
            for (AlbumInfo info : child) {
                HashMap<String, Boolean> map = new HashMap<>();
                map.put(info.getId() + "", false);
                mMapChild.add(map);
            }
            mSelectedMap.add(mMapChild);
        }
    }

    //设置全选
    public void onSelectAll() {
        if (mSelectedMap == null) {
            return;
        }
        // The new state comes from the previous toggle, not from what is on screen: the first call
        // checks everything, the next clears everything.
        isSelectedAll = !isSelectedAll;
        for (ArrayList<HashMap<String, Boolean>> child : mSelectedMap) {
            for (HashMap<String, Boolean> map : child) {
                for (Map.Entry<String, Boolean> item : map.entrySet()) {
                    item.setValue(isSelectedAll);
                }
            }
        }
        for (int i = 0; i < mDataList.size(); i++) {
            if (isSelectedAll)
                isSelectedList.put(i, true);
            else
                isSelectedList.put(i, false);
        }
        notifyDataSetChanged();
    }

    //按天全选
    public void onSelectPart(int selectGroupPosition) {
        if (mSelectedMap == null) {
            return;
        }
        // Only the tapped group flips. Every other group is skipped, so those groups keep their
        // state.
        isSelectedAll = !isSelectedAll;
        for (int groupPosition = 0; groupPosition < mSelectedMap.size(); groupPosition++) {
            ArrayList<HashMap<String, Boolean>> child = mSelectedMap.get(groupPosition);
            if (selectGroupPosition == groupPosition) {
                // The group's new state is the negation of its current flag. isSelectedAll is left
                // holding it, so the next onSelectAll inverts that value.
                isSelectedAll = !isSelectedList.get(groupPosition);
                isSelectedList.put(groupPosition, isSelectedAll);
            } else {
                continue;
            }
            for (HashMap<String, Boolean> map : child) {
                for (Map.Entry<String, Boolean> item : map.entrySet()) {
                    item.setValue(isSelectedAll);
                }
            }
        }
        notifyDataSetChanged();
    }

    //检查当前是否日期全部选择中
    public void onCheckAllSelect(int groupPosition) {
        if (mSelectedMap == null) {
            return;
        }
        int count = 0;
        // Each map has one entry, so the count equals child.size() only when every item is ticked.
        // With 3 items and 2 ticked, the group is unchecked. An empty group counts 0 == 0 and
        // reads as checked.
        ArrayList<HashMap<String, Boolean>> child = mSelectedMap.get(groupPosition);
        for (HashMap<String, Boolean> map : child) {
            for (Map.Entry<String, Boolean> item : map.entrySet()) {
                if (item.getValue()) {
                    count++;
                }
            }
        }
        if (count == child.size()) {
            isSelectedList.put(groupPosition, true);
        } else {
            isSelectedList.put(groupPosition, false);
        }
        notifyDataSetChanged();
    }

    /**
     * Grid of one group's items. groupPosition is set by the outer getView before setData, so cell
     * tags and flag lookups use the right group.
     */
    class GridViewAdapter extends BaseAdapter {
        ArrayList<AlbumInfo> mImgList;
        int groupPosition;
        ViewHolder mViewHolder;

        public void setGroupPosition(int groupPosition) {
            this.groupPosition = groupPosition;
        }

        @Override
        public int getCount() {
            return mImgList == null ? 0 : mImgList.size();
        }

        public void setData(ArrayList<AlbumInfo> data) {
            mImgList = data;
            notifyDataSetChanged();
        }

        @Override
        public AlbumInfo getItem(int i) {
            return mImgList.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(final int position, View view, ViewGroup viewGroup) {
            // Recycles the cell through its ViewHolder. The check image is re-tagged on every bind
            // because a recycled cell may now show another group or position.
            if (view == null) {
                mViewHolder = new ViewHolder();
                view = LayoutInflater.from(mContext).inflate(R.layout.item_square_img_list_child_imageview, viewGroup, false);
                mViewHolder.img_iv = (ImageView) view.findViewById(R.id.img_iv);
                mViewHolder.select_v = (ImageView) view.findViewById(R.id.select_v);
                mViewHolder.type_tv = (ImageView) view.findViewById(R.id.file_type_tv);
                mViewHolder.tvLen = (TextView) view.findViewById(R.id.video_lenth);

                view.setTag(mViewHolder);
            } else {
                mViewHolder = (ViewHolder) view.getTag();
            }
            //设置可通过区分标识获取控件
            mViewHolder.select_v.setTag(groupPosition + " " + position + "view");

            //根据情况用View显示文件类型
            if (getItem(position).getFileType() == 0) {
                // File type 0 is treated as video: it gets the record icon and a duration read
                // from the file while this cell is bound.
                mViewHolder.type_tv.setImageResource(R.mipmap.videorecord_icon);
                mViewHolder.tvLen.setText(getPlayTime(getItem(position).getFilePath()));
            } else {
                mViewHolder.type_tv.setImageDrawable(null);
                mViewHolder.tvLen.setText("");
            }

            String path = getItem(position).getFilePath();

            // A placeholder shows until the image at the path loads into the thumbnail.
            Glide.with(mContext).load(path).placeholder(R.drawable.yujiazai).into(mViewHolder.img_iv);


            if (isEdit) {
                mViewHolder.select_v.setVisibility(View.VISIBLE);
            } else {
                mViewHolder.select_v.setVisibility(View.GONE);
            }
            // Visibility follows isEdit, but the checked image needs both isSelMode and the item's
            // flag. With no map yet, the image is left as the recycled cell had it.
            if (mSelectedMap != null) {
                if (isSelMode && mSelectedMap.get(groupPosition).get(position).get(getItem(position).getId() + "")) {
                    mViewHolder.select_v.setImageResource(R.mipmap.checkbox_selected);
                } else {
                    mViewHolder.select_v.setImageResource(R.mipmap.uncheckbox_selected);
                }
            }
            return view;
        }

        class ViewHolder {
            ImageView img_iv;
            ImageView select_v;
            ImageView type_tv;
            TextView tvLen;
        }
    }


    /**
     * 获取媒体文件时间
     */
    private String getPlayTime(String filePath) {
        long playLen = 0;
        // Opens the file with MediaPlayer just to read its length in milliseconds. The player is
        // released in the finally block even when reading fails.
        MediaPlayer player = new MediaPlayer();
        try {
            player.setDataSource(filePath);
            player.prepare();
            playLen = player.getDuration();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            player.release();
        }
        // If setDataSource or prepare throws IOException, playLen stays 0 and "00:00" is returned.
        return formatTime(playLen);

    }

    /**
     * The UTC zone stops the local offset from shifting the value, so 75000 ms gives "01:15". Only
     * minutes and seconds are shown, so 3675000 ms also gives "01:15".
     */
    private String formatTime(long time) {
        SimpleDateFormat dateFormat = new SimpleDateFormat("mm:ss");
        dateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        return dateFormat.format(time);
    }

    /**
     * Returns the field itself, so callers read and can change the same flags this adapter draws
     * from.
     */
    public ArrayList<ArrayList<HashMap<String, Boolean>>> getmSelectedMap() {
        return mSelectedMap;
    }

    /**
     * Called for cell taps only when selection mode is off.
     */
    public interface OnGVItemClickListener {
        void OnItemClick(View view, int groupPosition, int position);
    }

    public interface OnGVItemLongClickListener {
        void OnItemLongClick(View view, int groupPosition, int position, boolean isEdit);
    }
}
