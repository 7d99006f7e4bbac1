/*
 * Fills a MultiPoliceAdapter.PoliceHolder from a status row view. bind finds the level icon and
 * the name text by id and casts them into the holder's fields, and unbind sets both fields back to
 * null.
 */
package com.example.feng.ioa7000.ui.activity.police;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.example.feng.ioa7000.R;

public class MultiPoliceAdapter$PoliceHolder$$ViewBinder<T extends MultiPoliceAdapter.PoliceHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        View view = (View) finder.findRequiredView(source, R.id.level, "field 'level'");
        target.level = (ImageView) finder.castView(view, R.id.level, "field 'level'");
        view = finder.findRequiredView(source, R.id.name, "field 'name'");
        target.name = (TextView) finder.castView(view, R.id.name, "field 'name'");
    }

    @Override
    public void unbind(T target) {
        target.level = null;
        target.name = null;
    }
}
