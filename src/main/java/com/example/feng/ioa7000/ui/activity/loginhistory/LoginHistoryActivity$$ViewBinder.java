/*
 * Binds the login-history screen's views for ButterKnife. bind looks up each required view in the
 * source by resource ID and casts it into the matching field of the activity. For five of those
 * views it also attaches a click listener that forwards to the activity's single onClick handler.
 * unbind clears the same twelve fields. bind must run before the activity touches any of these
 * fields, and after unbind they are null again.
 */
package com.example.feng.ioa7000.ui.activity.loginhistory;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.example.feng.ioa7000.R;
import com.feng.widget.textview.MyClearEditText;
import com.feng.widget.textview.MyPasswordEditText;

/**
 * Generic on the activity type, so T is the object whose package-visible fields are filled and
 * whose onClick receives the clicks.
 */
public class LoginHistoryActivity$$ViewBinder<T extends com.example.feng.ioa7000.ui.activity.loginhistory.LoginHistoryActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws with the given description when the ID is absent from the layout, so
    // a layout missing any of these twelve views stops binding here instead of leaving a null
    // field.
    view = (View) finder.findRequiredView(source, R.id.back, "field 'back' and method 'onClick'");
    target.back = finder.castView(view, R.id.back, "field 'back'");
    // The listener is attached to the view just found, before the shared view variable is
    // overwritten by the next lookup. DebouncingOnClickListener drops rapid repeat clicks, so a
    // quick double tap on back or login reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.scanner_btn, "field 'scannerBtn' and method 'onClick'");
    target.scannerBtn = finder.castView(view, R.id.scanner_btn, "field 'scannerBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The two logo images and the three text inputs get no listener; they are only stored in
    // fields.
    view = (View) finder.findRequiredView(source, R.id.user_name_logo, "field 'userNameLogo'");
    target.userNameLogo = finder.castView(view, R.id.user_name_logo, "field 'userNameLogo'");
    view = (View) finder.findRequiredView(source, R.id.user_name_edit, "field 'userNameEdit'");
    target.userNameEdit = finder.castView(view, R.id.user_name_edit, "field 'userNameEdit'");
    view = (View) finder.findRequiredView(source, R.id.password_logo, "field 'passwordLogo'");
    target.passwordLogo = finder.castView(view, R.id.password_logo, "field 'passwordLogo'");
    view = (View) finder.findRequiredView(source, R.id.password_edit, "field 'passwordEdit'");
    target.passwordEdit = finder.castView(view, R.id.password_edit, "field 'passwordEdit'");
    view = (View) finder.findRequiredView(source, R.id.login_btn, "field 'loginBtn' and method 'onClick'");
    target.loginBtn = finder.castView(view, R.id.login_btn, "field 'loginBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.set_ip_btn, "field 'setIpBtn' and method 'onClick'");
    target.setIpBtn = finder.castView(view, R.id.set_ip_btn, "field 'setIpBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.change_account_btn, "field 'changeAccountBtn' and method 'onClick'");
    target.changeAccountBtn = finder.castView(view, R.id.change_account_btn, "field 'changeAccountBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.input_ip, "field 'ipEdit'");
    target.ipEdit = finder.castView(view, R.id.input_ip, "field 'ipEdit'");
    // The field name differs from the ID: delete_ip is stored in downArroImageView, and the
    // activity sets that view's click listener itself in initData.
    view = (View) finder.findRequiredView(source, R.id.delete_ip, "field 'downArroImageView'");
    target.downArroImageView = finder.castView(view, R.id.delete_ip, "field 'downArroImageView'");
    view = (View) finder.findRequiredView(source, R.id.input_port, "field 'portEdit'");
    target.portEdit = finder.castView(view, R.id.input_port, "field 'portEdit'");
  }

  @Override
  public void unbind(T target) {
    // unbind only nulls the fields; the click listeners set in bind stay on the views.
    target.back = null;
    target.scannerBtn = null;
    target.userNameLogo = null;
    target.userNameEdit = null;
    target.passwordLogo = null;
    target.passwordEdit = null;
    target.loginBtn = null;
    target.setIpBtn = null;
    target.changeAccountBtn = null;
    target.ipEdit = null;
    target.downArroImageView = null;
    target.portEdit = null;
  }
}
