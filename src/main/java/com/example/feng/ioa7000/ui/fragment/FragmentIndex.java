/*
 * Shows the shared DummyContent.ITEMS list as a four-column grid and forwards item taps to the
 * hosting activity. onAttach takes the host as the listener and rejects a host that does not
 * implement the interface. Because onCreateView runs after attach, the adapter receives the host
 * listener.
 */
package com.example.feng.ioa7000.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.example.feng.ioa7000.R;
import com.example.feng.ioa7000.ui.fragment.dummy.DummyContent;

/**
 * 首页菜单列表；宿主界面须实现 {@link OnListFragmentInteractionListener}
 */
public class FragmentIndex extends Fragment {

    private OnListFragmentInteractionListener mListener;

    public FragmentIndex() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_index_list, container, false);
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.list);
        recyclerView.setLayoutManager(new GridLayoutManager(view.getContext(), 4));
        recyclerView.setAdapter(new MyFragmentindexRecyclerViewAdapter(DummyContent.ITEMS, mListener));
        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof OnListFragmentInteractionListener) {
            mListener = (OnListFragmentInteractionListener) context;
        } else {
            // Failing here turns a host that lacks the interface into a clear error at attach
            // time, not a failure later at tap time.
            throw new RuntimeException(context.toString()
                    + " must implement OnListFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared on detach so that the fragment keeps no reference to the activity it has left.
        mListener = null;
    }

    public interface OnListFragmentInteractionListener {
        void onListFragmentInteraction(DummyContent.DummyItem item);
    }
}
