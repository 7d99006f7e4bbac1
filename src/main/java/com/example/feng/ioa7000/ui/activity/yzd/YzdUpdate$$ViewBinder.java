/*
 * Wires YzdUpdate's back, addName and sureLayout fields to their views by id, casting each to the
 * field's type, and nulls them again on unbind. back and sureLayout both route clicks through
 * DebouncingOnClickListener to the one target.onClick, which tells them apart by view id; addName
 * gets no listener.
 */
package com.example.feng.ioa7000.ui.activity.yzd;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.example.feng.ioa7000.R;

public class YzdUpdate$$ViewBinder<T extends YzdUpdate> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.back, "field 'back' and method 'onClick'");
        target.back = finder.castView(view, R.id.back, "field 'back'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.addName = finder.castView(finder.findRequiredView(source, R.id.addName, "field 'addName'"), R.id.addName, "field 'addName'");
        // view is reassigned to sureLayout, so the listener below attaches to it and not to back.
        view = finder.findRequiredView(source, R.id.sureLayout, "field 'sureLayout' and method 'onClick'");
        target.sureLayout = finder.castView(view, R.id.sureLayout, "field 'sureLayout'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind(T target) {
        target.back = null;
        target.addName = null;
        target.sureLayout = null;
    }
}
