package com.example.feng.ioa7000.ui.activity.setting;

import android.Manifest;
import android.widget.TextView;

import com.example.feng.ioa7000.R;
import com.phone.stub.PhoneNetworkStats;
import com.sevenheaven.segmentcontrol.SegmentControl;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Mobile data usage, as the phone's network stats service records it. */
@RunWith(RobolectricTestRunner.class)
public class NetworkManagerActivityTest {
    private static final long MB = 1024 * 1024;

    /** The phone's usage records: 50 MB used just now by the app and 300 MB in 1970 by another app. */
    @Before
    public void setUp() {
        PhoneNetworkStats.addMobileUsage(System.currentTimeMillis(), 10001, 30 * MB, 20 * MB);
        PhoneNetworkStats.addMobileUsage(1000, 10002, 200 * MB, 100 * MB);
    }

    @Test
    public void showsTodayMonthAndTotal() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        NetworkManagerActivity a = Robolectric.buildActivity(NetworkManagerActivity.class).setup().get();
        TextView text = a.findViewById(R.id.mobile_text);
        assertEquals("50M", text.getText().toString());
        SegmentControl segments = a.findViewById(R.id.segment_control);
        segments.getChildAt(2).performClick();
        assertEquals("350M", text.getText().toString());
        segments.getChildAt(1).performClick();
        assertEquals("50M", text.getText().toString());
    }
}
