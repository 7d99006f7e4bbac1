/*
 * A RecyclerView adapter in which each row is a GrideItem: a header with a title and an icon, and
 * a MyGridView that lists the item's States through a GrideAdapterBase. Tapping the header flips
 * the isOpen flag stored on the first State of the row, swaps the icon and redraws that row's
 * grid. addItem, removeItem and clearAll change the shared list and send the matching RecyclerView
 * notification, so the list and the views stay in step.
 */
package com.example.feng.ioa7000.ui.activity.bayonet;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.feng.ioa7000.R;

import java.util.List;

public class ListAdapter extends RecyclerView.Adapter<ListAdapter.MyViewHolder> {

    private GrideAdapterBase adapterBase = null;
    private List<GrideItem> list = null;
    private Context context = null;
    public MessageConsole messageConsole = null;

    public ListAdapter(List<GrideItem> list,Context context) {
        this.list = list;
        this.context = context;
    }

    /**
     * Looks up the header, icon, title and grid once per inflated row, so that binds do not repeat
     * the lookups.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder{
        LinearLayout linearLayout;
        ImageView imageView;
        TextView textView;
        MyGridView myGridView;
        public MyViewHolder(View itemView) {
            super(itemView);
            linearLayout = (LinearLayout)itemView.findViewById(R.id.messageChange);
            textView = (TextView)itemView.findViewById(R.id.gride_title);
            myGridView = (MyGridView)itemView.findViewById(R.id.gride_show);
            imageView = (ImageView)itemView.findViewById(R.id.gride_logo);
        }
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        android.view.LayoutInflater inflater = LayoutInflater.from(context);
        // The row is inflated with its parent so that it gets layout params from it; false leaves
        // attaching the row to the RecyclerView.
        return new MyViewHolder(inflater.inflate(R.layout.grideview_content,
                parent, false));
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        android.view.LayoutInflater inflater = LayoutInflater.from(context);
        // A new grid adapter is built on every bind over the item's own State list, so selections
        // stored in State survive rebinding, and a temp of 0 has it draw them. The adapterBase
        // field holds the adapter of the row bound last.
        adapterBase = new GrideAdapterBase(context,inflater,list.get(position).getStates());
        adapterBase.setTemp(0);
        // The listener needs this row's own adapter, because the adapterBase field is overwritten
        // by whichever row is bound next.
        final GrideAdapterBase rowAdapter = adapterBase;
        holder.textView.setText(list.get(position).getTitle());
        holder.myGridView.setAdapter(adapterBase);
        holder.linearLayout.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
                // The position is read at click time, because an insert or removal may have
                // shifted this row since it was bound. NO_POSITION means the row is being removed.
                int pos = holder.getAdapterPosition();
                if (pos == RecyclerView.NO_POSITION) {
                    return;
                }
                // The row's open flag lives on the first State of its list, so each row needs at
                // least one State. A value of 1 becomes 0 and shows the open icon, and a value of
                // 0 becomes 1 and shows the close icon.
                if(list.get(pos).getStates().get(0).getIsOpen() == 1){
                    list.get(pos).getStates().get(0).setIsOpen(0);
                    holder.imageView.setImageResource(R.drawable.open);

                }else{
                    list.get(pos).getStates().get(0).setIsOpen(1);
                    holder.imageView.setImageResource(R.drawable.close);
                }
                // With temp at 1, GrideAdapterBase.getView reads items.get(1), so this row must
                // have at least two States.
                rowAdapter.setTemp(1);
                // Redraws every visible cell through getView without a data-change notification.
                holder.myGridView.invalidateViews();
            }
        });


    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Only positions 0 to size-1 are accepted, so appending is refused. For example, with three
     * items, position 3 returns false and nothing is inserted.
     */
    public boolean addItem(int position, GrideItem item) {
        if (position >= list.size() || position < 0) {
            return false;
        }
        list.add(position, item);
        notifyItemInserted(position);
        return true;
    }

    /**
     * Out-of-range positions return false and leave the list and the views untouched.
     */
    public boolean removeItem(int position) {
        if (position >= list.size() || position < 0) {
            return false;
        }
        list.remove(position);
        notifyItemRemoved(position);
        return true;
    }

    public void clearAll() {
        list.clear();
        notifyDataSetChanged();
    }

}
