/*
 * Looks up each widget of PolicesInformationActivity's layout by id, casts it into the matching
 * field of the target, and attaches debounced click listeners that forward to the activity's
 * onclick and onLayoutClick handlers. bind must run after the layout is in place and before the
 * activity touches any of these fields; unbind later sets the same fields back to null. Every
 * lookup is required, so a layout that lacks any of these ids makes bind fail rather than leave a
 * field null.
 */
package com.example.feng.ioa7000.ui.activity.police;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.example.feng.ioa7000.R;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

public class PolicesInformationActivity$$ViewBinder<T extends PolicesInformationActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * The single local view is reused for each lookup, and each setOnClickListener acts on the view
   * found just before it, so moving a lookup away from its listener would wire the click to the
   * wrong widget. The quoted descriptions only feed the error message raised when a view is
   * missing or has the wrong type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recycler, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.recycler, "field 'mRecyclerView'");
    view = finder.findRequiredView(source, R.id.nodata, "field 'nodata'");
    target.nodata = finder.castView(view, R.id.nodata, "field 'nodata'");
    view = finder.findRequiredView(source, R.id.notify_btn, "field 'tvNotify' and method 'onclick'");
    target.tvNotify = finder.castView(view, R.id.notify_btn, "field 'tvNotify'");
    // DebouncingOnClickListener suppresses repeated clicks that come in quick succession, so a
    // fast double tap on this button reaches onclick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onclick();
      }
    });
    view = finder.findRequiredView(source, R.id.layout_recycler, "field 'mLayout'");
    target.mLayout = finder.castView(view, R.id.layout_recycler, "field 'mLayout'");
    view = finder.findRequiredView(source, R.id.camera_layout, "field 'mCameraLayout' and method 'onLayoutClick'");
    target.mCameraLayout = finder.castView(view, R.id.camera_layout, "field 'mCameraLayout'");
    // The clicked view is passed on so onLayoutClick can branch on its id; police_layout,
    // time_layout, deal_layout, select_btn and back all share this same handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onLayoutClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.police_camera, "field 'policeCamera'");
    target.policeCamera = finder.castView(view, R.id.police_camera, "field 'policeCamera'");
    view = finder.findRequiredView(source, R.id.police_camera_direct, "field 'policeDirect'");
    target.policeDirect = finder.castView(view, R.id.police_camera_direct, "field 'policeDirect'");
    view = finder.findRequiredView(source, R.id.police_layout, "field 'mPoliceLayout' and method 'onLayoutClick'");
    target.mPoliceLayout = finder.castView(view, R.id.police_layout, "field 'mPoliceLayout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onLayoutClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.police_level, "field 'policeLevel'");
    target.policeLevel = finder.castView(view, R.id.police_level, "field 'policeLevel'");
    view = finder.findRequiredView(source, R.id.police_level_direct, "field 'policeLevelDirect'");
    target.policeLevelDirect = finder.castView(view, R.id.police_level_direct, "field 'policeLevelDirect'");
    view = finder.findRequiredView(source, R.id.time_layout, "field 'mTimeLayout' and method 'onLayoutClick'");
    target.mTimeLayout = finder.castView(view, R.id.time_layout, "field 'mTimeLayout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onLayoutClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.police_time, "field 'policeTime'");
    target.policeTime = finder.castView(view, R.id.police_time, "field 'policeTime'");
    view = finder.findRequiredView(source, R.id.police_time_direct, "field 'policeTimeDirect'");
    target.policeTimeDirect = finder.castView(view, R.id.police_time_direct, "field 'policeTimeDirect'");
    view = finder.findRequiredView(source, R.id.deal_layout, "field 'mDealLayout' and method 'onLayoutClick'");
    target.mDealLayout = finder.castView(view, R.id.deal_layout, "field 'mDealLayout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onLayoutClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.police_deal, "field 'policeDeal'");
    target.policeDeal = finder.castView(view, R.id.police_deal, "field 'policeDeal'");
    view = finder.findRequiredView(source, R.id.police_deal_direct, "field 'policeDealDirect'");
    target.policeDealDirect = finder.castView(view, R.id.police_deal_direct, "field 'policeDealDirect'");
    // select_btn and back are bound for clicks only; the activity keeps no field for either, so
    // unbind has nothing to clear for them.
    view = finder.findRequiredView(source, R.id.select_btn, "method 'onLayoutClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onLayoutClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.back, "method 'onLayoutClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onLayoutClick(view);
      }
    });
  }

  /**
   * Clears the sixteen fields set in bind; the click listeners stay attached to their views.
   */
  @Override public void unbind(T target) {
    target.mRecyclerView = null;
    target.nodata = null;
    target.tvNotify = null;
    target.mLayout = null;
    target.mCameraLayout = null;
    target.policeCamera = null;
    target.policeDirect = null;
    target.mPoliceLayout = null;
    target.policeLevel = null;
    target.policeLevelDirect = null;
    target.mTimeLayout = null;
    target.policeTime = null;
    target.policeTimeDirect = null;
    target.mDealLayout = null;
    target.policeDeal = null;
    target.policeDealDirect = null;
  }
}
