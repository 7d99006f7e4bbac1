/*
 * Looks up the four views of one alarm-level row and stores them in the holder's fields, then
 * clears those fields on unbind. bind must run before any of the fields is read. Every lookup is
 * required, so a row layout that lacks one of these ids fails while binding rather than later.
 */
package com.example.feng.ioa7000.ui.activity.police;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.example.feng.ioa7000.R;

public class PoliceDealAdapter$MyHolder$$ViewBinder<T extends PoliceDealAdapter.MyHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted field name is used only in the error message when the view is missing or has the
    // wrong type.
    view = finder.findRequiredView(source, R.id.level, "field 'policeLevel'");
    target.policeLevel = finder.castView(view, R.id.level, "field 'policeLevel'");
    view = finder.findRequiredView(source, R.id.level_text, "field 'tvText'");
    target.tvText = finder.castView(view, R.id.level_text, "field 'tvText'");
    view = finder.findRequiredView(source, R.id.checked, "field 'checked'");
    target.checked = finder.castView(view, R.id.checked, "field 'checked'");
    view = finder.findRequiredView(source, R.id.parentlayout, "field 'parentLayout'");
    target.parentLayout = finder.castView(view, R.id.parentlayout, "field 'parentLayout'");
  }

  @Override
  public void unbind(T target) {
    // Nulling the fields drops the holder's references to the row views.
    target.policeLevel = null;
    target.tvText = null;
    target.checked = null;
    target.parentLayout = null;
  }
}
