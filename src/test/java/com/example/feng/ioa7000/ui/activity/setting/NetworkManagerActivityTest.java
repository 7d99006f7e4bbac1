package com.example.feng.ioa7000.ui.activity.setting;

import android.Manifest;
import android.net.INetworkStatsService;
import android.net.INetworkStatsSession;
import android.net.NetworkStats;
import android.os.SystemClock;
import android.widget.TextView;

import com.example.feng.ioa7000.R;
import com.sevenheaven.segmentcontrol.SegmentControl;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowServiceManager;

import java.lang.reflect.Proxy;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Mobile data usage; the phone's usage records are given to the platform's network stats service. */
@RunWith(RobolectricTestRunner.class)
public class NetworkManagerActivityTest {
    private static final long MB = 1024 * 1024;

    /**
     * The phone's network stats service (Robolectric publishes none): 50 MB used a moment ago by
     * the app and 300 MB in 1970 by another app, summed over the window each query asks for.
     */
    @Before
    public void setUp() {
        final INetworkStatsSession session = (INetworkStatsSession) Proxy.newProxyInstance(
                INetworkStatsSession.class.getClassLoader(), new Class<?>[]{INetworkStatsSession.class},
                (proxy, method, args) -> {
                    if (!method.getName().equals("getSummaryForAllUid")) return null;
                    long start = (Long) args[1];
                    long end = (Long) args[2];
                    NetworkStats stats = new NetworkStats(SystemClock.elapsedRealtime(), 2);
                    stats.insertEntry("rmnet0", 10001, 0, 0, 30 * MB, 1, 20 * MB, 1, 0);
                    if (start <= 1000 && end > 1000) stats.insertEntry("rmnet0", 10002, 0, 0, 200 * MB, 1, 100 * MB, 1, 0);
                    return stats;
                });
        INetworkStatsService service = (INetworkStatsService) Proxy.newProxyInstance(
                INetworkStatsService.class.getClassLoader(), new Class<?>[]{INetworkStatsService.class},
                (proxy, method, args) -> method.getName().startsWith("openSession") ? session : null);
        ShadowServiceManager.addBinderService("netstats", INetworkStatsService.class, service);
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
