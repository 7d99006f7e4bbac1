/*
 * Exercises the settings screen under Robolectric: the snapshot count and PTZ speed choices, cache
 * clearing, logout, drawer navigation and the update check. Each test runs after freshWorld
 * against the real application. The local click helper idles the main looper after each press, so
 * posted work, toasts and started activities are visible before the assertions. Choices made on
 * the Zp and Ytzs sub screens are read back after the settings screen is paused and resumed. The
 * last test calls the update callback directly, accepts the dialog, runs the download service by
 * hand and waits for its failure notification.
 */
package com.example.feng.ioa7000.ui.activity.setting;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.widget.TextView;

import com.baidu.autoupdatesdk.AppUpdateInfo;
import com.example.feng.ioa7000.R;
import com.example.feng.ioa7000.support.callback.DownLoadIntentService;
import com.example.feng.ioa7000.support.callback.MyCPCheckUpdateCallback;
import com.example.feng.ioa7000.support.utils.PreferencesUtil;
import com.example.feng.ioa7000.support.utils.SPUtils;
import com.example.feng.ioa7000.ui.activity.LoginActivity;
import com.example.feng.ioa7000.ui.activity.bayonet.BayonetDataActivity;
import com.example.feng.ioa7000.ui.activity.environmental.EnvironmentalDevChannelActivity;
import com.example.feng.ioa7000.ui.activity.maintenance.MaintenanceCommitActivity;
import com.example.feng.ioa7000.ui.activity.maintenance.MaintenanceShowDataActivity;
import com.example.feng.ioa7000.ui.activity.picture.PictureListActivity;
import com.example.feng.ioa7000.ui.activity.police.PolicesInformationActivity;
import com.example.feng.ioa7000.ui.activity.video.VideoActivity;
import com.garroto.stub.World;
import com.garroto.vmssdk.Model.Session;
import com.inspur.shandongvideomonitor.SDK_WebApp;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import static com.example.feng.ioa7000.TestSupport.freshWorld;
import static com.example.feng.ioa7000.TestSupport.lastToast;
import static com.example.feng.ioa7000.TestSupport.login;
import static com.example.feng.ioa7000.TestSupport.next;
import static com.example.feng.ioa7000.TestSupport.nextStarted;
import static com.example.feng.ioa7000.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The settings screen with its drawer, and the update check it offers. */
@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {
    private Application app;

    @Before
    public void setUp() {
        freshWorld();
        app = RuntimeEnvironment.getApplication();
    }

    private SettingActivity open() {
        return Robolectric.buildActivity(SettingActivity.class).setup().get();
    }

    private static String text(SettingActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Idling after the click runs the handlers the click posted, so toasts and activity starts are
     * recorded before the caller asserts.
     */
    private static void click(SettingActivity a, int id) {
        a.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void snapshotCountAndPtzSpeedAreChosenAndShown() {
        // The controller is kept, unlike in open(), so the test can pause and resume this same
        // instance later.
        org.robolectric.android.controller.ActivityController<SettingActivity> c =
                Robolectric.buildActivity(SettingActivity.class).setup();
        SettingActivity a = c.get();
        // These are the labels before any choice: "1x" snapshots and speed "4".
        assertEquals("1x", text(a, R.id.zpText));
        assertEquals("4", text(a, R.id.zsText));

        click(a, R.id.pai_btn);
        // next(Zp.class) returns the sub screen the click started. Tapping zp3 here and zs6 below
        // gives the "3x" and "6" asserted at the end.
        next(Zp.class).findViewById(R.id.zp3).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        click(a, R.id.zs_btn);
        next(Ytzs.class).findViewById(R.id.zs6).performClick();
        // The test refreshes the two labels through this pause and resume cycle, not through any
        // callback from the sub screens.
        c.pause().resume();
        assertEquals("3x", text(a, R.id.zpText));
        assertEquals("6", text(a, R.id.zsText));
    }

    @Test
    public void clearCacheEmptiesTheCacheOnce() throws IOException {
        // One 4096 byte file shows as "4.00 KB", that is 4096 / 1024 = 4.00, so the label reflects
        // the cache directory's contents.
        FileOutputStream out = new FileOutputStream(new File(app.getCacheDir(), "picture.jpg"));
        out.write(new byte[4096]);
        out.close();
        SettingActivity a = open();
        assertEquals("4.00 KB", text(a, R.id.cacheText));
        // The first clear toasts success, shows "0 KB" and deletes the file. The second finds
        // nothing and toasts "没有缓存" instead.
        click(a, R.id.clear_btn);
        assertEquals("缓存已清理！", lastToast());
        assertEquals("0 KB", text(a, R.id.cacheText));
        assertFalse(new File(app.getCacheDir(), "picture.jpg").exists());
        click(a, R.id.clear_btn);
        assertEquals("没有缓存", lastToast());
    }

    @Test
    public void logOutClosesTheSessionAndOpensLogin() {
        // The returned session's handle is looked up in World at the end to show that logout
        // closed it.
        Session session = login("admin", "123456");
        SettingActivity a = open();
        click(a, R.id.backlogin_btn);
        assertEquals(LoginActivity.class.getName(), nextStarted());
        assertTrue(a.isFinishing());
        // The relogin flag is stored as the boolean true.
        assertEquals(true, SPUtils.get(app, "isRelogin", false));
        // This is polled with waitFor, so closing the session may finish after the click returns.
        waitFor(() -> World.get().user(session.getHandle()) == null);
    }

    @Test
    public void drawerEntriesOpenTheirScreens() {
        // Each row pairs a drawer button id with the activity class it should start. Both the live
        // and the playback entries lead to VideoActivity.
        Object[][] entries = {
                {R.id.real_play_btn, VideoActivity.class},
                {R.id.back_play_btn, VideoActivity.class},
                {R.id.policeManager_btn, PolicesInformationActivity.class},
                {R.id.BayonetManager_btn, BayonetDataActivity.class},
                {R.id.environmental_monitoring_btn, EnvironmentalDevChannelActivity.class},
                {R.id.image_control_btn, PictureListActivity.class},
                {R.id.zhifaManager_btn, SDK_WebApp.class},
                {R.id.maintenance_btn, MaintenanceShowDataActivity.class},
                {R.id.netManager_btn, NetworkManagerActivity.class},
        };
        SettingActivity a = open();
        // One instance serves every entry, and nextStarted takes one started activity per click,
        // so each click is matched with exactly its own start.
        for (Object[] e : entries) {
            click(a, (Integer) e[0]);
            assertEquals(((Class<?>) e[1]).getName(), nextStarted());
        }
        // After grand id 99 is saved, the maintenance entry starts the commit screen instead of
        // the show-data screen.
        new PreferencesUtil(app).saveGrandId(99);
        click(a, R.id.maintenance_btn);
        assertEquals(MaintenanceCommitActivity.class.getName(), nextStarted());
        // The settings entry starts no activity at all, so nextStarted returns null.
        click(a, R.id.setting_control_btn);
        assertNull(nextStarted());
    }

    @Test
    public void updateCheckAnswersUpToDate() {
        // In this environment the check ends with the up-to-date toast, and no dialog is shown.
        SettingActivity a = open();
        click(a, R.id.check_update_btn);
        assertEquals("当前已是最新版本", lastToast());
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void offeredUpdateThatFailsToDownloadIsNotified() {
        SettingActivity a = open();
        // The callback is invoked directly with version "v9.0" and HTML notes, which makes the
        // screen show an AlertDialog offering the update.
        new MyCPCheckUpdateCallback(a, true).onCheckUpdateCallback(new AppUpdateInfo("v9.0", "<b>新功能</b>"), null);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The neutral button is the one that must start DownLoadIntentService.
        dialog.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent service = shadowOf(app).getNextStartedService();
        assertEquals(DownLoadIntentService.class.getName(), service.getComponent().getClassName());
        // Robolectric only records a started service, so the test builds the service from the
        // recorded intent and starts it itself.
        Robolectric.buildIntentService(DownLoadIntentService.class, service).create().get().onStart(service, 1);
        // The test polls until notification id 100 exists, then reads its text, which must be
        // "下载失败" (download failed).
        waitFor(() -> shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(100) != null);
        Notification n = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(100);
        assertEquals("下载失败", n.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
    }
}
