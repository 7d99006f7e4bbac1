/*
 * Connects a MyBottomDialog to its laid-out views: bind looks up the clear button and the list by
 * id, stores them in the dialog's fields and sends clear-button taps to the dialog's onClick.
 * unbind sets both fields back to null so the dialog stops holding the views.
 */
package com.example.feng.ioa7000.ui.activity.video;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.example.feng.ioa7000.R;
import com.example.rvlibrary.FRecyclerView;

public class MyBottomDialog$$ViewBinder<T extends com.example.feng.ioa7000.ui.activity.video.MyBottomDialog> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the given description if the id is absent, so the dialog layout
    // must contain clear_btn.
    view = finder.findRequiredView(source, R.id.clear_btn, "field 'clearBtn' and method 'onClick'");
    target.clearBtn = finder.castView(view, R.id.clear_btn, "field 'clearBtn'");
    // The debouncing listener filters rapid repeated taps before handing the view to the dialog's
    // onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recyclerView, "field 'recyclerView'");
  }

  @Override
  public void unbind(T target) {
    target.clearBtn = null;
    target.recyclerView = null;
  }
}
