/*
 * Connects a FragmentRealtimeVideo to the views of its layout. bind finds each view by id, casts
 * it to the type of the matching field and assigns it. Thirteen of the views also get a debouncing
 * click listener that forwards to the fragment's single onClick, which must tell them apart by
 * view id. unbind nulls all twenty-five fields set in bind, so it should follow bind once the
 * views go away. After that, any code reading these fields sees null.
 */
package com.example.feng.ioa7000.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.example.feng.ioa7000.R;

public class FragmentRealtimeVideo$$ViewBinder<T extends FragmentRealtimeVideo> implements ButterKnife.ViewBinder<T> {
    /**
     * Every lookup is required, so a layout lacking any of these ids makes bind throw before the
     * remaining fields are set.
     */
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // rootLayout is stored without a listener; taps on it are not routed through this binder.
        target.rootLayout = finder.castView(finder.findRequiredView(source, R.id.root_layout, "field 'rootLayout'"), R.id.root_layout, "field 'rootLayout'");
        // Each clickable view uses the same three steps: look it up, cast it into its field, then
        // attach a listener that calls target.onClick with the tapped view.
        view = finder.findRequiredView(source, R.id.one_btn, "field 'oneBtn' and method 'onClick'");
        target.oneBtn = finder.castView(view, R.id.one_btn, "field 'oneBtn'");
        // The anonymous listener captures only target, which is final. Reassigning the local view
        // for the next lookup therefore leaves earlier listeners unchanged.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        // fourBtn shares the same onClick as oneBtn; onClick sees which one fired only through the
        // id of the passed view.
        view = finder.findRequiredView(source, R.id.four_btn, "field 'fourBtn' and method 'onClick'");
        target.fourBtn = finder.castView(view, R.id.four_btn, "field 'fourBtn'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        // nineBtn is the third of the oneBtn, fourBtn and nineBtn group, all wired identically.
        view = finder.findRequiredView(source, R.id.nine_btn, "field 'nineBtn' and method 'onClick'");
        target.nineBtn = finder.castView(view, R.id.nine_btn, "field 'nineBtn'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        // btnBar is bound as a plain field with no click handling.
        target.btnBar = finder.castView(finder.findRequiredView(source, R.id.btn_bar, "field 'btnBar'"), R.id.btn_bar, "field 'btnBar'");
        view = finder.findRequiredView(source, R.id.screenshot_btn, "field 'screenshotBtn' and method 'onClick'");
        target.screenshotBtn = finder.castView(view, R.id.screenshot_btn, "field 'screenshotBtn'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        // closeVoice and openVoice are separate views, each with its own listener, but both end in
        // onClick.
        view = finder.findRequiredView(source, R.id.closeVoice, "field 'closeVoice' and method 'onClick'");
        target.closeVoice = finder.castView(view, R.id.closeVoice, "field 'closeVoice'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        view = finder.findRequiredView(source, R.id.openVoice, "field 'openVoice' and method 'onClick'");
        target.openVoice = finder.castView(view, R.id.openVoice, "field 'openVoice'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        // openYt and openRod follow the same lookup, cast and listener steps as the views above.
        view = finder.findRequiredView(source, R.id.openYt, "field 'openYt' and method 'onClick'");
        target.openYt = finder.castView(view, R.id.openYt, "field 'openYt'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        view = finder.findRequiredView(source, R.id.openRod, "field 'openRod' and method 'onClick'");
        target.openRod = finder.castView(view, R.id.openRod, "field 'openRod'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        // audio_btn and audio_close_btn keep their underscore names as the fragment's field names
        // and in the error descriptions.
        view = finder.findRequiredView(source, R.id.audio_btn, "field 'audio_btn' and method 'onClick'");
        target.audio_btn = finder.castView(view, R.id.audio_btn, "field 'audio_btn'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        view = finder.findRequiredView(source, R.id.audio_close_btn, "field 'audio_close_btn' and method 'onClick'");
        target.audio_close_btn = finder.castView(view, R.id.audio_close_btn, "field 'audio_close_btn'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        // tvPage comes from id page, so the field name and the id differ here; a rename must keep
        // the R.id.page lookup.
        target.tvPage = finder.castView(finder.findRequiredView(source, R.id.page, "field 'tvPage'"), R.id.page, "field 'tvPage'");
        // recordBtn and cloudControlBtn also route taps to onClick; debouncing drops a quick
        // second tap on either one.
        view = finder.findRequiredView(source, R.id.record_btn, "field 'recordBtn' and method 'onClick'");
        target.recordBtn = finder.castView(view, R.id.record_btn, "field 'recordBtn'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        view = finder.findRequiredView(source, R.id.cloud_control_btn, "field 'cloudControlBtn' and method 'onClick'");
        target.cloudControlBtn = finder.castView(view, R.id.cloud_control_btn, "field 'cloudControlBtn'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        // closeBtn is the last view here that gets a click listener; every view bound after it is
        // stored only.
        view = finder.findRequiredView(source, R.id.close_btn, "field 'closeBtn' and method 'onClick'");
        target.closeBtn = finder.castView(view, R.id.close_btn, "field 'closeBtn'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        // The nine fields from bottomBar to imageView are assigned with no listener. Clicks on
        // them are not forwarded to onClick by this binder.
        target.bottomBar = finder.castView(finder.findRequiredView(source, R.id.bottom_bar, "field 'bottomBar'"), R.id.bottom_bar, "field 'bottomBar'");
        // draggableGridViewPager is found under id draggird; the field name and the id differ.
        target.draggableGridViewPager = finder.castView(finder.findRequiredView(source, R.id.draggird, "field 'draggableGridViewPager'"), R.id.draggird, "field 'draggableGridViewPager'");
        target.footerlayout = finder.castView(finder.findRequiredView(source, R.id.footerlayout, "field 'footerlayout'"), R.id.footerlayout, "field 'footerlayout'");
        // realPlayBtn and backPlayBtn are stored only; the binder attaches nothing to them.
        target.realPlayBtn = finder.castView(finder.findRequiredView(source, R.id.real_play_btn, "field 'realPlayBtn'"), R.id.real_play_btn, "field 'realPlayBtn'");
        target.backPlayBtn = finder.castView(finder.findRequiredView(source, R.id.back_play_btn, "field 'backPlayBtn'"), R.id.back_play_btn, "field 'backPlayBtn'");
        target.imageControlBtn = finder.castView(finder.findRequiredView(source, R.id.image_control_btn, "field 'imageControlBtn'"), R.id.image_control_btn, "field 'imageControlBtn'");
        target.policeManager_btn = finder.castView(finder.findRequiredView(source, R.id.policeManager_btn, "field 'policeManager_btn'"), R.id.policeManager_btn, "field 'policeManager_btn'");
        target.settingControlBtn = finder.castView(finder.findRequiredView(source, R.id.setting_control_btn, "field 'settingControlBtn'"), R.id.setting_control_btn, "field 'settingControlBtn'");
        target.imageView = finder.castView(finder.findRequiredView(source, R.id.imageView, "field 'imageView'"), R.id.imageView, "field 'imageView'");
    }

    /**
     * Nulls exactly the fields assigned in bind. The views keep the listeners, and a listener
     * still holds target.
     */
    @Override public void unbind(T target) {
        target.rootLayout = null;
        target.oneBtn = null;
        target.fourBtn = null;
        target.nineBtn = null;
        target.btnBar = null;
        target.screenshotBtn = null;
        target.closeVoice = null;
        target.openVoice = null;
        target.openYt = null;
        target.openRod = null;
        target.audio_btn = null;
        target.audio_close_btn = null;
        target.tvPage = null;
        target.recordBtn = null;
        target.cloudControlBtn = null;
        target.closeBtn = null;
        target.bottomBar = null;
        target.draggableGridViewPager = null;
        target.footerlayout = null;
        target.realPlayBtn = null;
        target.backPlayBtn = null;
        target.imageControlBtn = null;
        target.policeManager_btn = null;
        target.settingControlBtn = null;
        target.imageView = null;
    }
}
