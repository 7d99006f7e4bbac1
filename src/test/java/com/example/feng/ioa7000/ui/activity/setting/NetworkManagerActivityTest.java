package com.example.feng.ioa7000.ui.activity.setting;

import android.Manifest;
import android.widget.TextView;

import com.example.feng.ioa7000.R;
import com.phone.stub.PhoneNetworkStats;
import com.sevenheaven.segmentcontrol.SegmentControl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Calendar;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Mobile data usage, as the phone's network stats service records it. */
@RunWith(RobolectricTestRunner.class)
public class NetworkManagerActivityTest {
    private static final long MB = 1024 * 1024;

    private static NetworkManagerActivity open() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        return Robolectric.buildActivity(NetworkManagerActivity.class).setup().get();
    }

    /** The text shown for a segment: 0 today, 1 this month, 2 in all. */
    private static String shown(NetworkManagerActivity a, int segment) {
        ((SegmentControl) a.findViewById(R.id.segment_control)).getChildAt(segment).performClick();
        return ((TextView) a.findViewById(R.id.mobile_text)).getText().toString();
    }

    @Test
    public void showsTodayMonthAndTotal() {
        // 50 MB used just now by the app and 300 MB in 1970 by another app
        PhoneNetworkStats.addMobileUsage(System.currentTimeMillis(), 10001, 30 * MB, 20 * MB);
        PhoneNetworkStats.addMobileUsage(1000, 10002, 200 * MB, 100 * MB);
        NetworkManagerActivity a = open();
        assertEquals("50M", ((TextView) a.findViewById(R.id.mobile_text)).getText().toString());
        assertEquals("350M", shown(a, 2));
        assertEquals("50M", shown(a, 1));
    }

    @Test
    public void aQuietDayShowsNoTrafficToday() {
        // 100 MB in the last second before today (this month's, but on the 1st last month's)
        Calendar today = Calendar.getInstance();
        today.set(Calendar.HOUR_OF_DAY, 0);
        today.set(Calendar.MINUTE, 0);
        today.set(Calendar.SECOND, 0);
        today.set(Calendar.MILLISECOND, 0);
        PhoneNetworkStats.addMobileUsage(today.getTimeInMillis() - 500, 10001, 60 * MB, 40 * MB);
        NetworkManagerActivity a = open();
        assertEquals("100M", shown(a, 2));
        assertEquals("0M", shown(a, 0));
    }
}
