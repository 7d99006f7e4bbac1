// Stand-in for the phone's network-stats service (a host part), which Robolectric does not publish.
package com.phone.stub;

import android.net.INetworkStatsService;
import android.net.INetworkStatsSession;
import android.net.NetworkStats;
import android.os.SystemClock;

import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Proxy;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The phone's record of mobile data use: each record is the bytes an app (uid) received and sent
 * at a time. A summary query sums the records inside its window; with none given, use is zero.
 * The records last as long as the running app.
 */
public final class PhoneNetworkStats {
    private static Object owner;
    private static List<long[]> records;

    private PhoneNetworkStats() {
    }

    /** Mobile data that an app used at timeMs, as the phone records it. */
    public static void addMobileUsage(long timeMs, int uid, long rxBytes, long txBytes) {
        records().add(new long[]{timeMs, uid, rxBytes, txBytes});
    }

    private static synchronized List<long[]> records() {
        if (owner != RuntimeEnvironment.getApplication()) {
            owner = RuntimeEnvironment.getApplication();
            records = new CopyOnWriteArrayList<>();
        }
        return records;
    }

    static INetworkStatsService newService() {
        INetworkStatsSession session = (INetworkStatsSession) Proxy.newProxyInstance(
                INetworkStatsSession.class.getClassLoader(), new Class<?>[]{INetworkStatsSession.class},
                (proxy, method, args) -> method.getName().equals("getSummaryForAllUid") ? summary((Long) args[1], (Long) args[2]) : null);
        return (INetworkStatsService) Proxy.newProxyInstance(
                INetworkStatsService.class.getClassLoader(), new Class<?>[]{INetworkStatsService.class},
                (proxy, method, args) -> method.getName().startsWith("openSession") ? session : null);
    }

    private static NetworkStats summary(long start, long end) {
        NetworkStats stats = new NetworkStats(SystemClock.elapsedRealtime(), 1);
        for (long[] r : records()) {
            if (r[0] >= start && r[0] <= end) {
                stats.insertEntry("rmnet0", (int) r[1], NetworkStats.SET_DEFAULT, NetworkStats.TAG_NONE, r[2], 1, r[3], 1, 0);
            }
        }
        return stats;
    }
}
