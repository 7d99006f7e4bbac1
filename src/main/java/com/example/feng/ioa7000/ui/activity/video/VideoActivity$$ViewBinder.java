/*
 * Connects VideoActivity's view pager and tab layout fields to their views, and sends taps on the
 * select and back buttons to onClick. The two buttons are looked up only to attach listeners and
 * are not stored, so unbind clears just the two fields.
 */
package com.example.feng.ioa7000.ui.activity.video;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.example.feng.ioa7000.R;
import com.example.feng.ioa7000.support.widget.ModifyTabLayout;
import com.feng.widget.viewpager.CustomViewPager;

public class VideoActivity$$ViewBinder<T extends com.example.feng.ioa7000.ui.activity.video.VideoActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.videoViewPager, "field 'videoViewPager'");
    target.videoViewPager = finder.<CustomViewPager>castView(view, R.id.videoViewPager, "field 'videoViewPager'");
    // The view with id modiftTabLayout fills the field tabLayout.
    view = finder.findRequiredView(source, R.id.modiftTabLayout, "field 'tabLayout'");
    target.tabLayout = finder.<ModifyTabLayout>castView(view, R.id.modiftTabLayout, "field 'tabLayout'");
    // This view is required only for its click method; failing to find it stops binding with this
    // description.
    view = finder.findRequiredView(source, R.id.select_btn, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.img_back, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.videoViewPager = null;
    target.tabLayout = null;
  }
}
