/*
 * Covers the alarm list PolicesInformationActivity against the alarms held in World.get(), with
 * the admin logged in before each test. list opens the screen and waits for the first rows, and
 * rows counts adapter items. shownDates reads the date text of the laid-out rows, and icon reports
 * which drawable resource an image view was built from, which is how filter and row states are
 * checked. Expected counts come from worldCount over the world's alarms rather than fixed numbers.
 * The tests cover opening from the home menu, paging and pull-to-refresh, the level, handled,
 * device and time filters with reset, the acknowledgement setting, and reconnecting after the
 * session is lost.
 */
package com.example.feng.ioa7000.ui.activity.police;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.feng.ioa7000.R;
import com.example.feng.ioa7000.support.utils.SPUtils;
import com.example.feng.ioa7000.ui.activity.home.HomeActivity;
import com.feng.widget.utils.DateUtil;
import com.garroto.stub.World;
import com.garroto.vmssdk.Model.AlarmMsg;
import com.garroto.vmssdk.Model.ClientAlarm;
import com.garroto.vmssdk.Model.DeviceInfo;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import static com.example.feng.ioa7000.TestSupport.lastToast;
import static com.example.feng.ioa7000.TestSupport.pickedDevice;
import static com.example.feng.ioa7000.TestSupport.next;
import static com.example.feng.ioa7000.TestSupport.waitFor;
import static com.example.feng.ioa7000.ui.activity.police.AlarmScreens.adminLoggedIn;
import static com.example.feng.ioa7000.ui.activity.police.AlarmScreens.latestDialog;
import static com.example.feng.ioa7000.ui.activity.police.AlarmScreens.sessionLost;
import static com.example.feng.ioa7000.ui.activity.police.AlarmScreens.tap;
import static com.example.feng.ioa7000.ui.activity.police.AlarmScreens.tapText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The alarm list (报警管理): paging, pull to refresh, the four filters and reset, session loss. */
@RunWith(RobolectricTestRunner.class)
public class PolicesInformationActivityTest {

    @Before
    public void setUp() {
        adminLoggedIn();
    }

    private static PolicesInformationActivity list() {
        // The first page arrives asynchronously after setup, hence the wait for any rows.
        PolicesInformationActivity a = Robolectric.buildActivity(PolicesInformationActivity.class).setup().get();
        waitFor(() -> rows(a) > 0);
        return a;
    }

    private static int rows(PolicesInformationActivity a) {
        // Counts adapter items, including rows not laid out on screen, unlike shownDates.
        return ((RecyclerView) a.findViewById(R.id.recycler)).getAdapter().getItemCount();
    }

    /** The alarm times of the rows laid out on screen, as they show them. */
    private static List<String> shownDates(Activity a) {
        // settle first so the recycler has laid out its latest data before its children are read.
        AlarmScreens.settle();
        RecyclerView rv = a.findViewById(R.id.recycler);
        List<String> l = new ArrayList<>();
        // Only laid-out children are read, so this list can be shorter than the adapter count.
        for (int i = 0; i < rv.getChildCount(); i++) {
            l.add(((TextView) rv.getChildAt(i).findViewById(R.id.date)).getText().toString());
        }
        return l;
    }

    private static int icon(View row, int id) {
        // getCreatedFromResId gives the resource id the drawable was loaded from, so it can be
        // compared with R.mipmap ids.
        return shadowOf(((ImageView) row.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    /** How many world alarms of the admin match, for the filters the world stores. */
    private static int worldCount(java.util.function.Predicate<AlarmMsg> p) {
        // Counts each alarm in the world's list that the predicate accepts; callers' predicates
        // mirror the filters set on screen.
        int n = 0;
        for (AlarmMsg m : World.get().alarms) {
            n += p.test(m) ? 1 : 0;
        }
        return n;
    }

    @Test
    public void homeMenuOpensListOfTwentyNewestFirstThenPagesAndRefreshes() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // Opens the list the way a user would, from the home screen's menu entry; next picks up
        // the activity started by that tap.
        tapText(home, "报警管理");
        PolicesInformationActivity a = next(PolicesInformationActivity.class);
        waitFor(() -> rows(a) == 20);
        // Idling the main looper lets the recycler lay out before the dates are read.
        shadowOf(Looper.getMainLooper()).idle();
        List<String> dates = shownDates(a);
        assertTrue(dates.size() > 1);
        for (int i = 1; i < dates.size(); i++) {
            // Each shown date must not come after the one above it, compared as text.
            assertTrue(dates.get(i - 1).compareTo(dates.get(i)) >= 0);
        }
        // The top row must be alarm A0005; its time is stored in seconds and multiplied by 1000
        // into the milliseconds DateUtil takes.
        assertEquals(DateUtil.transferLongToDate(World.get().alarm("A0005").getlAlarmTime() * 1000L), dates.get(0));

        // Scrolled to the end: the next page holds the last 2, and the list says there is no more.
        XRecyclerView rv = a.findViewById(R.id.recycler);
        // A scroll far beyond the content reaches the bottom, which triggers loading the next
        // page.
        rv.scrollBy(0, 100000);
        waitFor(() -> rows(a) == 22);
        assertEquals("没有更多数据了", lastToast());

        // A new alarm arrives; pulled down at the top, the list starts again from it.
        ClientAlarm ca = new ClientAlarm();
        ca.setPuid("1000000002");
        ca.setnChannelIdx(0);
        ca.setAlarmTypeName("E_PU_Client");
        // Adds a live alarm on channel 0 of device 1000000002 to the world, for the first user.
        World.get().clientAlarm(ca, World.get().users.get(0));
        rv.scrollToPosition(0);
        // Idle so the scroll to the top is applied before the gesture starts.
        shadowOf(Looper.getMainLooper()).idle();
        long t = SystemClock.uptimeMillis();
        // A down, a move 450 px lower and an up 950 px below the start, spread over 300 ms, act
        // out a pull-down by hand.
        rv.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 50, 0));
        rv.dispatchTouchEvent(MotionEvent.obtain(t, t + 150, MotionEvent.ACTION_MOVE, 100, 500, 0));
        rv.dispatchTouchEvent(MotionEvent.obtain(t, t + 300, MotionEvent.ACTION_UP, 100, 1000, 0));
        // The refresh reloads a first page of 20, and the new alarm's camera name must head it.
        waitFor(() -> rows(a) == 20 && rv.getChildCount() > 0 && ((TextView) rv.getChildAt(0).findViewById(R.id.camera_name)).getText()
                .toString().equals("城东广场全景"));
    }

    @Test
    public void levelAndHandledFiltersNarrowTheListAndResetRestoresIt() {
        PolicesInformationActivity a = list();
        // Opens the level filter dialog and chooses the entry that the count below matches to
        // alarm level 3.
        tap(a, R.id.police_layout);
        tapText(latestDialog(), "次要");
        int level3 = worldCount(m -> m.getiAlarmLevel() == 3);
        waitFor(() -> rows(a) == level3);
        // The level filter's header icon switches to its selected image.
        assertEquals(R.mipmap.police_selected, icon(a.getWindow().getDecorView(), R.id.police_level));
        RecyclerView rv = a.findViewById(R.id.recycler);
        AlarmScreens.settle();
        for (int i = 0; i < rv.getChildCount(); i++) {
            // Each laid-out row must show the level-three icon.
            assertEquals(R.mipmap.police_level_three, icon(rv.getChildAt(i), R.id.police_level));
        }

        tap(a, R.id.deal_layout);
        tapText(latestDialog(), "已处理");
        // The filters combine: level 3 and handle status 1 at once.
        int level3Handled = worldCount(m -> m.getiAlarmLevel() == 3 && m.getiHandleStatus() == 1);
        waitFor(() -> rows(a) == level3Handled);
        AlarmScreens.settle();
        for (int i = 0; i < rv.getChildCount(); i++) {
            assertEquals(R.mipmap.police_dealed, icon(rv.getChildAt(i), R.id.police_is_dealing));
        }

        // The reset button drops the filters, the list returns to a first page of 20, and both
        // header icons go back to unselected.
        tap(a, R.id.select_btn);
        waitFor(() -> rows(a) == 20);
        assertEquals(R.mipmap.police_unselected, icon(a.getWindow().getDecorView(), R.id.police_level));
        assertEquals(R.mipmap.police_unselected, icon(a.getWindow().getDecorView(), R.id.police_deal));
    }

    @Test
    public void deviceFilterComesFromThePickerAndTimeFilterFromTheTimeScreen() {
        PolicesInformationActivity a = list();
        tap(a, R.id.camera_layout);
        // The device filter starts PoliceDevChannelActivity for a result.
        Intent pick = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(PoliceDevChannelActivity.class.getName(), pick.getComponent().getClassName());
        // The picker's reply is delivered by hand with one device under "devInfos", the key the
        // picker itself uses.
        shadowOf(a).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("devInfos", pickedDevice("1000000002")));
        int ofDevice = worldCount(m -> m.getPuid().equals("1000000002"));
        waitFor(() -> rows(a) == ofDevice);
        assertEquals(R.mipmap.camera_selected, icon(a.getWindow().getDecorView(), R.id.police_camera));
        // The picker is opened again with the current choice.
        tap(a, R.id.camera_layout);
        Intent again = shadowOf(a).getNextStartedActivityForResult().intent;
        // The current choice travels back to the picker under "devs".
        assertEquals("1000000002", ((List<DeviceInfo>) again.getSerializableExtra("devs")).get(0).puid);
        // Cancelling the picker keeps the device filter; the time filter that follows is combined
        // with it, as the count below shows.
        shadowOf(a).receiveResult(again, Activity.RESULT_CANCELED, null);

        tap(a, R.id.time_layout);
        Intent time = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(PoliceTimeChooseActivity.class.getName(), time.getComponent().getClassName());
        long now = System.currentTimeMillis();
        // A start three hours back, in DateUtil's string form, stands for what the time screen
        // returns.
        String start = DateUtil.transferLongToDate(now - 3 * 3600 * 1000L);
        shadowOf(a).receiveResult(time, Activity.RESULT_OK, new Intent().putExtra("startTime", start)
                .putExtra("stopTime", DateUtil.transferLongToDate(now)));
        // getStringToLong returns milliseconds, and dividing by 1000 gives seconds, the unit of
        // the alarms' stored time.
        long from = DateUtil.getStringToLong(start) / 1000;
        // The expected rows are the device's alarms from the start onward; no upper bound is
        // counted, since the stop is the present.
        int inRange = worldCount(m -> m.getPuid().equals("1000000002") && m.getlAlarmTime() >= from);
        waitFor(() -> rows(a) == inRange);
        assertEquals(R.mipmap.time_selected, icon(a.getWindow().getDecorView(), R.id.police_time));
        // The time screen gets the chosen range back when opened again.
        tap(a, R.id.time_layout);
        // The time screen is reopened with the previous start under "start".
        assertEquals(start, shadowOf(a).getNextStartedActivityForResult().intent.getStringExtra("start"));
    }

    @Test
    public void withAcknowledgingOnOnlyTheSystemUserSeesUnacknowledgedAlarms() {
        // The live-view screen stores system config 31's Par1 ("1": alarms must be acknowledged).
        SPUtils.put(RuntimeEnvironment.getApplication(), "Par1", "1");
        // With acknowledging on, the admin sees only acknowledged alarms, so the level-3 list
        // matches the acknowledged level-3 count.
        PolicesInformationActivity a = list();
        tap(a, R.id.police_layout);
        tapText(latestDialog(), "次要");
        int acknowledged = worldCount(m -> m.getiAlarmLevel() == 3 && m.getAck_status() == 1);
        waitFor(() -> rows(a) == acknowledged);

        // Saving "system" as the user name lifts that restriction; the filter is chosen again so
        // the list reloads under the new name.
        SPUtils.put(RuntimeEnvironment.getApplication(), "name", "system");
        tap(a, R.id.police_layout);
        tapText(latestDialog(), "次要");
        int all = worldCount(m -> m.getiAlarmLevel() == 3);
        // Without some unacknowledged level-3 alarm in the world, both halves would pass alike, so
        // the test checks for one.
        assertTrue(all > acknowledged);
        waitFor(() -> rows(a) == all);
    }

    @Test
    public void lostSessionAsksToReconnectAndReloads() {
        sessionLost();
        PolicesInformationActivity a = Robolectric.buildActivity(PolicesInformationActivity.class).setup().get();
        // Building the screen without a session must raise the reconnect dialog at once.
        View d = latestDialog();
        assertTrue(AlarmScreens.withText(d, "网络异常是否尝试重新连接?") != null);
        tapText(d, "再次连接");
        // After reconnecting, the success toast shows and a first page of 20 loads.
        waitFor(() -> "重新连接成功".equals(lastToast()) && rows(a) == 20);
    }
}
