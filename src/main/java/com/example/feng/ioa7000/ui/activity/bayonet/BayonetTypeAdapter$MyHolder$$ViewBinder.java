/*
 * Binds the four views of one list row to BayonetTypeAdapter.MyHolder's fields, and clears them
 * again on unbind. Each lookup is required, so a row layout missing any of these IDs fails as soon
 * as a holder binds to it.
 */
package com.example.feng.ioa7000.ui.activity.bayonet;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.example.feng.ioa7000.R;

public class BayonetTypeAdapter$MyHolder$$ViewBinder<T extends BayonetTypeAdapter.MyHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted description uses the holder's field name, not the resource ID. That is why
    // policeLevel pairs with R.id.level here and parentLayout with R.id.parentlayout.
    view = finder.findRequiredView(source, R.id.level, "field 'policeLevel'");
    target.policeLevel = finder.castView(view, R.id.level, "field 'policeLevel'");
    view = finder.findRequiredView(source, R.id.level_text, "field 'tvText'");
    target.tvText = finder.castView(view, R.id.level_text, "field 'tvText'");
    view = finder.findRequiredView(source, R.id.checked, "field 'checked'");
    target.checked = finder.castView(view, R.id.checked, "field 'checked'");
    view = finder.findRequiredView(source, R.id.parentlayout, "field 'parentLayout'");
    target.parentLayout = finder.castView(view, R.id.parentlayout, "field 'parentLayout'");
  }

  @Override public void unbind(T target) {
    target.policeLevel = null;
    target.tvText = null;
    target.checked = null;
    target.parentLayout = null;
  }
}
