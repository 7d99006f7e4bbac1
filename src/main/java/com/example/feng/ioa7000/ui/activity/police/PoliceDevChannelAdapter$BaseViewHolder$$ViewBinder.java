/*
 * Fills a BaseViewHolder from an item_camera row by looking up the camera name text and the select
 * icon by id. Binding fails if either id is absent from the row. Unbind clears both fields.
 */
package com.example.feng.ioa7000.ui.activity.police;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.example.feng.ioa7000.R;

public class PoliceDevChannelAdapter$BaseViewHolder$$ViewBinder<T extends PoliceDevChannelAdapter.BaseViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.camera_name, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.camera_name, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.select, "field 'ivSelect'");
    target.ivSelect = finder.castView(view, R.id.select, "field 'ivSelect'");
  }

  @Override
  public void unbind(T target) {
    target.tvName = null;
    target.ivSelect = null;
  }
}
