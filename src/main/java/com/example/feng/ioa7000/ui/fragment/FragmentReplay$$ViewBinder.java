/*
 * Connects a FragmentReplay to the views of its layout. bind finds each of twenty-six views by id
 * and stores it, cast to the field's type. Thirteen of them also get a debouncing click listener
 * that calls the fragment's single onClick, so that method must branch on the view id. unbind
 * nulls the same twenty-six fields, after which the fragment must not read them until bind runs
 * again.
 */
package com.example.feng.ioa7000.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.example.feng.ioa7000.R;

public class FragmentReplay$$ViewBinder<T extends FragmentReplay> implements ButterKnife.ViewBinder<T> {
    /**
     * Each findRequiredView throws if the id is absent from the layout. A missing view stops bind
     * partway, leaving later fields unset.
     */
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Clickable views follow one pattern: look up, cast into the field, then attach a listener
        // that hands the tapped view to target.onClick.
        view = finder.findRequiredView(source, R.id.one_btn, "field 'oneBtn' and method 'onClick'");
        target.oneBtn = finder.castView(view, R.id.one_btn, "field 'oneBtn'");
        // The listener refers to target, not to the local view, so reusing view for the next
        // lookup is harmless. Rapid repeat taps are dropped until the debouncer's reset posted to
        // the view runs.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        // fourBtn routes to the same onClick as oneBtn; only the view's id separates them.
        view = finder.findRequiredView(source, R.id.four_btn, "field 'fourBtn' and method 'onClick'");
        target.fourBtn = finder.castView(view, R.id.four_btn, "field 'fourBtn'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        view = finder.findRequiredView(source, R.id.nine_btn, "field 'nineBtn' and method 'onClick'");
        target.nineBtn = finder.castView(view, R.id.nine_btn, "field 'nineBtn'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        // btnBar, bar, footerlayout and draggableGridViewPager are stored without listeners.
        target.btnBar = finder.castView(finder.findRequiredView(source, R.id.btn_bar, "field 'btnBar'"), R.id.btn_bar, "field 'btnBar'");
        target.bar = finder.castView(finder.findRequiredView(source, R.id.bar, "field 'bar'"), R.id.bar, "field 'bar'");
        target.footerlayout = finder.castView(finder.findRequiredView(source, R.id.footerlayout, "field 'footerlayout'"), R.id.footerlayout, "field 'footerlayout'");
        // draggableGridViewPager is looked up under id draggird, which differs from the field
        // name.
        target.draggableGridViewPager = finder.castView(finder.findRequiredView(source, R.id.draggird, "field 'draggableGridViewPager'"), R.id.draggird, "field 'draggableGridViewPager'");
        // setspeed_btn gets a listener like the others; any speed handling happens in onClick, not
        // here.
        view = finder.findRequiredView(source, R.id.setspeed_btn, "field 'setspeed_btn' and method 'onClick'");
        target.setspeed_btn = finder.castView(view, R.id.setspeed_btn, "field 'setspeed_btn'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        // play_btn and puse_btn each get their own listener; onClick must distinguish them by id.
        view = finder.findRequiredView(source, R.id.play_btn, "field 'play_btn' and method 'onClick'");
        target.play_btn = finder.castView(view, R.id.play_btn, "field 'play_btn'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        view = finder.findRequiredView(source, R.id.puse_btn, "field 'puse_btn' and method 'onClick'");
        target.puse_btn = finder.castView(view, R.id.puse_btn, "field 'puse_btn'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        // closeVoicePlay and openVoicePlay are bound the same way, both ending in onClick.
        view = finder.findRequiredView(source, R.id.closeVoicePlay, "field 'closeVoicePlay' and method 'onClick'");
        target.closeVoicePlay = finder.castView(view, R.id.closeVoicePlay, "field 'closeVoicePlay'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        view = finder.findRequiredView(source, R.id.openVoicePlay, "field 'openVoicePlay' and method 'onClick'");
        target.openVoicePlay = finder.castView(view, R.id.openVoicePlay, "field 'openVoicePlay'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        // tvPage is read from id page, so renaming the field does not change the lookup.
        target.tvPage = finder.castView(finder.findRequiredView(source, R.id.page, "field 'tvPage'"), R.id.page, "field 'tvPage'");
        // screenshotBtn, recordBtn, openRod, cloudControlBtn and closeBtn complete the thirteen
        // views that forward taps to onClick.
        view = finder.findRequiredView(source, R.id.screenshot_btn, "field 'screenshotBtn' and method 'onClick'");
        target.screenshotBtn = finder.castView(view, R.id.screenshot_btn, "field 'screenshotBtn'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        view = finder.findRequiredView(source, R.id.record_btn, "field 'recordBtn' and method 'onClick'");
        target.recordBtn = finder.castView(view, R.id.record_btn, "field 'recordBtn'");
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
        view = finder.findRequiredView(source, R.id.cloud_control_btn, "field 'cloudControlBtn' and method 'onClick'");
        target.cloudControlBtn = finder.castView(view, R.id.cloud_control_btn, "field 'cloudControlBtn'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        // closeBtn is the last view given a listener here; every field set after it is a plain
        // reference.
        view = finder.findRequiredView(source, R.id.close_btn, "field 'closeBtn' and method 'onClick'");
        target.closeBtn = finder.castView(view, R.id.close_btn, "field 'closeBtn'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        // bottomBar gets no listener and is only stored for the fragment's own use.
        target.bottomBar = finder.castView(finder.findRequiredView(source, R.id.bottom_bar, "field 'bottomBar'"), R.id.bottom_bar, "field 'bottomBar'");
        // The seven Spe fields are bound by ids named the same as the fields, each without a click
        // listener from this binder.
        target.Spetwo = finder.castView(finder.findRequiredView(source, R.id.Spetwo, "field 'Spetwo'"), R.id.Spetwo, "field 'Spetwo'");
        target.Spefour = finder.castView(finder.findRequiredView(source, R.id.Spefour, "field 'Spefour'"), R.id.Spefour, "field 'Spefour'");
        target.Speeight = finder.castView(finder.findRequiredView(source, R.id.Speeight, "field 'Speeight'"), R.id.Speeight, "field 'Speeight'");
        target.Spe1 = finder.castView(finder.findRequiredView(source, R.id.Spe1, "field 'Spe1'"), R.id.Spe1, "field 'Spe1'");
        target.Spe2 = finder.castView(finder.findRequiredView(source, R.id.Spe2, "field 'Spe2'"), R.id.Spe2, "field 'Spe2'");
        target.Spe4 = finder.castView(finder.findRequiredView(source, R.id.Spe4, "field 'Spe4'"), R.id.Spe4, "field 'Spe4'");
        // Spe8 is the last field assigned; if bind throws earlier, Spe8 and any other field not
        // yet reached stay unassigned.
        target.Spe8 = finder.castView(finder.findRequiredView(source, R.id.Spe8, "field 'Spe8'"), R.id.Spe8, "field 'Spe8'");
    }

    /**
     * Clears only the fields, in the same order as bind. The listeners stay on the views and still
     * reference target.
     */
    @Override public void unbind(T target) {
        target.oneBtn = null;
        target.fourBtn = null;
        target.nineBtn = null;
        target.btnBar = null;
        target.bar = null;
        target.footerlayout = null;
        target.draggableGridViewPager = null;
        target.setspeed_btn = null;
        target.play_btn = null;
        target.puse_btn = null;
        target.closeVoicePlay = null;
        target.openVoicePlay = null;
        target.tvPage = null;
        target.screenshotBtn = null;
        target.recordBtn = null;
        target.openRod = null;
        target.cloudControlBtn = null;
        target.closeBtn = null;
        target.bottomBar = null;
        target.Spetwo = null;
        target.Spefour = null;
        target.Speeight = null;
        target.Spe1 = null;
        target.Spe2 = null;
        target.Spe4 = null;
        target.Spe8 = null;
    }
}
