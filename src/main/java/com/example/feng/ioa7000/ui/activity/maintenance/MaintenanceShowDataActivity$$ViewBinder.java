/*
 * Connects MaintenanceShowDataActivity to its inflated layout with ButterKnife. bind looks up each
 * view by resource id, casts it to the type of the matching activity field and stores it there. It
 * also attaches click listeners that forward to the activity's onLayoutClick or onClick: the
 * drawer entries, the level and time filter rows and the list/chart toggle go to onLayoutClick,
 * while the two month arrows go to onClick. unbind later clears the field references, so bind must
 * run before the activity touches any bound field.
 */
package com.example.feng.ioa7000.ui.activity.maintenance;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.example.feng.ioa7000.R;

/**
 * Because it writes the target's fields directly, those fields must stay non-private and this
 * class must stay in the activity's package; the type bound T lets it serve subclasses of the
 * activity too.
 */
public class MaintenanceShowDataActivity$$ViewBinder<T extends MaintenanceShowDataActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Runs every lookup in a fixed sequence against source, reusing one local view variable. Each
   * description string names the field or method that needs the view and goes into the error
   * ButterKnife raises when the id is absent. A layout missing any of these ids therefore fails
   * here, rather than later with a null field.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recycler, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.recycler, "field 'mRecyclerView'");
    view = finder.findRequiredView(source, R.id.nodata, "field 'nodata'");
    target.nodata = finder.castView(view, R.id.nodata, "field 'nodata'");
    view = finder.findRequiredView(source, R.id.layout_recycler, "field 'mLayout'");
    target.mLayout = finder.castView(view, R.id.layout_recycler, "field 'mLayout'");
    view = finder.findRequiredView(source, R.id.drawer_layout_police, "field 'drawerLayout'");
    target.drawerLayout = finder.castView(view, R.id.drawer_layout_police, "field 'drawerLayout'");
    view = finder.findRequiredView(source, R.id.title_bar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.title_bar, "field 'toolbar'");
    // This view both fills a field and gets a listener, so the listener is set on the same found
    // view before the variable is reused for the next id.
    view = finder.findRequiredView(source, R.id.police_layout, "field 'mPoliceLayout' and method 'onLayoutClick'");
    target.mPoliceLayout = finder.castView(view, R.id.police_layout, "field 'mPoliceLayout'");
    // ButterKnife's debouncing listener ignores further clicks until its posted re-enable runs on
    // the main loop, so a quick double tap reaches onLayoutClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLayoutClick(p0);
      }
    });
    // The icons inside the level and time rows are bound separately because setSelectItem swaps
    // their images to show which filter is active.
    view = finder.findRequiredView(source, R.id.police_level, "field 'policeLevel'");
    target.policeLevel = finder.castView(view, R.id.police_level, "field 'policeLevel'");
    view = finder.findRequiredView(source, R.id.police_level_direct, "field 'policeLevelDirect'");
    target.policeLevelDirect = finder.castView(view, R.id.police_level_direct, "field 'policeLevelDirect'");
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
    view = finder.findRequiredView(source, R.id.tv_pie_chart, "field 'tv_pie_chart'");
    target.tv_pie_chart = finder.castView(view, R.id.tv_pie_chart, "field 'tv_pie_chart'");
    view = finder.findRequiredView(source, R.id.select_btn, "field 'select_btn' and method 'onLayoutClick'");
    target.select_btn = finder.castView(view, R.id.select_btn, "field 'select_btn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLayoutClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_list_choose, "field 'll_list_choose'");
    target.ll_list_choose = finder.castView(view, R.id.ll_list_choose, "field 'll_list_choose'");
    view = finder.findRequiredView(source, R.id.rl_time_choose, "field 'rl_time_choose'");
    target.rl_time_choose = finder.castView(view, R.id.rl_time_choose, "field 'rl_time_choose'");
    // The month arrows call onClick rather than onLayoutClick; that method shifts the month index
    // by one and reloads the chart for the new month.
    view = finder.findRequiredView(source, R.id.img_font_month, "field 'img_font_month' and method 'onClick'");
    target.img_font_month = finder.castView(view, R.id.img_font_month, "field 'img_font_month'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.img_next_month, "field 'img_next_month' and method 'onClick'");
    target.img_next_month = finder.castView(view, R.id.img_next_month, "field 'img_next_month'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_current_month, "field 'tv_current_month'");
    target.tv_current_month = finder.castView(view, R.id.tv_current_month, "field 'tv_current_month'");
    // From here on the drawer entries have no field, only a click handler, so the found view is
    // used for the listener and then dropped.
    view = finder.findRequiredView(source, R.id.real_play_btn, "method 'onLayoutClick'");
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
  }

  /**
   * Nulls only the eighteen view fields assigned in bind. The click listeners stay attached to
   * their views, and the listener-only drawer entries need no clearing since the activity holds no
   * reference to them.
   */
  @Override
  public void unbind(T target) {
    target.mRecyclerView = null;
    target.nodata = null;
    target.mLayout = null;
    target.drawerLayout = null;
    target.toolbar = null;
    target.mPoliceLayout = null;
    target.policeLevel = null;
    target.policeLevelDirect = null;
    target.mTimeLayout = null;
    target.policeTime = null;
    target.policeTimeDirect = null;
    target.tv_pie_chart = null;
    target.select_btn = null;
    target.ll_list_choose = null;
    target.rl_time_choose = null;
    target.img_font_month = null;
    target.img_next_month = null;
    target.tv_current_month = null;
  }
}
