/*
 * Connects LoginActivity's fields and click handling to its inflated layout. bind looks up each
 * view by id in the given source, casts it to the field's type, assigns it, and wires three of the
 * views to target.onClick. unbind clears the same fields afterwards. bind must run before any
 * bound field is used, and the finder fails the bind with the quoted description when a required
 * view is missing.
 */
package com.example.feng.ioa7000.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.example.feng.ioa7000.R;
import com.feng.widget.textview.MyClearEditText;
import com.feng.widget.textview.MyPasswordEditText;

public class LoginActivity$$ViewBinder<T extends LoginActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.user_name_logo, "field 'userNameLogo'");
    target.userNameLogo = (ImageView) finder.castView(view, R.id.user_name_logo, "field 'userNameLogo'");
    view = finder.findRequiredView(source, R.id.user_name_edit, "field 'userNameEdit'");
    target.userNameEdit = (MyClearEditText) finder.castView(view, R.id.user_name_edit, "field 'userNameEdit'");
    view = finder.findRequiredView(source, R.id.password_logo, "field 'passwordLogo'");
    target.passwordLogo = (ImageView) finder.castView(view, R.id.password_logo, "field 'passwordLogo'");
    view = finder.findRequiredView(source, R.id.password_edit, "field 'passwordEdit'");
    target.passwordEdit = (MyPasswordEditText) finder.castView(view, R.id.password_edit, "field 'passwordEdit'");
    // The login button both fills a field and forwards clicks. The DebouncingOnClickListener
    // ignores a second tap that arrives before it has re-enabled itself, so a quick double tap
    // reaches onClick once.
    view = finder.findRequiredView(source, R.id.login_btn, "field 'loginBtn' and method 'onClick'");
    target.loginBtn = (Button) finder.castView(view, R.id.login_btn, "field 'loginBtn'");
    ((View) view).setOnClickListener(
        new DebouncingOnClickListener() {
          @Override public void doClick(
            View clickedView
          ) {
            target.onClick(clickedView
            );
          }
        });
    view = finder.findRequiredView(source, R.id.set_ip_btn, "field 'setIpBtn' and method 'onClick'");
    target.setIpBtn = (TextView) finder.castView(view, R.id.set_ip_btn, "field 'setIpBtn'");
    ((View) view).setOnClickListener(
        new DebouncingOnClickListener() {
          @Override public void doClick(
            View clickedView
          ) {
            target.onClick(clickedView
            );
          }
        });
    view = finder.findRequiredView(source, R.id.is_show_privacy, "field 'is_show_privacy'");
    target.is_show_privacy = (RelativeLayout) finder.castView(view, R.id.is_show_privacy, "field 'is_show_privacy'");
    view = finder.findRequiredView(source, R.id.cb_user, "field 'cb_user'");
    target.cb_user = (CheckBox) finder.castView(view, R.id.cb_user, "field 'cb_user'");
    // text_read has no matching field, only the click handler, which is why unbind has nothing to
    // clear for it.
    view = finder.findRequiredView(source, R.id.text_read, "method 'onClick'");
    ((View) view).setOnClickListener(
        new DebouncingOnClickListener() {
          @Override public void doClick(
            View clickedView
          ) {
            target.onClick(clickedView
            );
          }
        });
  }

  /**
   * Only the eight view fields are nulled; the click listeners set in bind stay on the views.
   */
  @Override public void unbind(T target) {
    target.userNameLogo = null;
    target.userNameEdit = null;
    target.passwordLogo = null;
    target.passwordEdit = null;
    target.loginBtn = null;
    target.setIpBtn = null;
    target.is_show_privacy = null;
    target.cb_user = null;
  }
}
