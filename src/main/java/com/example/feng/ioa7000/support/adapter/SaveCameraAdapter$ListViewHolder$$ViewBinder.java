/*
 * Copies view references from an inflated row into the holder's fields, then clears them again.
 * bind looks up each id in source through the finder and casts it to the field's type. unbind sets
 * the same seven fields to null, so it must run after bind on the same holder.
 */
package com.example.feng.ioa7000.support.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.example.feng.ioa7000.R;

public class SaveCameraAdapter$ListViewHolder$$ViewBinder<T extends SaveCameraAdapter.ListViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails at bind time, naming the field in its message, when the row layout
    // lacks this id, so every id bound here must exist in the layout the holder inflates.
    view = finder.findRequiredView(source, R.id.child_image, "field 'childImage'");
    target.childImage = finder.castView(view, R.id.child_image, "field 'childImage'");
    view = finder.findRequiredView(source, R.id.child_text, "field 'childText'");
    target.childText = finder.castView(view, R.id.child_text, "field 'childText'");
    view = finder.findRequiredView(source, R.id.check_image, "field 'checkImage'");
    target.checkImage = finder.castView(view, R.id.check_image, "field 'checkImage'");
    view = finder.findRequiredView(source, R.id.root, "field 'root'");
    target.root = finder.castView(view, R.id.root, "field 'root'");
    view = finder.findRequiredView(source, R.id.delete_btn, "field 'deleteBtn'");
    target.deleteBtn = finder.castView(view, R.id.delete_btn, "field 'deleteBtn'");
    view = finder.findRequiredView(source, R.id.swipe_menu_content, "field 'swipeMenuContent'");
    target.swipeMenuContent = finder.castView(view, R.id.swipe_menu_content, "field 'swipeMenuContent'");
    view = finder.findRequiredView(source, R.id.swipe_menu, "field 'swipeMenu'");
    target.swipeMenu = finder.castView(view, R.id.swipe_menu, "field 'swipeMenu'");
  }

  @Override
  public void unbind(T target) {
    target.childImage = null;
    target.childText = null;
    target.checkImage = null;
    target.root = null;
    target.deleteBtn = null;
    target.swipeMenuContent = null;
    target.swipeMenu = null;
  }
}
