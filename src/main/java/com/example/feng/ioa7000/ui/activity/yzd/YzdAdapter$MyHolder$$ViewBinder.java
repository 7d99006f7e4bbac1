/*
 * Looks up the row's yzdName and edit views by id, casts them to the holder's TextView and
 * ImageView fields, and clears both fields on unbind. A missing id makes findRequiredView fail
 * while the row is built.
 */
package com.example.feng.ioa7000.ui.activity.yzd;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.example.feng.ioa7000.R;

public class YzdAdapter$MyHolder$$ViewBinder<T extends YzdAdapter.MyHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        target.tvName = finder.castView(finder.findRequiredView(source, R.id.yzdName, "field 'tvName'"), R.id.yzdName, "field 'tvName'");
        target.edit = finder.castView(finder.findRequiredView(source, R.id.edit, "field 'edit'"), R.id.edit, "field 'edit'");
    }

    @Override
    public void unbind(T target) {
        target.tvName = null;
        target.edit = null;
    }
}
