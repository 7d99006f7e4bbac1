/*
 * Binds views from the search activity's layout to its fields by resource id, and routes clicks on
 * the type and time labels to the activity's onClick. bind runs before the activity touches any of
 * these fields, and unbind clears them afterwards. Each findRequiredView call fails with the given
 * field description if the id is absent from the layout. In that case binding stops at that view.
 */
package com.example.feng.ioa7000.ui.activity.treelist.testtree.channel;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.example.feng.ioa7000.R;

public class RealDataChannelSearchActivity$$ViewBinder<T extends com.example.feng.ioa7000.ui.activity.treelist.testtree.channel.RealDataChannelSearchActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.searchEdit, "field 'editText'");
    target.editText = finder.castView(view, R.id.searchEdit, "field 'editText'");
    view = finder.findRequiredView(source, R.id.back, "field 'back'");
    target.back = finder.castView(view, R.id.back, "field 'back'");
    view = finder.findRequiredView(source, R.id.beginSearch, "field 'tvSearch'");
    target.tvSearch = finder.castView(view, R.id.beginSearch, "field 'tvSearch'");
    view = finder.findRequiredView(source, R.id.submit_btn, "field 'submit_btn'");
    target.submit_btn = finder.castView(view, R.id.submit_btn, "field 'submit_btn'");
    view = finder.findRequiredView(source, R.id.recyclerView, "field 'xRecyclerView'");
    target.xRecyclerView = finder.castView(view, R.id.recyclerView, "field 'xRecyclerView'");
    view = finder.findRequiredView(source, R.id.start_time_tv, "field 'startTimeTv' and method 'onClick'");
    target.startTimeTv = finder.castView(view, R.id.start_time_tv, "field 'startTimeTv'");
    // The debouncing listener ignores a second click that arrives before the first has been
    // handled. This keeps a double tap from opening the same picker twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.stop_time_tv, "field 'stopTimeTv' and method 'onClick'");
    target.stopTimeTv = finder.castView(view, R.id.stop_time_tv, "field 'stopTimeTv'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.backLine, "field 'backLine'");
    // The field is declared as a plain View, so the found view is assigned without a cast.
    target.backLine = view;
    view = finder.findRequiredView(source, R.id.type_tv, "field 'typeTv' and method 'onClick'");
    target.typeTv = finder.castView(view, R.id.type_tv, "field 'typeTv'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.backLayout, "field 'backLayout'");
    target.backLayout = finder.castView(view, R.id.backLayout, "field 'backLayout'");
  }

  @Override
  public void unbind(final T target) {
    // Nulling every bound field releases the views, so the activity no longer holds the view tree
    // after unbinding.
    target.editText = null;
    target.back = null;
    target.tvSearch = null;
    target.submit_btn = null;
    target.xRecyclerView = null;
    target.startTimeTv = null;
    target.stopTimeTv = null;
    target.backLine = null;
    target.typeTv = null;
    target.backLayout = null;
  }
}
