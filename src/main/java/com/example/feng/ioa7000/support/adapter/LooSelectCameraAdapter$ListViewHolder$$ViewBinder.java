/*
 * Connects LooSelectCameraAdapter's row holder to its views: bind finds the camera icon, name
 * text, remove button and root layout by id and stores each in the matching holder field, and
 * unbind sets all four fields back to null.
 */
package com.example.feng.ioa7000.support.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.example.feng.ioa7000.R;
import com.feng.widget.textview.ScrollForeverTextView;

public class LooSelectCameraAdapter$ListViewHolder$$ViewBinder<T extends LooSelectCameraAdapter.ListViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error naming the field when the id is missing from the row.
    // castView converts the view to the field's declared type, for example ScrollForeverTextView
    // for childText.
    view = finder.findRequiredView(source, R.id.child_image, "field 'childImage'");
    target.childImage = finder.castView(view, R.id.child_image, "field 'childImage'");
    view = finder.findRequiredView(source, R.id.child_text, "field 'childText'");
    target.childText = finder.castView(view, R.id.child_text, "field 'childText'");
    view = finder.findRequiredView(source, R.id.remove_btn, "field 'removeBtn'");
    target.removeBtn = finder.castView(view, R.id.remove_btn, "field 'removeBtn'");
    view = finder.findRequiredView(source, R.id.root, "field 'root'");
    target.root = finder.castView(view, R.id.root, "field 'root'");
  }

  /**
   * Clearing the fields means the holder no longer refers to the row's views after unbinding.
   */
  @Override public void unbind(T target) {
    target.childImage = null;
    target.childText = null;
    target.removeBtn = null;
    target.root = null;
  }
}
