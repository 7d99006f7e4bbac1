/*
 * Shows a flat list of channels as rows with a status icon and a checkbox, in either multi-select
 * or single-pick mode. Each bind attaches a new click listener to four views of the row. A click
 * on a channel flagged -10 only shows a toast; TreeAdapter gives that flag to channels already in
 * its playing list. Otherwise single mode passes the channel to the registered callback, while
 * multi mode toggles the row's entry in a position-keyed map that getSelectChannels turns back
 * into Channel objects.
 */
package com.example.feng.ioa7000.ui.activity.treelist.testtree.channel;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.garroto.vmssdk.Model.Channel;
import com.example.feng.ioa7000.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SearchAdapter extends RecyclerView.Adapter<SearchAdapter.TreeHolder> {
    private static final String TAG = SearchAdapter.class.getName();
    private Context mContext;
    private List<Channel> list;
    /**
     * Selected rows, keyed by adapter position. Only the presence of a key matters; the stored
     * value is always true. Because the keys are positions, each one refers to whatever channel
     * sits at that index in list.
     */
    private Map<Integer, Boolean> map = new HashMap<>();
    /**
     * When true, clicks bypass the selection map and go straight to onSingleClickLisenter, so that
     * listener has to be set before any click in this mode.
     */
    private boolean single = false;
    OnSingleClickLisenter onSingleClickLisenter;

    public SearchAdapter(List<Channel> list, Context mContext) {
        this.mContext = mContext;
        this.list = list;
    }

    @Override
    public SearchAdapter.TreeHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int position) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_tree, viewGroup, false);
        TreeHolder treeHolder = new TreeHolder(view);
        return treeHolder;
    }

    public void setSingleChoose(boolean single) {
        this.single = single;
    }

    @Override
    public void onBindViewHolder(SearchAdapter.TreeHolder viewHolder, int position) {
        Channel channel = list.get(position);
        viewHolder.tvName.setText(channel.getName());
        // Rows here are always channels, so the folder icon is hidden and the status icon is drawn
        // from the channel instead.
        viewHolder.ivOrg.setVisibility(View.GONE);
        setChannelShow(viewHolder, channel);
        viewHolder.ivSelect.setVisibility(View.VISIBLE);
        // The checkbox image is redrawn from the map on every bind, so a recycled holder never
        // keeps the previous row's checked state.
        if (map.get(position) != null) {
            viewHolder.ivSelect.setImageResource(R.mipmap.checkbox_selected);
        } else {
            viewHolder.ivSelect.setImageResource(R.mipmap.uncheckbox_selected);
        }
        // Each of the four views gets its own listener with the same position, so a tap on the
        // name, status icon, checkbox or spacer behaves the same way.
        viewHolder.tvName.setOnClickListener(new OnItemClickListener(position, viewHolder));
        viewHolder.ivDirect.setOnClickListener(new OnItemClickListener(position, viewHolder));
        viewHolder.ivSelect.setOnClickListener(new OnItemClickListener(position, viewHolder));
        viewHolder.tvSpace.setOnClickListener(new OnItemClickListener(position, viewHolder));
    }

    /**
     * Order follows the HashMap's iteration over position keys, not the order of clicks. Every key
     * has to still be a valid index into list when this runs.
     */
    public List<Channel> getSelectChannels() {
        List<Channel> select = new ArrayList<>();
        for (Map.Entry<Integer, Boolean> entry : map.entrySet()) {
            select.add(list.get(entry.getKey()));
        }
        return select;
    }

    public void setOnSingleClickLisenter(OnSingleClickLisenter onSingleClickLisenter) {
        this.onSingleClickLisenter = onSingleClickLisenter;
    }

    class OnItemClickListener implements View.OnClickListener {
        int pos;
        TreeHolder treeHolder;
        Channel channel;

        public OnItemClickListener(int pos, TreeHolder viewHolder) {
            this.pos = pos;
            // The channel is looked up once, at bind time, and this listener keeps that object.
            this.channel = list.get(pos);
            this.treeHolder = viewHolder;
        }

        @Override
        public void onClick(View views) {
            // The playing check comes before the mode check, so a channel flagged -10 can be
            // neither picked nor selected.
            if (channel.getOnlineFlag() == -10) {
                Toast.makeText(mContext, "当前通道正在播放!", Toast.LENGTH_SHORT).show();
                return;
            }
            if (single) {
                onSingleClickLisenter.onClick(channel);
                return;
            }
            // An absent key means unchecked. The first click adds the key and swaps the icon
            // directly without a rebind, and a second click removes it again.
            if (map.get(pos) == null) {
                map.put(pos, true);
                treeHolder.ivSelect.setImageResource(R.mipmap.checkbox_selected);
            } else {
                map.remove(pos);
                treeHolder.ivSelect.setImageResource(R.mipmap.uncheckbox_selected);
            }
        }
    }

    private void setChannelShow(SearchAdapter.TreeHolder treeHolder, Channel channel) {
        // Chooses the status icon from model type and online flag: flag 1 gives the online icon,
        // -10 the plain icon, and anything else the offline icon. Any model type other than 1 to 3
        // falls back to the offline ball icon. Example: type 3 with flag 0 gives
        // camera_qiang_offline.
        switch (channel.getModelType()) {
            case 1://全景
                if (channel.getOnlineFlag() == 1) {
                    treeHolder.ivDirect.setImageResource(R.mipmap.camera_gloabal_online);
                } else if (channel.getOnlineFlag() == -10) {
                    treeHolder.ivDirect.setImageResource(R.mipmap.camera_gloabal);
                } else {
                    treeHolder.ivDirect.setImageResource(R.mipmap.camera_gloabal_offline);
                }
                break;
            case 2://球形
                if (channel.getOnlineFlag() == 1) {
                    treeHolder.ivDirect.setImageResource(R.mipmap.camera_ball_online);
                } else if (channel.getOnlineFlag() == -10) {
                    treeHolder.ivDirect.setImageResource(R.mipmap.camera_ball);
                } else {
                    treeHolder.ivDirect.setImageResource(R.mipmap.camera_ball_offline);
                }
                break;
            case 3://枪形
                if (channel.getOnlineFlag() == 1) {
                    treeHolder.ivDirect.setImageResource(R.mipmap.camera_qiang_online);
                } else if (channel.getOnlineFlag() == -10) {
                    treeHolder.ivDirect.setImageResource(R.mipmap.camera_qiang);
                } else {
                    treeHolder.ivDirect.setImageResource(R.mipmap.camera_qiang_offline);
                }
                break;
            default:
                treeHolder.ivDirect.setImageResource(R.mipmap.camera_ball_offline);
                break;
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class TreeHolder extends RecyclerView.ViewHolder {
        TextView tvSpace, tvName;
        ImageView ivDirect, ivOrg, ivSelect;

        public TreeHolder(@NonNull View view) {
            super(view);
            tvSpace = view.findViewById(R.id.space);
            tvName = view.findViewById(R.id.name);
            ivDirect = view.findViewById(R.id.icon_direct);
            ivOrg = view.findViewById(R.id.icon_org);
            ivSelect = view.findViewById(R.id.icon_select);
        }
    }

    public interface OnSingleClickLisenter {
        void onClick(Channel channel);
    }
}
