/*
 * ButterKnife binder for the maintenance report screen. bind assigns the drawer, the toolbar and
 * the five form inputs from the activity's layout, then attaches click handlers. The confirm
 * button calls the no-argument onClick, which submits the form. The nine drawer navigation buttons
 * all call onClick(View), which picks a destination by view id. unbind clears only the view
 * fields.
 */
package com.example.feng.ioa7000.ui.activity.maintenance;

import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.example.feng.ioa7000.R;

public class MaintenanceCommitActivity$$ViewBinder<T extends MaintenanceCommitActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Every lookup is required, so a layout that lacks any of these ids fails at bind time, before
    // the activity uses the fields.
    view = finder.findRequiredView(source, R.id.drawer_layout_police, "field 'drawerLayout'");
    target.drawerLayout = finder.castView(view, R.id.drawer_layout_police, "field 'drawerLayout'");
    view = finder.findRequiredView(source, R.id.title_bar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.title_bar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.ed_site_name, "field 'siteName'");
    target.siteName = finder.castView(view, R.id.ed_site_name, "field 'siteName'");
    view = finder.findRequiredView(source, R.id.ed_contacts, "field 'contacts'");
    target.contacts = finder.castView(view, R.id.ed_contacts, "field 'contacts'");
    view = finder.findRequiredView(source, R.id.ed_location, "field 'location'");
    target.location = finder.castView(view, R.id.ed_location, "field 'location'");
    view = finder.findRequiredView(source, R.id.ed_fault_reason, "field 'faultReason'");
    target.faultReason = finder.castView(view, R.id.ed_fault_reason, "field 'faultReason'");
    view = finder.findRequiredView(source, R.id.ed_tel, "field 'ed_tel'");
    target.ed_tel = finder.castView(view, R.id.ed_tel, "field 'ed_tel'");
    // Confirm goes to a separate overload that takes no view, so it never passes through the
    // navigation switch.
    view = finder.findRequiredView(source, R.id.tv_confirm, "method 'onClick'");
    // The debouncing listener drops further taps until the current one has been handled, which
    // keeps a quick double tap from submitting the report twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick();
      }
    });
    // The navigation buttons share one handler, and onClick(View) tells them apart by v.getId(),
    // so each id wired here needs a matching case in that switch.
    view = finder.findRequiredView(source, R.id.real_play_btn, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.BayonetManager_btn, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.maintenance_btn, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.back_play_btn, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.environmental_monitoring_btn, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.image_control_btn, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.policeManager_btn, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.zhifaManager_btn, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.setting_control_btn, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the view fields are cleared here; the click listeners set in bind stay on the views.
    target.drawerLayout = null;
    target.toolbar = null;
    target.siteName = null;
    target.contacts = null;
    target.location = null;
    target.faultReason = null;
    target.ed_tel = null;
  }
}
