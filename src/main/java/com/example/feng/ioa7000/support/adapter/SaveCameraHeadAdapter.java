/*
 * Supplies sticky section headers by grouping every three consecutive list positions under one
 * header. The decoration asks getHeaderId for each position, creates a holder from item_save_head
 * and binds it with a label built from the same id.
 */
package com.example.feng.ioa7000.support.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.feng.ioa7000.R;
import com.example.rvlibrary.decoration.StickyHeaderDecoration;

public class SaveCameraHeadAdapter implements StickyHeaderDecoration.IStickyHeaderAdapter<SaveCameraHeadAdapter.HeaderHolder> {

    private LayoutInflater mInflater;

    public SaveCameraHeadAdapter(Context context) {
        this.mInflater = LayoutInflater.from(context);
    }

    @Override
    public long getHeaderId(int position) {
        // Integer division: positions 0 to 2 give id 0, 3 to 5 give id 1, and position 7 gives 2,
        // labelled 第2组, so group numbers start at zero.
        return position / 3;
    }

    @Override
    public HeaderHolder onCreateHeaderViewHolder(ViewGroup parent) {
        final View view = mInflater.inflate(R.layout.item_save_head, parent, false);
        return new HeaderHolder(view);
    }

    @Override
    public void onBindHeaderViewHolder(HeaderHolder viewholder, int position) {

        viewholder.header.setText("第" + getHeaderId(position) + "组");
    }

    class HeaderHolder extends RecyclerView.ViewHolder {
        public TextView header;

        public HeaderHolder(View itemView) {
            super(itemView);
            // The root view of item_save_head must itself be a TextView for this cast to succeed.
            header = (TextView) itemView;
        }
    }
}
