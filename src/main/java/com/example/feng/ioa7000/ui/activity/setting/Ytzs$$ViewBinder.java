/*
 * Connects the Ytzs screen's layout to its fields and its click handler. bind looks up each view
 * by resource id in source, casts it to the declared widget type and stores it on the target. It
 * also gives the back image and the eight rows a click listener. All nine listeners forward to the
 * same target.onClick, which tells them apart by view id. Every lookup is required, so bind only
 * succeeds against a layout that holds all twenty-five ids. unbind later drops the stored
 * references.
 */
package com.example.feng.ioa7000.ui.activity.setting;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.example.feng.ioa7000.R;

/**
 * Typed on T so the same binder serves Ytzs or any subclass of it. The target's fields have no
 * access modifier, which lets this class in the same package assign them directly.
 */
public class Ytzs$$ViewBinder<T extends Ytzs> implements ButterKnife.ViewBinder<T> {
    /**
     * The finder decides how an id is looked up in source. The target receives the results. Fields
     * and listeners are set in the order shown, so a failure partway leaves the earlier fields
     * already assigned.
     */
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // One local is reused for each view that needs both a field and a listener. That way each
        // id is looked up once, and the same object is cast, stored and given the listener.
        View view;
        // findRequiredView fails with the quoted description when the id is absent from source. A
        // layout without back therefore stops binding here instead of leaving a null field.
        view = (View) finder.findRequiredView(source, R.id.back, "field 'back' and method 'onClick'");
        // castView checks the found view against ImageView. On a mismatch it reports the field
        // description instead of throwing a bare ClassCastException.
        target.back = (ImageView) finder.castView(view, R.id.back, "field 'back'");
        // The debouncing listener drops a repeat click that arrives before it has re-enabled
        // itself on the main thread. A fast double tap therefore reaches onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                // Passes the clicked view itself, so onClick can branch on its id.
                target.onClick(clickedView);
            }
        });
        // The sixteen image views get only fields, no listeners. Ytzs shows the selection by
        // switching their visibility between VISIBLE and GONE.
        target.uncheckedImage1 = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.uncheckedImage1, "field 'uncheckedImage1'"), R.id.uncheckedImage1, "field 'uncheckedImage1'");
        target.checkedImage1 = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.checkedImage1, "field 'checkedImage1'"), R.id.checkedImage1, "field 'checkedImage1'");
        target.uncheckedImage2 = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.uncheckedImage2, "field 'uncheckedImage2'"), R.id.uncheckedImage2, "field 'uncheckedImage2'");
        target.checkedImage2 = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.checkedImage2, "field 'checkedImage2'"), R.id.checkedImage2, "field 'checkedImage2'");
        target.uncheckedImage3 = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.uncheckedImage3, "field 'uncheckedImage3'"), R.id.uncheckedImage3, "field 'uncheckedImage3'");
        target.checkedImage3 = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.checkedImage3, "field 'checkedImage3'"), R.id.checkedImage3, "field 'checkedImage3'");
        target.uncheckedImage4 = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.uncheckedImage4, "field 'uncheckedImage4'"), R.id.uncheckedImage4, "field 'uncheckedImage4'");
        target.checkedImage4 = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.checkedImage4, "field 'checkedImage4'"), R.id.checkedImage4, "field 'checkedImage4'");
        target.uncheckedImage5 = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.uncheckedImage5, "field 'uncheckedImage5'"), R.id.uncheckedImage5, "field 'uncheckedImage5'");
        target.checkedImage5 = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.checkedImage5, "field 'checkedImage5'"), R.id.checkedImage5, "field 'checkedImage5'");
        target.uncheckedImage6 = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.uncheckedImage6, "field 'uncheckedImage6'"), R.id.uncheckedImage6, "field 'uncheckedImage6'");
        target.checkedImage6 = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.checkedImage6, "field 'checkedImage6'"), R.id.checkedImage6, "field 'checkedImage6'");
        target.uncheckedImage7 = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.uncheckedImage7, "field 'uncheckedImage7'"), R.id.uncheckedImage7, "field 'uncheckedImage7'");
        target.checkedImage7 = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.checkedImage7, "field 'checkedImage7'"), R.id.checkedImage7, "field 'checkedImage7'");
        target.uncheckedImage8 = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.uncheckedImage8, "field 'uncheckedImage8'"), R.id.uncheckedImage8, "field 'uncheckedImage8'");
        target.checkedImage8 = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.checkedImage8, "field 'checkedImage8'"), R.id.checkedImage8, "field 'checkedImage8'");
        // Rows zs1 to zs8 each go through the same three steps as back: find the view, cast it to
        // RelativeLayout, and attach a debouncing listener that forwards to onClick.
        view = (View) finder.findRequiredView(source, R.id.zs1, "field 'zs1' and method 'onClick'");
        target.zs1 = (RelativeLayout) finder.castView(view, R.id.zs1, "field 'zs1'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.zs2, "field 'zs2' and method 'onClick'");
        target.zs2 = (RelativeLayout) finder.castView(view, R.id.zs2, "field 'zs2'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.zs3, "field 'zs3' and method 'onClick'");
        target.zs3 = (RelativeLayout) finder.castView(view, R.id.zs3, "field 'zs3'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.zs4, "field 'zs4' and method 'onClick'");
        target.zs4 = (RelativeLayout) finder.castView(view, R.id.zs4, "field 'zs4'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.zs5, "field 'zs5' and method 'onClick'");
        target.zs5 = (RelativeLayout) finder.castView(view, R.id.zs5, "field 'zs5'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.zs6, "field 'zs6' and method 'onClick'");
        target.zs6 = (RelativeLayout) finder.castView(view, R.id.zs6, "field 'zs6'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.zs7, "field 'zs7' and method 'onClick'");
        target.zs7 = (RelativeLayout) finder.castView(view, R.id.zs7, "field 'zs7'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        // Last row. A row added to the screen needs its own lookup and listener here, plus a
        // matching case in onClick, before taps on it do anything.
        view = (View) finder.findRequiredView(source, R.id.zs8, "field 'zs8' and method 'onClick'");
        target.zs8 = (RelativeLayout) finder.castView(view, R.id.zs8, "field 'zs8'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
    }

    /**
     * Sets every field assigned in bind back to null, so the target no longer holds the views. The
     * click listeners stay attached to the views themselves, because only fields are reset here.
     */
    @Override
    public void unbind(T target) {
        target.back = null;
        target.uncheckedImage1 = null;
        target.checkedImage1 = null;
        target.uncheckedImage2 = null;
        target.checkedImage2 = null;
        target.uncheckedImage3 = null;
        target.checkedImage3 = null;
        target.uncheckedImage4 = null;
        target.checkedImage4 = null;
        target.uncheckedImage5 = null;
        target.checkedImage5 = null;
        target.uncheckedImage6 = null;
        target.checkedImage6 = null;
        target.uncheckedImage7 = null;
        target.checkedImage7 = null;
        target.uncheckedImage8 = null;
        target.checkedImage8 = null;
        target.zs1 = null;
        target.zs2 = null;
        target.zs3 = null;
        target.zs4 = null;
        target.zs5 = null;
        target.zs6 = null;
        target.zs7 = null;
        target.zs8 = null;
    }
}
