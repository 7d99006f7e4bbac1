/*
 * Assigns the activity's three view fields from the layout, looking each one up by id and casting
 * it to the field's type. bind must run before the activity uses those fields, and unbind clears
 * them again.
 */
package com.example.feng.ioa7000.ui.activity.push;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.example.feng.ioa7000.R;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

public class RealtimePushActivity$$ViewBinder<T extends com.example.feng.ioa7000.ui.activity.push.RealtimePushActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails if the id is absent; the quoted text names the field in that error.
    view = finder.findRequiredView(source, R.id.recycler, "field 'mRecyclerView'");
    target.mRecyclerView = (XRecyclerView) finder.castView(view, R.id.recycler, "field 'mRecyclerView'");
    view = finder.findRequiredView(source, R.id.nodata, "field 'nodata'");
    target.nodata = (LinearLayout) finder.castView(view, R.id.nodata, "field 'nodata'");
    view = finder.findRequiredView(source, R.id.layout_recycler, "field 'mLayout'");
    target.mLayout = (LinearLayout) finder.castView(view, R.id.layout_recycler, "field 'mLayout'");
  }

  @Override
  public void unbind(T target) {
    // Nulling the fields drops the activity's references to its views.
    target.mRecyclerView = null;
    target.nodata = null;
    target.mLayout = null;
  }
}
