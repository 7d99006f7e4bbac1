/*
 * Attaches the activity's views from its layout to its fields, sends their clicks to its onClick,
 * and later releases those fields. bind has to run after the layout is set. Each lookup goes
 * through findRequiredView, so a missing id stops binding and reports the quoted field
 * description. Six views get a click listener, while the recycler view is only looked up and cast.
 * unbind nulls every field that bind set.
 */
package com.example.feng.ioa7000.ui.activity.treelist.testtree.channel;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.example.feng.ioa7000.R;

public class BackTreeActivity$$ViewBinder<T extends BackTreeActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // One variable holds each found view, so the same instance is both cast into the field and
        // given the listener.
        View view;
        view = finder.findRequiredView(source, R.id.back, "field 'back' and method 'onClick'");
        target.back = finder.castView(view, R.id.back, "field 'back'");
        // ButterKnife's DebouncingOnClickListener lets one click through and drops further clicks
        // until its posted reset runs. A fast double tap therefore calls onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.type_tv, "field 'typeTv' and method 'onClick'");
        target.typeTv = finder.castView(view, R.id.type_tv, "field 'typeTv'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.start_time_tv, "field 'startTimeTv' and method 'onClick'");
        target.startTimeTv = finder.castView(view, R.id.start_time_tv, "field 'startTimeTv'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.stop_time_tv, "field 'stopTimeTv' and method 'onClick'");
        target.stopTimeTv = finder.castView(view, R.id.stop_time_tv, "field 'stopTimeTv'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // The tree list gets no click listener, so it is found and cast in a single expression.
        target.mRecyclerView = finder.castView((View) finder.findRequiredView(source, R.id.id_tree, "field 'mRecyclerView'"), R.id.id_tree, "field 'mRecyclerView'");
        view = finder.findRequiredView(source, R.id.submit_btn, "field 'submitBtn' and method 'onClick'");
        target.submitBtn = finder.castView(view, R.id.submit_btn, "field 'submitBtn'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.edt_search, "field 'tvSearch' and method 'onClick'");
        target.tvSearch = finder.castView(view, R.id.edt_search, "field 'tvSearch'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Only the field references are cleared; the listeners set in bind stay on the views
        // themselves.
        target.back = null;
        target.typeTv = null;
        target.startTimeTv = null;
        target.stopTimeTv = null;
        target.mRecyclerView = null;
        target.submitBtn = null;
        target.tvSearch = null;
    }
}
