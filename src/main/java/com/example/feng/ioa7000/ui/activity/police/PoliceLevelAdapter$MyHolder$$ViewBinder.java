/*
 * Connects the level row holder to its layout. For each of the four views, bind finds the required
 * view by id in the source and casts it into the matching holder field. unbind clears the same
 * four fields.
 */
package com.example.feng.ioa7000.ui.activity.police;

import android.view.View;

import butterknife.ButterKnife;

import com.example.feng.ioa7000.R;

public class PoliceLevelAdapter$MyHolder$$ViewBinder<T extends com.example.feng.ioa7000.ui.activity.police.PoliceLevelAdapter.MyHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails if the id is absent from the row layout. The quoted field name is the
    // text used in that failure.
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
    // Only the references are dropped here, so the holder no longer points at the views after
    // unbinding.
    target.policeLevel = null;
    target.tvText = null;
    target.checked = null;
    target.parentLayout = null;
  }
}
