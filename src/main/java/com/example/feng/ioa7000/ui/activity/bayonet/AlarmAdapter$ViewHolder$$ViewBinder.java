/*
 * Binds the six views of an alarm list row to the matching fields of AlarmAdapter.ViewHolder, and
 * clears them again. bind looks up each view id in the source, casts the view to the field's type
 * and assigns it; unbind sets the same six fields to null.
 */
package com.example.feng.ioa7000.ui.activity.bayonet;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.example.feng.ioa7000.R;

public class AlarmAdapter$ViewHolder$$ViewBinder<T extends AlarmAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails, reporting the quoted field name, when an id is absent from the row
   * layout, so every one of these six ids must exist in the layout.
   */
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_video_name, "field 'tv_video_name'");
    target.tv_video_name = finder.castView(view, R.id.tv_video_name, "field 'tv_video_name'");
    view = finder.findRequiredView(source, R.id.btn_show_video_name, "field 'btn_show_video_name'");
    target.btn_show_video_name = finder.castView(view, R.id.btn_show_video_name, "field 'btn_show_video_name'");
    view = finder.findRequiredView(source, R.id.tv_show_time, "field 'tv_show_time'");
    target.tv_show_time = finder.castView(view, R.id.tv_show_time, "field 'tv_show_time'");
    view = finder.findRequiredView(source, R.id.tv_show_waring_type, "field 'tv_show_waring_type'");
    target.tv_show_waring_type = finder.castView(view, R.id.tv_show_waring_type, "field 'tv_show_waring_type'");
    view = finder.findRequiredView(source, R.id.img_device_icon, "field 'img_device_icon'");
    target.img_device_icon = finder.castView(view, R.id.img_device_icon, "field 'img_device_icon'");
    view = finder.findRequiredView(source, R.id.tl_click, "field 'tl_click'");
    target.tl_click = finder.castView(view, R.id.tl_click, "field 'tl_click'");
  }

  /**
   * Drops the view references so the holder no longer points at the row's views.
   */
  @Override public void unbind(T target) {
    target.tv_video_name = null;
    target.btn_show_video_name = null;
    target.tv_show_time = null;
    target.tv_show_waring_type = null;
    target.img_device_icon = null;
    target.tl_click = null;
  }
}
