/*
 * Lists environmental alarm messages in a RecyclerView. Each AlarmMsg type name is matched against
 * nine type keys; the row shows the title at the same index and the details formatted with that
 * type's unit. The alarm time is converted from seconds to milliseconds before formatting. The
 * list is kept by reference, so the caller's changes appear after a notify.
 */
package com.example.feng.ioa7000.ui.activity.environmental;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.garroto.vmssdk.Model.AlarmMsg;
import com.example.feng.ioa7000.R;
import com.feng.widget.utils.DateUtil;

import java.util.List;

public class EnvironmentManagerAdapter extends RecyclerView.Adapter<EnvironmentManagerAdapter.MyHolder> {

    private List<AlarmMsg> mPoliceBeanList;
    private Context mContext;

    /**
     * Parallel to AlarmTitle: index i of one pairs with index i of the other, so a new type needs
     * both entries in the same position plus a branch in onBindViewHolder.
     */
    String[] alarmMsgType={"E_DN_temperature",//温度
            "E_DN_humidity",//湿度
            "E_DN_pm25",//pm2.5
            "E_DN_pm10",//pm10
            "E_DN_noise",//噪声
            "E_DN_tsp",//颗粒物
            "E_DN_wind_speed",//风速
            "E_DN_wind_direction",//风向
            "E_DN_pressure",//气压
    };
    private String[] AlarmTitle={
            "温度超标",
            "湿度超标",
            "PM2.5超标",
            "PM10超标",
            "噪声超标",
            "颗粒物超标",
            "风速超标",
            "风向超标",
            "气压超标"

    };

    public EnvironmentManagerAdapter(Context mContext, List<AlarmMsg> mlists) {
        this.mPoliceBeanList = mlists;
        this.mContext = mContext;
    }

    @NonNull
    @Override
    public MyHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(mContext).inflate(R.layout.item_environment_info, parent, false);
        MyHolder holder = new MyHolder(v);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull MyHolder holder, int position) {
        if (mPoliceBeanList.size()>0) {

            AlarmMsg bean = mPoliceBeanList.get(position);
            // An unmatched type name sets neither text, so a recycled row keeps its previous title
            // and value.
            if (bean.getAlarmTypeName().equals(alarmMsgType[0])){
                holder.data_name.setText(AlarmTitle[0]);
                holder.data_level.setText(level(bean.getDetails(), "℃"));
            }else if (bean.getAlarmTypeName().equals(alarmMsgType[1])){
                holder.data_name.setText(AlarmTitle[1]);
                holder.data_level.setText(level(bean.getDetails(), "%"));
            }else if (bean.getAlarmTypeName().equals(alarmMsgType[2])){
                holder.data_name.setText(AlarmTitle[2]);
                holder.data_level.setText(level(bean.getDetails(), "ug"));
            }else if (bean.getAlarmTypeName().equals(alarmMsgType[3])){
                holder.data_name.setText(AlarmTitle[3]);
                holder.data_level.setText(level(bean.getDetails(), "ug"));
            }else if (bean.getAlarmTypeName().equals(alarmMsgType[4])){
                holder.data_name.setText(AlarmTitle[4]);
                holder.data_level.setText(level(bean.getDetails(), "dB"));
            }else if (bean.getAlarmTypeName().equals(alarmMsgType[5])){
                holder.data_name.setText(AlarmTitle[5]);
                holder.data_level.setText(level(bean.getDetails(), "μm"));
            }else if (bean.getAlarmTypeName().equals(alarmMsgType[6])){
                holder.data_name.setText(AlarmTitle[6]);
                // Wind speed and pressure append the raw text with no formatting, so "3.5" shows
                // as "3.5m/s"; wind direction shows the raw text without a unit.
                holder.data_level.setText(bean.getDetails()+"m/s");
            }else if (bean.getAlarmTypeName().equals(alarmMsgType[7])){
                holder.data_name.setText(AlarmTitle[7]);
                holder.data_level.setText(bean.getDetails());
            }else if (bean.getAlarmTypeName().equals(alarmMsgType[8])){
                holder.data_name.setText(AlarmTitle[8]);
                holder.data_level.setText(bean.getDetails()+"Pa");
            }
            // The long literal makes the product long, so seconds become milliseconds without int
            // overflow; for example 1000 seconds becomes 1000000 ms.
            holder.date.setText(DateUtil.transferLongToDate(Long.valueOf(bean.getlAlarmTime()*1000L)));
        }
    }

    /**
     * Details must be numeric text or empty, or Float.valueOf throws; empty details show no value.
     * The value is shown with two decimals, so "23.456" becomes "23.46℃". String.format uses the
     * default locale, so the decimal separator can differ.
     */
    private static String level(String details, String unit) {
        return TextUtils.isEmpty(details) ? "" : String.format("%.2f", Float.valueOf(details)) + unit;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        if (mPoliceBeanList != null) {
            return mPoliceBeanList.size();
        }
        return 0;
    }


     /**
      * Fields are package-visible so the ButterKnife binder can assign them during
      * ButterKnife.bind in the constructor.
      */
     class MyHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.data_name)
        TextView data_name;
        @Bind(R.id.data_level)
        TextView data_level;
        @Bind(R.id.date)
        TextView date;
        @Bind(R.id.item_parent)
        LinearLayout parentItem;

        public MyHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

        }
    }
}
