/*
 * Lists selected cameras in a RecyclerView, one row per DeviceTreeNode with an icon, a name and a
 * remove button. Rows for cameras that are playing are highlighted and hide the remove button,
 * while the others show it on a white background. Pressing remove passes the row position to the
 * adapter's single listener; the adapter changes no data itself.
 */
package com.example.feng.ioa7000.support.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.example.feng.ioa7000.R;
import com.example.feng.ioa7000.model.bean.DeviceTreeNode;
import com.example.rvlibrary.adapter.BaseRecyclerAdapter;
import com.example.rvlibrary.adapter.BaseViewHolder;
import com.feng.widget.textview.ScrollForeverTextView;

public class LooSelectCameraAdapter extends BaseRecyclerAdapter<DeviceTreeNode> {

    /**
     * Every row reads this field when remove is pressed, and presses are ignored while it is null.
     */
    OnClickListener onClickListener;

    public LooSelectCameraAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new ListViewHolder(parent);
    }

    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    public interface OnClickListener{
        void onItemDeleteListener(int position);
    }

    /**
     * Inner rather than static, so its remove handler can read the adapter's listener field.
     */
    class ListViewHolder extends BaseViewHolder<DeviceTreeNode> {

        @Bind(R.id.child_image)
        ImageView childImage;
        @Bind(R.id.child_text)
        ScrollForeverTextView childText;
        @Bind(R.id.remove_btn)
        ImageView removeBtn;
        @Bind(R.id.root)
        LinearLayout root;

        public ListViewHolder(ViewGroup parent) {
            super(parent, R.layout.item_look_select);
            ButterKnife.bind(this, itemView);
        }

        @Override
        public void setData(DeviceTreeNode data, final int positon) {
            super.setData(data, positon);
            // Adding an empty string shows a null name as the text "null".
            childText.setText(data.getName() + "");
            // A playing camera cannot be removed from this row because its button is hidden. Both
            // branches set the background and the button, so a recycled row never keeps the
            // previous row's look.
            if (data.isPlayed()) {
                root.setBackgroundResource(R.color.store_light_yellow);
                removeBtn.setVisibility(View.GONE);
            } else {
                root.setBackgroundResource(R.color.white);
                removeBtn.setVisibility(View.VISIBLE);
            }
            // Uses the same icons as the expandable camera adapters: "1", "2" and "3" each have
            // their own icon, and any other type gets the "2" icon.
            switch (data.getCameraType()){
                case "1":
                    childImage.setImageResource(R.mipmap.ic_qiangji);
                    break;
                case "2":
                    childImage.setImageResource(R.mipmap.ic_qiuji);
                    break;
                case "3":
                    childImage.setImageResource(R.mipmap.ic_banqiuji);
                    break;
                default:
                    childImage.setImageResource(R.mipmap.ic_qiuji);
                    break;
            }
            // Replaced on each bind, so a press reports the position given at that row's latest
            // bind.
            removeBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onClickListener != null)
                        onClickListener.onItemDeleteListener(positon);
                }
            });
        }
    }
}
