/*
 * Fills a MultiPoliceAdapter.CameraHolder from a device row view. bind finds the selection icon
 * and the device name by id and casts them into the holder's fields, and unbind clears both so the
 * holder no longer keeps those views.
 */
package com.example.feng.ioa7000.ui.activity.police;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.example.feng.ioa7000.R;

public class MultiPoliceAdapter$CameraHolder$$ViewBinder<T extends MultiPoliceAdapter.CameraHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        View view = (View) finder.findRequiredView(source, R.id.select, "field 'select'");
        target.select = (ImageView) finder.castView(view, R.id.select, "field 'select'");
        view = finder.findRequiredView(source, R.id.camera_name, "field 'cameraName'");
        target.cameraName = (TextView) finder.castView(view, R.id.camera_name, "field 'cameraName'");
    }

    @Override
    public void unbind(T target) {
        target.select = null;
        target.cameraName = null;
    }
}
