/*
 * Binds the views of a Zp screen to its fields and routes taps on four of them to its onClick
 * method. bind looks up each required view by id in the source, casts it to the field's type and
 * stores it on the target. For back, zp1, zp3 and zp5 it also attaches a click listener that
 * forwards to target.onClick. unbind clears the same eleven fields that bind sets, so bind must
 * run before the target touches any of them.
 */
package com.example.feng.ioa7000.ui.activity.setting;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.example.feng.ioa7000.R;

public class Zp$$ViewBinder<T extends Zp> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string is handed to the finder so that a missing or wrongly typed view can
    // be named when the required lookup fails.
    view = finder.findRequiredView(source, R.id.back, "field 'back' and method 'onClick'");
    target.back = finder.castView(view, R.id.back, "field 'back'");
    // The debouncing listener drops a tap that follows another one almost at once. This matters
    // because every handled click here calls finish, and a double tap would otherwise run onClick
    // twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The label and the eight checked and unchecked images are only read or toggled, so they get a
    // field but no listener.
    target.one = finder.castView(finder.findRequiredView(source, R.id.one, "field 'one'"), R.id.one, "field 'one'");
    target.uncheckedImage = finder.castView(finder.findRequiredView(source, R.id.uncheckedImage, "field 'uncheckedImage'"), R.id.uncheckedImage, "field 'uncheckedImage'");
    target.checkedImage = finder.castView(finder.findRequiredView(source, R.id.checkedImage, "field 'checkedImage'"), R.id.checkedImage, "field 'checkedImage'");
    target.uncheckedImage3 = finder.castView(finder.findRequiredView(source, R.id.uncheckedImage3, "field 'uncheckedImage3'"), R.id.uncheckedImage3, "field 'uncheckedImage3'");
    target.checkedImage3 = finder.castView(finder.findRequiredView(source, R.id.checkedImage3, "field 'checkedImage3'"), R.id.checkedImage3, "field 'checkedImage3'");
    target.uncheckedImage5 = finder.castView(finder.findRequiredView(source, R.id.uncheckedImage5, "field 'uncheckedImage5'"), R.id.uncheckedImage5, "field 'uncheckedImage5'");
    target.checkedImage5 = finder.castView(finder.findRequiredView(source, R.id.checkedImage5, "field 'checkedImage5'"), R.id.checkedImage5, "field 'checkedImage5'");
    view = finder.findRequiredView(source, R.id.zp1, "field 'zp1' and method 'onClick'");
    target.zp1 = finder.castView(view, R.id.zp1, "field 'zp1'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.zp3, "field 'zp3' and method 'onClick'");
    target.zp3 = finder.castView(view, R.id.zp3, "field 'zp3'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.zp5, "field 'zp5' and method 'onClick'");
    target.zp5 = finder.castView(view, R.id.zp5, "field 'zp5'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  /**
   * Nulling the fields lets the target stop holding view references. The listeners set in bind
   * stay on the views themselves.
   */
  @Override public void unbind(T target) {
    target.back = null;
    target.one = null;
    target.uncheckedImage = null;
    target.checkedImage = null;
    target.uncheckedImage3 = null;
    target.checkedImage3 = null;
    target.uncheckedImage5 = null;
    target.checkedImage5 = null;
    target.zp1 = null;
    target.zp3 = null;
    target.zp5 = null;
  }
}
