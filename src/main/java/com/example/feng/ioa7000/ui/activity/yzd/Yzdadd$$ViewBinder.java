/*
 * Connects a Yzdadd screen to the views in its layout. bind looks up back, addName and sureLayout
 * by id and stores them in the screen's fields. It sends taps on back and sureLayout to the
 * screen's single onClick. unbind clears the same three fields.
 */
package com.example.feng.ioa7000.ui.activity.yzd;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.example.feng.ioa7000.R;

public class Yzdadd$$ViewBinder<T extends Yzdadd> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView throws if the id is missing from the layout. The description string
        // only feeds that error message.
        view = finder.findRequiredView(source, R.id.back, "field 'back' and method 'onClick'");
        target.back = finder.castView(view, R.id.back, "field 'back'");
        // The listener captures target, not view, so the local view can be reused for the next
        // lookup. Debouncing drops repeat taps until a reset posted to the view has run.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        // addName gets no listener; the screen only reads its text.
        target.addName = finder.castView(finder.findRequiredView(source, R.id.addName, "field 'addName'"), R.id.addName, "field 'addName'");
        view = finder.findRequiredView(source, R.id.sureLayout, "field 'sureLayout' and method 'onClick'");
        target.sureLayout = finder.castView(view, R.id.sureLayout, "field 'sureLayout'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
    }

    /**
     * Only the fields are nulled; the listeners set in bind stay on the views.
     */
    @Override public void unbind(T target) {
        target.back = null;
        target.addName = null;
        target.sureLayout = null;
    }
}
