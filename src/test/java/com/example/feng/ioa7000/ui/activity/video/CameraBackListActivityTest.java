/*
 * Tests the playback camera list. It reuses CameraListActivityTest's setUp (local web server,
 * saved address and login token) and that class's open, child and snackbar helpers. Times are set
 * through pick, which opens a field's date dialog, turns its hour and minute wheels and presses
 * "确定". A camera is chosen by clicking a row of the 东湖派出所 group. The tests check the returned
 * camera, source and millisecond times, the rule that a stop must be 5 to 30 minutes after the
 * start, and that moving the start later clears a stop that no longer fits.
 */
package com.example.feng.ioa7000.ui.activity.video;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.codbking.widget.DatePickDialog;
import com.example.feng.ioa7000.R;
import com.example.feng.ioa7000.model.bean.DeviceTreeNode;
import com.example.feng.ioa7000.support.utils.PreferencesUtil;
import com.garroto.stub.WebServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import static com.example.feng.ioa7000.TestSupport.freshWorld;
import static com.example.feng.ioa7000.ui.activity.video.CameraListActivityTest.child;
import static com.example.feng.ioa7000.ui.activity.video.CameraListActivityTest.open;
import static com.example.feng.ioa7000.ui.activity.video.CameraListActivityTest.snackbar;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The playback camera list: source, a 5 to 30 minute window, and the camera. */
@RunWith(RobolectricTestRunner.class)
public class CameraBackListActivityTest {

    @Before
    public void setUp() throws Exception {
        // Runs the other class's setUp on a throwaway instance, so this class gets the same
        // server, stored address and token.
        new CameraListActivityTest().setUp();
    }

    /** Opens a time field's picker, turns its hour and minute wheels, and confirms. */
    private static void pick(CameraBackListActivity a, int field, int hour, int minute) {
        a.findViewById(field).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        DatePickDialog dialog = (DatePickDialog) ShadowDialog.getLatestDialog();
        List<View> views = new ArrayList<>();
        collect(dialog.getWindow().getDecorView(), views);
        List<NumberPicker> wheels = new ArrayList<>();
        Button sure = null;
        for (View v : views) {
            if (v instanceof NumberPicker) wheels.add((NumberPicker) v);
            if (v instanceof Button && "确定".contentEquals(((Button) v).getText())) sure = (Button) v;
        }
        // These are the fourth and fifth NumberPickers in collect's depth-first order, which the
        // tests use as the hour and minute wheels.
        turn(wheels.get(3), hour);
        turn(wheels.get(4), minute);
        sure.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** As a user's turn of the wheel does: the value changes and the listener hears of it. */
    private static void turn(NumberPicker wheel, int value) {
        // setValueInternal is a private NumberPicker method reached by reflection. With its
        // boolean set to true it notifies the value-change listener, which setValue does not.
        ReflectionHelpers.callInstanceMethod(wheel, "setValueInternal",
                ClassParameter.from(int.class, value), ClassParameter.from(boolean.class, true));
    }

    /**
     * Walks the tree depth first, adding each view before its children.
     */
    private static void collect(View v, List<View> out) {
        out.add(v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), out);
        }
    }

    private static String text(CameraBackListActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void cameraIsReturnedWithSourceStartAndStop() throws Exception {
        // Opened with video id 2, which comes back as the result code.
        CameraBackListActivity a = open(CameraBackListActivity.class, 2);
        pick(a, R.id.start_time_tv, 10, 0);
        assertTrue(text(a, R.id.start_time_tv).endsWith(" 10:00:00"));
        pick(a, R.id.stop_time_tv, 10, 20);
        assertTrue(text(a, R.id.stop_time_tv).endsWith(" 10:20:00"));
        child(a, "东湖派出所", 0).findViewById(R.id.swipe_content).performClick();

        assertTrue(a.isFinishing());
        assertEquals(2, shadowOf(a).getResultCode());
        android.os.Bundle b = shadowOf(a).getResultIntent().getExtras();
        // The camera's id is the puid and channel index joined by "$"; the first row of 东湖派出所 is
        // "1000000001$0".
        assertEquals("1000000001$0", ((DeviceTreeNode) b.getSerializable("camera")).getId());
        assertEquals(0, b.getInt("sourcetype"));
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // Unlike the tree picker, this screen returns milliseconds. 10:00 to 10:20 gives 20 * 60 *
        // 1000 = 1,200,000.
        assertEquals(f.parse(text(a, R.id.start_time_tv)).getTime(), b.getLong("start_time"));
        assertEquals(20 * 60 * 1000L, b.getLong("stop_time") - b.getLong("start_time"));
    }

    @Test
    public void stopMustBeFiveToThirtyMinutesAfterStart() {
        CameraBackListActivity a = open(CameraBackListActivity.class, 2);
        // A stop chosen before any start only gets a snackbar.
        a.findViewById(R.id.stop_time_tv).performClick();
        assertEquals("请先选择开始时间", snackbar(a));
        shadowOf(Looper.getMainLooper()).idle();
        child(a, "东湖派出所", 0).findViewById(R.id.swipe_content).performClick();
        // A camera tap with the times still unset is refused with "您有信息未选择".
        assertEquals("您有信息未选择", snackbar(a));

        pick(a, R.id.start_time_tv, 10, 0);
        // A 4 minute gap is refused as too short and a 31 minute gap as longer than half an hour,
        // and the stop field is left empty.
        pick(a, R.id.stop_time_tv, 10, 4);
        assertEquals("结束时间应比开始时间大于5分钟，请重新选择", snackbar(a));
        pick(a, R.id.stop_time_tv, 10, 31);
        assertEquals("选取的时间段不能大于半小时，请重新选择", snackbar(a));
        assertEquals("", text(a, R.id.stop_time_tv));
        assertFalse(a.isFinishing());
    }

    @Test
    public void laterStartDropsAStopNoLongerFiveToThirtyMinutesAfterIt() {
        CameraBackListActivity a = open(CameraBackListActivity.class, 2);
        pick(a, R.id.start_time_tv, 10, 0);
        pick(a, R.id.stop_time_tv, 10, 20);
        // With the start moved to 10:10, the 10:20 stop is 10 minutes later and is kept. With the
        // start at 10:30 the stop is before it, so the stop is cleared and a camera tap is
        // refused.
        pick(a, R.id.start_time_tv, 10, 10);
        assertTrue(text(a, R.id.stop_time_tv).endsWith(" 10:20:00"));
        pick(a, R.id.start_time_tv, 10, 30);
        assertEquals("", text(a, R.id.stop_time_tv));
        child(a, "东湖派出所", 0).findViewById(R.id.swipe_content).performClick();
        assertEquals("您有信息未选择", snackbar(a));
        assertFalse(a.isFinishing());
    }
}
