// Stand-in for the phone's system services (a host part) that Robolectric's ServiceManager lacks.
package com.phone.stub;

import android.content.Context;
import android.net.INetworkStatsService;
import android.os.IBinder;
import android.os.ServiceManager;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowServiceManager;

/** Robolectric's service manager, which also publishes the phone's network-stats service. */
@Implements(value = ServiceManager.class, isInAndroidSdk = false)
public class ShadowPhoneServiceManager extends ShadowServiceManager {

    @Implementation
    protected static IBinder getService(String name) {
        synchronized (ShadowServiceManager.class) {
            if (Context.NETWORK_STATS_SERVICE.equals(name) && !binderServices.containsKey(name)) {
                addBinderService(name, INetworkStatsService.class, PhoneNetworkStats.newService());
            }
        }
        return ShadowServiceManager.getService(name);
    }
}
