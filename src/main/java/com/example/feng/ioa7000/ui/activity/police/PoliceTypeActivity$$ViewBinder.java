/*
 * Wires PoliceTypeActivity's recycler and ensure views and routes taps on ensure to onSureClick.
 * The listener is a DebouncingOnClickListener, so a burst of taps turns into a single onSureClick.
 * unbind clears only the two fields and leaves the listener on the view.
 */
package com.example.feng.ioa7000.ui.activity.police;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.example.feng.ioa7000.R;

public class PoliceTypeActivity$$ViewBinder<T extends PoliceTypeActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recycler, "field 'recycler'");
    target.recycler = finder.castView(view, R.id.recycler, "field 'recycler'");
    view = finder.findRequiredView(source, R.id.ensure, "field 'ensure' and method 'onSureClick'");
    target.ensure = finder.castView(view, R.id.ensure, "field 'ensure'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onSureClick();
      }
    });
  }

  @Override public void unbind(T target) {
    target.recycler = null;
    target.ensure = null;
  }
}
