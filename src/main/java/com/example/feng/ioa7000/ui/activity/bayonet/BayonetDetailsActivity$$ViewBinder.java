/*
 * Connects BayonetDetailsActivity's annotated fields to the views of its inflated layout, and
 * wires the back button to the activity's click handler. bind looks up each view by resource ID in
 * source, casts it to the field's declared type and stores it on the target. unbind drops those
 * references again. bind must run after the layout is set and before any field is read.
 */
package com.example.feng.ioa7000.ui.activity.bayonet;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.example.feng.ioa7000.R;

import uk.co.senab.photoview.PhotoView;

public class BayonetDetailsActivity$$ViewBinder<T extends BayonetDetailsActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup is required. If an ID is absent from source, findRequiredView throws, and the
   * quoted text names the field in that error. So a layout missing any of these views fails at
   * bind time rather than later through a null field.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_title_name, "field 'tv_title_name'");
    // castView converts the view to the field's declared type, here TextView. A view of another
    // type under this ID fails here, with the same field description.
    target.tv_title_name = finder.castView(view, R.id.tv_title_name, "field 'tv_title_name'");
    view = finder.findRequiredView(source, R.id.alarm_img, "field 'alarm_img'");
    target.alarm_img = finder.castView(view, R.id.alarm_img, "field 'alarm_img'");
    view = finder.findRequiredView(source, R.id.tv_car_brand_color, "field 'tv_car_brand_color'");
    target.tv_car_brand_color = finder.castView(view, R.id.tv_car_brand_color, "field 'tv_car_brand_color'");
    view = finder.findRequiredView(source, R.id.tv_alarm_content, "field 'tv_alarm_content'");
    target.tv_alarm_content = finder.castView(view, R.id.tv_alarm_content, "field 'tv_alarm_content'");
    view = finder.findRequiredView(source, R.id.tv_car_color, "field 'tv_car_color'");
    target.tv_car_color = finder.castView(view, R.id.tv_car_color, "field 'tv_car_color'");
    view = finder.findRequiredView(source, R.id.tv_car_brand_type, "field 'tv_car_brand_type'");
    target.tv_car_brand_type = finder.castView(view, R.id.tv_car_brand_type, "field 'tv_car_brand_type'");
    view = finder.findRequiredView(source, R.id.tv_car_brand, "field 'tv_car_brand'");
    target.tv_car_brand = finder.castView(view, R.id.tv_car_brand, "field 'tv_car_brand'");
    view = finder.findRequiredView(source, R.id.tv_time, "field 'tv_time'");
    target.tv_time = finder.castView(view, R.id.tv_time, "field 'tv_time'");
    view = finder.findRequiredView(source, R.id.tv_beard, "field 'tv_beard'");
    target.tv_beard = finder.castView(view, R.id.tv_beard, "field 'tv_beard'");
    view = finder.findRequiredView(source, R.id.tv_alarm_age, "field 'tv_alarm_age'");
    target.tv_alarm_age = finder.castView(view, R.id.tv_alarm_age, "field 'tv_alarm_age'");
    view = finder.findRequiredView(source, R.id.tv_alarm_sex, "field 'tv_alarm_sex'");
    target.tv_alarm_sex = finder.castView(view, R.id.tv_alarm_sex, "field 'tv_alarm_sex'");
    view = finder.findRequiredView(source, R.id.tv_alarm_glasses, "field 'tv_alarm_glasses'");
    target.tv_alarm_glasses = finder.castView(view, R.id.tv_alarm_glasses, "field 'tv_alarm_glasses'");
    view = finder.findRequiredView(source, R.id.tv_alarm_hair, "field 'tv_alarm_hair'");
    target.tv_alarm_hair = finder.castView(view, R.id.tv_alarm_hair, "field 'tv_alarm_hair'");
    view = finder.findRequiredView(source, R.id.tv_alarm_hat, "field 'tv_alarm_hat'");
    target.tv_alarm_hat = finder.castView(view, R.id.tv_alarm_hat, "field 'tv_alarm_hat'");
    view = finder.findRequiredView(source, R.id.tv_alarm_mask, "field 'tv_alarm_mask'");
    target.tv_alarm_mask = finder.castView(view, R.id.tv_alarm_mask, "field 'tv_alarm_mask'");
    view = finder.findRequiredView(source, R.id.ll_car, "field 'll_car'");
    target.ll_car = finder.castView(view, R.id.ll_car, "field 'll_car'");
    view = finder.findRequiredView(source, R.id.ll_face, "field 'll_face'");
    target.ll_face = finder.castView(view, R.id.ll_face, "field 'll_face'");
    // img_back is looked up but stored in no field. It is used only to attach the click handler,
    // which is why its description says method rather than field.
    view = finder.findRequiredView(source, R.id.img_back, "method 'onClick'");
    // The debouncing listener ignores clicks that arrive before the previous click has been
    // handled and the listener is enabled again on the main thread.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Clears each of the 17 bound fields so the target no longer references the views. The listener
   * set on img_back stays attached to that view.
   */
  @Override public void unbind(T target) {
    target.tv_title_name = null;
    target.alarm_img = null;
    target.tv_car_brand_color = null;
    target.tv_alarm_content = null;
    target.tv_car_color = null;
    target.tv_car_brand_type = null;
    target.tv_car_brand = null;
    target.tv_time = null;
    target.tv_beard = null;
    target.tv_alarm_age = null;
    target.tv_alarm_sex = null;
    target.tv_alarm_glasses = null;
    target.tv_alarm_hair = null;
    target.tv_alarm_hat = null;
    target.tv_alarm_mask = null;
    target.ll_car = null;
    target.ll_face = null;
  }
}
