/*
 * Adapter that renders PrePoint rows, each showing the point name with an edit icon. It keeps a
 * reference to the caller's list rather than a copy, so the owner changes the list and then calls
 * notifyDataSetChanged. Each bind attaches three listeners that forward an edit-icon click, a row
 * click and a long press, with the position and the point, to the one AdapterOnItemClick set by
 * setOnItemClickLisenter.
 */
package com.example.feng.ioa7000.ui.activity.yzd;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.garroto.vmssdk.Model.PrePoint;
import com.example.feng.ioa7000.R;
import com.example.feng.ioa7000.support.listener.AdapterOnItemClick;

import java.util.List;

public class YzdAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<PrePoint> list;
    private Context mContext;
    /**
     * May stay null; every listener checks it, so clicks before setOnItemClickLisenter do nothing.
     */
    private AdapterOnItemClick<PrePoint> onItemClickLisenter;

    public YzdAdapter(Context context, List<PrePoint> list) {
        this.list = list;
        this.mContext = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView attaches row views itself; the parent is
        // still passed so that item_yzd's layout params apply.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_yzd, parent, false);
        MyHolder myHolder = new MyHolder(view);
        return myHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        MyHolder myHolder = (MyHolder) holder;
        // position and prePoint are captured as final here, so each listener reports the values
        // from this row's last bind.
        final PrePoint prePoint = list.get(position);

        myHolder.edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickLisenter != null) {
                    onItemClickLisenter.onItemClick(position, prePoint);
                }
            }
        });
        myHolder.tvName.setText(prePoint.getSzPointName());
        myHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onItemClickLisenter != null) {
                    onItemClickLisenter.onItemlayoutClick(position, prePoint);
                }
            }
        });
        myHolder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                if (onItemClickLisenter != null) {
                    onItemClickLisenter.onItemLongClick(position, prePoint);
                }
                // Returning true consumes the long press, so the row's plain click listener does
                // not also fire.
                return true;
            }
        });
    }

    public void setOnItemClickLisenter(AdapterOnItemClick<PrePoint> onItemClickLisenter) {
        this.onItemClickLisenter = onItemClickLisenter;
    }

    @Override
    public int getItemCount() {
        // A null list shows zero rows instead of failing.
        if (list == null) {
            return 0;
        } else {
            return list.size();
        }
    }


    class MyHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.yzdName)
        TextView tvName;
        @Bind(R.id.edit)
        ImageView edit;

        public MyHolder(View itemView) {
            super(itemView);
            // Fills tvName and edit through the generated YzdAdapter$MyHolder$$ViewBinder.
            ButterKnife.bind(this, itemView);
        }

    }
}
