/*
 * RecyclerView adapter that shows bayonet capture records, each with a thumbnail, channel name,
 * car number or face sex, and capture time. The constructor starts an asynchronous system-config
 * query that sets the URL prefix used for loading images. Rows bound before that query returns
 * load their images with an empty prefix. A tap on a row's tl_click area goes to the OnItemClick
 * callback with the row position and the current prefix.
 */
package com.example.feng.ioa7000.ui.activity.bayonet;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.garroto.vmssdk.Controller.ResourceController;
import com.garroto.vmssdk.Model.ICBayonetDataInfo;
import com.garroto.vmssdk.Model.ICSystemConfig;
import com.garroto.vmssdk.listener.ControlListener;
import com.bumptech.glide.Glide;
import com.example.feng.ioa7000.R;
import com.example.feng.ioa7000.support.utils.DateUtil;
import com.example.feng.ioa7000.support.utils.PreferencesUtil;

import java.util.List;

public class AlarmAdapter extends RecyclerView.Adapter<AlarmAdapter.ViewHolder> {

    //定义利用LayoutInflater转换的xml布局，显示布局内容使用
    private LayoutInflater mLayoutInflater;
    // 数据源定义
    private List<ICBayonetDataInfo> mList;
    //定义接口
    private OnItemClick onItemClick;

    private Context mContext;
    //ip头
    private String IpPort = "";

    /**
     * The list is stored as given, not copied, so getItemCount and binding read the caller's list
     * directly.
     */
    public AlarmAdapter(Context mContext, List<ICBayonetDataInfo> mList, OnItemClick onItemClick) {
        this.mContext = mContext;
        this.mList = mList;
        this.onItemClick = onItemClick;
        mLayoutInflater = LayoutInflater.from(mContext);
        getIpPort();


    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {

        View item = mLayoutInflater.inflate(R.layout.item_bayonet_list_layout, viewGroup, false);
        return new ViewHolder(item);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder viewHolder, @SuppressLint("RecyclerView") final int position) {

        // Uses the small picture path and falls back to the full picture when the small one is
        // null or empty. The launcher icon shows while loading and on error.
        if (!TextUtils.isEmpty(mList.get(position).getSzSmallPicPath())) {

            Glide.with(mContext).
                    load(IpPort + mList.get(position).getSzSmallPicPath())
                    .error(R.mipmap.ic_launcher)
                    .placeholder(R.mipmap.ic_launcher).into(viewHolder.img_device_icon);

        } else {

            Glide.with(mContext).
                    load(IpPort + mList.get(position).getSzPicPath())
                    .error(R.mipmap.ic_launcher)
                    .placeholder(R.mipmap.ic_launcher).into(viewHolder.img_device_icon);

        }


        viewHolder.tv_video_name.setText(mList.get(position).getSzChnName());
        // Reset first because holders are reused. A record with both car and face info ends up
        // showing the face sex, because that is set last.
        viewHolder.btn_show_video_name.setText("");
        if (mList.get(position).getStCarInfo() != null) {
            viewHolder.btn_show_video_name.setText(mList.get(position).getStCarInfo().getSzCarNumber());

        }

        if (mList.get(position).getStFaceInfo() != null) {

            viewHolder.btn_show_video_name.setText(mList.get(position).getStFaceInfo().getSzSex());
        }


        // nTime is in seconds, and multiplying by 1000L keeps the product in long arithmetic, so
        // 1700000000 s becomes 1700000000000 ms without wrapping.
        viewHolder.tv_show_time.setText(DateUtil.getYmdhmsDate(mList.get(position).getnTime() * 1000L));
        viewHolder.tv_show_waring_type.setText(mList.get(position).getSzChnName());

        // The listener captures the position at bind time but reads IpPort only when tapped, so it
        // passes whatever prefix is set by then.
        viewHolder.tl_click.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClick.onItemDetails(position, IpPort);

            }
        });
    }


    @Override
    public int getItemCount() {
        return mList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.tv_video_name)
        TextView tv_video_name;
        @Bind(R.id.btn_show_video_name)
        TextView btn_show_video_name;
        @Bind(R.id.tv_show_time)
        TextView tv_show_time;
        @Bind(R.id.tv_show_waring_type)
        TextView tv_show_waring_type;
        @Bind(R.id.img_device_icon)
        ImageView img_device_icon;
        @Bind(R.id.tl_click)
        RelativeLayout tl_click;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }


    //定义接口
    public interface OnItemClick {
        /**
         * Receives the tapped row index and the image URL prefix.
         */
        void onItemDetails(int position, String str);
    }


    //获取IPPort
    public void getIpPort() {

        final PreferencesUtil preferencesUtil = new PreferencesUtil(mContext);

        //获取IPport
        ResourceController mResourceControl = new ResourceController();
        // Five result slots, with index[0] set to that slot count before the query.
        final ICSystemConfig[] icSystemConfigs = new ICSystemConfig[5];
        int[] index = new int[5];
        index[0] = 5;
        // The prefix comes from par1 when the stored ip is a private or reserved address, and from
        // par2 otherwise. Each non-null config overwrites IpPort, so the last one wins.
        mResourceControl.querySystemConfig(27, icSystemConfigs, index, new ControlListener() {
            @Override
            public void onFinish(int errCode) {

                String mIp = preferencesUtil.getIp();
                for (ICSystemConfig icSystemConfig : icSystemConfigs) {

                    if (icSystemConfig != null) {
                        Log.d("errorCode", "errorCode:" + errCode + "=====" + mIp);

                        if (isBlock(mIp)) {

                            IpPort = "http://" + icSystemConfig.getPar1();
                        } else {

                            IpPort = "http://" + icSystemConfig.getPar2();
                        }


                    }

                }
            }
        });

    }

    // 判断 ip 是否以保留或私有地址段的前缀开头（前缀后须为点或结尾）
    private boolean isBlock(String ip) {
        String str[] = new String[]{"0.0", "10.0", "100.64 ", "127.0",
                "169.254", "172.16 ", "192.0 ", "192.0",
                "192.0.0.8", "192.0.0.9", "192.0.0.10", "192.0.0.170 "
                , "192.0.0.171", "192.0.2 ", "192.31.196 ",
                " 192.52.193", " 192.88.99 ", "192.168", "192.175.48 ", "198.18",
                "198.51.100 ", " 203.0.113", "240.0 ", "255.255.255.255"};
        for (String str1 : str) {
            String prefix = str1.trim();
            if (ip.equals(prefix) || ip.startsWith(prefix + ".")) {
                return true;
            }
        }
        return false;
    }
}
