/*
 * Fills a MultiPoliceChannelAdapter.CameraHolder's cameraName and select fields from its item
 * view. bind looks up each required view by id through the Finder and casts it to the field's
 * widget type, and unbind sets both fields back to null.
 */
package com.example.feng.ioa7000.ui.activity.police;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.example.feng.ioa7000.R;

public class MultiPoliceChannelAdapter$CameraHolder$$ViewBinder<T extends MultiPoliceChannelAdapter.CameraHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.camera_name, "field 'cameraName'");
    target.cameraName = (TextView) finder.castView(view, R.id.camera_name, "field 'cameraName'");
    view = (View) finder.findRequiredView(source, R.id.select, "field 'select'");
    target.select = (ImageView) finder.castView(view, R.id.select, "field 'select'");
  }

  @Override public void unbind(T target) {
    target.cameraName = null;
    target.select = null;
  }
}
