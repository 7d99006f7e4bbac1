/*
 * Binds the four row views of EnvironmentManagerAdapter.MyHolder through ButterKnife's Finder when
 * MyHolder calls ButterKnife.bind. bind looks each view up by id as required and casts it to the
 * field's type, and unbind clears all four fields.
 */
package com.example.feng.ioa7000.ui.activity.environmental;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.example.feng.ioa7000.R;

public class EnvironmentManagerAdapter$MyHolder$$ViewBinder<T extends EnvironmentManagerAdapter.MyHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // A missing id makes the lookup fail with the given field description, so the row layout
        // must contain all four ids.
        view = (View) finder.findRequiredView(source, R.id.data_name, "field 'data_name'");
        target.data_name = (TextView) finder.castView(view, R.id.data_name, "field 'data_name'");
        view = (View) finder.findRequiredView(source, R.id.data_level, "field 'data_level'");
        target.data_level = (TextView) finder.castView(view, R.id.data_level, "field 'data_level'");
        view = (View) finder.findRequiredView(source, R.id.date, "field 'date'");
        target.date = (TextView) finder.castView(view, R.id.date, "field 'date'");
        view = (View) finder.findRequiredView(source, R.id.item_parent, "field 'parentItem'");
        target.parentItem = (LinearLayout) finder.castView(view, R.id.item_parent, "field 'parentItem'");
    }

    @Override
    public void unbind(T target) {
        target.data_name = null;
        target.data_level = null;
        target.date = null;
        target.parentItem = null;
    }
}
