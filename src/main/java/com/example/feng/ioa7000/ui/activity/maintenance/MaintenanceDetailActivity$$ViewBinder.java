/*
 * Binds MaintenanceDetailActivity's display views and its back button through ButterKnife's
 * Finder. bind resolves each id in the source view hierarchy, casts it to the field's declared
 * type and assigns it to the target. The back view gets a debounced listener that calls the
 * target's no-argument onClick(). unbind clears the eight field references but leaves the listener
 * attached.
 */
package com.example.feng.ioa7000.ui.activity.maintenance;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.example.feng.ioa7000.R;

public class MaintenanceDetailActivity$$ViewBinder<T extends com.example.feng.ioa7000.ui.activity.maintenance.MaintenanceDetailActivity>
        implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // Every lookup is required: a missing id, or a view of another type, makes
        // findRequiredView or castView throw, naming the field given in the quoted text.
        View view;
        view = finder.findRequiredView(source, R.id.ed_site_name, "field 'siteName'");
        target.siteName = finder.castView(view, R.id.ed_site_name, "field 'siteName'");
        view = finder.findRequiredView(source, R.id.ed_contacts, "field 'contacts'");
        target.contacts = finder.castView(view, R.id.ed_contacts, "field 'contacts'");
        view = finder.findRequiredView(source, R.id.ed_phone, "field 'ed_phone'");
        target.ed_phone = finder.castView(view, R.id.ed_phone, "field 'ed_phone'");
        view = finder.findRequiredView(source, R.id.ed_location, "field 'location'");
        target.location = finder.castView(view, R.id.ed_location, "field 'location'");
        view = finder.findRequiredView(source, R.id.ed_fault_reason, "field 'faultReason'");
        target.faultReason = finder.castView(view, R.id.ed_fault_reason, "field 'faultReason'");
        view = finder.findRequiredView(source, R.id.ed_deal_idea, "field 'dealIdea'");
        // dealIdea is a TextView on this screen, unlike the EditText with the same id on the deal
        // screen, so each cast follows the field type declared in its own activity.
        target.dealIdea = finder.castView(view, R.id.ed_deal_idea, "field 'dealIdea'");
        view = finder.findRequiredView(source, R.id.tv_add_time, "field 'tv_add_time'");
        target.tv_add_time = finder.castView(view, R.id.tv_add_time, "field 'tv_add_time'");
        // Cast to ImageView here, to match the field that shows the handled or unhandled icon.
        view = finder.findRequiredView(source, R.id.police_is_dealing, "field 'police_is_dealing'");
        target.police_is_dealing = finder.castView(view, R.id.police_is_dealing, "field 'police_is_dealing'");
        view = finder.findRequiredView(source, R.id.back, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // onClick takes no view argument, since back is the only clickable id on this
                // screen.
                target.onClick();
            }
        });
    }

    @Override
    public void unbind(T target) {
        target.siteName = null;
        target.contacts = null;
        target.ed_phone = null;
        target.location = null;
        target.faultReason = null;
        target.dealIdea = null;
        target.tv_add_time = null;
        target.police_is_dealing = null;
    }
}
