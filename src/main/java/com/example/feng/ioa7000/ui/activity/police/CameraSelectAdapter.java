/*
 * Shows cameras in a RecyclerView, each with a tap-to-toggle selection mark. The list is the
 * caller's own instance, read on each bind, while selection is a HashMap from id to bean that
 * survives changes to that list. Each row click toggles the map, redraws all rows and reports
 * through the callback set by addCallBack, tagging the view 0 when nothing is selected and 1
 * otherwise. selectAll, cancelAll and getSelectPolices all act on the same map.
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

public class CameraSelectAdapter extends RecyclerView.Adapter<CameraSelectAdapter.MyHolder> {
    private List<PoliceBean> mPoliceBeanList;
    private Context mContext;
    /**
     * Keyed by getId, so two beans with the same id count as one selection.
     */
    private Map<Long, PoliceBean> map;
    View.OnClickListener onClickCallBack;

    public CameraSelectAdapter(Context context, List<PoliceBean> mList) {
        mPoliceBeanList = mList;
        mContext = context;
        map = new HashMap<>();
    }

    @NonNull
    @Override
    public MyHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_camera, null);
        MyHolder myHolder = new MyHolder(view);
        return myHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull MyHolder myHolder, int i) {
        PoliceBean policeBean = mPoliceBeanList.get(i);
        myHolder.cameraName.setText(policeBean.getDeviceName());
        // The mark is recomputed from the map on every bind, so recycled views show the current
        // state.
        boolean isSelect = map.get(policeBean.getId()) != null;
        myHolder.select.setImageResource(isSelect ? R.mipmap.selected : R.mipmap.unselected);
        // A fresh listener per bind captures the bean at this position and replaces the one left
        // from the view's previous row.
        myHolder.cameraName.setOnClickListener(new OnCameraClickListener(i));
        myHolder.select.setOnClickListener(new OnCameraClickListener(i));
    }

    @Override
    public int getItemCount() {
        return mPoliceBeanList != null ? mPoliceBeanList.size() : 0;
    }

    /**
     * Iteration follows HashMap order, not list order, so the result can differ from the on-screen
     * order; each entry is also printed to standard output.
     */
    public List<PoliceBean> getSelectPolices() {
        List<PoliceBean> list = new ArrayList<>();
        for (Map.Entry<Long, PoliceBean> entry : map.entrySet()) {
            list.add(entry.getValue());
            System.out.println("Key = " + entry.getKey() +
                    ", Value = " + entry.getValue());
        }
        return list;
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
        int pos;
        PoliceBean mPoliceBean;

        public OnCameraClickListener(int i) {
            pos = i;
            mPoliceBean = mPoliceBeanList.get(i);
        }

        @Override
        public void onClick(View view) {
            boolean isSelect = map.get(mPoliceBean.getId()) != null;
            if (isSelect) {
                map.remove(mPoliceBean.getId());
            } else {
                map.put(mPoliceBean.getId(), mPoliceBean);
            }
            notifyDataSetChanged();
            // The callback is called without a null check, so addCallBack must run before any row
            // can be clicked.
            if(map.isEmpty()) {
                view.setTag(0);
                onClickCallBack.onClick(view);
            } else {
                view.setTag(1);
                onClickCallBack.onClick(view);
            }
        }
    }

    public void addCallBack(View.OnClickListener listener) {
        onClickCallBack = listener;
    }

    /**
     * Only beans currently in the list are added; earlier selections outside it remain.
     */
    public void selectAll() {
        for (PoliceBean policeBean : mPoliceBeanList) {
            map.put(policeBean.getId(), policeBean);
        }
        notifyDataSetChanged();
    }

    public void cancelAll() {
        map.clear();
        notifyDataSetChanged();
    }
}
