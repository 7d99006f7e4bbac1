/*
 * Shows a list of PoliceLevelBean choices in a RecyclerView. Each row shows the bean's text and a
 * check mark that is visible only when the bean is selected, and the level icon is hidden in every
 * row. Rows are inflated from item_police_level, and ButterKnife binds their views into MyHolder.
 * A tap on a row goes through OnCameraClickListener, which puts that row's bean in the clicked
 * view's tag and forwards the tap to the listener given to setOnItemClickListener. Selection lives
 * in the beans, so moving the check mark means changing the beans and then notifying the adapter.
 */
package com.example.feng.ioa7000.ui.activity.police;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.example.feng.ioa7000.R;

import java.util.List;

/**
 * 描述：报警处理弹窗列表
 */

public class PoliceDealAdapter extends RecyclerView.Adapter<PoliceDealAdapter.MyHolder> {

    /**
     * The caller's list is stored by reference, so the caller's later edits appear once the
     * adapter is notified.
     */
    private List<PoliceLevelBean> mPoliceBeanList;
    private Context mContext;
    View.OnClickListener onClickCallBack;

    public PoliceDealAdapter(Context mContext, List<PoliceLevelBean> mPoliceBeanList) {
        this.mPoliceBeanList = mPoliceBeanList;
        this.mContext = mContext;
    }

    @NonNull
    @Override
    public MyHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_police_level, parent, false);
        return new MyHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyHolder holder, int position) {
        // A null list reports zero items, so this get is never reached with a null list.
        PoliceLevelBean mPoliceLevelBean = mPoliceBeanList.get(position);

        holder.tvText.setText(mPoliceLevelBean.getLevelText());
        holder.policeLevel.setVisibility(View.GONE);
        if (mPoliceLevelBean.isSelected()) {
            holder.checked.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE rather than GONE keeps the check mark's space, so the text does not shift
            // between selected and unselected rows.
            holder.checked.setVisibility(View.INVISIBLE);
        }

        //点击监听
        holder.parentLayout.setOnClickListener(new OnCameraClickListener(position));
    }

    @Override
    public int getItemCount() {
        if (mPoliceBeanList != null) {
            return mPoliceBeanList.size();
        }
        return 0;
    }

    /**
     * The fields are package-private so the ViewBinder in the same package can assign them.
     */
    class MyHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.level)
        ImageView policeLevel;
        @Bind(R.id.level_text)
        TextView tvText;
        @Bind(R.id.parentlayout)
        LinearLayout parentLayout;
        @Bind(R.id.checked)
        ImageView checked;

        public MyHolder(@NonNull View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * 描述：设置等级
     */
    private void setAlarmLevel(MyHolder holder, int levels) {
        // Only levels 1 to 5 set an image. Any other value, such as 0 or 6, leaves whatever image
        // the recycled row already had.
        switch (levels) {
            case 1:
                holder.policeLevel.setImageResource(R.mipmap.police_level_1);
                break;
            case 2:
                holder.policeLevel.setImageResource(R.mipmap.police_level_2);
                break;
            case 3:
                holder.policeLevel.setImageResource(R.mipmap.police_level_3);
                break;
            case 4:
                holder.policeLevel.setImageResource(R.mipmap.police_level_4);
                break;
            case 5:
                holder.policeLevel.setImageResource(R.mipmap.police_level_5);
                break;
        }
    }


    class OnCameraClickListener implements View.OnClickListener {
        PoliceLevelBean mPoliceBean;
        int pos;

        public OnCameraClickListener(int pos) {
            this.pos = pos;
            // The bean is captured at bind time, so a tap reports this bean until the row is bound
            // again.
            mPoliceBean = mPoliceBeanList.get(pos);
        }

        @Override
        public void onClick(View v) {
            if (onClickCallBack != null) {
                // The bean travels in the view's tag because View.OnClickListener receives only
                // the view, so the callback reads it with getTag().
                v.setTag(mPoliceBean);
                onClickCallBack.onClick(v);
            }
        }
    }

    /**
     * onClick reads the field when the tap happens, so the listener may be set before or after
     * rows are bound.
     */
    public void setOnItemClickListener(View.OnClickListener onClickCallBack) {
        this.onClickCallBack = onClickCallBack;
    }
}
