/*
 * Connects Yzd's annotated fields and click handler to views in the inflated layout. bind looks up
 * each required view by id, casts it to the field's type and stores it, and unbind nulls the same
 * three fields. The back and add_btn views both forward clicks to the single target.onClick, which
 * tells them apart by view id.
 */
package com.example.feng.ioa7000.ui.activity.yzd;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.example.feng.ioa7000.R;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

public class Yzd$$ViewBinder<T extends Yzd> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails at bind time if an id is absent, so the layout must contain back,
        // add_btn and xRecyclerview.
        view = finder.findRequiredView(source, R.id.back, "field 'back' and method 'onClick'");
        target.back = finder.castView(view, R.id.back, "field 'back'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.add_btn, "field 'add_byn' and method 'onClick'");
        target.add_byn = finder.castView(view, R.id.add_btn, "field 'add_byn'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.xRecyclerView = finder.castView(finder.findRequiredView(source, R.id.xRecyclerview, "field 'xRecyclerView'"), R.id.xRecyclerview, "field 'xRecyclerView'");
    }

    @Override
    public void unbind(T target) {
        target.back = null;
        target.add_byn = null;
        target.xRecyclerView = null;
    }
}
