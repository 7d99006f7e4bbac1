/*
 * Looks up the description text, the count label and the image grid of one alarm-detail row and
 * stores them in the holder's fields. bind must run before the adapter reads the fields, and
 * unbind clears them again.
 */
package com.example.feng.ioa7000.ui.activity.police;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.example.feng.ioa7000.R;
import com.feng.widget.ninegirdview.NineGridView;

public class PoliceDetailedAdapter$MyHolder$$ViewBinder<T extends PoliceDetailedAdapter.MyHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_alarm_desc, "field 'tv_alarm_desc'");
    target.tv_alarm_desc = finder.castView(view, R.id.tv_alarm_desc, "field 'tv_alarm_desc'");
    view = finder.findRequiredView(source, R.id.tv_police_count, "field 'tv_police_count'");
    target.tv_police_count = finder.castView(view, R.id.tv_police_count, "field 'tv_police_count'");
    view = finder.findRequiredView(source, R.id.NineGridView, "field 'nineGridView'");
    // The view with id NineGridView must really be a NineGridView, or this cast fails during bind.
    target.nineGridView = finder.castView(view, R.id.NineGridView, "field 'nineGridView'");
  }

  @Override
  public void unbind(T target) {
    target.tv_alarm_desc = null;
    target.tv_police_count = null;
    target.nineGridView = null;
  }
}
