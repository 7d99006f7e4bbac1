/*
 * Shows a list of DummyContent.DummyItem entries in a RecyclerView: each row is inflated from one
 * layout, its icon is taken from the item's id and its label from content. Every bound row gets a
 * click listener that passes the holder's current item to the FragmentIndex listener, if one was
 * given.
 */
package com.example.feng.ioa7000.ui.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.feng.ioa7000.R;
import com.example.feng.ioa7000.ui.fragment.dummy.DummyContent;

import java.util.List;

/**
 * {@link RecyclerView.Adapter} that can display a {@link DummyContent.DummyItem} and makes a call to the
 * specified {@link FragmentIndex.OnListFragmentInteractionListener}.
 */
public class MyFragmentindexRecyclerViewAdapter extends RecyclerView.Adapter<MyFragmentindexRecyclerViewAdapter.ViewHolder> {

    /**
     * Stored as passed, not copied; getItemCount and onBindViewHolder both read it, so the adapter
     * shows whatever this list holds at bind time.
     */
    private final List<DummyContent.DummyItem> mValues;
    /**
     * May be null, in which case row clicks are ignored by the check inside the click listener.
     */
    private final FragmentIndex.OnListFragmentInteractionListener mListener;

    public MyFragmentindexRecyclerViewAdapter(List<DummyContent.DummyItem> items, FragmentIndex.OnListFragmentInteractionListener listener) {
        mValues = items;
        mListener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.fragment_fragmentindex, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        // Kept on the holder because the listener reads holder.mItem when the click happens, so a
        // recycled holder reports the item it was last bound to, not the one it first showed.
        holder.mItem = mValues.get(position);
        // The item's id field is used as a drawable resource id, so it must name an image
        // resource.
        holder.mIdView.setImageResource(mValues.get(position).id);
        holder.mContentView.setText(mValues.get(position).content);
        // Each rebind replaces the holder's previous listener rather than adding another.
        holder.mView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != mListener) {
                    // Notify the active callbacks interface (the activity, if the
                    // fragment is attached to one) that an item has been selected.
                    mListener.onListFragmentInteraction(holder.mItem);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mValues.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public final View mView;
        public final ImageView mIdView;
        public final TextView mContentView;
        public DummyContent.DummyItem mItem;

        public ViewHolder(View view) {
            super(view);
            mView = view;
            mIdView =(ImageView) view.findViewById(R.id.image_icon);
            mContentView =(TextView) view.findViewById(R.id.content_name);
        }

        @Override
        public String toString() {
            // Appends the row's current label to the default description, for logging.
            return super.toString() + " '" + mContentView.getText() + "'";
        }
    }
}
