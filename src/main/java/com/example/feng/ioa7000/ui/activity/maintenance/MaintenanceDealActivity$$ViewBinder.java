/*
 * Wires MaintenanceDealActivity's layout to its view fields and its click handler through
 * ButterKnife's Finder. bind looks up each id in the source, casts the view to the field's type
 * and stores it on the target. It then hooks the confirm and back views to the target's single
 * onClick(View), which tells them apart by id. unbind only drops the field references, so the
 * views and their listeners stay as they are.
 */
package com.example.feng.ioa7000.ui.activity.maintenance;

import android.view.View;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.example.feng.ioa7000.R;

public class MaintenanceDealActivity$$ViewBinder<T extends com.example.feng.ioa7000.ui.activity.maintenance.MaintenanceDealActivity>
        implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // One local view is reused for each lookup. The quoted text in each call names the field
        // or method, and it appears in the error that findRequiredView or castView raises when the
        // id is absent or the view has another type.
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
        target.dealIdea = finder.castView(view, R.id.ed_deal_idea, "field 'dealIdea'");
        view = finder.findRequiredView(source, R.id.switch_check, "field 'switchCheck'");
        target.switchCheck = finder.castView(view, R.id.switch_check, "field 'switchCheck'");
        // Both clickable ids go to the same handler, so a new clickable id also needs a case in
        // the activity's switch.
        view = finder.findRequiredView(source, R.id.tv_confirm, "method 'onClick'");
        // DebouncingOnClickListener drops a repeat click that arrives before the previous one has
        // been dispatched, so two taps landing in the same frame trigger only one call.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.back, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Only the bound fields are nulled; nothing here removes the click listeners set in bind.
        target.siteName = null;
        target.contacts = null;
        target.ed_phone = null;
        target.location = null;
        target.faultReason = null;
        target.dealIdea = null;
        target.switchCheck = null;
    }
}
