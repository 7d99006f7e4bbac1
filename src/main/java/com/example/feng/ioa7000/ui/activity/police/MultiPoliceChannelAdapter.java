/*
 * Shows a flat list in which each PoliceChannel is a camera row followed by one row per entry of
 * its status list. reFreshData rebuilds mMap, which turns an adapter position into either the
 * channel's list index or a negative marker pointing back to the owning camera row;
 * getItemViewType and onBindViewHolder both read it. addData calls reFreshData, so the list must
 * grow only through addData or mMap and totalCount go stale. Clicking a camera row toggles the
 * channel's selected flag, and getSelectChannels collects the selected ones.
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
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MultiPoliceChannelAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<PoliceChannel> mPoliceBeanList = new ArrayList<>();
    /**
     * Maps a position to a channel index for camera rows. For status rows it holds the camera
     * row's position negated, so a camera at position 0 gives its status rows the value 0.
     */
    private Map<Integer, Integer> mMap = new HashMap<>();
    private Context mContext;
    /**
     * Camera rows plus status rows, as computed by the last reFreshData.
     */
    int totalCount = 0;

    public MultiPoliceChannelAdapter(Context context, List<PoliceChannel> values) {
        mContext = context;
        map = new HashMap<>();
        addData(values);
    }

    /**
     * A negative value always means a status row. A value of 0 is shared: at position 0 it is the
     * first camera, and at any later position it is a status row of that first camera.
     */
    @Override
    public int getItemViewType(int position) {
        int item = mMap.get(position);
        if (item < 0) {
            return 1;   //1警情
        } else if (item == 0 && position > 0) {
            return 1;  //警情
        } else {
            return 0;     //摄像头
        }
    }

    public void addData(List<PoliceChannel> datas) {
        mPoliceBeanList.addAll(datas);
        reFreshData();
    }

    /**
     * height counts the status rows placed so far, so channel i sits at position i+height and its
     * j-th status at i+j+height. With 2, 0 and 1 statuses: A is at 0 with statuses at 1 and 2, B
     * is at 3, C is at 4 with its status at 5, and totalCount is 6.
     */
    public void reFreshData() {
        mMap.clear();
        int size = mPoliceBeanList.size();
        int height = 0; //警情的position一直在变化
        for (int i = 0; i < size; i++) {
            mMap.put(i + height, i);
            int hei = mPoliceBeanList.get(i).getStatusList().size();
            if (hei > 0) {
                for (int j = 1; j <= hei; j++) {
                    mMap.put(i + j + height, -i - height);
                }
            }
            height += hei;
        }
        totalCount = size + height;
    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        switch (viewType) {
            case 0:
                viewHolder = new CameraHolder(LayoutInflater.from(mContext).inflate(R.layout.item_camera, parent, false));
                break;
            case 1:
                viewHolder = new PoliceHolder(LayoutInflater.from(mContext).inflate(R.layout.item_devchannel_police, parent, false));
                break;
            default:
                break;
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        switch (getItemViewType(position)) {
            case 0:
                CameraHolder cameraHolder = (CameraHolder) holder;
                int pos = mMap.get(position);
                cameraHolder.cameraName.setText(mPoliceBeanList.get(pos).getName());
                cameraHolder.select.setImageResource(
                        mPoliceBeanList.get(pos).isSelected() ? R.mipmap.selected : R.mipmap.unselected);
                cameraHolder.cameraName.setOnClickListener(new OnCameraClickListener(cameraHolder, pos));
                cameraHolder.select.setOnClickListener(new OnCameraClickListener(cameraHolder, pos));
                break;
            case 1:
                PoliceHolder policeHolder = (PoliceHolder) holder;
                int statusPosition = mMap.get(position); //拿到的摄像头的position
                int locaPosition = mMap.get(-statusPosition);  //拿到摄像头的对应信息position
                PoliceChannel PoliceChannel = mPoliceBeanList.get(locaPosition);
                // The index within the status list is position minus the camera row's position
                // minus 1. For example, position 5 with marker -4 gives 5-4-1 = 0, the first
                // status of the channel at row 4.
                PoliceType bean = (PoliceType) PoliceChannel.getStatusList().get(position + statusPosition - 1);
                policeHolder.name.setText(bean.getName());
        }
    }

    @Override
    public int getItemCount() {
        // Returns 0 for an empty list, otherwise the row count from the last reFreshData.
        if (mPoliceBeanList.size() == 0) {
            return 0;
        }
        return totalCount;
    }


    public List<PoliceChannel> getSelectChannels() {
        List<PoliceChannel> resultList = new ArrayList<>();
        for (PoliceChannel channel : mPoliceBeanList) {
            if (channel.isSelected()) {
                resultList.add(channel);
            }
        }
        return resultList;
    }

    /**
     * Holds the channel resolved at bind time, so a click toggles that channel's selected flag,
     * redraws the check icon on the holder, then forwards the click to the callback set by
     * addCallBack.
     */
    class OnCameraClickListener implements View.OnClickListener {
        CameraHolder holder;
        PoliceChannel mPoliceBean;

        public OnCameraClickListener(CameraHolder cameraHolder, int pos) {
            this.holder = cameraHolder;
            mPoliceBean = mPoliceBeanList.get(pos);
        }

        @Override
        public void onClick(View v) {
            mPoliceBean.setSelected(!mPoliceBean.isSelected());

            holder.select.setImageResource(
                    mPoliceBean.isSelected() ? R.mipmap.selected : R.mipmap.unselected);

            if (onClickCallBack != null) {
                onClickCallBack.onClick(v);
            }
        }
    }

    View.OnClickListener onClickCallBack;

    public void addCallBack(View.OnClickListener listener) {
        this.onClickCallBack = listener;
    }

    class PoliceHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.level)
        ImageView level;
        @Bind(R.id.name)
        TextView name;

        public PoliceHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    private Map<Long, PoliceChannel> map;

    class CameraHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.camera_name)
        TextView cameraName;
        @Bind(R.id.select)
        ImageView select;

        public CameraHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

}
