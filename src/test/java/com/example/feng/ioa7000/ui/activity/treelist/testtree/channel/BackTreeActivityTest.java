/*
 * Checks the playback channel picker, started through picker with a window number and the channels
 * already playing. Times are set with chooseTime and channels are chosen with openOrgs and tapRow,
 * helpers shared from FragmentReplayTest; results are read from the finished activity's result
 * code and extras. The tests cover the start and stop rules and the times returned in seconds, the
 * nine-channel cap and the refusal of a playing channel, the source choice, and the hand-off to
 * ChannelSearchActivity. That hand-off covers passing the search result back through the picker
 * and paging past skipped monitors. Every test runs after freshWorld and an admin login.
 */
package com.example.feng.ioa7000.ui.activity.treelist.testtree.channel;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.example.feng.ioa7000.R;
import com.garroto.stub.World;
import com.garroto.vmssdk.Model.Channel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import static com.example.feng.ioa7000.TestSupport.freshWorld;
import static com.example.feng.ioa7000.TestSupport.lastToast;
import static com.example.feng.ioa7000.TestSupport.login;
import static com.example.feng.ioa7000.TestSupport.waitFor;
import static com.example.feng.ioa7000.ui.fragment.FragmentReplayTest.chooseSource;
import static com.example.feng.ioa7000.ui.fragment.FragmentReplayTest.chooseTime;
import static com.example.feng.ioa7000.ui.fragment.FragmentReplayTest.openOrgs;
import static com.example.feng.ioa7000.ui.fragment.FragmentReplayTest.tapRow;
import static com.example.feng.ioa7000.ui.fragment.FragmentReplayTest.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The playback picker's rules: time range, source, how many cameras, and search in playback mode. */
@RunWith(RobolectricTestRunner.class)
public class BackTreeActivityTest {
    private Application app;

    @Before
    public void setUp() {
        freshWorld();
        app = RuntimeEnvironment.getApplication();
        login("admin", "123456");
    }

    /**
     * The window goes into "video_id" and the playing channels into "select_camera_id". The
     * ArrayList copy gives the Bundle a Serializable list.
     */
    private static BackTreeActivity picker(int window, List<Channel> playing) {
        Bundle b = new Bundle();
        b.putInt("video_id", window);
        b.putSerializable("select_camera_id", new ArrayList<>(playing));
        Intent i = new Intent(RuntimeEnvironment.getApplication(), BackTreeActivity.class).putExtras(b);
        return Robolectric.buildActivity(BackTreeActivity.class, i).setup().get();
    }

    private static String text(BackTreeActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString().trim();
    }

    /** This day (0 today, -1 yesterday ...) in this month (0 this month, -1 the month before, +1 the next) at h:m:s. */
    private static Calendar at(int month, int day, int h, int m, int sec) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.MONTH, month);
        // Day 0 keeps today's date; any other day is set after the month shift. For example,
        // at(-1, 15, 8, 0, 0) is the 15th of last month at 08:00:00.000.
        if (day != 0) {
            c.set(Calendar.DAY_OF_MONTH, day);
        }
        c.set(Calendar.HOUR_OF_DAY, h);
        c.set(Calendar.MINUTE, m);
        c.set(Calendar.SECOND, sec);
        c.set(Calendar.MILLISECOND, 0);
        return c;
    }

    /**
     * Month and day are not zero-padded, matching the picker's start label, which the test
     * compares as this value plus "  00:00:00".
     */
    private static String today() {
        Calendar c = Calendar.getInstance();
        return c.get(Calendar.YEAR) + "-" + (c.get(Calendar.MONTH) + 1) + "-" + c.get(Calendar.DAY_OF_MONTH);
    }

    /**
     * The channel carries only a puid and an index, which is enough to stand for a playing camera
     * in the picker's extras.
     */
    private static Channel camera(String puid, int index) {
        Channel c = new Channel();
        c.setPuid(puid);
        c.setIndex(index);
        return c;
    }

    @Test
    public void startAndStopTimeAreCheckedOnOneDayUpToNow() throws Exception {
        // a stop later than now on today's date needs some of the day still to come
        while (at(0, 0, 23, 59, 30).before(Calendar.getInstance())) {
            // The loop runs only once the clock is past 23:59:30, and it then waits for midnight,
            // after which at() builds times on the new day. This leaves at least 30 seconds of the
            // day, so a stop at today's 23:59:59 is still in the future.
            Thread.sleep(200);
        }
        BackTreeActivity a = picker(0, new ArrayList<Channel>());
        // The start field opens on today's date in yyyy-MM-dd form.
        assertEquals(text(a, R.id.start_time_tv).substring(0, 10), new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new java.util.Date()));

        // A start in the next month is refused with a toast, and the time dialog stays open, so
        // the test dismisses it itself.
        Dialog d = chooseTime(a, R.id.start_time_tv, at(1, 15, 0, 0, 0));
        assertEquals("开始不能超出当前时间", lastToast());
        assertTrue(d.isShowing());
        d.dismiss();

        // Midnight today is accepted as the start, and the stop field stays empty.
        chooseTime(a, R.id.start_time_tv, at(0, 0, 0, 0, 0));
        assertEquals(today() + "  00:00:00", text(a, R.id.start_time_tv));
        assertEquals("", text(a, R.id.stop_time_tv));
        openOrgs(a);
        // With no stop chosen, tapping a channel only toasts "请选择播放时间段!" and the picker does not
        // finish.
        tapRow(a, "东湖路口球机");
        assertEquals("请选择播放时间段!", lastToast());
        assertFalse(a.isFinishing());

        // A gap of exactly 5 seconds is refused, so the stop must be more than 5 s after the
        // start.
        chooseTime(a, R.id.stop_time_tv, at(0, 0, 0, 0, 5)).dismiss();
        assertEquals("结束时间必须大于开始时间5s！", lastToast());
        // Today's 23:59:59 is still ahead of now because of the wait above, so the not-after-now
        // rule applies here, not the cross-day one.
        chooseTime(a, R.id.stop_time_tv, at(0, 0, 23, 59, 59)).dismiss();
        assertEquals("选择时间不得大于当前时间", lastToast());
        // A stop on the 15th of last month is on another day than today's start, which triggers
        // the cross-day message. None of the three refused stops is kept.
        chooseTime(a, R.id.stop_time_tv, at(-1, 15, 23, 0, 0)).dismiss();
        assertEquals("回放时间段不能跨天", lastToast());
        assertEquals("", text(a, R.id.stop_time_tv));

        // Both times now fall on one past day, 08:00 to 09:30, so tapping the channel finishes the
        // picker. The result code is the window number, 0 here.
        chooseTime(a, R.id.start_time_tv, at(-1, 15, 8, 0, 0));
        chooseTime(a, R.id.stop_time_tv, at(-1, 15, 9, 30, 0));
        tapRow(a, "东湖路口球机");
        assertTrue(a.isFinishing());
        assertEquals(0, shadowOf(a).getResultCode());
        Bundle r = shadowOf(a).getResultIntent().getExtras();
        // Start and stop come back in whole seconds, so the expected values are getTimeInMillis()
        // / 1000.
        assertEquals(at(-1, 15, 8, 0, 0).getTimeInMillis() / 1000, r.getLong("start_time"));
        assertEquals(at(-1, 15, 9, 30, 0).getTimeInMillis() / 1000, r.getLong("stop_time"));
        // sourcetype is 0 without a source choice; after chooseSource "设备" it is 1.
        assertEquals(0, r.getInt("sourcetype"));
        assertEquals("东湖路口球机", ((List<Channel>) r.getSerializable("camera_list")).get(0).getName());
    }

    @Test
    public void atMostNineWindowsAndNoCameraTwice() {
        // Eight channels are already playing, puid 1000000001 index 0 plus seven others, which
        // leaves room for one more under the cap of nine.
        List<Channel> playing = new ArrayList<>();
        playing.add(camera("1000000001", 0));
        for (int i = 1; i < 8; i++) {
            playing.add(camera("9" + i, 0));
        }
        // Window -1 is the several-channel mode, and its result code is also -1.
        BackTreeActivity a = picker(-1, playing);
        // Submitting with nothing chosen only toasts, and the picker stays open.
        click(a, R.id.submit_btn);
        assertEquals("您没有选择任何通道", lastToast());
        openOrgs(a);
        // This row is the playing channel 1000000001 index 0, so it is refused. The next row
        // becomes the ninth, and the one after it would be a tenth.
        tapRow(a, "东湖路口球机");
        assertEquals("当前通道正在播放", lastToast());
        tapRow(a, "东湖路口枪机");
        tapRow(a, "城东广场全景");
        assertEquals("最多播放9个通道", lastToast());

        chooseSource(a, "设备");

        click(a, R.id.submit_btn);
        assertTrue(a.isFinishing());
        assertEquals(-1, shadowOf(a).getResultCode());
        Bundle r = shadowOf(a).getResultIntent().getExtras();
        assertEquals(1, r.getInt("sourcetype"));
        // Only the one newly chosen channel is returned, not the eight already playing.
        List<Channel> picked = (List<Channel>) r.getSerializable("camera_list");
        assertEquals(1, picked.size());
        assertEquals("东湖路口枪机", picked.get(0).getName());
    }

    @Test
    public void searchInPlaybackModeKeepsTimesAndSource() {
        // Window 2 with the device source chosen before searching, so the search must carry both
        // on.
        BackTreeActivity a = picker(2, new ArrayList<Channel>());
        chooseSource(a, "设备");
        click(a, R.id.edt_search);
        // The search field starts ChannelSearchActivity for a result, and the test builds that
        // screen from the very intent the picker sent.
        Intent i = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(ChannelSearchActivity.class.getName(), i.getComponent().getClassName());
        ChannelSearchActivity search = Robolectric.buildActivity(ChannelSearchActivity.class, i).setup().get();
        // In playback mode the search shows backLayout, with the same start time text as the
        // picker.
        assertEquals(View.VISIBLE, search.findViewById(R.id.backLayout).getVisibility());
        assertEquals(text(a, R.id.start_time_tv), ((TextView) search.findViewById(R.id.start_time_tv)).getText().toString().trim());
        ((EditText) search.findViewById(R.id.searchEdit)).setText("枪机");
        search.findViewById(R.id.beginSearch).performClick();
        View root = search.getWindow().getDecorView();
        // Results arrive asynchronously, so the test polls for the row. The select icon sits in
        // the parent of the name view.
        waitFor(() -> withText(root, "东湖路口枪机") != null);
        ((ViewGroup) withText(root, "东湖路口枪机").getParent()).findViewById(R.id.icon_select).performClick();
        assertTrue(search.isFinishing());
        // The search finishes with the window number 2 as its code, source 1, and the name of
        // channel 1000000001 index 1.
        assertEquals(2, shadowOf(search).getResultCode());
        Bundle r = shadowOf(search).getResultIntent().getExtras();
        assertEquals(1, r.getInt("sourcetype"));
        assertEquals(World.get().channel("1000000001", 1).getName(),
                ((List<Channel>) r.getSerializable("camera_list")).get(0).getName());

        // Handing the search result to the picker finishes it with the same code and the same
        // start time.
        shadowOf(a).receiveResult(i, 2, shadowOf(search).getResultIntent());
        assertTrue(a.isFinishing());
        assertEquals(2, shadowOf(a).getResultCode());
        assertEquals(r.getLong("start_time"), shadowOf(a).getResultIntent().getExtras().getLong("start_time"));
    }

    @Test
    public void backingOutOfSearchKeepsTheWindowZeroPickerOpen() {
        // Window 0 this time. Backing out of search finishes the search, and its result must leave
        // the picker open.
        BackTreeActivity a = picker(0, new ArrayList<Channel>());
        click(a, R.id.edt_search);
        Intent i = shadowOf(a).getNextStartedActivityForResult().intent;
        ChannelSearchActivity search = Robolectric.buildActivity(ChannelSearchActivity.class, i).setup().get();
        search.findViewById(R.id.back).performClick();
        assertTrue(search.isFinishing());

        shadowOf(a).receiveResult(i, shadowOf(search).getResultCode(), shadowOf(search).getResultIntent());
        assertFalse(a.isFinishing());
    }

    @Test
    public void searchNextPageFollowsTheSkippedMonitors() {
        // 110 matches: the first ten are monitors (model 13), which the search leaves out.
        for (int n = 0; n < 110; n++) {
            // All 110 channels share one puid with indices 0 to 109. Names zero-padded 000 to 109
            // all match "巡检点", and all are online.
            Channel c = camera("3000000001", n);
            c.setName(String.format(Locale.CHINA, "巡检点%03d", n));
            c.setModelType(n < 10 ? 13 : 2);
            c.setOnlineFlag(1);
            c.setNodeIndex(4);
            World.get().channels.add(c);
        }
        BackTreeActivity a = picker(-1, new ArrayList<Channel>());
        click(a, R.id.edt_search);
        Intent i = shadowOf(a).getNextStartedActivityForResult().intent;
        ChannelSearchActivity search = Robolectric.buildActivity(ChannelSearchActivity.class, i).setup().get();
        ((EditText) search.findViewById(R.id.searchEdit)).setText("巡检点");
        search.findViewById(R.id.beginSearch).performClick();
        RecyclerView rv = search.findViewById(R.id.recyclerView);
        // The first load shows 90 rows while 100 non-monitor matches exist in all.
        waitFor(() -> rv.getAdapter().getItemCount() == 90);

        // Scrolling far past the end makes the list ask for the next page.
        rv.scrollBy(0, 100000);
        waitFor(() -> rv.getAdapter().getItemCount() > 90);
        // The count stops at exactly 100, every non-monitor match once, with none repeated or lost
        // across the page boundary.
        assertEquals(100, rv.getAdapter().getItemCount());
    }

    /**
     * Idles the main looper after the click, so toasts and started activities are recorded before
     * the test asserts.
     */
    private static void click(BackTreeActivity a, int id) {
        a.findViewById(id).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }
}
