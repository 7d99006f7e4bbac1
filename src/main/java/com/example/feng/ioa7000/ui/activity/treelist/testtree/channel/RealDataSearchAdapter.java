/*
 * Lists search-result channels and lets the user select one. Each bind shows the channel name and
 * an online or offline icon; once a selection exists, the row marked true in tempMap is
 * highlighted. Clicking the name or icon of an online channel marks that position in tempMap,
 * replaces selectChannel with that channel, redraws every row and passes the channel to the
 * registered listener. An offline channel only shows a toast.
 */
package com.example.feng.ioa7000.ui.activity.treelist.testtree.channel;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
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

// 通道搜索结果列表，单选
public class RealDataSearchAdapter extends RecyclerView.Adapter<RealDataSearchAdapter.TreeHolder>{
    private static final String TAG = RealDataSearchAdapter.class.getName();
    /**
     * Kept by reference, as the constructor assigns it directly. Positions in tempMap and the
     * click listeners index into this same list.
     */
    private List<Channel> list;
    private Context mContext;
    /**
     * Holds at most one channel, because every accepted click clears it before adding.
     */
    private List<Channel> selectChannel = new ArrayList<>();

    OnSingleClickLisenter onSingleClickLisenter;
    /**
     * The first accepted click writes an entry for every position, so onBindViewHolder reads it
     * only after selectChannel is non-empty.
     */
    private Map<Integer,Boolean> tempMap=new HashMap<>();// 记录每个位置是否被选中


    public RealDataSearchAdapter(List<Channel> list, Context mContext) {
        this.mContext = mContext;
        this.list = list;
    }

    @NonNull
    @Override
    public RealDataSearchAdapter.TreeHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_tree, parent, false);
        return new RealDataSearchAdapter.TreeHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RealDataSearchAdapter.TreeHolder holder, int position) {
        Channel mChannel = list.get(position);

        holder.tvName.setText(mChannel.getName());

        holder.ivOrg.setVisibility(View.GONE);
        // The icon comes from the online state first, and before any click nothing else changes.
        // Both branches below set the colour because recycled views may still carry the previous
        // row's look.
        setChannelShow(holder, mChannel);
        holder.ivSelect.setVisibility(View.INVISIBLE);// 选取
        if(selectChannel.size()>0) {
            if(tempMap.get(position))
            {
                holder.ivDirect.setImageResource(R.mipmap.dev_selected);
                holder.tvName.setTextColor(mContext.getResources().getColor(R.color.barColor));
            }
            else
            {
                setChannelShow(holder, mChannel);
                holder.tvName.setTextColor(mContext.getResources().getColor(R.color.gray));
            }
        }
        // New listeners are built on every bind, capturing the position and channel bound at that
        // moment.
        holder.tvName.setOnClickListener(new OnItemClickListener(position ,holder));
        holder.ivDirect.setOnClickListener(new OnItemClickListener(position ,holder));
    }

    public List<Channel> getSelectChannels(){
        return selectChannel;
    }

    /**
     * 设置监听
     * @param onSingleClickLisenter
     */
    public void setOnSingleClickLisenter(OnSingleClickLisenter onSingleClickLisenter) {
        this.onSingleClickLisenter = onSingleClickLisenter;
    }
    /**
     * 设置通道的图标
     *
     * @param holder
     * @param mChannel
     */
    private void setChannelShow(RealDataSearchAdapter.TreeHolder holder, Channel mChannel) {
        mChannel.getModelType();
        // Online flag 1 shows the normal icon; any other value shows the not-selected icon.
        if (mChannel.getOnlineFlag()==1) {
            holder.ivDirect.setImageResource(R.mipmap.dev_normality);
        } else {
            holder.ivDirect.setImageResource(R.mipmap.dev_not_selected);

        }
    }

    class OnItemClickListener implements View.OnClickListener {
        int pos;
        Channel channel;
        RealDataSearchAdapter.TreeHolder treeHolder;

        public OnItemClickListener(int pos, RealDataSearchAdapter.TreeHolder treeHolder) {
            Log.e("RealDataSearchAdapter", ""+pos+"------" );
            this.pos = pos;
            // The channel is captured at construction, so a click acts on the channel that was
            // bound to the row, not on the list's current contents.
            this.channel = list.get(pos);
            this.treeHolder = treeHolder;
        }

        @Override
        public void onClick(View v) {
            // An offline channel changes neither the selection nor tempMap.
            if (channel.getOnlineFlag()!=1) {
                Toast.makeText(mContext, "当前通道已经离线", Toast.LENGTH_SHORT).show();
                return;
            }
            // Walks every position so that tempMap gets an entry for each. For example, clicking
            // position 2 of 4 stores {0:false, 1:false, 2:true, 3:false}.
            for(int i=0;i<list.size();i++)
            {
                if(i==pos)
                {
                    tempMap.put(i,true);
                    selectChannel.clear();
                    selectChannel.add(list.get(pos));
                    treeHolder.ivDirect.setImageResource(R.mipmap.dev_selected);
                    treeHolder.tvName.setTextColor(mContext.getResources().getColor(R.color.barColor));
                }
                else
                {
                    tempMap.put(i,false);
                    // These writes all target the clicked holder. The notifyDataSetChanged below
                    // redraws every row from tempMap, so what finally shows comes from
                    // onBindViewHolder.
                    treeHolder.tvName.setTextColor(mContext.getResources().getColor(R.color.gray));
                    treeHolder.ivDirect.setImageResource(R.mipmap.dev_normality);
                }
            }
            RealDataSearchAdapter.this.notifyDataSetChanged();// 刷新；
            // The listener is optional; the selection is still recorded when none is registered.
            if (onSingleClickLisenter != null) {
                onSingleClickLisenter.onClick(channel);
            }

        }
    }

    // 搜索 点击事件
    public interface OnSingleClickLisenter {
        public void onClick(Channel mChannel);
    }

    class TreeHolder extends RecyclerView.ViewHolder {
        TextView tvSpace;
        TextView tvName;
        ImageView ivDirect;
        ImageView ivOrg;
        ImageView ivSelect;


        /**
         * Looks up the item_tree views. ivSelect starts hidden and bind keeps it hidden, so
         * selection shows through the icon and text colour instead.
         */
        public TreeHolder(@NonNull View itemView) {
            super(itemView);
            tvSpace = (TextView) itemView.findViewById(R.id.space);
            tvName = (TextView) itemView.findViewById(R.id.name);
            ivDirect = (ImageView) itemView.findViewById(R.id.icon_direct);
            ivOrg = (ImageView) itemView.findViewById(R.id.icon_org);
            ivSelect = (ImageView) itemView.findViewById(R.id.icon_select);
            ivSelect.setVisibility(View.INVISIBLE);// 不显示
        }
    }

    @Override
    public int getItemCount() {
        // The count follows the list passed in, so changes to that list appear after a notify
        // call.
        return list.size();
    }

}
