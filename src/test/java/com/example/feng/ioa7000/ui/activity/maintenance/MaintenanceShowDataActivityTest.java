/*
 * Covers MaintenanceShowDataActivity: the month pie chart with its previous/next navigation, the
 * order list with its 20-per-page paging, state filter and time filter, an order's detail, and the
 * drawer buttons. It also holds the static helpers the other maintenance tests import. signIn
 * seeds the preferences and session; noon builds epoch-second timestamps relative to today; click
 * and row idle the main looper so views are bound before use. openList switches to the list and
 * waits for the expected row count.
 */
package com.example.feng.ioa7000.ui.activity.maintenance;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.feng.ioa7000.R;
import com.example.feng.ioa7000.support.utils.PreferencesUtil;
import com.example.feng.ioa7000.support.utils.SPUtils;
import com.example.feng.ioa7000.ui.activity.police.PoliceTimeChooseActivity;
import com.example.feng.ioa7000.ui.activity.video.VideoActivity;
import com.garroto.stub.World;
import com.garroto.vmssdk.Model.MaintenanceInfo;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import static com.example.feng.ioa7000.TestSupport.freshWorld;
import static com.example.feng.ioa7000.TestSupport.lastToast;
import static com.example.feng.ioa7000.TestSupport.login;
import static com.example.feng.ioa7000.TestSupport.next;
import static com.example.feng.ioa7000.TestSupport.nextStarted;
import static com.example.feng.ioa7000.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Maintenance orders: monthly statistics, the list with its filters, an order's detail, the drawer. */
@RunWith(RobolectricTestRunner.class)
public class MaintenanceShowDataActivityTest {

    @Before
    public void setUp() {
        freshWorld();
        signIn();
    }

    /** Logs admin in as the login screen leaves it: server, user and session. */
    static void signIn() {
        Application app = RuntimeEnvironment.getApplication();
        // These preferences mirror what a real login leaves behind, including the combined ip:port
        // value under "ip".
        new PreferencesUtil(app).saveIp("127.0.0.1");
        new PreferencesUtil(app).savePort("9060");
        SPUtils.put(app, "name", "admin");
        SPUtils.put(app, "pword", "123456");
        SPUtils.put(app, "ip", "127.0.0.1:9060");
        login("admin", "123456");
    }

    /** Noon of the given day: days from today, or of the month (dayOfMonth > 0) months from this one. */
    static long noon(int months, int dayOfMonth, int days) {
        Calendar c = Calendar.getInstance();
        // The month is shifted before the day is set; Calendar clamps the day when shifting, e.g.
        // from the 31st to a 30-day month, and setting the 15th afterwards removes that effect.
        c.add(Calendar.MONTH, months);
        if (dayOfMonth > 0) {
            c.set(Calendar.DAY_OF_MONTH, dayOfMonth);
        }
        // Example: noon(0, 0, -3) is noon three days ago; noon(-1, 15, 0) is noon on the 15th of
        // last month.
        c.add(Calendar.DATE, days);
        c.set(Calendar.HOUR_OF_DAY, 12);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        // Returns seconds, matching lCreateTime; the integer division drops the leftover
        // milliseconds.
        return c.getTimeInMillis() / 1000;
    }

    static void click(Activity act, int id) {
        // Idling before and after runs pending layout and posted callbacks, so the click lands on
        // a ready view and its effects are visible on return.
        shadowOf(Looper.getMainLooper()).idle();
        act.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The screen switched to its list, once the list shows the given number of orders. */
    static MaintenanceShowDataActivity openList(int rows) {
        MaintenanceShowDataActivity act = Robolectric.buildActivity(MaintenanceShowDataActivity.class).setup().get();
        click(act, R.id.select_btn);
        // Loading is asynchronous, so this waits for the adapter count rather than a fixed delay.
        waitFor(() -> rows(act) == rows);
        return act;
    }

    static RecyclerView list(Activity act) {
        return act.findViewById(R.id.recycler);
    }

    static int rows(Activity act) {
        return list(act).getAdapter().getItemCount();
    }

    static View row(RecyclerView rv, int position) {
        // Scroll then idle so the holder is bound; findViewHolderForAdapterPosition returns null
        // for an unbound position.
        rv.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static int icon(View root, int id) {
        // getCreatedFromResId gives the resource the drawable came from, so icons are compared
        // with R.mipmap ids.
        return shadowOf(((ImageView) root.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    private static PieDataSet chart(Activity act) {
        PieChart chart = act.findViewById(R.id.tv_pie_chart);
        // Null until the chart has data, which lets waitFor keep polling.
        return chart.getData() == null ? null : chart.getData().getDataSet();
    }

    private static String total(Activity act) {
        return chart(act) == null ? null : chart(act).getLabel();
    }

    private static Map<String, Float> slices(Activity act) {
        Map<String, Float> m = new HashMap<>();
        for (PieEntry e : chart(act).getEntries()) {
            // Maps each slice label to its count; a repeated label would keep only the last value.
            m.put(e.getLabel(), e.getValue());
        }
        return m;
    }

    private static String month(int months) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.MONTH, months);
        // Same yyyy-MM form as the month label the screen shows.
        return new SimpleDateFormat("yyyy-MM").format(c.getTime());
    }

    @Test
    public void ringChartCountsTheMonthThenPreviousAndNext() {
        World w = World.get();
        for (MaintenanceInfo m : w.maintenance) {
            // With the fixture orders and older on the 15th of last month, that month holds three
            // orders: two unhandled and fixture order 1, which is handled.
            m.setlCreateTime(noon(-1, 15, 0));
        }
        MaintenanceInfo older = new MaintenanceInfo();
        older.setSzSiteName("城东仓库");
        older.setlCreateTime(noon(-1, 15, 0));
        w.maintain(older);
        MaintenanceInfo today = new MaintenanceInfo();
        today.setSzSiteName("城北路口");
        // today gets no create time here, and the assertions expect it to be the only order of the
        // current month.
        w.maintain(today);

        MaintenanceShowDataActivity act = Robolectric.buildActivity(MaintenanceShowDataActivity.class).setup().get();
        waitFor(() -> "总数：1".equals(total(act)));
        assertEquals(month(0), text(act.getWindow().getDecorView(), R.id.tv_current_month));
        assertEquals(1f, slices(act).get("未处理"), 0);

        // img_font_month steps back one month, where the total becomes 3 with a 2/1 split.
        click(act, R.id.img_font_month);
        waitFor(() -> "总数：3".equals(total(act)));
        assertEquals(month(-1), text(act.getWindow().getDecorView(), R.id.tv_current_month));
        assertEquals(2f, slices(act).get("未处理"), 0);
        assertEquals(1f, slices(act).get("已处理"), 0);

        click(act, R.id.img_next_month);
        waitFor(() -> "总数：1".equals(total(act)));
        assertEquals(month(0), text(act.getWindow().getDecorView(), R.id.tv_current_month));
    }

    @Test
    public void listPagesTwentyAndFiltersByStateAndTime() {
        World w = World.get();
        // Fixture order 0 was created 3 days ago; order 1 was created 5 days ago and handled 2
        // days ago, so both show a day count of 3.
        w.maintenance.get(0).setlCreateTime(noon(0, 0, -3));
        w.maintenance.get(1).setlCreateTime(noon(0, 0, -5));
        w.maintenance.get(1).setlHandleTime(noon(0, 0, -2));
        for (int i = 0; i < 25; i++) {
            MaintenanceInfo m = new MaintenanceInfo();
            m.setSzSiteName("站点" + i);
            // Subtracting i seconds gives the 25 extra orders distinct times ten days back, so the
            // two fixture orders stay first; with them the list totals 27, beyond the 20-row first
            // page.
            m.setlCreateTime(noon(0, 0, -10) - i);
            w.maintain(m);
        }
        MaintenanceShowDataActivity act = openList(20);
        View first = row(list(act), 0);
        assertEquals("城西仓库", text(first, R.id.camera_name));
        assertEquals("王师傅", text(first, R.id.date));
        assertEquals("仓库北门", text(first, R.id.tv_address));
        assertEquals("等待时长:", text(first, R.id.tv_waiting_time));
        assertEquals("3", text(first, R.id.tv_day_times));
        // Scrolling past the end loads the second page of 7, and the screen reports there is no
        // more data.
        list(act).scrollBy(0, 100000);
        waitFor(() -> rows(act) == 27);
        assertEquals("没有更多数据了", lastToast());

        click(act, R.id.police_layout);
        RecyclerView states = ShadowDialog.getLatestDialog().findViewById(R.id.recycler);
        // Row 1 of the state dialog selects handled orders, leaving only 东湖路口.
        row(states, 1).findViewById(R.id.parentlayout).performClick();
        waitFor(() -> rows(act) == 1);
        View handled = row(list(act), 0);
        assertEquals("东湖路口", text(handled, R.id.camera_name));
        assertEquals("维修时长:", text(handled, R.id.tv_waiting_time));
        // Created 5 days ago and handled 2 days ago gives a repair duration of 3.
        assertEquals("3", text(handled, R.id.tv_day_times));
        assertEquals(R.mipmap.police_dealed, icon(handled, R.id.police_is_dealing));

        click(act, R.id.time_layout);
        Intent pick = shadowOf(act).getNextStartedActivity();
        assertEquals(PoliceTimeChooseActivity.class.getName(), pick.getComponent().getClassName());
        // The two spaces in the pattern must match the format the activity parses from the
        // picker's result.
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd  HH:mm:ss");
        // The window from 4 to 2 days ago contains only order 0, created 3 days ago.
        shadowOf(act).receiveResult(pick, Activity.RESULT_OK, new Intent()
                .putExtra("startTime", f.format(new Date(noon(0, 0, -4) * 1000)))
                .putExtra("stopTime", f.format(new Date(noon(0, 0, -2) * 1000))));
        waitFor(() -> rows(act) == 1 && "城西仓库".equals(text(row(list(act), 0), R.id.camera_name)));

        click(act, R.id.time_layout);
        long now = System.currentTimeMillis();
        // A one-minute window ending now holds no orders, so the list is empty and the no-data
        // view shows.
        shadowOf(act).receiveResult(shadowOf(act).getNextStartedActivity(), Activity.RESULT_OK, new Intent()
                .putExtra("startTime", f.format(new Date(now - 60000))).putExtra("stopTime", f.format(new Date(now))));
        waitFor(() -> rows(act) == 0 && act.findViewById(R.id.nodata).getVisibility() == View.VISIBLE);
    }

    @Test
    public void rowOpensTheOrderDetail() {
        MaintenanceInfo handled = World.get().maintenance.get(1);
        MaintenanceShowDataActivity act = openList(2);
        // Row 1 is the handled 东湖路口 order, so the detail includes its handling opinion.
        row(list(act), 1).performClick();
        View d = next(MaintenanceDetailActivity.class).getWindow().getDecorView();
        assertEquals("东湖路口", text(d, R.id.ed_site_name));
        assertEquals("李工", text(d, R.id.ed_contacts));
        assertEquals("13800000002", text(d, R.id.ed_phone));
        assertEquals("路口东南角", text(d, R.id.ed_location));
        assertEquals("球机云台卡顿", text(d, R.id.ed_fault_reason));
        assertEquals("已更换云台", text(d, R.id.ed_deal_idea));
        // The create time is shown in the same two-space format as the picker uses.
        assertEquals(new SimpleDateFormat("yyyy-MM-dd  HH:mm:ss").format(new Date(handled.getlCreateTime() * 1000)),
                text(d, R.id.tv_add_time));
        assertEquals(R.mipmap.police_dealed, icon(d, R.id.police_is_dealing));
    }

    @Test
    public void drawerVideoEntriesOpenTheVideoScreen() {
        MaintenanceShowDataActivity act = Robolectric.buildActivity(MaintenanceShowDataActivity.class).setup().get();
        click(act, R.id.real_play_btn);
        assertEquals(VideoActivity.class.getName(), nextStarted());
        click(act, R.id.back_play_btn);
        assertEquals(VideoActivity.class.getName(), nextStarted());
        click(act, R.id.maintenance_btn);
        assertEquals(MaintenanceShowDataActivity.class.getName(), nextStarted());
        // After saveGrandId(99), maintenance_btn must open the commit screen instead of the list.
        new PreferencesUtil(act).saveGrandId(99);
        click(act, R.id.maintenance_btn);
        assertEquals(MaintenanceCommitActivity.class.getName(), nextStarted());
    }
}
