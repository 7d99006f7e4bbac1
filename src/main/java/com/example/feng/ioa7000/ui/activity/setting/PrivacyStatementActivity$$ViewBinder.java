/*
 * Binds PrivacyStatementActivity for ButterKnife: the WebView goes into privacyStatement, and the
 * back button, which has no field, only gets a debouncing listener that calls target.onClick.
 */
package com.example.feng.ioa7000.ui.activity.setting;

import android.view.View;
import android.webkit.WebView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.example.feng.ioa7000.R;

public class PrivacyStatementActivity$$ViewBinder<T extends PrivacyStatementActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    target.privacyStatement = finder.castView(finder.findRequiredView(source, R.id.privacy_statement, "field 'privacyStatement'"), R.id.privacy_statement, "field 'privacyStatement'");
    view = finder.findRequiredView(source, R.id.back_btn, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Only privacyStatement is nulled, because the back button was never stored in a field.
   */
  @Override public void unbind(T target) {
    target.privacyStatement = null;
  }
}
