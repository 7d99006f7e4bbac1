/*
 * Wires PictureListActivity to its layout. bind looks up five views by id from the source and
 * stores four of them in the activity's fields. It attaches a click listener to all five that
 * forwards to the activity's single onClick, which tells the views apart by id. unbind clears the
 * four fields but leaves the listeners on the views.
 */
package com.example.feng.ioa7000.ui.activity.picture;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.example.feng.ioa7000.R;

public class PictureListActivity$$ViewBinder<T extends PictureListActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the id is absent from the source, so the layout must contain
    // every id bound here; the quoted text only names the field in that error.
    view = finder.findRequiredView(source, R.id.list, "field 'mAlbumListView'");
    target.mAlbumListView = finder.castView(view, R.id.list, "field 'mAlbumListView'");
    view = finder.findRequiredView(source, R.id.delete_btn, "field 'deleteBtn' and method 'onClick'");
    target.deleteBtn = finder.castView(view, R.id.delete_btn, "field 'deleteBtn'");
    // The debouncing listener drops a second click that arrives before the main thread re-enables
    // it, so a fast double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.cancel_btn, "field 'cancelBtn' and method 'onClick'");
    target.cancelBtn = finder.castView(view, R.id.cancel_btn, "field 'cancelBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.select_all_btn, "field 'selectAllBtn' and method 'onClick'");
    target.selectAllBtn = finder.castView(view, R.id.select_all_btn, "field 'selectAllBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.select_btn, "field 'select_btn' and method 'onClick'");
    target.select_btn = finder.castView(view, R.id.select_btn, "field 'select_btn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The back view gets only the listener and no field, so unbind has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.back, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.mAlbumListView = null;
    target.deleteBtn = null;
    target.cancelBtn = null;
    target.selectAllBtn = null;
    target.select_btn = null;
  }
}
