/*
 * Shows AlarmMsg records as RecyclerView rows and reports row taps to a callback supplied by the
 * caller. onCreateViewHolder inflates item_police_info, and MyHolder binds its views.
 * onBindViewHolder fills in the name and time and hides the status text. It hands the handled icon
 * to dealStatus and the level icon to setAlarmLevel. The adapter stores the caller's list by
 * reference, so the caller must notify the adapter after changing that list.
 */
package com.example.feng.ioa7000.ui.activity.police;

import android.content.Context;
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

import com.garroto.vmssdk.Model.AlarmMsg;
import com.example.feng.ioa7000.R;
import com.feng.widget.utils.DateUtil;

import java.util.List;

/**
 * 告警列表 RecyclerView Adapter
 */

public class PoliceManagerAdapter extends RecyclerView.Adapter<PoliceManagerAdapter.MyHolder> {

    /**
     * The caller's list. It may be null, in which case getItemCount reports zero rows.
     */
    private List<AlarmMsg> mPoliceBeanList;
    private Context mContext;
    /**
     * Receives the row position and the alarm's nStat each time a row is tapped.
     */
    private onClickItem onClickItem;

    public PoliceManagerAdapter(Context mContext, List<AlarmMsg> policeList, onClickItem onClickItem) {

        this.mPoliceBeanList = policeList;
        this.mContext = mContext;
        this.onClickItem = onClickItem;
    }

    @NonNull
    @Override
    public MyHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_police_info, parent, false);
        return new MyHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyHolder holder, final int position) {
        // position and policeBean are final so that the click listener below can capture them as
        // they were at bind time.
        final AlarmMsg policeBean = mPoliceBeanList.get(position);
        holder.cameraName.setText(policeBean.getName());
        holder.tv_stat.setVisibility(View.GONE);
        holder.police_is_dealing.setVisibility(View.VISIBLE);
        dealStatus(holder,policeBean.getiHandleStatus());
        // lAlarmTime is treated as seconds and multiplied by 1000L to get milliseconds, e.g. 90
        // becomes 90000. The long literal keeps the product in long arithmetic.
        holder.date.setText(DateUtil.transferLongToDate(policeBean.getlAlarmTime() * 1000L));
        setAlarmLevel(holder,policeBean.getiAlarmLevel());
        // A new listener replaces the previous one on every bind. A recycled row therefore reports
        // its current position and nStat, not those of the item it showed before.
        holder.parentItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onClickItem.onClick(position,policeBean.getnStat());
            }
        });
    }

    private void setAlarmLevel(MyHolder holder, int level) {

        // Levels 1 to 5 each have an icon. Any other value clears the image, so a recycled
        // holder does not keep the previous item's icon.
        switch (level){
            case 1:
                holder.policeLevel.setImageResource(R.mipmap.police_level_one);
                break;
            case 2:
                holder.policeLevel.setImageResource(R.mipmap.police_level_two);
                break;
            case 3:
                holder.policeLevel.setImageResource(R.mipmap.police_level_three);
                break;
            case 4:
                holder.policeLevel.setImageResource(R.mipmap.police_level_four);
                break;
            case 5:
                holder.policeLevel.setImageResource(R.mipmap.police_level_five);
                break;
                default:
                holder.policeLevel.setImageDrawable(null);
        }
    }

    /**
     * Both branches set an image, so a recycled row never keeps the previous item's icon. For
     * example, status 0 and status 2 both show police_no_deal.
     */
    public void dealStatus(MyHolder holder, int status) {
        /**
         * 1 代表已处理，其余均显示为未处理
         */
        if (status == 1) {
            holder.police_is_dealing.setImageResource(R.mipmap.police_dealed);
        }else {
            holder.police_is_dealing.setImageResource(R.mipmap.police_no_deal);
        }
    }

    /**
     * A null list yields zero rows instead of a NullPointerException.
     */
    @Override
    public int getItemCount() {
        if (mPoliceBeanList != null) {
            return mPoliceBeanList.size();
        } else {
            return 0;
        }
    }

    /**
     * The fields are package-private so the ViewBinder can assign them. ButterKnife.bind in the
     * constructor fills them, so they are set from construction onward.
     */
    class MyHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.camera_name)
        TextView cameraName;
        @Bind(R.id.police_level)
        ImageView policeLevel;
        @Bind(R.id.date)
        TextView date;
        @Bind(R.id.tv_address)
        TextView tv_address;
        @Bind(R.id.tv_stat)
        TextView tv_stat;
        @Bind(R.id.police_is_dealing)
        ImageView police_is_dealing;
        @Bind(R.id.item_parent)
        RelativeLayout parentItem;

        public MyHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Implemented by the screen that owns the list. postion is the bound row index and stat is
     * that alarm's nStat.
     */
    public interface onClickItem {
        void onClick(int postion,int stat);
    }
}
