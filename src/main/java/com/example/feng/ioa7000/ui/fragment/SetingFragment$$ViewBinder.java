/*
 * Connects a SetingFragment's views to its fields when ButterKnife binds it, and releases them
 * again on unbind. bind looks each view up by id in source through the Finder, casts it to the
 * field's type and stores it on target. Each of the six button views also gets a
 * DebouncingOnClickListener that forwards to target.onClick. The description strings go into the
 * Finder's error message when a required view is missing. unbind nulls the same ten fields that
 * bind set.
 */
package com.example.feng.ioa7000.ui.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.example.feng.ioa7000.R;

public class SetingFragment$$ViewBinder<T extends SetingFragment> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // One variable is reused for every lookup, so each listener has to be attached right after
        // its view is fetched, before view is reassigned.
        View view;
        view = finder.findRequiredView(source, R.id.check_update_btn, "field 'checkUpdateBtn' and method 'onClick'");
        target.checkUpdateBtn = finder.castView(view, R.id.check_update_btn, "field 'checkUpdateBtn'");

        // ButterKnife's debouncing listener ignores further clicks until the first has been
        // handled on the main thread, so a fast double tap reaches onClick only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // All six buttons share target.onClick, which tells them apart by v.getId().
                target.onClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.netManager_btn, "field 'netManager_btn' and method 'onClick'");
        target.netManager_btn = finder.castView(view, R.id.netManager_btn, "field 'netManager_btn'");

        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.pai_btn, "field 'pai_btn' and method 'onClick'");
        target.pai_btn = finder.castView(view, R.id.pai_btn, "field 'pai_btn'");

        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // Text-only views get a field but no click listener.
        view = finder.findRequiredView(source, R.id.zpText, "field 'zpText'");
        target.zpText = finder.castView(view, R.id.zpText, "field 'zpText'");

        view = finder.findRequiredView(source, R.id.zs_btn, "field 'zs_btn' and method 'onClick'");
        target.zs_btn = finder.castView(view, R.id.zs_btn, "field 'zs_btn'");

        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.zsText, "field 'zsText'");
        target.zsText = finder.castView(view, R.id.zsText, "field 'zsText'");

        view = finder.findRequiredView(source, R.id.clear_btn, "field 'clearBtn' and method 'onClick'");
        target.clearBtn = finder.castView(view, R.id.clear_btn, "field 'clearBtn'");

        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.cacheText, "field 'cacheText'");
        target.cacheText = finder.castView(view, R.id.cacheText, "field 'cacheText'");

        // The logout button is wired like the others; the fragment's onClick finishes the host
        // activity when it is clicked.
        view = finder.findRequiredView(source, R.id.backlogin_btn, "field 'backlogin_btn' and method 'onClick'");
        target.backlogin_btn = finder.castView(view, R.id.backlogin_btn, "field 'backlogin_btn'");

        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.bbh, "field 'bbh'");
        target.bbh = finder.castView(view, R.id.bbh, "field 'bbh'");
    }

    /**
     * Dropping these references lets the destroyed views be garbage-collected while the fragment
     * object lives on.
     */
    @Override
    public void unbind(T target) {
        target.checkUpdateBtn = null;
        target.netManager_btn = null;
        target.pai_btn = null;
        target.zpText = null;
        target.zs_btn = null;
        target.zsText = null;
        target.clearBtn = null;
        target.cacheText = null;
        target.backlogin_btn = null;
        target.bbh = null;
    }
}
