/*
 * Connects the views of an inflated player layout to the fields of a MySimpleVideoPlayer and wires
 * up its clicks. bind looks up each required id under source, casts the view to the field's type
 * and stores it on the target. The select button, the progress button and the progress bar each
 * get a click listener that forwards to target.onClick, so a single handler tells them apart by
 * view id. unbind clears the same ten fields.
 */
package com.example.feng.ioa7000.support.widget;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.example.feng.ioa7000.R;

// Generated code from Butter Knife. Do not modify!
public class MySimpleVideoPlayer$$ViewBinder<T extends com.example.feng.ioa7000.support.widget.MySimpleVideoPlayer> implements ButterKnife.ViewBinder<T> {
  /**
   * The lookup order does not matter, but every id must be present. findRequiredView fails with
   * the given description, which names the field, so a layout that lacks any of these ids cannot
   * be bound.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.select_btn, "field 'selectBtn' and method 'onClick'");
    target.selectBtn = finder.castView(view, R.id.select_btn, "field 'selectBtn'");
    // The debouncing listener filters out rapid repeated clicks before they reach target.onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.progress_btn, "field 'progressBtn' and method 'onClick'");
    target.progressBtn = finder.castView(view, R.id.progress_btn, "field 'progressBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.progress, "field 'progress' and method 'onClick'");
    target.progress = finder.castView(view, R.id.progress, "field 'progress'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.pause_btn = finder.castView((View) finder.findRequiredView(source, R.id.pause_btn, "field 'pause_btn'"), R.id.pause_btn, "field 'pause_btn'");
    target.recordLable = finder.castView((View) finder.findRequiredView(source, R.id.record_lable, "field 'recordLable'"), R.id.record_lable, "field 'recordLable'");
    target.lableTv = finder.castView((View) finder.findRequiredView(source, R.id.lable_tv, "field 'lableTv'"), R.id.lable_tv, "field 'lableTv'");
    target.rootView = finder.castView((View) finder.findRequiredView(source, R.id.rootView, "field 'rootView'"), R.id.rootView, "field 'rootView'");
    // These two fields are kept as plain View, so no cast is needed.
    target.NullView = (View) finder.findRequiredView(source, R.id.Nullview, "field 'NullView'");
    target.NullviewLp = (View) finder.findRequiredView(source, R.id.NullviewLp, "field 'NullviewLp'");
    target.vp_player = finder.castView((View) finder.findRequiredView(source, R.id.vp_player, "field 'vp_player'"), R.id.vp_player, "field 'vp_player'");
  }

  /**
   * Only the field references are dropped; the click listeners set in bind stay attached to the
   * views.
   */
  @Override public void unbind(T target) {
    target.selectBtn = null;
    target.progressBtn = null;
    target.progress = null;
    target.pause_btn = null;
    target.recordLable = null;
    target.lableTv = null;
    target.rootView = null;
    target.NullView = null;
    target.NullviewLp = null;
    target.vp_player = null;
  }
}
