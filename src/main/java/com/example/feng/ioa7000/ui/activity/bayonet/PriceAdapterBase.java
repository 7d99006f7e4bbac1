/*
 * Backs a grid of price-style cells from a list of State objects. Each cell toggles on its own
 * when tapped: a selected cell gets red text with corner_view2, and any other cell gets dark text
 * with corner_view3. The click updates the tapped view directly and calls no notify method, so
 * several items can hold state 1 at once. singleCheck keeps at most one string, the text of the
 * cell selected most recently. Deselecting a cell does not remove that string.
 */
package com.example.feng.ioa7000.ui.activity.bayonet;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.feng.ioa7000.R;

import java.util.ArrayList;
import java.util.List;

public class PriceAdapterBase extends BaseAdapter{
    /**
     * Raw list shared with the caller through its getter and setter. If the caller has not set it,
     * getView creates it.
     */
    private List singleCheck = null;

    public List getSingleCheck() {
        return singleCheck;
    }

    public void setSingleCheck(List singleCheck) {
        this.singleCheck = singleCheck;
    }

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

    public PriceAdapterBase(Context context, android.view.LayoutInflater inflater, List<State> items) {
        this.context = context;
        this.items = items;
        this.inflater = inflater;

    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {

        Holder holder;
        if(convertView == null){
            convertView = inflater.inflate(R.layout.price_item, null);
            holder =  new Holder();
            holder.item_tex = (TextView)convertView.findViewById(R.id.ItemText);
            // The list is created on the first inflate, which comes before any cell can be tapped,
            // so onClick can call size() on it.
            if (singleCheck == null) {
                singleCheck = new ArrayList();
            }
            convertView.setTag(holder);
        }else{
            holder = (Holder)convertView.getTag();
        }

        // the last five characters are drawn smaller
        Spannable WordtoSpan = new SpannableString(items.get(position).getMessageContent());
        // The content must be at least five characters long, or the span start is negative. For a
        // 12-character label, characters 7 to 11 are drawn at 10 dip.
        WordtoSpan.setSpan(new AbsoluteSizeSpan(10,true),
                WordtoSpan.length()-5, WordtoSpan.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);

        holder.item_tex.setText(WordtoSpan);
        // The look is set from the state flag on every bind, so a recycled view never keeps
        // another item's styling.
        if (items.get(position).getState() == 1) {
            holder.item_tex.setTextColor(Color.parseColor("#EE0000"));
            holder.item_tex.setBackground(context.getResources().getDrawable(R.drawable.corner_view2));
        } else {
            holder.item_tex.setTextColor(Color.parseColor("#0F0F0F"));
            holder.item_tex.setBackground(context.getResources().getDrawable(R.drawable.corner_view3));
        }
        // A final copy lets the listener reach this bind's TextView; the listener is replaced on
        // each bind together with its captured position.
        final Holder holder1 = holder;
        holder.item_tex.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                int flag = items.get(position).getState();
                if(flag == 0) {
                    // Only the latest selection is kept: an empty list gets the text at index 0,
                    // and otherwise the old entry is removed first. The stored text is the
                    // displayed string without its size span.
                    if(singleCheck.size() == 0){
                        singleCheck.add(0,holder1.item_tex.getText().toString());
                    }else{
                        singleCheck.remove(0);
                        singleCheck.add(0,holder1.item_tex.getText().toString());
                    }
                    holder1.item_tex.setTextColor(Color.parseColor("#EE0000"));
                    Drawable drawable =  context.getResources().getDrawable(R.drawable.corner_view2);
                    holder1.item_tex.setBackground(drawable);
                    items.get( position).setState(1);
                }
                else {
                    // Deselecting restyles the cell and clears its flag, but leaves singleCheck
                    // unchanged.
                    holder1.item_tex.setTextColor(Color.parseColor("#0F0F0F"));
                    Drawable drawable = context.getResources().getDrawable(R.drawable.corner_view3);
                    holder1.item_tex.setBackground(drawable);
                    items.get(position).setState(0);
                }

            }
        });
        return convertView;
    }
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
