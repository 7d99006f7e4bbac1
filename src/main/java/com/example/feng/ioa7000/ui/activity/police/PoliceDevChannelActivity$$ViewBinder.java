/*
 * Copies the views of PoliceDevChannelActivity's layout into its annotated fields and attaches its
 * two click handlers. It clears those fields again on unbind.
 */
package com.example.feng.ioa7000.ui.activity.police;

import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.example.feng.ioa7000.R;

public class PoliceDevChannelActivity$$ViewBinder<T extends PoliceDevChannelActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tabLayout, "field 'tabLayout'");
    target.tabLayout = finder.castView(view, R.id.tabLayout, "field 'tabLayout'");
    view = finder.findRequiredView(source, R.id.dev_recycler, "field 'devRecycler'");
    target.devRecycler = finder.castView(view, R.id.dev_recycler, "field 'devRecycler'");
    view = finder.findRequiredView(source, R.id.channel_recycler, "field 'channelRecycler'");
    target.channelRecycler = finder.castView(view, R.id.channel_recycler, "field 'channelRecycler'");
    view = finder.findRequiredView(source, R.id.ensure, "field 'ensure' and method 'onSubClick'");
    target.ensure = finder.castView(view, R.id.ensure, "field 'ensure'");
    // Clicks on ensure go through a debouncing listener to onSubClick, so a burst of rapid taps is
    // collapsed into one submit.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSubClick();
      }
    });
    view = finder.findRequiredView(source, R.id.list_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.list_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.searchLayout, "field 'searchLayout'");
    target.searchLayout = finder.castView(view, R.id.searchLayout, "field 'searchLayout'");
    view = finder.findRequiredView(source, R.id.back, "field 'back' and method 'onCommitClick'");
    target.back = finder.castView(view, R.id.back, "field 'back'");
    // The back view both fills its field and forwards its clicks to onCommitClick, which closes
    // the screen.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCommitClick();
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.tabLayout = null;
    target.devRecycler = null;
    target.channelRecycler = null;
    target.ensure = null;
    target.tvTitle = null;
    target.searchLayout = null;
    target.back = null;
  }
}
