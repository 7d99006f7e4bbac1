/*
 * Feeds an ExpandableListView with devices grouped under parent nodes, each group's children being
 * the list stored in channelMap under the group's id. A group is drawn with an expand arrow, a
 * status icon and a dark title when the map has an entry for it, and is greyed otherwise. Each
 * child row uses a swipe-menu layout. Tapping the row content reports the group and child
 * positions through onItemClickListener. The save button first closes the row's swipe menu, then
 * reports the same positions through onItemSaveListener. The list and map passed in are kept and
 * read on every call, not copied.
 */
package com.example.feng.ioa7000.support.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.example.feng.ioa7000.R;
import com.example.feng.ioa7000.model.bean.DeviceTreeNode;
import com.example.rvlibrary.swipe.SwipeMenuView;
import com.example.rvlibrary.util.LogUtil;
import com.feng.widget.textview.ScrollForeverTextView;

import java.util.List;
import java.util.Map;

public class CameraExpandableListAdapter extends BaseExpandableListAdapter{

    Context context;
    List<DeviceTreeNode> groupList;
    /**
     * Keyed by group node id. A missing key means no children, but a present empty list still
     * marks the group as having an entry in getGroupView.
     */
    Map<String, List<DeviceTreeNode>> channelMap;

    public CameraExpandableListAdapter(Context context, List<DeviceTreeNode> groupList, Map<String, List<DeviceTreeNode>> map) {
        this.context = context;
        this.groupList = groupList;
        this.channelMap = map;
    }

    @Override
    public int getGroupCount() {
        return groupList == null ? 0 : groupList.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A null map or a group id with no entry gives 0. With a null map the group list is not
        // read.
        return (channelMap == null || channelMap.get(groupList.get(groupPosition).getId()) == null) ? 0 : channelMap.get(groupList.get(groupPosition).getId()).size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return groupList == null ? null : groupList.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // Uses the same lookup as getChildrenCount; returns null when the map or the group's entry
        // is absent.
        return (channelMap == null || channelMap.get(groupList.get(groupPosition).getId()) == null) ? null : channelMap.get(groupList.get(groupPosition).getId()).get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are positions only, and a child's id is its index inside its group, so equal indexes
        // in different groups give equal ids.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GroupHolder holder = null;
        // A new row and holder are made only when no recycled row is offered; otherwise the holder
        // stored in the tag is reused.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_group_layout,null);
            holder = new GroupHolder();
            convertView.setTag(holder);
        } else {
            holder = (GroupHolder) convertView.getTag();
        }
        // Looked up again on every call, even for recycled rows, so the holder always refers to
        // this row's views.
        holder.groupLable = (ImageView) convertView.findViewById(R.id.group_lable);
        holder.groupStatus = (ImageView) convertView.findViewById(R.id.group_status);
        holder.groupTitle = (ScrollForeverTextView) convertView.findViewById(R.id.group_title);

        // A null map, a bad position or a failing setter throws inside this block. The error is
        // logged and the row is returned as far as it was filled.
        try {
            // Depends on the map entry, not on its size. For example, an id mapped to an empty
            // list gets the status icon and dark title but expands to nothing.
            if(channelMap.get(groupList.get(groupPosition).getId()) != null){
                if(isExpanded){
                    holder.groupLable.setImageResource(R.mipmap.ic_group_down);
                }else{
                    holder.groupLable.setImageResource(R.mipmap.ic_group_up);
                }
                holder.groupStatus.setVisibility(View.VISIBLE);
                holder.groupTitle.setTextColor(Color.parseColor("#575757"));
            }else{
                holder.groupStatus.setVisibility(View.GONE);
                holder.groupTitle.setTextColor(Color.parseColor("#b7b7b7"));
            }

            // Passes the name to setText unchanged, without the empty-string concatenation used in
            // CameraBackExpandableListAdapter.
            holder.groupTitle.setText(groupList.get(groupPosition).getName());
        }catch (Exception e){
            LogUtil.log(getClass().getSimpleName(),e);
        }
        return convertView;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        // Final because the save button's handler uses it to close this row's swipe menu.
        final ChildHolder holder;
        if (convertView == null) {
            // This layout holds the swipe menu, its content area and the save button looked up
            // below.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_child_swip_layout,null);
            holder = new ChildHolder();
            convertView.setTag(holder);
        } else {
            holder = (ChildHolder) convertView.getTag();
        }

        try {
            // Fetched before any view is changed. A group with no entry, or a bad child index,
            // throws here and leaves the row untouched.
            DeviceTreeNode deviceTreeNode = channelMap.get(groupList.get(groupPosition).getId()).get(childPosition);

            holder.childImage = (ImageView) convertView.findViewById(R.id.child_image);
            holder.childCheckImage = (ImageView) convertView.findViewById(R.id.check_image);
            holder.childText = (ScrollForeverTextView) convertView.findViewById(R.id.child_text);
            // Both parts are needed: the content area takes the row tap and background colour, and
            // the menu is closed when save is pressed.
            holder.swipeMenuView = (SwipeMenuView) convertView.findViewById(R.id.swipe_menu);
            holder.swipeMenuViewLayout = (LinearLayout) convertView.findViewById(R.id.swipe_content);
            holder.saveBtn = (Button) convertView.findViewById(R.id.save_btn);

            holder.childText.setText(deviceTreeNode.getName());
            // Online status is an integer string; 1 is drawn dark, other numbers and non-numbers
            // grey.
            holder.childText.setTextColor(Color.parseColor(deviceTreeNode.isOnline() ? "#575757" : "#b7b7b7"));
            holder.childCheckImage.setVisibility(deviceTreeNode.isChecked() ? View.VISIBLE : View.GONE);
            // Played devices get the store_light_yellow colour, others the list_item colour.
            holder.swipeMenuViewLayout.setBackgroundColor(deviceTreeNode.isPlayed()? context.getResources().getColor(R.color.store_light_yellow) : context.getResources().getColor(R.color.list_item));
            // Types other than "1", "2" or "3", including a null type, fall back to the "2" icon.
            switch (String.valueOf(deviceTreeNode.getCameraType())){
                case "1":
                    holder.childImage.setImageResource(R.mipmap.ic_qiangji);
                    break;
                case "2":
                    holder.childImage.setImageResource(R.mipmap.ic_qiuji);
                    break;
                case "3":
                    holder.childImage.setImageResource(R.mipmap.ic_banqiuji);
                    break;
                default:
                    holder.childImage.setImageResource(R.mipmap.ic_qiuji);
                    break;
            }

            // The listener is read at tap time; the positions are the ones captured in this bind.
            holder.swipeMenuViewLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onClickListener != null){
                        onClickListener.onItemClickListener(groupPosition , childPosition);
                    }
                }
            });

            // The swipe menu closes on every press, even with no listener set; only the report
            // depends on the listener.
            holder.saveBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    holder.swipeMenuView.quickClose();
                    if (onClickListener != null){
                        onClickListener.onItemSaveListener(groupPosition , childPosition);
                    }
                }
            });
        }catch (Exception e){
            LogUtil.log(getClass().getSimpleName(),e);
        }
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    class GroupHolder {
        ImageView groupStatus;
        ImageView groupLable;
        ScrollForeverTextView groupTitle;
    }

    /**
     * Holds a child row's view references; it is stored in the row's tag and refilled on each
     * getChildView call.
     */
    class ChildHolder {
        ImageView childImage;
        ImageView childCheckImage;
        ScrollForeverTextView childText;
        Button saveBtn;
        LinearLayout swipeMenuViewLayout;
        SwipeMenuView swipeMenuView;
    }


    /**
     * Null until setOnClickListener is called; while it is null, taps and saves are not reported,
     * though save still closes the menu.
     */
    OnClickListener onClickListener;

    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    /**
     * onItemClickListener fires for a tap on the row content and onItemSaveListener for the save
     * button; both get the positions from the row's latest bind.
     */
    public interface OnClickListener{
        void onItemClickListener(int groupPosition,int childPosition);
        void onItemSaveListener(int groupPosition,int childPosition);
    }

}
