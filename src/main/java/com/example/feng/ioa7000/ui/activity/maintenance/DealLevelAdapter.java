/*
 * RecyclerView adapter that shows PoliceLevelBean items as rows of level text. Each bound row gets
 * its own listener, which captures that row's position and bean. On a click, the listener puts the
 * bean into the clicked view's tag and forwards the view to the one listener registered through
 * setOnItemClickListener. The constructor keeps the caller's list reference, so later changes to
 * that list show up only after the adapter is notified.
 */
package com.example.feng.ioa7000.ui.activity.maintenance;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.example.feng.ioa7000.R;
import com.example.feng.ioa7000.ui.activity.police.PoliceLevelBean;

import java.util.List;

public class DealLevelAdapter extends RecyclerView.Adapter<DealLevelAdapter.MyHolder> {

    private Context mContext;
    private List<PoliceLevelBean> mPoliceBeanList;
    /**
     * Stays null until setOnItemClickListener is called, and while it is null, row clicks are
     * ignored.
     */
    View.OnClickListener onClickCallBack;

    public DealLevelAdapter(Context context, List<PoliceLevelBean> mPoliceBeanList) {
        this.mPoliceBeanList = mPoliceBeanList;
        mContext = context;
    }


    @NonNull
    @Override
    public MyHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_maintenance_deal_level, parent, false);
        MyHolder myHolder = new MyHolder(view);
        return myHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull MyHolder holder, final int position) {

        // A recycled holder gets a new listener on every bind, so a click always reports the item
        // bound last, not an earlier one.
        PoliceLevelBean police = mPoliceBeanList.get(position);
        holder.tvText.setText(police.getLevelText());
        holder.parentLayout.setOnClickListener(new OnCameraClickListener(position));
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so the RecyclerView shows nothing rather than failing.
        if (mPoliceBeanList != null) {
            return mPoliceBeanList.size();
        }
        return 0;
    }

    class OnCameraClickListener implements View.OnClickListener {
        PoliceLevelBean mPoliceBean;
        int pos;

        public OnCameraClickListener(int position) {
            pos = position;
            // The bean is looked up once here, so a click reports the bean as it was at bind time,
            // even if the list changed later.
            mPoliceBean = mPoliceBeanList.get(position);
        }

        @Override
        public void onClick(View v) {
            if (null != onClickCallBack) {
                // The tag is set before forwarding, so the receiver reads the chosen bean with
                // v.getTag().
                v.setTag(mPoliceBean);
                onClickCallBack.onClick(v);
            }
        }
    }

    public void setOnItemClickListener(View.OnClickListener l) {
        onClickCallBack = l;
    }

    class MyHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.tv_deal_level)
        TextView tvText;
        @Bind(R.id.parentlayout)
        LinearLayout parentLayout;

        public MyHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
