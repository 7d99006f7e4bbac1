/*
 * Connects PortSettingActivity's nine fields to its layout for ButterKnife. bind finds each
 * required view by id and casts it into the matching field. For back, confirmBtn, clearBtn and
 * zdLayout it also installs a DebouncingOnClickListener that forwards the click to the one
 * target.onClick, which tells the views apart by id. unbind sets every field to null so the
 * activity no longer references its views.
 */
package com.example.feng.ioa7000.ui.activity.setting;

import android.support.design.widget.TextInputLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.example.feng.ioa7000.R;
import com.feng.widget.flowtag.FlowTagLayout;
import com.feng.widget.textview.MyClearEditText;

public class PortSettingActivity$$ViewBinder<T extends PortSettingActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // view holds the latest clickable view, so the listener can be attached to the same object
    // that was just cast into the field.
    View view;
    view = finder.findRequiredView(source, R.id.back, "field 'back' and method 'onClick'");
    target.back = finder.castView(view, R.id.back, "field 'back'");
    // The debouncing listener ignores further clicks until its re-enable has run on the main
    // thread, so a quick double tap reaches onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.confirm_btn, "field 'confirmBtn' and method 'onClick'");
    target.confirmBtn = finder.castView(view, R.id.confirm_btn, "field 'confirmBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Views with no click handling are found and cast in one expression; the description string
    // only appears in the error raised when the id is missing or the view has the wrong type.
    target.ipEdit = finder.castView(finder.findRequiredView(source, R.id.ip_edit, "field 'ipEdit'"), R.id.ip_edit, "field 'ipEdit'");
    target.ipLayout = finder.castView(finder.findRequiredView(source, R.id.ip_layout, "field 'ipLayout'"), R.id.ip_layout, "field 'ipLayout'");
    target.portEdit = finder.castView(finder.findRequiredView(source, R.id.port_edit, "field 'portEdit'"), R.id.port_edit, "field 'portEdit'");
    target.portLayout = finder.castView(finder.findRequiredView(source, R.id.port_layout, "field 'portLayout'"), R.id.port_layout, "field 'portLayout'");
    target.flowtag = finder.castView(finder.findRequiredView(source, R.id.flowtag, "field 'flowtag'"), R.id.flowtag, "field 'flowtag'");
    view = finder.findRequiredView(source, R.id.clear_btn, "field 'clearBtn' and method 'onClick'");
    target.clearBtn = finder.castView(view, R.id.clear_btn, "field 'clearBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.zdLayout, "field 'zdLayout' and method 'onClick'");
    target.zdLayout = finder.castView(view, R.id.zdLayout, "field 'zdLayout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Only the fields are cleared; the click listeners stay attached to the views themselves.
   */
  @Override public void unbind(T target) {
    target.back = null;
    target.confirmBtn = null;
    target.ipEdit = null;
    target.ipLayout = null;
    target.portEdit = null;
    target.portLayout = null;
    target.flowtag = null;
    target.clearBtn = null;
    target.zdLayout = null;
  }
}
