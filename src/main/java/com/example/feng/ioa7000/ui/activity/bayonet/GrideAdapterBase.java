/*
 * Backs a grid of text cells with a caller-owned list of State objects and gives the grid single
 * selection. Each cell shows its item's messageContent, and a tap sets that item's state to 1 and
 * every other item's state to 0. The tap then calls notifyDataSetChanged so that getView redraws
 * all cells from those flags. The temp field decides whether getView applies the selected and
 * normal styling at all. The items list is changed in place, so the owner of the list sees each
 * selection.
 */
package com.example.feng.ioa7000.ui.activity.bayonet;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.feng.ioa7000.R;

import java.util.List;

public class GrideAdapterBase extends BaseAdapter {

    private int AdapterState = 0;

    public int getAdapterState() {
        return AdapterState;
    }

    public void setAdapterState(int adapterState) {
        AdapterState = adapterState;
    }

    private android.view.LayoutInflater inflater = null;
    private Context context = null;
    private List<State> items = null;
    /**
     * While temp is below zero, getView leaves each cell's text color and background as the layout
     * defines them. Any value of 0 or more turns on state-based styling. Because getView also
     * reads items.get(temp), temp must then be a valid index into items.
     */
    private int temp = -1;


    public int getTemp() {
        return temp;
    }

    public void setTemp(int temp) {
        this.temp = temp;
    }

    public List<State> getItems() {
        return items;
    }

    /**
     * This only swaps the reference, so the caller must call notifyDataSetChanged afterwards for
     * the grid to show the new list.
     */
    public void setItems(List<State> items) {
        this.items = items;
    }


    public GrideAdapterBase(Context context, android.view.LayoutInflater inflater, List<State> items) {
        this.context = context;
        this.items = items;
        this.inflater = inflater;
    }

    @Override
    public int getCount() {
        // The items list must be non-null; the constructor stores whatever reference it is given.
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        // This returns the position itself, not the State at that position; callers that need the
        // item must index items.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {

        Holder holder;
        // A recycled cell keeps its Holder in the view tag, which avoids repeating findViewById; a
        // new cell is inflated and tagged once.
        if(convertView == null){
            convertView = inflater.inflate(R.layout.night_item, null);
            holder =  new Holder();
            holder.item_tex = (TextView)convertView.findViewById(R.id.ItemText);
            convertView.setTag(holder);
        }else{
            holder = (Holder)convertView.getTag();
        }

        Log.d("temp", temp +"----------");
        // Styling is applied only in this branch. With temp at -1 a recycled cell keeps whatever
        // colors it was last given.
        if(temp >= 0){
            Log.d("temp-------",  temp +"----------");
            Resources resources;
            resources = context.getResources();
            Log.d("items",temp + "*********"+ items.get(temp).getState());

            // selected items are highlighted, the others get the normal look
            if(items.get(position).getState() == 1){

                holder.item_tex.setTextColor(Color.parseColor("#EE0000"));

             Drawable drawable = resources.getDrawable(R.drawable.corner_view1);
               items.get(position).setState(1);

               holder.item_tex.setBackground(drawable);

            }else{
                // Any state other than 1 gets the normal look, so both branches restyle a recycled
                // cell that was highlighted before.
                holder.item_tex.setTextColor(Color.parseColor("#0F0F0F"));
                Drawable drawable = resources.getDrawable(R.drawable.corner_view);
                holder.item_tex.setBackground(drawable);
            }
        }

        // The text is set on every bind, whatever the value of temp.
        holder.item_tex.setText(items.get(position).getMessageContent());

        // A new listener is attached on each bind so that it captures this call's position; the
        // listener from a recycled cell's earlier position is replaced.
        holder.item_tex.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // A tap on an item that is already selected keeps it at 1. Selection never toggles
                // off; it only moves to the tapped cell.
                int flag = items.get(position).getState();
                if(flag == 0){
                    Log.d("为选择",items.get(position).getMessageContent()+ "-----"+position+"---"+flag+"=====");
                    items.get(position).setState(1);
                }else{
                    Log.d("当前选择",items.get(position).getMessageContent() + "-----"+position+"---"+flag+"=====");
                }

                // single selection: clear every other item
                temp = position;
                // For example, tapping position 2 in a four-item list leaves the states as [0, 0,
                // 1, 0].
                for(int i = 0;i < items.size();i++){
                    if(i == position){
                        continue;
                    }else{
                        items.get(i).setState(0);
                    }
                }

                // The redraw goes through getView for every cell, and temp is now at least 0, so
                // the highlight follows the new states.
                GrideAdapterBase.this.notifyDataSetChanged();

            }
        });
        return convertView;
    }
    /**
     * Caches the one TextView of a cell layout between binds.
     */
    private class Holder{

        TextView item_tex;
        public TextView getItem_tex() {
            return item_tex;
        }
        public void setItem_tex(TextView item_tex) {
            this.item_tex = item_tex;
        }

    }
}
