/*
 * Binds the name text and selection icon of one alarm-type row to PoliceTypeAdapter.MyHolder. It
 * fails with the quoted field name if either id is missing from the row layout, and clears both
 * fields on unbind.
 */
package com.example.feng.ioa7000.ui.activity.police;

import android.view.View;

import butterknife.ButterKnife;

import com.example.feng.ioa7000.R;

public class PoliceTypeAdapter$MyHolder$$ViewBinder<T extends PoliceTypeAdapter.MyHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.camera_name, "field 'cameraName'");
    target.cameraName = finder.castView(view, R.id.camera_name, "field 'cameraName'");
    view = finder.findRequiredView(source, R.id.select, "field 'select'");
    target.select = finder.castView(view, R.id.select, "field 'select'");
  }

  @Override public void unbind(T target) {
    target.cameraName = null;
    target.select = null;
  }
}
