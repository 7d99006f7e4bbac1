/*
 * Shows alarm types as a multi-select list and tracks which ones are ticked. The selection lives
 * in a map keyed by PoliceType id rather than in the items. onBindViewHolder derives each row's
 * icon from that map, and getSelectPolices reads the map back. Tapping a row's name or icon runs
 * OnCameraClickListener, which toggles the id in the map and redraws every row. It then tells the
 * callback set by addCallBack whether any selection remains.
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

public class PoliceTypeAdapter extends RecyclerView.Adapter<PoliceTypeAdapter.MyHolder> {

    private List<PoliceType> mPoliceBeanList;
    private Context mContext;
    /**
     * The presence of a key means that type is selected. Toggling the same id twice returns it to
     * unselected.
     */
    private Map<Long, PoliceType> map;
    /**
     * Must be set through addCallBack before any row is tapped, because
     * OnCameraClickListener.onClick calls it on every tap.
     */
    View.OnClickListener onClickCallBack;

    public PoliceTypeAdapter(Context mContext, List<PoliceType> policeList) {

        this.mPoliceBeanList = policeList;
        this.mContext = mContext;
        map = new HashMap<>();
    }

    @NonNull
    @Override
    public MyHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_camera, parent, false);
        return new MyHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyHolder holder, final int position) {
        PoliceType policeBean = mPoliceBeanList.get(position);
        holder.cameraName.setText(policeBean.getName());
        // Selection is re-read from the map on every bind, so a recycled holder shows the state of
        // its current item.
        boolean isSelected = (map.get(policeBean.getId()) != null);
        holder.select.setImageResource(isSelected ? R.mipmap.selected : R.mipmap.unselected);
        // Two listener instances are created per bind for the same position, so tapping either the
        // name or the icon toggles the same item.
        holder.cameraName.setOnClickListener(new OnCameraClickListener(position));
        holder.select.setOnClickListener(new OnCameraClickListener(position));
    }

    @Override
    public int getItemCount() {
        if (mPoliceBeanList != null) {
            return mPoliceBeanList.size();
        } else {
            return 0;
        }
    }

    /**
     * Builds a new ArrayList on each call, in HashMap iteration order, which need not match
     * display order. It is empty when nothing is selected.
     */
    public List<PoliceType> getSelectPolices() {
        List<PoliceType> selectPoliceBeanList = new ArrayList<>();
        for (Map.Entry<Long, PoliceType> policeBeanEntry : map.entrySet()) {
            selectPoliceBeanList.add(policeBeanEntry.getValue());
        }
        return selectPoliceBeanList;
    }

    public void addCallBack(View.OnClickListener onClickCallBack){
        this.onClickCallBack = onClickCallBack;
    }

    class MyHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.camera_name)
        TextView cameraName;
        @Bind(R.id.select)
        ImageView select;

        public MyHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    class OnCameraClickListener implements View.OnClickListener {
        /**
         * pos and the item are captured when the row is bound, so this listener always acts on the
         * item the row showed at that moment.
         */
        int pos;
        PoliceType mPoliceBean;

        public OnCameraClickListener(int pos) {
            this.pos = pos;
            mPoliceBean = mPoliceBeanList.get(pos);
        }

        @Override
        public void onClick(View view) {

            // Example: with {5} selected, tapping id 5 removes it, the map becomes empty and the
            // callback gets tag 0. Tapping id 6 instead gives {5, 6} and tag 1.
            boolean isSelected = (map.get(mPoliceBean.getId()) != null);
            if (isSelected) {
                map.remove(mPoliceBean.getId());
            } else {
                map.put(mPoliceBean.getId(), mPoliceBean);
            }
            // A full refresh, so the tapped row's icon is redrawn from the updated map.
            notifyDataSetChanged();
            // 通过 tag 告知回调是否还有选中项：0 无，1 有
            if (map.isEmpty()){
                view.setTag(0);
                onClickCallBack.onClick(view);
            }else {
                view.setTag(1);
                onClickCallBack.onClick(view);
            }
        }
    }

}
