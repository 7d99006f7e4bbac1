/*
 * Fills the activity's six view fields from its layout and attaches its click handlers. The
 * select-all icon and the list title both call onListTitleClick, and the confirm button calls
 * ensure. Each handler is a DebouncingOnClickListener, which ignores a click that comes in while
 * an earlier click is still being handled.
 */
package com.example.feng.ioa7000.ui.activity.police;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.example.feng.ioa7000.R;

public class PoliceManagerActivity$$ViewBinder<T extends com.example.feng.ioa7000.ui.activity.police.PoliceManagerActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tabLayout, "field 'tabLayout'");
    target.tabLayout = finder.castView(view, R.id.tabLayout, "field 'tabLayout'");
    view = finder.findRequiredView(source, R.id.edt_search, "field 'edtSearch'");
    target.edtSearch = finder.castView(view, R.id.edt_search, "field 'edtSearch'");
    // The description names both the field and the method, so a missing id is reported against
    // both.
    view = finder.findRequiredView(source, R.id.all, "field 'all' and method 'onListTitleClick'");
    target.all = finder.castView(view, R.id.all, "field 'all'");
    // The anonymous listener keeps the final target and calls its method on each accepted click.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onListTitleClick();
      }
    });
    view = finder.findRequiredView(source, R.id.camera_recycler1, "field 'cameraRecycler'");
    target.cameraRecycler = finder.castView(view, R.id.camera_recycler1, "field 'cameraRecycler'");
    view = finder.findRequiredView(source, R.id.ensure, "field 'ensure' and method 'ensure'");
    target.ensure = finder.castView(view, R.id.ensure, "field 'ensure'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ensure();
      }
    });
    // This is a second view wired to the same handler, so tapping either the title or the icon
    // toggles select-all.
    view = finder.findRequiredView(source, R.id.list_title, "field 'tvTitle' and method 'onListTitleClick'");
    target.tvTitle = finder.castView(view, R.id.list_title, "field 'tvTitle'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onListTitleClick();
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the fields are cleared; the click listeners set in bind stay on the views.
    target.tabLayout = null;
    target.edtSearch = null;
    target.all = null;
    target.cameraRecycler = null;
    target.ensure = null;
    target.tvTitle = null;
  }
}
