/*
 * Renders alarm handling records as a vertical timeline in a ListView. getView reuses row views
 * through a ViewHolder stored in each view's tag. It styles row 0 as the top of the timeline and
 * the other rows as normal entries. It builds each row's text, naming the action through
 * dealStatus. The last row is formatted as the initial record without a user, so the list passed
 * in must end with that record, as TraceActivity arranges.
 */
package com.example.feng.ioa7000.ui.activity.police;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.garroto.vmssdk.Model.ICAlarmDispatchInfo;
import com.example.feng.ioa7000.R;
import com.example.feng.ioa7000.support.utils.DateUtil;

import java.util.ArrayList;
import java.util.List;

public class TraceListAdapter extends BaseAdapter {
    private static final int TYPE_TOP = 0;
    private static final int TYPE_NORMAL = 1;

    private Context context;
    /**
     * The constructor replaces this with the caller's list, which the adapter holds by reference.
     */
    private List<ICAlarmDispatchInfo> traceList = new ArrayList<>(1);
    /**
     * Written by dealStatus and kept between calls, so it holds the last recognised label.
     */
    private String dealStatus;

    public TraceListAdapter(Context context, List<ICAlarmDispatchInfo> traceList) {
        this.context = context;
        this.traceList = traceList;
    }

    @Override
    public int getCount() {
        return traceList.size();
    }

    @Override
    public ICAlarmDispatchInfo getItem(int position) {
        return traceList.get(position);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ICAlarmDispatchInfo trace = getItem(position);
        ViewHolder holder = null;
        // A recycled row already carries its ViewHolder in its tag, so findViewById runs only when
        // a row is first inflated.
        if (convertView != null) {
            holder = (ViewHolder) convertView.getTag();
        } else {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_trace, parent, false);
            holder.tvAcceptStation = (TextView) convertView.findViewById(R.id.tvAcceptStation);
            holder.tvAcceptTime = (TextView) convertView.findViewById(R.id.tvAcceptTime);
            holder.tvTopLine = (TextView) convertView.findViewById(R.id.tvTopLine);
            holder.tvDot = (TextView) convertView.findViewById(R.id.tvDot);
            convertView.setTag(holder);
        }


        // Both branches set visibility, text colour and dot drawable, so a recycled row never
        // keeps the other style. Row 0 hides tvTopLine and uses the first-dot drawable.
        if (getItemViewType(position) == TYPE_TOP) {
            holder.tvTopLine.setVisibility(View.INVISIBLE);
            holder.tvAcceptTime.setTextColor(0xFF555555);
            holder.tvAcceptStation.setTextColor(0xFF555555);
            holder.tvDot.setBackgroundResource(R.drawable.timelline_dot_first);


        } else if (getItemViewType(position) == TYPE_NORMAL) {
            holder.tvTopLine.setVisibility(View.VISIBLE);
            holder.tvAcceptTime.setTextColor(0xFF999999);
            holder.tvAcceptStation.setTextColor(0xFF999999);
            holder.tvDot.setBackgroundResource(R.drawable.timelline_dot_normal);
        }
        // tvAcceptTime is hidden on every row. The time is embedded in the tvAcceptStation text
        // instead.
        holder.tvAcceptTime.setVisibility(View.GONE);
        // 最后一项为告警发生时的初始记录
        if (position == traceList.size() - 1){
            holder.tvAcceptStation.setText("在" + DateUtil.getFullDate(trace.getnHandleTime() * 1000L) + "   " + dealStatus(trace.getnHandleAction()));
        }else {
            holder.tvAcceptStation.setText("用户：" + trace.getHandleUser() + "在" + DateUtil.getFullDate(trace.getnHandleTime() * 1000L) + "处理了此告警，处理意见是：" + trace.getHandleDetail() + "       " + "当前状态：" + dealStatus(trace.getnHandleAction()));
        }
        return convertView;
    }


    /**
     * Maps action codes 0 to 6 to labels. Any other code leaves the field unchanged and returns
     * the label from the previous call, or null if no call has set one yet.
     */
    public  String dealStatus(int nHandleAction){
        switch (nHandleAction){
            case 0:
                dealStatus = "告警发生";
                break;
            case 1:
                dealStatus = "误报";
                break;
            case 2:
                dealStatus = "派发";
                break;
            case 3:
                dealStatus = "接收";
                break;
            case 4:
                dealStatus = "处理";
                break;
            case 5:
                dealStatus = "审核";
                break;
            case 6:
                dealStatus = "审核不通过";
                break;
        }
        return dealStatus;
    }
    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Only position 0 is TYPE_TOP. getViewTypeCount is not overridden here, so both types share
     * one recycled pool and getView restyles every row.
     */
    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return TYPE_TOP;
        } else {
            return TYPE_NORMAL;
        }
    }

    /**
     * Caches the four row views so that recycled rows skip findViewById.
     */
    static class ViewHolder {
        public TextView tvAcceptStation;
        public TextView tvAcceptTime;
        public TextView tvTopLine;
        public TextView tvDot;
    }
}
