/*
 * Binds the seven views of one alarm row to the holder's fields and later releases them. bind
 * looks up each id in the row view, casts the view to the field's type and stores it. unbind nulls
 * the same seven fields, so the holder keeps no view references. ButterKnife.bind in MyHolder's
 * constructor is what triggers bind.
 */
package com.example.feng.ioa7000.ui.activity.police;

import android.view.View;

import butterknife.ButterKnife;

import com.example.feng.ioa7000.R;

public class PoliceManagerAdapter$MyHolder$$ViewBinder<T extends PoliceManagerAdapter.MyHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each findRequiredView/castView pair turns a missing or wrongly typed view into an error that
    // names the field. Without this, the problem would surface later as a null inside
    // onBindViewHolder.
    view = finder.findRequiredView(source, R.id.camera_name, "field 'cameraName'");
    target.cameraName = finder.castView(view, R.id.camera_name, "field 'cameraName'");
    view = finder.findRequiredView(source, R.id.police_level, "field 'policeLevel'");
    target.policeLevel = finder.castView(view, R.id.police_level, "field 'policeLevel'");
    view = finder.findRequiredView(source, R.id.date, "field 'date'");
    target.date = finder.castView(view, R.id.date, "field 'date'");
    view = finder.findRequiredView(source, R.id.tv_address, "field 'tv_address'");
    target.tv_address = finder.castView(view, R.id.tv_address, "field 'tv_address'");
    view = finder.findRequiredView(source, R.id.tv_stat, "field 'tv_stat'");
    target.tv_stat = finder.castView(view, R.id.tv_stat, "field 'tv_stat'");
    view = finder.findRequiredView(source, R.id.police_is_dealing, "field 'police_is_dealing'");
    target.police_is_dealing = finder.castView(view, R.id.police_is_dealing, "field 'police_is_dealing'");
    view = finder.findRequiredView(source, R.id.item_parent, "field 'parentItem'");
    target.parentItem = finder.castView(view, R.id.item_parent, "field 'parentItem'");
  }

  @Override public void unbind(T target) {
    target.cameraName = null;
    target.policeLevel = null;
    target.date = null;
    target.tv_address = null;
    target.tv_stat = null;
    target.police_is_dealing = null;
    target.parentItem = null;
  }
}
