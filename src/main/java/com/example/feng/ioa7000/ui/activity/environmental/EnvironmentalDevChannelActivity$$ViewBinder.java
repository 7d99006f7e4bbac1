/*
 * Binds the activity's view fields and click handlers to views in the layout. bind looks up each
 * required view by id and casts it into the matching field of the target. For the ensure button
 * and eight drawer buttons, it also installs a listener that forwards to target.onClick. unbind
 * clears only the seven view fields and leaves the click listeners on the views. bind must run
 * before the activity reads any of these fields.
 */
package com.example.feng.ioa7000.ui.activity.environmental;

import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.example.feng.ioa7000.R;

public class EnvironmentalDevChannelActivity$$ViewBinder<T extends EnvironmentalDevChannelActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup goes through findRequiredView, so a layout missing any of these ids makes binding
   * fail instead of leaving a null field. The quoted string names the field or method for that
   * failure message.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.drawer_layout, "field 'drawerLayout'");
    target.drawerLayout = finder.castView(view, R.id.drawer_layout, "field 'drawerLayout'");
    view = finder.findRequiredView(source, R.id.pliture_bar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.pliture_bar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.dev_recycler, "field 'devRecycler'");
    target.devRecycler = finder.castView(view, R.id.dev_recycler, "field 'devRecycler'");
    view = finder.findRequiredView(source, R.id.channel_recycler, "field 'channelRecycler'");
    target.channelRecycler = finder.castView(view, R.id.channel_recycler, "field 'channelRecycler'");
    // ensure is both a field and a click target, so the same view is cast into the field and then
    // given a listener.
    view = finder.findRequiredView(source, R.id.ensure, "field 'ensure' and method 'onClick'");
    target.ensure = finder.castView(view, R.id.ensure, "field 'ensure'");
    // The debouncing listener drops a repeat click that arrives before the previous one has been
    // handled, so a double tap does not run onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.list_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.list_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.searchLayout, "field 'searchLayout'");
    target.searchLayout = finder.castView(view, R.id.searchLayout, "field 'searchLayout'");
    // The drawer buttons get only a listener and no field, which is why unbind has nothing of
    // theirs to clear.
    view = finder.findRequiredView(source, R.id.real_play_btn, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.back_play_btn, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.image_control_btn, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.policeManager_btn, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.maintenance_btn, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.BayonetManager_btn, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.zhifaManager_btn, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.setting_control_btn, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Only references held by the activity are cleared. The anonymous listeners still point at
   * target until the views themselves are released.
   */
  @Override public void unbind(T target) {
    target.drawerLayout = null;
    target.toolbar = null;
    target.devRecycler = null;
    target.channelRecycler = null;
    target.ensure = null;
    target.tvTitle = null;
    target.searchLayout = null;
  }
}
