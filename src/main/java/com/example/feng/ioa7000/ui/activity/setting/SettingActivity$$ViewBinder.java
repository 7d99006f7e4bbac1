/*
 * Connects a SettingActivity to its inflated layout. bind looks up each view by resource id,
 * stores twelve of them in the activity's fields and routes clicks from fifteen views to the
 * activity's single onClick. unbind clears those twelve fields. Lookup, cast and listener setup
 * happen id by id in one pass, so a missing view stops binding at that id and leaves the later
 * fields unset. Every listener passes the clicked view itself, so the activity tells the buttons
 * apart by id.
 */
package com.example.feng.ioa7000.ui.activity.setting;

import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.example.feng.ioa7000.R;

/**
 * The type parameter lets the same binder fill any subclass of SettingActivity, because fields are
 * written through target and every listener calls target.onClick.
 */
public class SettingActivity$$ViewBinder<T extends SettingActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * finder decides how views are searched and source is the object searched in. target is the
   * object whose fields are assigned directly, so those fields in SettingActivity cannot be
   * private.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description when the id is not found, so the layout
    // must contain every id listed here. castView then casts the view to the field's declared
    // type, TextView in this case.
    view = finder.findRequiredView(source, R.id.check_update_btn, "field 'checkUpdateBtn' and method 'onClick'");
    target.checkUpdateBtn = finder.castView(view, R.id.check_update_btn, "field 'checkUpdateBtn'");
    // DebouncingOnClickListener drops a click that arrives before the previous debounced click has
    // finished dispatching, so a quick double tap on one of these buttons reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.netManager_btn, "field 'netManager_btn' and method 'onClick'");
    target.netManager_btn = finder.castView(view, R.id.netManager_btn, "field 'netManager_btn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.pai_btn, "field 'pai_btn' and method 'onClick'");
    target.pai_btn = finder.castView(view, R.id.pai_btn, "field 'pai_btn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // zpText has no listener and is only stored; SettingActivity.setInfo writes its text, as it
    // does for zsText below.
    view = finder.findRequiredView(source, R.id.zpText, "field 'zpText'");
    target.zpText = finder.castView(view, R.id.zpText, "field 'zpText'");
    view = finder.findRequiredView(source, R.id.zs_btn, "field 'zs_btn' and method 'onClick'");
    target.zs_btn = finder.castView(view, R.id.zs_btn, "field 'zs_btn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.zsText, "field 'zsText'");
    target.zsText = finder.castView(view, R.id.zsText, "field 'zsText'");
    view = finder.findRequiredView(source, R.id.clear_btn, "field 'clearBtn' and method 'onClick'");
    target.clearBtn = finder.castView(view, R.id.clear_btn, "field 'clearBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.cacheText, "field 'cacheText'");
    target.cacheText = finder.castView(view, R.id.cacheText, "field 'cacheText'");
    view = finder.findRequiredView(source, R.id.backlogin_btn, "field 'backlogin_btn' and method 'onClick'");
    target.backlogin_btn = finder.castView(view, R.id.backlogin_btn, "field 'backlogin_btn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.bbh, "field 'bbh'");
    target.bbh = finder.castView(view, R.id.bbh, "field 'bbh'");
    view = finder.findRequiredView(source, R.id.drawer_layout_setting, "field 'drawerLayout'");
    target.drawerLayout = finder.castView(view, R.id.drawer_layout_setting, "field 'drawerLayout'");
    view = finder.findRequiredView(source, R.id.setting_bar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.setting_bar, "field 'toolbar'");
    // From here on the views are click sources only. No field holds them, so unbind has nothing to
    // clear for them, and the local view variable is reused for each one.
    view = finder.findRequiredView(source, R.id.environmental_monitoring_btn, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.real_play_btn, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.back_play_btn, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.zhifaManager_btn, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.image_control_btn, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.policeManager_btn, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.setting_control_btn, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.maintenance_btn, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.BayonetManager_btn, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  /**
   * Clears exactly the twelve fields assigned in bind, so the activity no longer references those
   * views. The click listeners stay attached to the views themselves and are not removed here.
   */
  @Override public void unbind(T target) {
    target.checkUpdateBtn = null;
    target.netManager_btn = null;
    target.pai_btn = null;
    target.zpText = null;
    target.zs_btn = null;
    target.zsText = null;
    target.clearBtn = null;
    target.cacheText = null;
    target.backlogin_btn = null;
    target.bbh = null;
    target.drawerLayout = null;
    target.toolbar = null;
  }
}
