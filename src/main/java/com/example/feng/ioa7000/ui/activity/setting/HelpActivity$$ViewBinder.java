/*
 * Binds the help screen: back, summary_btn, new_function_btn, real_play_btn, picture_btn and
 * system_btn are each found by id in source and cast into the matching field of target. Each of
 * them also gets a debounced click listener that calls target.onClick. webview and viewflipper are
 * bound without listeners. unbind nulls all eight fields so the activity keeps no view references
 * after teardown.
 */
package com.example.feng.ioa7000.ui.activity.setting;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.example.feng.ioa7000.R;

public class HelpActivity$$ViewBinder<T extends HelpActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the id is missing from the layout, so activity_help must define
    // every id used below; the quoted text names the field and method in that error.
    view = finder.findRequiredView(source, R.id.back, "field 'back' and method 'onClick'");
    target.back = finder.castView(view, R.id.back, "field 'back'");
    // DebouncingOnClickListener ignores further clicks until the main thread re-enables it, so two
    // taps in quick succession call onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.summary_btn, "field 'summaryBtn' and method 'onClick'");
    target.summaryBtn = finder.castView(view, R.id.summary_btn, "field 'summaryBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.new_function_btn, "field 'newFunctionBtn' and method 'onClick'");
    target.newFunctionBtn = finder.castView(view, R.id.new_function_btn, "field 'newFunctionBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.real_play_btn, "field 'realPlayBtn' and method 'onClick'");
    target.realPlayBtn = finder.castView(view, R.id.real_play_btn, "field 'realPlayBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.picture_btn, "field 'pictureBtn' and method 'onClick'");
    target.pictureBtn = finder.castView(view, R.id.picture_btn, "field 'pictureBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.system_btn, "field 'systemBtn' and method 'onClick'");
    target.systemBtn = finder.castView(view, R.id.system_btn, "field 'systemBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // webView and viewflipper only display content; the activity drives them from onClick and
    // fipper.
    view = finder.findRequiredView(source, R.id.webview, "field 'webView'");
    target.webView = finder.castView(view, R.id.webview, "field 'webView'");
    view = finder.findRequiredView(source, R.id.viewflipper, "field 'viewflipper'");
    target.viewflipper = finder.castView(view, R.id.viewflipper, "field 'viewflipper'");
  }

  /**
   * Clearing the fields after unbind lets the views be collected even if the activity object lives
   * on.
   */
  @Override public void unbind(T target) {
    target.back = null;
    target.summaryBtn = null;
    target.newFunctionBtn = null;
    target.realPlayBtn = null;
    target.pictureBtn = null;
    target.systemBtn = null;
    target.webView = null;
    target.viewflipper = null;
  }
}
