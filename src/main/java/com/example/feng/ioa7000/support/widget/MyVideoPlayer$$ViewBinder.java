/*
 * Binds MyVideoPlayer's layout views into its package-private fields and wires three of them to
 * the player's onClick. This is the ButterKnife binder used when ButterKnife.bind is called on the
 * player itself. bind looks up each id in source, casts the view to the field's type and stores
 * it. unbind nulls the same 21 fields again.
 */
package com.example.feng.ioa7000.support.widget;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.example.feng.ioa7000.R;

public class MyVideoPlayer$$ViewBinder<T extends com.example.feng.ioa7000.support.widget.MyVideoPlayer> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.select_btn, "field 'selectBtn' and method 'onClick'");
    target.selectBtn = finder.castView(view, R.id.select_btn, "field 'selectBtn'");
    // Each of the three clickable views forwards to the one target.onClick, which tells them apart
    // by view id. ButterKnife's debouncing wrapper can drop a repeat click that arrives before the
    // previous one has been released.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.progress_btn, "field 'progressBtn' and method 'onClick'");
    target.progressBtn = finder.castView(view, R.id.progress_btn, "field 'progressBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.progress, "field 'progress' and method 'onClick'");
    target.progress = finder.castView(view, R.id.progress, "field 'progress'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // From here on, views are bound to fields only, with no listener; imgManualAlarm and NullView
    // get their handlers later in MyVideoPlayer.initPlayer.
    view = finder.findRequiredView(source, R.id.record_lable, "field 'recordLable'");
    target.recordLable = finder.castView(view, R.id.record_lable, "field 'recordLable'");
    view = finder.findRequiredView(source, R.id.audio_lable, "field 'audiolable'");
    target.audiolable = finder.castView(view, R.id.audio_lable, "field 'audiolable'");
    view = finder.findRequiredView(source, R.id.to_lefttop, "field 'toLefttop'");
    target.toLefttop = finder.castView(view, R.id.to_lefttop, "field 'toLefttop'");
    view = finder.findRequiredView(source, R.id.to_top, "field 'toTop'");
    target.toTop = finder.castView(view, R.id.to_top, "field 'toTop'");
    view = finder.findRequiredView(source, R.id.to_righttop, "field 'toRighttop'");
    target.toRighttop = finder.castView(view, R.id.to_righttop, "field 'toRighttop'");
    view = finder.findRequiredView(source, R.id.to_left, "field 'toLeft'");
    target.toLeft = finder.castView(view, R.id.to_left, "field 'toLeft'");
    view = finder.findRequiredView(source, R.id.to_right, "field 'toRight'");
    target.toRight = finder.castView(view, R.id.to_right, "field 'toRight'");
    view = finder.findRequiredView(source, R.id.to_leftbottom, "field 'toLeftbottom'");
    target.toLeftbottom = finder.castView(view, R.id.to_leftbottom, "field 'toLeftbottom'");
    view = finder.findRequiredView(source, R.id.to_bottom, "field 'toBottom'");
    target.toBottom = finder.castView(view, R.id.to_bottom, "field 'toBottom'");
    view = finder.findRequiredView(source, R.id.to_rightbottom, "field 'toRightbottom'");
    target.toRightbottom = finder.castView(view, R.id.to_rightbottom, "field 'toRightbottom'");
    view = finder.findRequiredView(source, R.id.lable_tv, "field 'lableTv'");
    target.lableTv = finder.castView(view, R.id.lable_tv, "field 'lableTv'");
    view = finder.findRequiredView(source, R.id.imgManualAlarm, "field 'imgManualAlarm'");
    target.imgManualAlarm = finder.castView(view, R.id.imgManualAlarm, "field 'imgManualAlarm'");
    view = finder.findRequiredView(source, R.id.rootView, "field 'rootView'");
    target.rootView = finder.castView(view, R.id.rootView, "field 'rootView'");
    view = finder.findRequiredView(source, R.id.checklayout, "field 'checklayout'");
    target.checklayout = finder.castView(view, R.id.checklayout, "field 'checklayout'");
    view = finder.findRequiredView(source, R.id.check, "field 'check'");
    target.check = finder.castView(view, R.id.check, "field 'check'");
    view = finder.findRequiredView(source, R.id.vp_player, "field 'videoPlayer'");
    target.videoPlayer = finder.castView(view, R.id.vp_player, "field 'videoPlayer'");
    // NullView and NullviewLp are declared as plain View, so they are stored without a cast.
    view = finder.findRequiredView(source, R.id.Nullview, "field 'NullView'");
    target.NullView = view;
    view = finder.findRequiredView(source, R.id.NullviewLp, "field 'NullviewLp'");
    target.NullviewLp = view;
  }

  @Override
  public void unbind(T target) {
    target.selectBtn = null;
    target.progressBtn = null;
    target.progress = null;
    target.recordLable = null;
    target.audiolable = null;
    target.toLefttop = null;
    target.toTop = null;
    target.toRighttop = null;
    target.toLeft = null;
    target.toRight = null;
    target.toLeftbottom = null;
    target.toBottom = null;
    target.toRightbottom = null;
    target.lableTv = null;
    target.imgManualAlarm = null;
    target.rootView = null;
    target.checklayout = null;
    target.check = null;
    target.videoPlayer = null;
    target.NullView = null;
    target.NullviewLp = null;
  }
}
