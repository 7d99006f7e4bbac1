/*
 * Runs the alarm detail screen against the stub web server and the stub's World records. Each test
 * logs the admin in, opens the alarms list, taps the row whose shown time matches an alarm, and
 * checks the detail screen that row starts. Assertions compare the screen with World's alarm,
 * including after handling, and follow the result back into the list. Small helpers read text
 * views, the resource id a drawable was made from, and files fetched from the server.
 */
package com.example.feng.ioa7000.ui.activity.police;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.example.feng.ioa7000.R;
import com.feng.widget.ninegirdview.ImageInfo;
import com.feng.widget.utils.DateUtil;
import com.garroto.stub.WebServer;
import com.garroto.stub.World;
import com.garroto.vmssdk.Model.AlarmMsg;
import com.garroto.vmssdk.util.NotifyUtils;
import com.garroto.vmssdk.util.SDKError;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.android.controller.ActivityController;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Arrays;
import java.util.List;

import static com.example.feng.ioa7000.TestSupport.lastToast;
import static com.example.feng.ioa7000.TestSupport.next;
import static com.example.feng.ioa7000.TestSupport.waitFor;
import static com.example.feng.ioa7000.ui.activity.police.AlarmScreens.adminLoggedIn;
import static com.example.feng.ioa7000.ui.activity.police.AlarmScreens.latestDialog;
import static com.example.feng.ioa7000.ui.activity.police.AlarmScreens.sessionLost;
import static com.example.feng.ioa7000.ui.activity.police.AlarmScreens.tap;
import static com.example.feng.ioa7000.ui.activity.police.AlarmScreens.tapText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** One alarm: its header, snapshots and clips, live view, handling and navigation (on a phone-sized screen). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class PoliceDetailedActivityTest {
    /**
     * Kept because details are opened from this list and their results are delivered back into it.
     */
    private PolicesInformationActivity list;

    @Before
    public void setUp() {
        WebServer.start();
        adminLoggedIn();
        list = Robolectric.buildActivity(PolicesInformationActivity.class).setup().get();
        // Waits for the list to fill to 20 rows, so the row taps below find their alarms.
        waitFor(() -> rows() == 20);
    }

    private int rows() {
        return ((RecyclerView) list.findViewById(R.id.recycler)).getAdapter().getItemCount();
    }

    /** Taps the list row of the alarm (uid) and gives the detail screen it opens. */
    private PoliceDetailedActivity open(String uid) {
        AlarmMsg m = World.get().alarm(uid);
        // The alarm time is in seconds; ×1000 gives milliseconds, formatted as the row shows it.
        tapText(list, DateUtil.transferLongToDate(m.getlAlarmTime() * 1000L));
        return next(PoliceDetailedActivity.class);
    }

    private static String text(PoliceDetailedActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static int icon(PoliceDetailedActivity a, int id) {
        return shadowOf(((ImageView) a.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    private static HttpURLConnection fetch(String url) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        // Fails unless the server answers 200, so callers read the content type only from a
        // successful response.
        assertEquals(200, c.getResponseCode());
        return c;
    }

    @Test
    public void showsHeaderAndTheSnapshotsAndClipsTheWebServerServes() throws Exception {
        PoliceDetailedActivity a = open("A0001");
        assertEquals("通道报警", text(a, R.id.title));
        assertEquals("东湖路口球机", text(a, R.id.camera_name));
        assertEquals("移动侦测", text(a, R.id.tv_alarm_type_name));
        assertEquals(R.mipmap.police_level_one, icon(a, R.id.police_level));
        // Level-one and not-yet-handled icons for this alarm.
        assertEquals(R.mipmap.police_no_deal, icon(a, R.id.police_is_dealing));
        RecyclerView media = a.findViewById(R.id.recycler);
        // The media load after the screen opens, so the test waits for the two sections, snapshots
        // and clips.
        waitFor(() -> media.getAdapter() != null && media.getAdapter().getItemCount() == 2);
        AlarmScreens.settle();
        assertNotNull(AlarmScreens.withText(media, "报警抓图"));
        assertNotNull(AlarmScreens.withText(media, "共1张"));
        assertNotNull(AlarmScreens.withText(media, "报警录像"));

        String web = "http://" + WebServer.start().address() + "/";
        // Each URL is the server's address plus "snapshot/<uid>.jpg" or "record/<uid>.mp4".
        assertEquals(web + "snapshot/A0001.jpg", a.picList1.get(0).getBigImageUrl());
        assertEquals(web + "record/A0001.mp4", a.videoList2.get(0).getBigImageUrl());
        // Fetching both confirms the server really serves them, with image and video content
        // types.
        assertEquals("image/jpeg", fetch(a.picList1.get(0).getBigImageUrl()).getContentType());
        assertEquals("video/mp4", fetch(a.videoList2.get(0).getBigImageUrl()).getContentType());
    }

    @Test
    public void playsTheAlarmChannelLive() {
        tapText(list, DateUtil.transferLongToDate(World.get().alarm("A0003").getlAlarmTime() * 1000L));
        // Builds the detail screen from the list's start-for-result intent so the test holds its
        // controller and can drive the lifecycle.
        ActivityController<PoliceDetailedActivity> c = Robolectric.buildActivity(PoliceDetailedActivity.class,
                shadowOf(list).getNextStartedActivityForResult().intent).setup();
        PoliceDetailedActivity a = c.get();
        tap(a, R.id.iv_play);
        // The panorama's first frames reach the player: it learns their size.
        waitFor(() -> a.mediaPlayer != null && a.mediaPlayer.isPlaying() && a.mediaPlayer.getVideoWidth() == 1280);
        // Leaving the screen stops the player and closes the stream.
        c.pause().stop().destroy();
        // Destroying the screen clears its player field.
        assertEquals(null, a.mediaPlayer);
    }

    @Test
    public void handlesWithACommentAndTheListShowsItHandled() {
        PoliceDetailedActivity a = open("A0003");
        tap(a, R.id.tv_deal);
        // Empty content is rejected with a toast before anything is sent.
        assertEquals("请填写处理内容", lastToast());
        // 250 characters are rejected as too long, and the status in World stays 0, unhandled.
        char[] tooLong = new char[250];
        Arrays.fill(tooLong, '字');
        ((TextView) a.findViewById(R.id.ed_deal_content)).setText(new String(tooLong));
        tap(a, R.id.tv_deal);
        assertEquals("填写处理内容过长,请减少内容!", lastToast());
        assertEquals(0, World.get().alarm("A0003").getiHandleStatus());

        ((TextView) a.findViewById(R.id.ed_deal_content)).setText("已派人到场");
        tap(a, R.id.tv_deal);
        assertEquals("处理成功", lastToast());
        // After success the icon switches to handled, and World records the comment and status 1.
        assertEquals(R.mipmap.police_dealed, icon(a, R.id.police_is_dealing));
        assertEquals("已派人到场", World.get().alarm("A0003").getHandleMessage());
        assertEquals(1, World.get().alarm("A0003").getiHandleStatus());
        // The alarm's trace history shows the comment in its newest row.
        ListView history = TraceActivityTest.history("A0003", World.get().alarm("A0003").getnStat());
        assertTrue(TraceActivityTest.row(history, 0), TraceActivityTest.row(history, 0).endsWith("处理意见是：已派人到场       当前状态：处理"));

        // Back sets the screen's result, which the test hands to the list by hand.
        a.onBackPressed();
        Intent asked = shadowOf(list).getNextStartedActivityForResult().intent;
        shadowOf(list).receiveResult(asked, shadowOf(a).getResultCode(), shadowOf(a).getResultIntent());
        RecyclerView rv = list.findViewById(R.id.recycler);
        // Settles again on every poll, since the list may rebind its rows after taking the result.
        waitFor(() -> {
            AlarmScreens.settle();
            TextView row = AlarmScreens.withText(rv, DateUtil.transferLongToDate(World.get().alarm("A0003").getlAlarmTime() * 1000L));
            // The handled mark is looked up in the row that holds the time text.
            ImageView mark = row == null ? null : ((android.view.View) row.getParent()).findViewById(R.id.police_is_dealing);
            return mark != null && shadowOf(mark.getDrawable()).getCreatedFromResId() == R.mipmap.police_dealed;
        });
    }

    @Test
    public void handlingAnAlarmThePlatformNoLongerHoldsFails() {
        PoliceDetailedActivity a = open("A0003");
        // Removing the alarm from World makes the handling request fail.
        World.get().alarms.remove(World.get().alarm("A0003"));
        ((TextView) a.findViewById(R.id.ed_deal_content)).setText("已派人到场");
        tap(a, R.id.tv_deal);
        assertTrue(lastToast().startsWith("处理失败,错误码："));
        // After the failure the icon stays unhandled.
        assertEquals(R.mipmap.police_no_deal, icon(a, R.id.police_is_dealing));
    }

    @Test
    public void navigatesWithTheInstalledMapAppOrSendsToTheMarket() {
        PackageInfo amap = new PackageInfo();
        amap.packageName = "com.autonavi.minimap";
        // Registers one map app as installed, so choosing it starts a route and choosing another
        // does not.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(amap);
        PoliceDetailedActivity a = open("A0001");
        // Waits for the detail to finish loading before opening the navigation choices.
        waitFor(() -> a.findViewById(R.id.recycler) != null && ((RecyclerView) a.findViewById(R.id.recycler)).getAdapter() != null);

        tap(a, R.id.tv_address_to);
        tapText(latestDialog(), "高德地图");
        Intent go = shadowOf(a).getNextStartedActivity();
        assertTrue(go.toUri(0), go.toUri(0).startsWith("amapuri://route/plan?"));
        // The route plan carries this alarm's destination coordinates.
        assertTrue(go.toUri(0), go.toUri(0).contains("dlat=30.5512&dlon=114.3421"));

        tap(a, R.id.tv_address_to);
        tapText(latestDialog(), "腾讯地图");
        assertEquals("您尚未安装腾讯地图", lastToast());
        // A map app that is not installed gives a toast and opens its market page instead.
        assertEquals("market://details?id=com.tencent.map", shadowOf(a).getNextStartedActivity().getDataString());
    }

    @Test
    public void alarmWithoutPositionCannotBeNavigated() {
        // Both this alarm and the next have no coordinates, so both show the same toast.
        PoliceDetailedActivity own = open("A0006");
        waitFor(() -> ((RecyclerView) own.findViewById(R.id.recycler)).getAdapter() != null);
        tap(own, R.id.tv_address_to);
        assertEquals("请在web页面添加经纬度", lastToast());
        PoliceDetailedActivity a = open("A0005");
        waitFor(() -> ((RecyclerView) a.findViewById(R.id.recycler)).getAdapter() != null);
        tap(a, R.id.tv_address_to);
        assertEquals("请在web页面添加经纬度", lastToast());
    }

    @Test
    public void reconnectingReloadsTheSnapshotsAndClipsOnce() {
        PoliceDetailedActivity a = open("A0001");
        RecyclerView media = a.findViewById(R.id.recycler);
        waitFor(() -> media.getAdapter() != null && media.getAdapter().getItemCount() == 2);
        RecyclerView.Adapter<?> before = media.getAdapter();
        // With the session gone, pressing play brings up the reconnect dialog.
        sessionLost();
        tap(a, R.id.iv_play);
        tapText(latestDialog(), "再次连接");
        // Reconnecting replaces the media adapter.
        waitFor(() -> media.getAdapter() != before);
        assertEquals(2, media.getAdapter().getItemCount());
        // Still two sections and one snapshot, so the reload ran once and did not add duplicates.
        assertEquals(1, a.picList1.size());
    }

    @Test
    public void lostConnectionAsksToReconnectOnTheDetailScreen() {
        open("A0003");
        // Sends the SDK's socket-intercepted notice, as when the connection drops.
        NotifyUtils.sendSocketIntercept(SDKError.IC_ERROR_SOCKET_INTERCEPT.code());
        assertNotNull(AlarmScreens.withText(latestDialog(), "网络异常是否尝试重新连接?"));
    }
}
