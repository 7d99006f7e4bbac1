/*
 * Attaches the views of one maintenance list row to a MyHolder through ButterKnife's Finder. bind
 * looks up each id in the row view, casts it to the holder field's type and assigns it, and unbind
 * clears those seven references. It sets no listeners; the adapter attaches them each time it
 * binds a row.
 */
package com.example.feng.ioa7000.ui.activity.maintenance;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.example.feng.ioa7000.R;

public class MaintenanceManagerAdapter$MyHolder$$ViewBinder<T extends com.example.feng.ioa7000.ui.activity.maintenance.MaintenanceManagerAdapter.MyHolder>
        implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // Each lookup is required, so the row layout must contain all seven ids. A missing id, or
        // a view of the wrong type, throws with the quoted field name.
        View view;
        view = finder.findRequiredView(source, R.id.camera_name, "field 'cameraName'");
        target.cameraName = finder.castView(view, R.id.camera_name, "field 'cameraName'");
        view = finder.findRequiredView(source, R.id.date, "field 'date'");
        target.date = finder.castView(view, R.id.date, "field 'date'");
        view = finder.findRequiredView(source, R.id.tv_address, "field 'tv_address'");
        target.tv_address = finder.castView(view, R.id.tv_address, "field 'tv_address'");
        view = finder.findRequiredView(source, R.id.tv_waiting_time, "field 'tv_waiting_time'");
        target.tv_waiting_time = finder.castView(view, R.id.tv_waiting_time, "field 'tv_waiting_time'");
        view = finder.findRequiredView(source, R.id.tv_day_times, "field 'tv_day_times'");
        target.tv_day_times = finder.castView(view, R.id.tv_day_times, "field 'tv_day_times'");
        view = finder.findRequiredView(source, R.id.police_is_dealing, "field 'police_is_dealing'");
        target.police_is_dealing = finder.castView(view, R.id.police_is_dealing, "field 'police_is_dealing'");
        // The adapter uses parentItem as the row's tap target, and the view must be a
        // RelativeLayout to match the field's type.
        view = finder.findRequiredView(source, R.id.item_parent, "field 'parentItem'");
        target.parentItem = finder.castView(view, R.id.item_parent, "field 'parentItem'");
    }

    @Override
    public void unbind(T target) {
        target.cameraName = null;
        target.date = null;
        target.tv_address = null;
        target.tv_waiting_time = null;
        target.tv_day_times = null;
        target.police_is_dealing = null;
        target.parentItem = null;
    }
}
