/*
 * ButterKnife binder for one DealLevelAdapter row holder. bind finds the level text view and the
 * clickable parent layout inside the row view and stores them in the holder. unbind clears both
 * fields so the holder no longer refers to the views.
 */
package com.example.feng.ioa7000.ui.activity.maintenance;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.example.feng.ioa7000.R;

public class DealLevelAdapter$MyHolder$$ViewBinder<T extends DealLevelAdapter.MyHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws, naming the quoted field, when the row layout lacks the id.
    view = finder.findRequiredView(source, R.id.tv_deal_level, "field 'tvText'");
    target.tvText = finder.castView(view, R.id.tv_deal_level, "field 'tvText'");
    view = finder.findRequiredView(source, R.id.parentlayout, "field 'parentLayout'");
    target.parentLayout = finder.castView(view, R.id.parentlayout, "field 'parentLayout'");
  }

  @Override
  public void unbind(T target) {
    target.tvText = null;
    target.parentLayout = null;
  }
}
