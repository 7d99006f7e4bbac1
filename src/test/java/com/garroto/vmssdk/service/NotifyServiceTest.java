/*
 * Checks that after SessionController.registerNotify, an alarm raised through
 * QueryController.QueryClient reaches the app's receivers as a NOTIFY_RECEIVER broadcast whose
 * NOTIFY_BODY is the new alarm's uid. Robolectric only records started services, so the test takes
 * the start intent from the shadow application and builds NotifyService from it. The newest alarm,
 * fetched with queryAlarm, must come from 1000000002, and its uid must be the only notice.
 * tearDown unregisters and destroys the service the test built.
 */
package com.garroto.vmssdk.service;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.garroto.vmssdk.Controller.QueryController;
import com.garroto.vmssdk.Controller.SessionController;
import com.garroto.vmssdk.Model.AlarmMsg;
import com.garroto.vmssdk.Model.ClientAlarm;
import com.garroto.vmssdk.listener.OnQueryAlarmListener;
import com.garroto.vmssdk.player.util.NotifyConstant;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.util.ArrayList;
import java.util.List;

import static com.example.feng.ioa7000.TestSupport.freshWorld;
import static com.example.feng.ioa7000.TestSupport.login;
import static com.example.feng.ioa7000.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The alarm notice service that SessionController.registerNotify starts. */
@RunWith(RobolectricTestRunner.class)
public class NotifyServiceTest {
    private Application app;
    private ServiceController<NotifyService> service;

    @Before
    public void setUp() {
        freshWorld();
        app = RuntimeEnvironment.getApplication();
        login("admin", "123456");
    }

    @After
    public void tearDown() {
        // Runs even when a test failed before building the service, which is why service may be
        // null here.
        SessionController.unregisterNotify(app);
        if (service != null) {
            service.destroy();
        }
    }

    @Test
    public void aNewAlarmIsBroadcastWithItsId() {
        final List<String> notices = new ArrayList<>();
        app.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                notices.add(intent.getStringExtra(NotifyConstant.NOTIFY_BODY));
            }
        }, new IntentFilter(NotifyConstant.NOTIFY_RECEIVER));
        SessionController.registerNotify(app);
        // The class name proves that registerNotify started NotifyService itself.
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(NotifyService.class.getName(), started.getComponent().getClassName());
        // The service runs through create and a first start command with the recorded intent, as
        // the system would run it.
        service = Robolectric.buildService(NotifyService.class, started).create().startCommand(0, 1);

        ClientAlarm ca = new ClientAlarm();
        ca.setAlarmTypeName("E_CU_ClientAlarm");
        ca.setPuid("1000000002");
        ca.setnChannelIdx(0);
        // Alarm time in seconds since the epoch.
        ca.setlAlarmTime(System.currentTimeMillis() / 1000);
        ca.setnSourceType(2);
        QueryController.QueryClient(ca);
        waitFor(() -> !notices.isEmpty());

        final List<AlarmMsg> newest = new ArrayList<>();
        // The first alarm this query lists is taken to be the alarm just raised.
        QueryController.queryAlarm(null, 0, 0, -1, 0, null, 0, 1, 1, new OnQueryAlarmListener() {
            @Override
            public void onAlarmFinish(int code, List<AlarmMsg> alarms) {
                newest.addAll(alarms);
            }
        });
        waitFor(() -> !newest.isEmpty());
        assertEquals("1000000002", newest.get(0).getPuid());
        // A one-element list's toString is "[uid]", so exactly one notice must have arrived,
        // carrying that alarm's uid.
        assertEquals("[" + newest.get(0).getUid() + "]", notices.toString());
    }
}
