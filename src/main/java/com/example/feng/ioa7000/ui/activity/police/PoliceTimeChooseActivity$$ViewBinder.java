/*
 * Attaches the activity's three views and their click handling after the layout is set, and
 * detaches them again. `bind` finds each view by id, stores `back`, `startTimeTv` and `stopTimeTv`
 * in the target's fields, and routes clicks on those three and on the submit button to the
 * target's single `onClick` method. The submit button is looked up only to attach its listener and
 * is not stored. `unbind` clears the three stored fields so the activity no longer holds the
 * views.
 */
package com.example.feng.ioa7000.ui.activity.police;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.example.feng.ioa7000.R;

public class PoliceTimeChooseActivity$$ViewBinder<T extends PoliceTimeChooseActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.back, "field 'back' and method 'onClick'");
    target.back = finder.castView(view, R.id.back, "field 'back'");
    // `DebouncingOnClickListener` drops a click that arrives while another click is still being
    // handled, so a fast double tap does not run `onClick` twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(android.view.View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.start_time_tv, "field 'startTimeTv' and method 'onClick'");
    target.startTimeTv = finder.castView(view, R.id.start_time_tv, "field 'startTimeTv'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(android.view.View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.stop_time_tv, "field 'stopTimeTv' and method 'onClick'");
    target.stopTimeTv = finder.castView(view, R.id.stop_time_tv, "field 'stopTimeTv'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(android.view.View p0) {
        target.onClick(p0);
      }
    });
    // The submit button has no field on the target, so only its click listener is set and `unbind`
    // has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.submit_btn, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(android.view.View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Only stored views are nulled here; the listeners stay on the views.
   */
  @Override public void unbind(T target) {
    target.back = null;
    target.startTimeTv = null;
    target.stopTimeTv = null;
  }
}
