/*
 * Connects a ChannelTreeActivity to its layout through ButterKnife. bind looks up each required
 * view by id and casts it into the activity's field. For the back button, the submit button and
 * the search layout, it also attaches a click listener that calls the matching handler method.
 * unbind sets the same four fields to null so the activity stops holding the views.
 */
package com.example.feng.ioa7000.ui.activity.treelist.testtree.channel;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.example.feng.ioa7000.R;

public class ChannelTreeActivity$$ViewBinder<T extends ChannelTreeActivity> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.back, "field 'back' and method 'onBackClick'");
        target.back = finder.castView(view, R.id.back, "field 'back'");
        // DebouncingOnClickListener drops a click that arrives before its previous click has been
        // reset, so a rapid double tap calls onBackClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onBackClick();
            }
        });
        // The recycler view gets a field but no listener. The description string only names the
        // field in the error that findRequiredView throws when the id is absent.
        target.mRecyclerView = finder.castView((View) finder.findRequiredView(source, R.id.id_tree, "field 'mRecyclerView'"), R.id.id_tree, "field 'mRecyclerView'");
        view = finder.findRequiredView(source, R.id.submit_btn, "field 'submitBtn' and method 'onCommitClick'");
        target.submitBtn = finder.castView(view, R.id.submit_btn, "field 'submitBtn'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onCommitClick();
            }
        });
        view = finder.findRequiredView(source, R.id.searchLayout, "field 'searchLayout' and method 'onSearchClick'");
        target.searchLayout = finder.castView(view, R.id.searchLayout, "field 'searchLayout'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onSearchClick();
            }
        });
    }

    /**
     * Clears exactly the fields that bind assigned; the listeners stay on the views themselves.
     */
    @Override public void unbind(T target) {
        target.back = null;
        target.mRecyclerView = null;
        target.submitBtn = null;
        target.searchLayout = null;
    }
}
