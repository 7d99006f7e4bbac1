/*
 * Connects EnvironmentalActivity's layout to its fields. bind looks up each required view in
 * source by resource id, casts it to the field's type and stores it on target. It also hooks the
 * alarm_time and back views to target.onClick through debouncing click listeners. The quoted
 * descriptions name the field or method a view serves and appear in the finder's error messages.
 * unbind later clears the same fields.
 */
package com.example.feng.ioa7000.ui.activity.environmental;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.example.feng.ioa7000.R;
import com.github.mikephil.charting.charts.PieChart;

import org.angmarch.views.NiceSpinner;

public class EnvironmentalActivity$$ViewBinder<T extends EnvironmentalActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.pie_chart, "field 'chart'");
    target.chart = finder.castView(view, R.id.pie_chart, "field 'chart'");
    view = finder.findRequiredView(source, R.id.swipe_refresh, "field 'swipe_refresh'");
    target.swipe_refresh = finder.castView(view, R.id.swipe_refresh, "field 'swipe_refresh'");
    view = finder.findRequiredView(source, R.id.rv, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.rv, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.alarm_type_spinner, "field 'niceSpinner'");
    target.niceSpinner = finder.castView(view, R.id.alarm_type_spinner, "field 'niceSpinner'");
    // alarm_time is both stored as a field and given a click listener, so its description names
    // both uses.
    view = finder.findRequiredView(source, R.id.alarm_time, "field 'alarm_time' and method 'onClick'");
    target.alarm_time = finder.castView(view, R.id.alarm_time, "field 'alarm_time'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.gv_view, "field 'gv_view'");
    target.gv_view = finder.castView(view, R.id.gv_view, "field 'gv_view'");
    // back only gets a listener and is never stored, so unbind has nothing to clear for it; both
    // listeners route into the same onClick, which switches on the view id.
    view = finder.findRequiredView(source, R.id.back, "method 'onClick'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Drops each view reference that bind stored on the activity; the click listeners stay attached
   * to the views themselves.
   */
  @Override public void unbind(T target) {
    target.chart = null;
    target.swipe_refresh = null;
    target.recyclerView = null;
    target.niceSpinner = null;
    target.alarm_time = null;
    target.gv_view = null;
  }
}
