/*
 * Shows a list of camera nodes as swipeable rows, each with a name, a type icon, a check mark and
 * a delete button. OnCreateViewHolder builds a ListViewHolder for each row, and setData fills it
 * from the node and wires both clicks to the one listener held by the adapter. The inner holder
 * reads that field only when a click happens, so the listener may be set before or after rows are
 * bound. With a null listener, a click does nothing except close the swipe menu on delete.
 */
package com.example.feng.ioa7000.support.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.example.feng.ioa7000.R;
import com.example.feng.ioa7000.model.bean.DeviceTreeNode;
import com.example.rvlibrary.adapter.BaseRecyclerAdapter;
import com.example.rvlibrary.adapter.BaseViewHolder;
import com.example.rvlibrary.swipe.SwipeMenuView;
import com.feng.widget.textview.ScrollForeverTextView;

public class SaveCameraAdapter extends BaseRecyclerAdapter<DeviceTreeNode> {

    public SaveCameraAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        // Every view type gets the same holder and layout, whatever viewType is.
        return new ListViewHolder(parent);
    }

    OnClickListener onClickListener;

    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    public interface OnClickListener {
        void onItemClickListener(int positon);

        void onItemDeleteListener(int positon);
    }

    /**
     * A non-static inner class, so its click handlers reach the adapter's onClickListener
     * directly.
     */
    class ListViewHolder extends BaseViewHolder<DeviceTreeNode> {
        @Bind(R.id.child_image)
        ImageView childImage;
        @Bind(R.id.child_text)
        ScrollForeverTextView childText;
        @Bind(R.id.check_image)
        ImageView checkImage;
        @Bind(R.id.root)
        LinearLayout root;
        @Bind(R.id.delete_btn)
        Button deleteBtn;
        @Bind(R.id.swipe_menu_content)
        LinearLayout swipeMenuContent;
        @Bind(R.id.swipe_menu)
        SwipeMenuView swipeMenu;


        public ListViewHolder(ViewGroup parent) {
            super(parent, R.layout.item_save);
            // After super has inflated item_save, binding fills the @Bind fields from itemView,
            // and the generated binder requires each of those ids in that layout.
            ButterKnife.bind(this, itemView);
        }

        @Override
        public void setData(final DeviceTreeNode dataBean, final int positon) {
            super.setData(dataBean, positon);

            childText.setText(dataBean.getName());
            // An online status of 1 gives the dark text colour; any other number, or a non-number,
            // gives the grey.
            childText.setTextColor(Color.parseColor(dataBean.isOnline() ? "#575757" : "#b7b7b7"));
            checkImage.setVisibility(dataBean.isChecked() ? View.VISIBLE : View.GONE);
            // Background priority: a checked node turns light green even if it was also played,
            // and only an unchecked, played node turns yellow. Any other node is reset to white,
            // which matters because a recycled holder keeps the previous row's background.
            if (dataBean.isHasChecked()) {
                swipeMenuContent.setBackgroundResource(R.color.store_light_green);
            } else if (dataBean.isPlayed()) {
                swipeMenuContent.setBackgroundResource(R.color.store_light_yellow);
            } else {
                swipeMenuContent.setBackgroundResource(R.color.white);
            }

            // Any code other than "1", "2" or "3", or a null type, gets the same icon as "2".
            switch (String.valueOf(dataBean.getCameraType())) {
                case "1"://枪机
                    childImage.setImageResource(R.mipmap.ic_qiangji);
                    break;
                case "2"://球机
                    childImage.setImageResource(R.mipmap.ic_qiuji);
                    break;
                case "3"://半球机
                    childImage.setImageResource(R.mipmap.ic_banqiuji);
                    break;
                default:
                    childImage.setImageResource(R.mipmap.ic_qiuji);
                    break;
            }
            // The position captured here is the one given at bind time, so a click reports that
            // index rather than one recomputed when the click happens.
            swipeMenuContent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (onClickListener != null) {
                        onClickListener.onItemClickListener(positon);
                    }
                }
            });
            deleteBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The menu closes before the listener runs, so the row is already shut when
                    // the delete handler acts on the position.
                    swipeMenu.quickClose();
                    if (onClickListener != null) {
                        onClickListener.onItemDeleteListener(positon);
                    }
                }
            });
        }
    }


}
