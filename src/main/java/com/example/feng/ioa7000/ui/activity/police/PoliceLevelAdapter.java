/*
 * Shows alarm-level items in a RecyclerView. Each row gets the bean's level text, an icon chosen
 * from its numeric level, and a check mark that is visible only when the bean is selected. A click
 * on a row goes through a per-row listener, which tags the clicked view with that row's bean and
 * hands it to the one callback given to setOnItemClickListener. The adapter never changes
 * selection itself. The list is kept by reference, so a caller that changes it must notify the
 * adapter.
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

public class PoliceLevelAdapter extends RecyclerView.Adapter<PoliceLevelAdapter.MyHolder> {
    private List<PoliceLevelBean> mPoliceBeanList;
    private Context mContext;

    public PoliceLevelAdapter(Context context, List<PoliceLevelBean> policeBeans) {
        this.mPoliceBeanList = policeBeans;
        this.mContext = context;
    }

    @NonNull
    @Override
    public MyHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Passing the parent with attachToRoot false lets the row take its layout params from the
        // RecyclerView, which adds the view itself.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_police_level, parent, false);
        return new MyHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyHolder holder, int position) {
        PoliceLevelBean policeBean = mPoliceBeanList.get(position);
        holder.tvText.setText(policeBean.getLevelText());
        setAlarmLevel(holder,policeBean.getLevel());
        // Both branches are needed because holders are recycled; without the else, a reused row
        // would keep the check mark of the item it showed before. INVISIBLE keeps the icon's space
        // so the row layout does not shift.
        if (policeBean.isSelected()) {
            holder.checked.setVisibility(View.VISIBLE);
        } else {
            holder.checked.setVisibility(View.INVISIBLE);
        }
        // A new listener is made on every bind, capturing this position and its bean as they are
        // at bind time.
        holder.parentLayout.setOnClickListener(new OnCameraClickListener(position));
    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows, so onBindViewHolder is never reached with it.
        if (mPoliceBeanList != null) {
            return mPoliceBeanList.size();
        }
        return 0;
    }

    /**
     * Maps levels 1 to 5 to the five level icons. Any other value matches no case and leaves the
     * ImageView untouched.
     */
    private void setAlarmLevel(MyHolder holder, int level) {
        switch (level) {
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

    /**
     * The four fields are filled by ButterKnife.bind in the constructor, so they are ready before
     * the first onBindViewHolder.
     */
    class MyHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.level)
        ImageView policeLevel;
        @Bind(R.id.level_text)
        TextView tvText;
        @Bind(R.id.checked)
        ImageView checked;
        @Bind(R.id.parentlayout)
        LinearLayout parentLayout;

        public MyHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }


    /**
     * Looks up the bean in the constructor, so a click reports the bean that sat at pos when the
     * row was bound.
     */
    class OnCameraClickListener implements View.OnClickListener {
        int pos;
        PoliceLevelBean mPoliceBean;

        public OnCameraClickListener(int pos) {
            this.pos = pos;
            mPoliceBean = mPoliceBeanList.get(pos);
        }

        @Override
        public void onClick(View view) {
            // With no callback set, clicks are ignored. The tag is set just before the call so the
            // receiver can read the bean with view.getTag().
            if (onClickCallBack != null) {
                view.setTag(mPoliceBean);
                onClickCallBack.onClick(view);
            }
        }
    }

    /*=================================================点击监听==============================================*/
    View.OnClickListener onClickCallBack;

    /**
     * One listener serves every row and replaces any earlier one. It may be set after rows are
     * bound, because each click reads the field at click time.
     */
    public void setOnItemClickListener(View.OnClickListener listener) {
        this.onClickCallBack = listener;
    }
}
