/*
 * Connects PoliceDetailedActivity's annotated view fields to its layout and later releases them.
 * bind looks up each id through the Finder, casts the view to the field's type and assigns it. For
 * the back, deal, play and address views it also installs a click listener that forwards to the
 * activity's single onClick. unbind clears every field that bind set, so the two lists must change
 * together whenever a bound field is added or removed.
 */
package com.example.feng.ioa7000.ui.activity.police;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.garroto.vmssdk.impl.VMSPlayerView;
import com.example.feng.ioa7000.R;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

public class PoliceDetailedActivity$$ViewBinder<T extends PoliceDetailedActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView throws when an id is missing from the source, and castView throws when the
   * view's class does not match the field. Any layout change that drops or retypes one of these
   * ids therefore breaks binding as soon as the screen opens. The quoted description only appears
   * in that failure message.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.camera_name, "field 'tvName'");
    target.tvName = (TextView) finder.castView(view, R.id.camera_name, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.tv_alarm_date_show, "field 'tvTime'");
    target.tvTime = (TextView) finder.castView(view, R.id.tv_alarm_date_show, "field 'tvTime'");
    view = finder.findRequiredView(source, R.id.tv_alarm_type_name, "field 'tvType'");
    target.tvType = (TextView) finder.castView(view, R.id.tv_alarm_type_name, "field 'tvType'");
    view = finder.findRequiredView(source, R.id.tv_address_to, "field 'tv_address_to' and method 'onClick'");
    target.tv_address_to = (TextView) finder.castView(view, R.id.tv_address_to, "field 'tv_address_to'");
    // DebouncingOnClickListener collapses rapid repeat clicks and then calls the activity's
    // onClick, which switches on the view id. Each of the four clickable views below gets its own
    // listener instance.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.police_level, "field 'tvLevel'");
    target.tvLevel = (ImageView) finder.castView(view, R.id.police_level, "field 'tvLevel'");
    view = finder.findRequiredView(source, R.id.iv_play, "field 'iv_play' and method 'onClick'");
    target.iv_play = (ImageView) finder.castView(view, R.id.iv_play, "field 'iv_play'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.police_is_dealing, "field 'police_is_dealing'");
    target.police_is_dealing = (ImageView) finder.castView(view, R.id.police_is_dealing, "field 'police_is_dealing'");
    view = finder.findRequiredView(source, R.id.back, "field 'ivBack' and method 'onClick'");
    target.ivBack = (ImageView) finder.castView(view, R.id.back, "field 'ivBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.title, "field 'tvTitle'");
    target.tvTitle = (TextView) finder.castView(view, R.id.title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.tv_deal, "field 'tv_deal' and method 'onClick'");
    target.tv_deal = (TextView) finder.castView(view, R.id.tv_deal, "field 'tv_deal'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_stat, "field 'tv_stat'");
    target.tv_stat = (TextView) finder.castView(view, R.id.tv_stat, "field 'tv_stat'");
    view = finder.findRequiredView(source, R.id.ed_deal_content, "field 'ed_deal_content'");
    target.ed_deal_content = (EditText) finder.castView(view, R.id.ed_deal_content, "field 'ed_deal_content'");
    // The player and recycler are cast to their library classes, so the layout must declare
    // exactly those classes at these ids.
    view = finder.findRequiredView(source, R.id.playView, "field 'mVmsPlayer'");
    target.mVmsPlayer = (VMSPlayerView) finder.castView(view, R.id.playView, "field 'mVmsPlayer'");
    view = finder.findRequiredView(source, R.id.recycler, "field 'mRecyclerView'");
    target.mRecyclerView = (XRecyclerView) finder.castView(view, R.id.recycler, "field 'mRecyclerView'");
  }

  /**
   * Nulling the references lets the views be collected once the hierarchy is gone. The click
   * listeners set in bind are not removed here.
   */
  @Override public void unbind(T target) {
    target.tvName = null;
    target.tvTime = null;
    target.tvType = null;
    target.tv_address_to = null;
    target.tvLevel = null;
    target.iv_play = null;
    target.police_is_dealing = null;
    target.ivBack = null;
    target.tvTitle = null;
    target.tv_deal = null;
    target.tv_stat = null;
    target.ed_deal_content = null;
    target.mVmsPlayer = null;
    target.mRecyclerView = null;
  }
}
