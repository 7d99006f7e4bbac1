/*
 * Feeds a RecyclerView with MaintenanceInfo records, one row each, showing the site name, liaison,
 * position and a status icon with a day count. onBindViewHolder fills a row and routes a tap on it
 * to the onClickItem callback with the row position. dealStatus decides what the icon and the day
 * count mean. For a record not yet handled, tapping the icon opens MaintenanceDealActivity with
 * that record under "dealData", the key that activity reads.
 */
package com.example.feng.ioa7000.ui.activity.maintenance;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.garroto.vmssdk.Model.MaintenanceInfo;
import com.example.feng.ioa7000.R;
import com.feng.widget.utils.DateUtil;

import java.util.Date;
import java.util.List;

public class MaintenanceManagerAdapter extends RecyclerView.Adapter<MaintenanceManagerAdapter.MyHolder> {

    /**
     * The constructor stores the caller's list itself, not a copy, so later changes the caller
     * makes to that list are what the adapter reads.
     */
    private List<MaintenanceInfo> mPoliceBeanList;
    private Context mContext;

    /**
     * Called with the row position on each row tap.
     */
    private onClickItem onClickItem;

    public interface onClickItem {
        void onClick(int position);
    }

    public MaintenanceManagerAdapter(Context context, List<MaintenanceInfo> beanList, onClickItem onClickItem) {
        mPoliceBeanList = beanList;
        mContext = context;
        this.onClickItem = onClickItem;
    }

    @NonNull
    @Override
    public MyHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated with the parent for its layout params but with attachToRoot false, because
        // RecyclerView attaches the row itself.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_mantenance_list, parent, false);
        return new MyHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyHolder holder, final int position) {
        // The row listener captures position as final, so a tap reports the position the row had
        // when it was last bound.
        final MaintenanceInfo info = mPoliceBeanList.get(position);
        holder.cameraName.setText(info.getSzSiteName());
        dealStatus(holder, info.getnHandleStatus(), info);
        // The view named date shows the liaison field.
        holder.date.setText(info.getSzLiaison());
        holder.tv_address.setText(info.getSzPosition());
        holder.parentItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickItem.onClick(position);
            }
        });
    }

    /**
     * Status 1 means handled and shows the handling duration; any other value is treated as
     * waiting. Both counts come from DateUtil.differentDays on times stored in seconds, which the
     * 1000L factor turns into milliseconds.
     */
    public void dealStatus(MyHolder holder, int dealStatus, final MaintenanceInfo info) {
        if (dealStatus == 1) {//0未处理 1处理
            holder.police_is_dealing.setImageResource(R.mipmap.police_dealed);
            holder.tv_waiting_time.setText("维修时长:");
            holder.tv_day_times.setText(DateUtil.differentDays(new Date(info.getlCreateTime() * 1000L), new Date(info.getlHandleTime() * 1000L)) + "");
            // recycled holders may still carry the listener of an unhandled item
            holder.police_is_dealing.setOnClickListener(null);
        } else {
            holder.police_is_dealing.setImageResource(R.mipmap.police_no_deal);
            holder.tv_waiting_time.setText("等待时长:");
            // Measured from the creation time to the current time.
            holder.tv_day_times.setText(DateUtil.differentDays(new Date(info.getlCreateTime() * 1000L), new Date(System.currentTimeMillis())) + "");

            // Each bind sets a new listener that replaces the previous one and captures this row's
            // record.
            holder.police_is_dealing.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, MaintenanceDealActivity.class);
                    intent.putExtra("dealData", info);
                    mContext.startActivity(intent);
                }
            });
        }


    }

    @Override
    public int getItemCount() {
        // A null list yields 0 rows instead of failing.
        if (mPoliceBeanList != null) {
            return mPoliceBeanList.size();
        } else {
            return 0;
        }
    }

    /**
     * As an inner class, each holder keeps a reference to its adapter. The constructor binds the
     * fields right away, so they are set before onBindViewHolder uses them.
     */
    class MyHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.camera_name)
        TextView cameraName;
        @Bind(R.id.date)
        TextView date;
        @Bind(R.id.tv_address)
        TextView tv_address;
        @Bind(R.id.tv_waiting_time)
        TextView tv_waiting_time;
        @Bind(R.id.tv_day_times)
        TextView tv_day_times;
        @Bind(R.id.police_is_dealing)
        ImageView police_is_dealing;
        @Bind(R.id.item_parent)
        RelativeLayout parentItem;

        public MyHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
