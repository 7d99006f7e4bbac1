/*
 * Drives the dust/noise dashboard under Robolectric against a fresh stub world with an admin
 * session. It checks the grid of readings and their alarm icons, the ring chart, the paged and
 * filtered alarm list, and readings kept across opens. Each test opens the dashboard through open
 * with one device's puid, then polls with TestSupport.waitFor, because readings and alarm pages
 * arrive asynchronously. The helpers cells, icon, alarms and pick all call layout first, so each
 * read sees what the adapters hold at that moment.
 */
package com.example.feng.ioa7000.ui.activity.environmental;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.example.feng.ioa7000.R;
import com.example.feng.ioa7000.TestSupport;
import com.example.feng.ioa7000.ui.activity.police.PoliceTimeChooseActivity;
import com.feng.widget.utils.DateUtil;
import com.garroto.stub.World;
import com.garroto.vmssdk.Controller.DISController;
import com.garroto.vmssdk.Model.AlarmMsg;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.PieEntry;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The dust/noise dashboard: pushed readings, threshold alarms, ring chart, alarm records, kept readings. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class EnvironmentalActivityTest {

    /**
     * Puids passed to open: NOISE's readings exceed its noise limit and raise the alarm icon,
     * while DUST's noise cell stays without it.
     */
    private static final String DUST = "2000000001";
    private static final String NOISE = "2000000002";

    @Before
    public void setUp() {
        // The world is rebuilt before each test, so alarms added to World.get().dustNoise and
        // devices set offline in one test do not reach the next.
        TestSupport.freshWorld();
        // Set before any dashboard opens and cleared in tearDown, so it applies only within each
        // test of this class.
        System.setProperty("vms.dn.interval", "100");
        TestSupport.login("admin", "123456");
    }

    @After
    public void tearDown() {
        // Closes the DIS controller's connection after each test, before the property is cleared.
        new DISController().closeConect();
        System.clearProperty("vms.dn.interval");
    }

    /** The dashboard of one device, as the picker opens it. */
    static EnvironmentalActivity open(String puid) {
        // TestSupport.pickedDevice builds the "devs" extra, and setup() takes the activity through
        // create, start and resume, so it is visible and has begun loading when returned.
        Intent i = new Intent(RuntimeEnvironment.getApplication(), EnvironmentalActivity.class);
        i.putExtra("devs", TestSupport.pickedDevice(puid));
        return Robolectric.buildActivity(EnvironmentalActivity.class, i).setup().get();
    }

    /** Runs what the pushes posted and lays the window out, so the lists show what their adapters hold. */
    static void layout(View root) {
        // Advances the paused main looper by 20 ms of fake time, so runnables posted by the pushes
        // run before the views are read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        // Measuring at exactly the current size and then laying out makes the GridView and
        // RecyclerView create child views for their items; getChildCount counts only these
        // laid-out children, so rows outside the window are not read.
        root.measure(View.MeasureSpec.makeMeasureSpec(root.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(root.getHeight(), View.MeasureSpec.EXACTLY));
        root.layout(0, 0, root.getWidth(), root.getHeight());
    }

    /** The grid's cells as "title value". */
    static List<String> cells(Activity a) {
        GridView gv = a.findViewById(R.id.gv_view);
        layout(gv.getRootView());
        List<String> l = new ArrayList<>();
        // One entry per laid-out cell, with the two texts joined by a space: a title "温度" and a
        // value "22.3℃" give "温度 22.3℃".
        for (int i = 0; i < gv.getChildCount(); i++) {
            View c = gv.getChildAt(i);
            l.add(((TextView) c.findViewById(R.id.tv_item_title)).getText() + " "
                    + ((TextView) c.findViewById(R.id.tv_item_data)).getText());
        }
        return l;
    }

    static int icon(Activity a, int cell) {
        GridView gv = a.findViewById(R.id.gv_view);
        layout(gv.getRootView());
        ImageView iv = gv.getChildAt(cell).findViewById(R.id.img_item_icon);
        // The resource id the drawable was created from, so tests can compare it with R.mipmap ids
        // instead of drawable objects.
        return shadowOf(iv.getDrawable()).getCreatedFromResId();
    }

    /** The alarm rows as "name value". */
    static List<String> alarms(Activity a) {
        RecyclerView rv = a.findViewById(R.id.rv);
        layout(rv.getRootView());
        List<String> l = new ArrayList<>();
        // As in cells, only rows in the window are read; an empty value still leaves the joining
        // space, as in "温度超标 ".
        for (int i = 0; i < rv.getChildCount(); i++) {
            View c = rv.getChildAt(i);
            l.add(((TextView) c.findViewById(R.id.data_name)).getText() + " "
                    + ((TextView) c.findViewById(R.id.data_level)).getText());
        }
        return l;
    }

    /** Picks the item at this position of the alarm type drop-down. */
    static void pick(Activity a, int position) {
        // Clicking the spinner shows its drop-down as a popup window, and the latest popup's
        // content is the list of types; it is laid out so its rows exist before one is clicked.
        a.findViewById(R.id.alarm_type_spinner).performClick();
        ListView drop = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        layout(drop.getRootView());
        drop.performItemClick(drop.getChildAt(position), position, position);
    }

    static float value(String cell) {
        // Keeps only digits and dots, so "噪声 68.2dB" becomes "68.2"; a digit or minus sign in the
        // title would change the number, so it is only applied to cells whose titles contain no
        // digits.
        return Float.parseFloat(cell.replaceAll("[^0-9.]", ""));
    }

    @Test
    public void readingsFillTheGridAndAnOverLimitTypeShowsItsAlarm() {
        final EnvironmentalActivity a = open(NOISE);
        // The noise meter reads about 68 dB, over its 60 dB limit: the noise cell shows its alarm.
        TestSupport.waitFor(() -> !cells(a).get(0).endsWith("0.0") && icon(a, 4) == R.mipmap.alarmsound);
        List<String> c = cells(a);
        assertEquals(9, c.size());
        // The tolerance accepts any temperature strictly between 20.8 and 23.2.
        assertTrue(c.get(0), c.get(0).startsWith("温度 ") && c.get(0).endsWith("℃") && Math.abs(value(c.get(0)) - 22) < 1.2);
        assertTrue(c.get(4), c.get(4).startsWith("噪声 ") && c.get(4).endsWith("dB") && Math.abs(value(c.get(4)) - 68) < 3.5);
        assertTrue(c.get(5), c.get(5).startsWith("颗粒物 ") && Math.abs(value(c.get(5)) - 140) < 7.1);
        assertTrue(c.get(8), c.get(8).startsWith("气压 ") && c.get(8).endsWith("Pa"));
        // The temperature and PM2.5 cells, which stay within their limits, keep their no-alarm
        // icons.
        assertEquals(R.mipmap.noalarmter, icon(a, 0));
        assertEquals(R.mipmap.noalarmpm25, icon(a, 2));

        PieChart chart = a.findViewById(R.id.pie_chart);
        List<String> slices = new ArrayList<>();
        for (PieEntry e : chart.getData().getDataSet().getEntries()) {
            slices.add(e.getLabel());
        }
        assertEquals(asList("温度", "湿度", "风速"), slices);
    }

    @Test
    public void anotherDevicesAlarmLeavesThisDashboardAlone() throws InterruptedException {
        final EnvironmentalActivity a = open(DUST);
        // The noise meter's alarm comes over the same push connection as this meter's readings.
        TestSupport.waitFor(() -> !cells(a).get(0).endsWith("0.0"));
        // About 600 ms of checks, 20 ms apart, during which the noise cell must never switch to
        // the alarm icon.
        for (int i = 0; i < 30; i++) {
            assertEquals(R.mipmap.noalarmsound, icon(a, 4));
            Thread.sleep(20);
        }
    }

    @Test
    public void alarmListPagesAndFiltersByTypeAndTime() {
        long now = System.currentTimeMillis() / 1000;
        // Forty-one noise alarms for DUST. Each is over a day old and one second older than the
        // one before, so none falls in the 1500-second range chosen later.
        for (int i = 0; i < 41; i++) {
            AlarmMsg m = new AlarmMsg();
            m.setUid("X" + i);
            m.setAlarmTypeName("E_DN_noise");
            m.setPuid(DUST);
            m.setiChannelIdx(0);
            m.setlAlarmTime(now - 86400 - i);
            m.setDetails("70.5");
            World.get().dustNoise.add(m);
        }
        final EnvironmentalActivity a = open(DUST);
        final RecyclerView rv = a.findViewById(R.id.rv);
        TestSupport.waitFor(() -> rv.getAdapter().getItemCount() == 40);
        assertEquals(asList("风速超标 12.4m/s", "温度超标 36.80℃", "PM10超标 152.00ug", "PM2.5超标 86.50ug", "噪声超标 70.50dB"),
                alarms(a).subList(0, 5));

        // Scrolling to the end of the first page asks for the next one, a short page: no more.
        rv.smoothScrollToPosition(39);
        // Each poll advances the looper by 50 ms so the smooth-scroll animation and the next
        // page's load can run; a count of 45 instead of 80 shows that the second page was short.
        TestSupport.waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            return rv.getAdapter().getItemCount() == 45;
        });
        assertEquals("没有更多数据了", TestSupport.lastToast());

        // Position 1 of the type drop-down narrows the list to one temperature alarm, and position
        // 0 below restores the full first page of 40.
        pick(a, 1);
        TestSupport.waitFor(() -> rv.getAdapter().getItemCount() == 1);
        assertEquals(asList("温度超标 36.80℃"), alarms(a));

        pick(a, 0);
        TestSupport.waitFor(() -> rv.getAdapter().getItemCount() == 40);
        a.findViewById(R.id.alarm_time).performClick();
        // The time button starts the time chooser for a result; the test answers it directly with
        // a range instead of running that screen.
        ShadowActivity.IntentForResult forResult = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(PoliceTimeChooseActivity.class.getName(), forResult.intent.getComponent().getClassName());
        Intent range = new Intent();
        // now is in seconds, so it is multiplied by 1000 to give DateUtil milliseconds; the range
        // covers the last 1500 seconds.
        range.putExtra("startTime", DateUtil.transferLongToDate((now - 1500) * 1000));
        range.putExtra("stopTime", DateUtil.transferLongToDate(now * 1000));
        shadowOf(a).receiveResult(forResult.intent, Activity.RESULT_OK, range);
        TestSupport.waitFor(() -> rv.getAdapter().getItemCount() == 2);
        assertEquals(asList("风速超标 12.4m/s", "温度超标 36.80℃"), alarms(a));
    }

    @Test
    public void anAlarmThatCameWithoutAReadingIsListedWithoutAValue() {
        // One alarm per type with empty details, added to the alarms the world already holds;
        // together they make 9 rows.
        for (String type : asList("E_DN_temperature", "E_DN_humidity", "E_DN_pm25", "E_DN_noise", "E_DN_tsp")) {
            AlarmMsg m = new AlarmMsg();
            m.setUid(type);
            m.setAlarmTypeName(type);
            m.setPuid(DUST);
            m.setiChannelIdx(0);
            m.setlAlarmTime(System.currentTimeMillis() / 1000 - 86400);
            m.setDetails("");
            World.get().dustNoise.add(m);
        }
        final EnvironmentalActivity a = open(DUST);
        final RecyclerView rv = a.findViewById(R.id.rv);
        TestSupport.waitFor(() -> rv.getAdapter().getItemCount() == 9);
        // Scrolls so that the last rows are laid out, because alarms only reads rows in the
        // window.
        rv.scrollToPosition(8);
        assertEquals(asList("温度超标 ", "湿度超标 ", "PM2.5超标 ", "噪声超标 ", "颗粒物超标 "), alarms(a).subList(alarms(a).size() - 5, alarms(a).size()));
    }

    @Test
    public void lastReadingsComeBackOnTheNextOpenOfThatDevice() {
        final EnvironmentalActivity a = open(DUST);
        TestSupport.waitFor(() -> !cells(a).get(0).endsWith("0.0"));
        List<String> shown = cells(a);
        // The back press finishes the dashboard; the readings it showed are what the next open of
        // DUST must restore.
        a.onBackPressed();
        assertTrue(a.isFinishing());

        // The meter goes offline: the next open gets no readings, only what was kept.
        World.get().device(DUST).setOnline(0);
        // With DUST offline nothing new arrives, so the 500 ms idle below can only show the kept
        // values.
        EnvironmentalActivity b = open(DUST);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(shown, cells(b));
        PieChart chart = b.findViewById(R.id.pie_chart);
        assertEquals(3, chart.getData().getDataSet().getEntries().size());
        // The first slice holds the kept temperature, within 0.01.
        assertEquals(value(shown.get(0)), chart.getData().getDataSet().getEntries().get(0).getValue(), 0.01);

        // Another device has nothing kept.
        World.get().device(NOISE).setOnline(0);
        // A device with nothing kept still shows the "0.0" placeholder.
        assertEquals("温度 0.0", cells(open(NOISE)).get(0));
    }
}
