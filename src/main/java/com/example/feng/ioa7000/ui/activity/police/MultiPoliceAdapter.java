/*
 * Flattens a list of devices, each followed by its status entries, into one RecyclerView list.
 * reFreshData rebuilds mMap and totalCount, and getItemViewType and onBindViewHolder decode mMap
 * to choose and fill a CameraHolder (type 0) or a PoliceHolder (type 1). Selection is stored on
 * each PoliceDevice, toggled by device-row clicks and collected by getSelectDevs. List changes
 * must go through addData or setData so that the map is rebuilt.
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

public class MultiPoliceAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<PoliceDevice> mPoliceBeanList = new ArrayList<>();
    private Context mContext;
    private Map<Long, PoliceDevice> map;
    View.OnClickListener onClickCallBack;
    private Map<Integer, Integer> mMap = new HashMap<>();
    int totalCount = 0;

    public MultiPoliceAdapter(Context context, List<PoliceDevice> mList) {
        mContext = context;
        map = new HashMap<>();
        addData(mList);
    }

    @Override
    public int getItemViewType(int position) {
        // A negative value is always a status row. Device 0 sits at position 0, and its status
        // rows store -0, which is also 0, so any later position holding 0 is a status row of
        // device 0. Positive values are device rows.
        int type = mMap.get(position);
        if(type < 0) {
            return 1;
        }
        if(type == 0 && position > 0) {
            return 1;
        }
        return 0;
    }

    public void addData(List<PoliceDevice> list) {
        mPoliceBeanList.addAll(list);
        reFreshData();
    }

    public void setData(List<PoliceDevice> list) {
        mPoliceBeanList.clear();
        mPoliceBeanList.addAll(list);
        reFreshData();
    }

    // 设备行映射为设备下标，状态行映射为所属设备行位置的相反数
    public void reFreshData() {
        mMap.clear();
        int count = mPoliceBeanList.size();

        // Example: device A with 2 statuses and device B with 1 give positions 0→0, 1→0, 2→0, 3→1,
        // 4→-3, and totalCount 5. offset counts the status rows placed before device i, so device
        // i's row lands at i+offset.
        int offset = 0;
        for(int i = 0; i < count; i++) {
            mMap.put(i + offset, i);
            int cnt = mPoliceBeanList.get(i).getStatusList().size();
            if(cnt > 0) {
                for(int j = 1; j <= cnt; j++) {
                    mMap.put(i + j + offset, -i-offset);
                }
            }
            offset += cnt;
        }
        totalCount = count + offset;
    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        View view = null;
        switch (viewType) {
            case 0:
                view = LayoutInflater.from(mContext).inflate(R.layout.item_camera, parent, false);
                viewHolder = new CameraHolder(view);
                break;
            case 1:
                view = LayoutInflater.from(mContext).inflate(R.layout.item_devchannel_police, parent, false);
                viewHolder = new PoliceHolder(view);
                break;
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        switch (getItemViewType(position)) {
            case 0:
                int groupId = mMap.get(position);
                CameraHolder cameraHolder = (CameraHolder) holder;
                cameraHolder.cameraName.setText(mPoliceBeanList.get(groupId).getName());
                cameraHolder.select.setImageResource(mPoliceBeanList.get(groupId).isSelected()? R.mipmap.selected : R.mipmap.unselected);
                cameraHolder.cameraName.setOnClickListener(new OnCameraClickListener(cameraHolder, groupId));
                cameraHolder.select.setOnClickListener(new OnCameraClickListener(cameraHolder, groupId));
                break;
            case 1:
                PoliceHolder policeHolder = (PoliceHolder) holder;
                // offset is minus the owning device row's position, so mMap.get(-offset) gives
                // that device's index, and position+offset-1 is the status index within it. For
                // position 4 above, offset is -3, the device is 1 and the status index is 0.
                int offset = mMap.get(position);
                int id = mMap.get(-offset); // get groupId

                PoliceDevice device = mPoliceBeanList.get(id); // get device data
                PoliceType type = (PoliceType) device.getStatusList().get(position + offset - 1);

                // Appending "" makes a String from whatever getName returns, so a null name shows
                // as the text null.
                policeHolder.name.setText(type.getName() + "");
                break;
        }
    }

    @Override
    public int getItemCount() {
        // An empty list also clears mMap and reports no rows, whatever totalCount holds.
        if(mPoliceBeanList.size() == 0) {
            mMap.clear();
            return 0;
        }
        return totalCount;
    }

    public List<PoliceDevice> getSelectDevs() {
        List<PoliceDevice> list = new ArrayList<>();
        for(PoliceDevice d : mPoliceBeanList) {
            if (d.isSelected()) {
                list.add(d);
            }
        }
        return list;
    }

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

    class PoliceHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.name)
        TextView name;
        @Bind(R.id.level)
        ImageView level;

        public PoliceHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    class OnCameraClickListener implements View.OnClickListener {
        CameraHolder cameraHolder;
        PoliceDevice mPoliceBean;

        /**
         * The holder and device are captured at bind time; a recycled holder gets a new listener
         * on its next bind.
         */
        public OnCameraClickListener(CameraHolder cameraHolder, int i) {
            this.cameraHolder = cameraHolder;
            mPoliceBean = mPoliceBeanList.get(i);
        }

        @Override
        public void onClick(View view) {
            mPoliceBean.setSelected(!mPoliceBean.isSelected());
            // Only the clicked row's icon is redrawn, with no notify, and the callback, if set, is
            // told after the toggle.
            cameraHolder.select.setImageResource(mPoliceBean.isSelected() ? R.mipmap.selected : R.mipmap.unselected);
            if(onClickCallBack != null)
                onClickCallBack.onClick(view);
        }
    }

    public void addCallBack(View.OnClickListener listener) {
        onClickCallBack = listener;
    }
}
