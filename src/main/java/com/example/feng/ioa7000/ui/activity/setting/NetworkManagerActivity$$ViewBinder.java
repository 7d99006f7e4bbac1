/*
 * Wires NetworkManagerActivity's views for ButterKnife: bind looks up the back button, the segment
 * control and the mobile text view in the source, casts each into the target's field, and sends
 * back-button clicks through a debouncing listener to target.onClick; unbind sets those three
 * fields to null so the activity stops holding its views.
 */
package com.example.feng.ioa7000.ui.activity.setting;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.example.feng.ioa7000.R;
import com.sevenheaven.segmentcontrol.SegmentControl;

public class NetworkManagerActivity$$ViewBinder<T extends NetworkManagerActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error that names this field and method when the id is absent,
    // so the layout must contain all three ids.
    view = finder.findRequiredView(source, R.id.back, "field 'back' and method 'onClick'");
    target.back = finder.castView(view, R.id.back, "field 'back'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.segment_control = finder.castView(finder.findRequiredView(source, R.id.segment_control, "field 'segment_control'"), R.id.segment_control, "field 'segment_control'");
    target.mobile_text = finder.castView(finder.findRequiredView(source, R.id.mobile_text, "field 'mobile_text'"), R.id.mobile_text, "field 'mobile_text'");
  }

  @Override public void unbind(T target) {
    target.back = null;
    target.segment_control = null;
    target.mobile_text = null;
  }
}
