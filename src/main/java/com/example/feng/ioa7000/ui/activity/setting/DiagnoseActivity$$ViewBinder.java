/*
 * Binds the diagnose screen: looks up back, confirm_btn, diaputLayout and switchButton by id in
 * source and casts each into target's field. Clicks on the first three are debounced and sent to
 * target.onClick; switchButton gets no listener here. unbind clears all four fields.
 */
package com.example.feng.ioa7000.ui.activity.setting;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.example.feng.ioa7000.R;
import com.kyleduo.switchbutton.SwitchButton;

public class DiagnoseActivity$$ViewBinder<T extends DiagnoseActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.back, "field 'back' and method 'onClick'");
    target.back = finder.castView(view, R.id.back, "field 'back'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The same onClick handles all three clickable views and branches on view id.
    view = finder.findRequiredView(source, R.id.confirm_btn, "field 'confirmBtn' and method 'onClick'");
    target.confirmBtn = finder.castView(view, R.id.confirm_btn, "field 'confirmBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.diaputLayout, "field 'diaputLayout' and method 'onClick'");
    target.diaputLayout = finder.castView(view, R.id.diaputLayout, "field 'diaputLayout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Changes to switchButton are handled by a listener that the activity attaches itself in
    // initData.
    view = finder.findRequiredView(source, R.id.switchButton, "field 'switchButton'");
    target.switchButton = finder.castView(view, R.id.switchButton, "field 'switchButton'");
  }

  @Override public void unbind(T target) {
    target.back = null;
    target.confirmBtn = null;
    target.diaputLayout = null;
    target.switchButton = null;
  }
}
