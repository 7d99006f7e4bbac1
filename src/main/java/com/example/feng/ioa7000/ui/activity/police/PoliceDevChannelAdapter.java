/*
 * Base RecyclerView adapter for the selection lists. Every row is inflated from item_camera into a
 * BaseViewHolder that exposes a name text and a select icon, and subclasses fill the row through
 * onDataBind. The item count is the size of the list given to the constructor; the adapter keeps
 * that reference, so changes made to the list through it are what the adapter counts.
 */
package com.example.feng.ioa7000.ui.activity.police;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.example.feng.ioa7000.R;

import java.util.ArrayList;
import java.util.List;

public abstract class PoliceDevChannelAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<T> mPoliceBeanList = new ArrayList<>();
    private Context mContext;


    public PoliceDevChannelAdapter(Context context, List<T> policeBeanList) {
        this.mContext = context;
        // Replaces the initial empty list. A null argument would make getItemCount throw.
        this.mPoliceBeanList = policeBeanList;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_camera, parent, false);
        // A single view type is used, so every holder passed to onDataBind is a BaseViewHolder.
        return new BaseViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        onDataBind(holder, position);
    }


    @Override
    public int getItemCount() {
        return mPoliceBeanList.size();
    }

    /**
     * Implementations must cast holder to BaseViewHolder to reach tvName and ivSelect.
     */
    public abstract void onDataBind(@NonNull RecyclerView.ViewHolder holder, int position);

    class BaseViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.camera_name)
        TextView tvName;
        @Bind(R.id.select)
        ImageView ivSelect;

        public BaseViewHolder(View itemView) {
            super(itemView);
            // Fills tvName and ivSelect from the inflated row as soon as the holder is built.
            ButterKnife.bind(this, itemView);
        }
    }
}
