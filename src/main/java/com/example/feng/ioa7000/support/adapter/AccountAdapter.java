/*
 * Shows User accounts in a RecyclerView, one row per account with the user name, a tappable row
 * and a delete button. Each row holder binds its views by id when it is created. On every bind it
 * sets the name and attaches click handlers that pass the row's position to the one listener set
 * on the adapter. Taps made while no listener is set do nothing, and the adapter changes no data
 * itself on delete.
 */
package com.example.feng.ioa7000.support.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.example.feng.ioa7000.R;
import com.example.feng.ioa7000.model.bean.User;
import com.example.rvlibrary.adapter.BaseRecyclerAdapter;
import com.example.rvlibrary.adapter.BaseViewHolder;

public class AccountAdapter extends BaseRecyclerAdapter<User> {

    /**
     * Every row's click handlers read this field when the tap happens, so replacing it takes
     * effect for rows already on screen.
     */
    OnClickListener onClickListener;

    public AccountAdapter(Context context) {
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
        void onClickListener(int position);
        void onDeleteListener(int position);
    }

    /**
     * Inner rather than static, so its click handlers can read the adapter's listener field.
     */
    class ListViewHolder extends BaseViewHolder<User> {

        @Bind(R.id.account_tv)
        TextView accountTv;
        @Bind(R.id.root)
        LinearLayout root;
        @Bind(R.id.btnDelete)
        Button btnDelete;

        public ListViewHolder(ViewGroup parent) {
            super(parent, R.layout.item_account);
            ButterKnife.bind(this, itemView);
        }

        /**
         * Both handlers are replaced on each bind, so a tap reports the position given at that
         * row's most recent bind. Adding an empty string shows a null user name as the text
         * "null".
         */
        @Override
        public void setData(User data, final int positon) {
            super.setData(data, positon);
            accountTv.setText(data.getUserName() + "");
            root.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onClickListener != null){
                        onClickListener.onClickListener(positon);
                    }
                }
            });
            btnDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onClickListener != null)
                        onClickListener.onDeleteListener(positon);
                }
            });
        }
    }
}
