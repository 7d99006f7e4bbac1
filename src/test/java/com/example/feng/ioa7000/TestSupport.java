package com.example.feng.ioa7000;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.amap.api.maps2d.MapsInitializer;
import com.garroto.stub.World;
import com.garroto.vmssdk.Controller.SessionController;
import com.garroto.vmssdk.Model.DeviceInfo;
import com.garroto.vmssdk.Model.Session;
import com.garroto.vmssdk.listener.LoginListener;

import butterknife.internal.DebouncingOnClickListener;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** Shared steps of the tests: the SDK answers on worker threads and posts to the main looper. */
public final class TestSupport {
    private TestSupport() {
    }

    /** Runs the main looper until the condition holds; fails after 15 s. */
    public static void waitFor(Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 15000;
        try {
            while (!Boolean.TRUE.equals(condition.call())) {
                if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting");
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(10);
            }
        } catch (AssertionError | RuntimeException e) {
            throw e;
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * A fresh platform world, and the map library kept off the network. Also re-arms ButterKnife's click debouncer: it re-enables clicks by a
     * post to the main looper, which is dropped when a test ends right after a click.
     */
    public static void freshWorld() {
        World.reset();
        // the map library's tiles and key check go over the network, which tests don't reach
        MapsInitializer.setNetworkEnable(false);
        MapsInitializer.setUpdateDataActiveEnable(false);
        try {
            Field again = DebouncingOnClickListener.class.getDeclaredField("ENABLE_AGAIN");
            again.setAccessible(true);
            ((Runnable) again.get(null)).run();
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
    }

    /** Clicks a view as a user would and lets the main looper run. */
    public static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Logs the SDK session in as the given world user, as the login screen does. */
    public static Session login(String user, String password) {
        final int[] code = {-1};
        new SessionController("127.0.0.1:9060", user, password, "system").login(new LoginListener() {
            @Override
            public void onLogin(int errCode, Session session) {
                code[0] = errCode;
            }

            @Override
            public void onLogout(int errCode) {
            }
        });
        waitFor(() -> code[0] != -1);
        assertEquals(0, code[0]);
        return SessionController.getGlSession();
    }

    /** The activity the app started last, which must be of the given class, built and resumed. */
    public static <T extends Activity> T next(Class<T> cls) {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("no activity started", intent);
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /** The class of the activity the app started last, or null. */
    public static String nextStarted() {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return intent == null ? null : intent.getComponent().getClassName();
    }

    public static String lastToast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** The device pickers' answer for one whole device: type 1, with no channel and no address. */
    public static ArrayList<DeviceInfo> pickedDevice(String puid) {
        DeviceInfo d = new DeviceInfo();
        d.iType = 1;
        d.iChannelIdx = -1;
        d.iDevAddr = -1;
        d.puid = puid;
        ArrayList<DeviceInfo> devs = new ArrayList<>();
        devs.add(d);
        return devs;
    }
}
