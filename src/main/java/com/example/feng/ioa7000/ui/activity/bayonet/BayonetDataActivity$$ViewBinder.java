/*
 * Connects the views of BayonetDataActivity's layout to that activity's fields and sends their
 * clicks to it. bind looks up each id in source and stores the cast view in the matching field.
 * For a clickable id it also attaches a debouncing listener. That listener calls onLayoutClick
 * with the clicked view, or onSearchClick for the search field. unbind later sets the stored
 * fields back to null. bind must run before the activity uses any of these fields, and a missing
 * id makes bind fail rather than leave a field null.
 */
package com.example.feng.ioa7000.ui.activity.bayonet;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.example.feng.ioa7000.R;

/**
 * T is BayonetDataActivity or a subclass, so each assignment below writes a package-visible field
 * of that activity directly, with no reflection.
 */
public class BayonetDataActivity$$ViewBinder<T extends BayonetDataActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One View variable is reused throughout. Each step looks up a view and stores it cast into
    // its field where the activity has one, then attaches a listener where a method is bound.
    View view;
    // findRequiredView fails with the description string in its message if the id is not found in
    // source, so every id in this method must exist in the activity's layout.
    view = finder.findRequiredView(source, R.id.title_bar, "field 'toolbar'");
    // castView converts to the field's declared type, here the Toolbar that initData passes to
    // ActionBarDrawerToggle; a view of another type makes binding fail here instead of later.
    target.toolbar = finder.castView(view, R.id.title_bar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.drawer_layout_bayonet, "field 'drawerLayout'");
    target.drawerLayout = finder.castView(view, R.id.drawer_layout_bayonet, "field 'drawerLayout'");
    view = finder.findRequiredView(source, R.id.filtrate_layout, "field 'filtrate_layout' and method 'onLayoutClick'");
    target.filtrate_layout = finder.castView(view, R.id.filtrate_layout, "field 'filtrate_layout'");
    // DebouncingOnClickListener drops a click that arrives before the previous one has been
    // released on the main loop, so a quick double tap runs onLayoutClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLayoutClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.camera_layout, "field 'camera_layout' and method 'onLayoutClick'");
    target.camera_layout = finder.castView(view, R.id.camera_layout, "field 'camera_layout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLayoutClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.time_layout, "field 'mTimeLayout' and method 'onLayoutClick'");
    target.mTimeLayout = finder.castView(view, R.id.time_layout, "field 'mTimeLayout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLayoutClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.police_time, "field 'policeTime'");
    target.policeTime = finder.castView(view, R.id.police_time, "field 'policeTime'");
    view = finder.findRequiredView(source, R.id.police_time_direct, "field 'policeTimeDirect'");
    target.policeTimeDirect = finder.castView(view, R.id.police_time_direct, "field 'policeTimeDirect'");
    view = finder.findRequiredView(source, R.id.recycler, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.recycler, "field 'mRecyclerView'");
    view = finder.findRequiredView(source, R.id.nodata, "field 'nodata'");
    target.nodata = finder.castView(view, R.id.nodata, "field 'nodata'");
    view = finder.findRequiredView(source, R.id.notify_btn, "field 'tvNotify'");
    target.tvNotify = finder.castView(view, R.id.notify_btn, "field 'tvNotify'");
    view = finder.findRequiredView(source, R.id.layout_recycler, "field 'mLayout'");
    target.mLayout = finder.castView(view, R.id.layout_recycler, "field 'mLayout'");
    view = finder.findRequiredView(source, R.id.police_camera, "field 'policeCamera'");
    target.policeCamera = finder.castView(view, R.id.police_camera, "field 'policeCamera'");
    view = finder.findRequiredView(source, R.id.police_camera_direct, "field 'policeDirect'");
    target.policeDirect = finder.castView(view, R.id.police_camera_direct, "field 'policeDirect'");
    view = finder.findRequiredView(source, R.id.police_level, "field 'policeLevel'");
    target.policeLevel = finder.castView(view, R.id.police_level, "field 'policeLevel'");
    view = finder.findRequiredView(source, R.id.police_level_direct, "field 'policeLevelDirect'");
    target.policeLevelDirect = finder.castView(view, R.id.police_level_direct, "field 'policeLevelDirect'");
    // The search field's clicks go to onSearchClick, which takes no view argument, unlike the
    // layout and drawer clicks.
    view = finder.findRequiredView(source, R.id.edt_search, "field 'edt_search' and method 'onSearchClick'");
    target.edt_search = finder.castView(view, R.id.edt_search, "field 'edt_search'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSearchClick();
      }
    });
    // From here on the views serve only as click sources, so nothing is stored. These ten buttons
    // share onLayoutClick with the three layouts above, and the activity tells them apart by view
    // id.
    view = finder.findRequiredView(source, R.id.select_btn, "method 'onLayoutClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLayoutClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.real_play_btn, "method 'onLayoutClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLayoutClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.back_play_btn, "method 'onLayoutClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLayoutClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.environmental_monitoring_btn, "method 'onLayoutClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLayoutClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.image_control_btn, "method 'onLayoutClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLayoutClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.policeManager_btn, "method 'onLayoutClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLayoutClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.maintenance_btn, "method 'onLayoutClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLayoutClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.zhifaManager_btn, "method 'onLayoutClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLayoutClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.setting_control_btn, "method 'onLayoutClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLayoutClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.BayonetManager_btn, "method 'onLayoutClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLayoutClick(p0);
      }
    });
  }

  /**
   * Sets the same sixteen fields that bind filled back to null, so the activity no longer holds
   * its views. The click listeners stay attached to the views themselves.
   */
  @Override
  public void unbind(T target) {
    target.toolbar = null;
    target.drawerLayout = null;
    target.filtrate_layout = null;
    target.camera_layout = null;
    target.mTimeLayout = null;
    target.policeTime = null;
    target.policeTimeDirect = null;
    target.mRecyclerView = null;
    target.nodata = null;
    target.tvNotify = null;
    target.mLayout = null;
    target.policeCamera = null;
    target.policeDirect = null;
    target.policeLevel = null;
    target.policeLevelDirect = null;
    target.edt_search = null;
  }
}
