/*
 * Connects AccountAdapter's row holder to its views: bind finds the account text, root layout and
 * delete button by id and stores each in the holder's field of the same name, and unbind sets
 * those three fields back to null.
 */
package com.example.feng.ioa7000.support.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.example.feng.ioa7000.R;

public class AccountAdapter$ListViewHolder$$ViewBinder<T extends AccountAdapter.ListViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error naming this field when the id is absent from the row,
    // and castView converts the found view to the field's declared type.
    view = finder.findRequiredView(source, R.id.account_tv, "field 'accountTv'");
    target.accountTv = finder.castView(view, R.id.account_tv, "field 'accountTv'");
    view = finder.findRequiredView(source, R.id.root, "field 'root'");
    target.root = finder.castView(view, R.id.root, "field 'root'");
    view = finder.findRequiredView(source, R.id.btnDelete, "field 'btnDelete'");
    target.btnDelete = finder.castView(view, R.id.btnDelete, "field 'btnDelete'");
  }

  @Override public void unbind(T target) {
    target.accountTv = null;
    target.root = null;
    target.btnDelete = null;
  }
}
