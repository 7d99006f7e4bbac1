/*
 * Connects a HomeActivity to its layout. bind looks up each required view by id in the source,
 * stores the two icon views in the target's public fields, and sends clicks on two container views
 * to the target's onClick. unbind clears only the stored fields.
 */
package com.example.feng.ioa7000.ui.activity.home;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.example.feng.ioa7000.R;

public class HomeActivity$$ViewBinder<T extends com.example.feng.ioa7000.ui.activity.home.HomeActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description when the id is absent, so the layout must
    // contain all four ids.
    view = finder.findRequiredView(source, R.id.image_index, "field 'mImageIndex'");
    target.mImageIndex = finder.castView(view, R.id.image_index, "field 'mImageIndex'");
    view = finder.findRequiredView(source, R.id.image_setting, "field 'mImageSetting'");
    target.mImageSetting = finder.castView(view, R.id.image_setting, "field 'mImageSetting'");
    view = finder.findRequiredView(source, R.id.ll_previous, "method 'onClick'");
    // The debouncing wrapper filters rapid repeat clicks and then passes the view to onClick,
    // which chooses a page from the view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_setting, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // The click listeners stay attached to the views; only the field references are dropped.
    target.mImageIndex = null;
    target.mImageSetting = null;
  }
}
