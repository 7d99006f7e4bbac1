/*
 * Fills a MultiPoliceChannelAdapter.PoliceHolder's level and name fields from its item view. bind
 * finds each required view by id through the Finder and casts it to the field's type, and unbind
 * nulls both fields so the holder drops the views.
 */
package com.example.feng.ioa7000.ui.activity.police;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.example.feng.ioa7000.R;

public class MultiPoliceChannelAdapter$PoliceHolder$$ViewBinder<T extends MultiPoliceChannelAdapter.PoliceHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.level, "field 'level'");
    target.level = (ImageView) finder.castView(view, R.id.level, "field 'level'");
    view = (View) finder.findRequiredView(source, R.id.name, "field 'name'");
    target.name = (TextView) finder.castView(view, R.id.name, "field 'name'");
  }

  @Override public void unbind(T target) {
    target.level = null;
    target.name = null;
  }
}
