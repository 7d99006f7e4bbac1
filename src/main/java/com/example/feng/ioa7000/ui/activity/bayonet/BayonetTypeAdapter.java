/*
 * Lists PoliceLevelBean entries as selectable rows, each showing the bean's text and a check mark
 * when the bean is selected. A click on a row tags the clicked view with that row's bean and
 * forwards the view to the single listener set through setOnItemClickListener. The adapter itself
 * never changes any bean's selected state.
 */
package com.example.feng.ioa7000.ui.activity.bayonet;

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
import com.example.feng.ioa7000.ui.activity.police.PoliceLevelBean;

import java.util.List;

public class BayonetTypeAdapter extends RecyclerView.Adapter<BayonetTypeAdapter.MyHolder> {

    /**
     * Shared by all rows. It is null until setOnItemClickListener is called, and row clicks are
     * ignored while it is null.
     */
    View.OnClickListener onClickCallBack;
    private List<PoliceLevelBean> mPoliceBeanList;
    private Context mContext;

    public BayonetTypeAdapter(Context context, List<PoliceLevelBean> policeBeanList) {
        mPoliceBeanList = policeBeanList;
        mContext = context;
    }

    @NonNull
    @Override
    public MyHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_police_level, viewGroup, false);
        return new MyHolder(view);
    }


    @Override
    public void onBindViewHolder(@NonNull MyHolder myHolder, int i) {
        PoliceLevelBean policeBean = mPoliceBeanList.get(i);
        myHolder.tvText.setText(policeBean.getLevelText());
        // The level icon is hidden on every row, so setAlarmLevel's images never show here.
        myHolder.policeLevel.setVisibility(View.GONE);
        // An unselected check mark is made INVISIBLE rather than GONE, so it keeps its space and
        // the row text stays aligned.
        if (policeBean.isSelected()) {
            myHolder.checked.setVisibility(View.VISIBLE);
        } else {
            myHolder.checked.setVisibility(View.INVISIBLE);
        }
        // Holders are recycled across positions, so each bind sets a new listener that replaces
        // the one from the holder's previous position.
        myHolder.parentLayout.setOnClickListener(new OnCameraClickListener(i));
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
     * Sets the level icon for levels 1 to 3. Any other value leaves the image as it was.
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
        }
    }

    public void setOnItemClickListener(View.OnClickListener listener) {
        onClickCallBack = listener;
    }

    class OnCameraClickListener implements View.OnClickListener {
        PoliceLevelBean mPoliceBean;
        int pos;

        /**
         * Looks up the bean once, at construction, so i must be a valid index into the list when
         * the row is bound.
         */
        public OnCameraClickListener(int i) {
            pos = i;
            mPoliceBean = mPoliceBeanList.get(i);
        }

        @Override
        public void onClick(View v) {
            if (onClickCallBack != null) {
                // The bean travels on the view's tag, so the callback gets the row's bean through
                // v.getTag() rather than a position.
                v.setTag(mPoliceBean);
                onClickCallBack.onClick(v);
            }
        }
    }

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
            // Fills the four @Bind fields from itemView. This must happen before onBindViewHolder
            // touches them.
            ButterKnife.bind(this, itemView);
        }



    }

}
