/*
 * Drives the playback tab of VideoActivity under Robolectric the way a user would. A test taps a
 * window's select button, and the screen starts BackTreeActivity. The helpers then choose source,
 * time range and cameras in that picker, and answer() hands the picker's result back to
 * VideoActivity so the window starts playing. setUp builds the world, logs in, starts the screen,
 * finds its FragmentReplay and gives each window a surface; tearDown stops every window's player.
 * Clicks run the main looper before returning, and waitFor polls for state that depends on
 * playback progress.
 */
package com.example.feng.ioa7000.ui.fragment;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.SurfaceTexture;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.example.feng.ioa7000.R;
import com.example.feng.ioa7000.support.utils.PreferencesUtil;
import com.example.feng.ioa7000.support.utils.SPUtils;
import com.example.feng.ioa7000.support.widget.MySimpleVideoPlayer;
import com.example.feng.ioa7000.ui.activity.treelist.testtree.channel.BackTreeActivity;
import com.example.feng.ioa7000.ui.activity.video.VideoActivity;
import com.garroto.stub.World;
import com.garroto.vmssdk.Model.Channel;
import com.garroto.vmssdk.player.MediaPlayer;
import com.garroto.vmssdk.player.widget.TSTextureView;
import com.garroto.vmssdk.util.FileUtils;
import com.othershe.calendarview.weiget.CalendarView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.Serializable;
import java.lang.reflect.Field;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Deque;

import static com.example.feng.ioa7000.TestSupport.freshWorld;
import static com.example.feng.ioa7000.TestSupport.lastToast;
import static com.example.feng.ioa7000.TestSupport.login;
import static com.example.feng.ioa7000.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Playback tab of the video screen: pick cameras, times and source; play, pause, speed, record, end. */
@RunWith(RobolectricTestRunner.class)
public class FragmentReplayTest {
    private Application app;
    private ActivityController<VideoActivity> screen;
    private VideoActivity video;
    private FragmentReplay replay;
    /**
     * Set only by picker() to the intent the screen started last; answer() and playDomeInWindow0
     * reply to it, so picker() must run before either.
     */
    private Intent pickerIntent;

    @Before
    public void setUp() {
        // Runs before login and before the activity is built, so both work against the state
        // freshWorld sets up.
        freshWorld();
        app = RuntimeEnvironment.getApplication();
        new PreferencesUtil(app).saveIp("127.0.0.1");
        SPUtils.put(app, "name", "admin");
        // Storage permissions are granted before the screen exists; the record and snapshot test
        // writes files under the app's save folder.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        login("admin", "123456");
        screen = Robolectric.buildActivity(VideoActivity.class).setup();
        video = screen.get();
        // Runs work the activity posted during setup, so fragments added by posted transactions
        // are in the manager before the search below.
        idle();
        // If several fragments match, the last one wins; if none does, the assertion below fails
        // the whole setup.
        for (Fragment f : video.getSupportFragmentManager().getFragments()) {
            if (f instanceof FragmentReplay) {
                replay = (FragmentReplay) f;
            }
        }
        assertNotNull(replay);
        // the display gives each window's texture view its surface
        for (MySimpleVideoPlayer tile : replay.dataSource) {
            TSTextureView tv = tile.findViewById(com.garroto.vmssdk.R.id.tv_video_display);
            tv.getSurfaceTextureListener().onSurfaceTextureAvailable(new SurfaceTexture(false), 640, 480);
        }
    }

    @After
    public void tearDown() {
        for (MySimpleVideoPlayer tile : replay.dataSource) {
            // Stops each window's player so playback a test started does not carry on after it.
            player(tile).stop();
        }
    }

    // ------------------------------------------------------------------ steps

    static void idle() {
        // Runs every task already queued on the main looper, without moving its clock forward.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void click(View v) {
        // Idling after the click lets work the click handler posted finish before the caller
        // asserts anything.
        v.performClick();
        idle();
    }

    /** The first view under root that shows exactly this text, or null. */
    public static View withText(View root, String text) {
        // Depth first: a view is tested before its children, so the first match in layout order is
        // returned; the text must match in full, not as a part.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View v = withText(((ViewGroup) root).getChildAt(i), text);
                if (v != null) {
                    return v;
                }
            }
        }
        return null;
    }

    /** Taps the tree row of this name once it shows. */
    public static void tapRow(Activity a, String name) {
        View root = a.getWindow().getDecorView();
        // The tree fills in asynchronously, so the row is awaited; the click goes to the text's
        // parent, the row itself.
        waitFor(() -> withText(root, name) != null);
        click((View) withText(root, name).getParent());
    }

    /** Opens the orgs down to the cameras of 东湖派出所 (and 城东分局). */
    public static void openOrgs(Activity tree) {
        // Order matters: each tap opens an org so that the next name appears and tapRow can find
        // it.
        for (String org : new String[]{"市公安局", "城东分局", "东湖派出所"}) {
            tapRow(tree, org);
        }
    }

    /** 平台 or 设备 from the source sheet. */
    public static void chooseSource(Activity a, String source) {
        click(a.findViewById(R.id.type_tv));
        // The sheet opened by the click is taken as the latest dialog, and the item is found by
        // its exact text.
        click(withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), source));
    }

    /**
     * Picks a time in the picker's sheet for this field as a user would: turns the calendar to the
     * month, taps the day, sets the hour, minute and second, and confirms. Returns the sheet.
     */
    public static Dialog chooseTime(Activity picker, int field, Calendar when) {
        click(picker.findViewById(field));
        Dialog d = ShadowDialog.getLatestDialog();
        View root = d.getWindow().getDecorView();
        CalendarView calendar = root.findViewById(R.id.calendar);
        Calendar now = Calendar.getInstance();
        // Month distance from now to the target. Example: now in month 2, target in month 11 of
        // the year before gives -12 + 11 - 2 = -3, so lastMonth runs three times.
        int months = (when.get(Calendar.YEAR) - now.get(Calendar.YEAR)) * 12 + when.get(Calendar.MONTH) - now.get(Calendar.MONTH);
        for (; months < 0; months++) {
            calendar.lastMonth();
        }
        for (; months > 0; months--) {
            calendar.nextMonth();
        }
        // the rows before the month's 1st show the days of the month before
        boolean inMonth = false;
        // Child 0 is skipped; each later child is read as a row of day cells.
        for (int r = 1; r < calendar.getChildCount(); r++) {
            ViewGroup row = (ViewGroup) calendar.getChildAt(r);
            for (int c = 0; c < row.getChildCount(); c++) {
                String day = ((TextView) row.getChildAt(c)).getText().toString();
                // Once a "1" is seen the flag stays on, so a day such as "30" from the month
                // before, shown ahead of the 1st, never matches.
                inMonth |= day.equals("1");
                if (inMonth && day.equals(String.valueOf(when.get(Calendar.DAY_OF_MONTH)))) {
                    row.getChildAt(c).performClick();
                    // Pushing r to the child count together with the break leaves both loops after
                    // the first match.
                    r = calendar.getChildCount();
                    break;
                }
            }
        }
        // The hour, minute and second are set after the day is tapped, and the sheet is confirmed
        // only after all three.
        setPicker(root.findViewById(R.id.np_datetime_hour), when.get(Calendar.HOUR_OF_DAY));
        setPicker(root.findViewById(R.id.np_datetime_minute), when.get(Calendar.MINUTE));
        setPicker(root.findViewById(R.id.np_datetime_second), when.get(Calendar.SECOND));
        click(root.findViewById(R.id.que));
        return d;
    }

    private static void setPicker(NumberPicker p, int v) {
        int old = p.getValue();
        // NumberPicker.setValue does not notify the change listener, so the registered listener is
        // called by hand with the old and new values, as a user's scroll would.
        p.setValue(v);
        shadowOf(p).getOnValueChangeListener().onValueChange(p, old, v);
    }

    /**
     * Sets the picker's range, which must lie on one day, to the longer part on one day of
     * [now - 3000 s, now - 100 s]: the platform's recordings of the tests' cameras cover it.
     */
    private static void chooseRecentRange(Activity picker) {
        Calendar from = Calendar.getInstance();
        from.add(Calendar.SECOND, -3000);
        Calendar to = Calendar.getInstance();
        to.add(Calendar.SECOND, -100);
        // Only the day of month is compared. Example: at 00:20:00, from is 23:30:00 the day before
        // and to is 00:18:20. That gives 1800 s before midnight against 1100 s after, so to
        // becomes 23:59:59 and the range stays on the earlier day.
        if (from.get(Calendar.DAY_OF_MONTH) != to.get(Calendar.DAY_OF_MONTH)) {
            Calendar midnight = (Calendar) to.clone();
            midnight.set(Calendar.HOUR_OF_DAY, 0);
            midnight.set(Calendar.MINUTE, 0);
            midnight.set(Calendar.SECOND, 0);
            if (midnight.getTimeInMillis() - from.getTimeInMillis() > to.getTimeInMillis() - midnight.getTimeInMillis()) {
                to = (Calendar) midnight.clone();
                to.add(Calendar.SECOND, -1);
            } else {
                from = midnight;
            }
        }
        // The start is chosen before the stop.
        chooseTime(picker, R.id.start_time_tv, from);
        chooseTime(picker, R.id.stop_time_tv, to);
    }

    /** A button of the playback tab (the live tab holds buttons of the same ids). */
    private View btn(int id) {
        return replay.getView().findViewById(id);
    }

    private MySimpleVideoPlayer tile(int i) {
        return replay.dataSource.get(i);
    }

    private static MediaPlayer player(MySimpleVideoPlayer tile) {
        try {
            // Reads the window's private mediaPlayer field by reflection; if that field is
            // renamed, every test fails with IllegalStateException.
            Field f = MySimpleVideoPlayer.class.getDeclaredField("mediaPlayer");
            f.setAccessible(true);
            return (MediaPlayer) f.get(tile);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String label(MySimpleVideoPlayer tile) {
        return ((TextView) tile.findViewById(R.id.lable_tv)).getText().toString();
    }

    /** Playing: the window shows the camera and its first frame came out of the decoder (spinner gone). */
    private static boolean playing(MySimpleVideoPlayer tile, String name) {
        // Both must hold: the label shows this camera and the waiting spinner is no longer
        // visible.
        return name.equals(label(tile)) && tile.findViewById(com.garroto.vmssdk.R.id.waiting).getVisibility() != View.VISIBLE;
    }

    /** The playback picker the screen opened last. */
    private BackTreeActivity picker() {
        // The activity may start only after posted work, hence the wait; getNextStartedActivity
        // consumes the intent, so the next call sees the next start.
        waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        pickerIntent = shadowOf(app).getNextStartedActivity();
        assertEquals(BackTreeActivity.class.getName(), pickerIntent.getComponent().getClassName());
        // The picker is built from the very intent the screen sent, so it sees that intent's
        // extras, such as video_id.
        return Robolectric.buildActivity(BackTreeActivity.class, pickerIntent).setup().get();
    }

    /** The picker's answer goes back to the screen that asked. */
    private void answer(Activity picker) {
        // The picker must have finished itself, i.e. made its choice; receiveResult then delivers
        // its result code and data to the screen for that request.
        assertTrue(picker.isFinishing());
        shadowOf(video).receiveResult(pickerIntent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        idle();
    }

    /** Window 0 asks for a camera; the picker answers with 东湖路口球机 over [start, stop] from the platform. */
    private void playDomeInWindow0(long start, long stop) {
        click(tile(0).findViewById(R.id.select_btn));
        // The picker's own screen is skipped: it is closed at once and a hand-built result is
        // delivered instead.
        picker().finish();
        Channel dome = World.get().channel("1000000001", 0);
        ArrayList<Channel> cameras = new ArrayList<>();
        cameras.add(dome);
        Bundle b = new Bundle();
        // Times are in seconds, matching now(); the bundle keys and the result code 0 are what the
        // screen is handed here.
        b.putLong("start_time", start);
        b.putLong("stop_time", stop);
        b.putInt("sourcetype", 0);
        b.putSerializable("camera_list", (Serializable) cameras);
        shadowOf(video).receiveResult(pickerIntent, 0, new Intent().putExtras(b));
        idle();
    }

    /** How many files of this kind the app saved under its save folder. */
    private static int saved(String ext) {
        int n = 0;
        Deque<File> todo = new ArrayDeque<>();
        // Breadth first over the save folder and its subfolders; listFiles returns null for a
        // missing folder, which counts as zero.
        todo.add(new File(FileUtils.getDefaultSavePath("")));
        while (!todo.isEmpty()) {
            File[] files = todo.pop().listFiles();
            for (int i = 0; files != null && i < files.length; i++) {
                if (files[i].isDirectory()) {
                    // The count covers the whole folder, so asserting exactly one file relies on
                    // nothing having been saved there before the test.
                    todo.add(files[i]);
                } else if (files[i].getName().endsWith(ext)) {
                    n++;
                }
            }
        }
        return n;
    }

    private static long now() {
        // Whole seconds, the unit of start_time and stop_time.
        return System.currentTimeMillis() / 1000;
    }

    // ------------------------------------------------------------------ jobs

    @Test
    public void pickedCameraPlaysItsPlatformRecording() {
        click(tile(0).findViewById(R.id.select_btn));
        BackTreeActivity tree = picker();
        // The picker opens with 平台 already chosen, so this test never touches the source sheet.
        assertEquals("平台", ((TextView) tree.findViewById(R.id.type_tv)).getText().toString());
        chooseRecentRange(tree);
        openOrgs(tree);
        tapRow(tree, "东湖路口球机");
        answer(tree);
        // the recording moves on: the platform reports its progress
        waitFor(() -> playing(tile(0), "东湖路口球机") && player(tile(0)).getPlayTime() > 0);
        assertEquals(View.VISIBLE, tile(0).findViewById(R.id.vp_player).getVisibility());
        // Once a window holds a camera its select button is hidden and the player is shown.
        assertEquals(View.GONE, tile(0).findViewById(R.id.select_btn).getVisibility());
    }

    @Test
    public void deviceSourcePlaysFrontEndRecordingOrSaysThereIsNone() {
        click(tile(0).findViewById(R.id.select_btn));
        BackTreeActivity tree = picker();
        chooseSource(tree, "设备");
        chooseRecentRange(tree);
        openOrgs(tree);
        tapRow(tree, "东湖路口球机");
        answer(tree);
        waitFor(() -> playing(tile(0), "东湖路口球机"));

        // 东湖路口枪机 keeps no recording on the device
        click(tile(1).findViewById(R.id.select_btn));
        tree = picker();
        chooseSource(tree, "设备");
        chooseRecentRange(tree);
        openOrgs(tree);
        tapRow(tree, "东湖路口枪机");
        answer(tree);
        waitFor(() -> "该设备在此时间里内没有录像回放".equals(lastToast()));
        assertEquals(View.VISIBLE, tile(1).findViewById(R.id.select_btn).getVisibility());
        assertEquals("", label(tile(1)));
    }

    @Test
    public void severalCamerasPlayAtOnce() {
        // Switches tabs by tapping the row that shows 录像回放; the findViewById below returns the
        // first select_btn in the screen's hierarchy.
        click((View) withText(video.getWindow().getDecorView(), "录像回放").getParent());
        click(video.findViewById(R.id.select_btn));
        BackTreeActivity tree = picker();
        // A visible submit button means the picker accepts several cameras at once.
        assertEquals(View.VISIBLE, tree.findViewById(R.id.submit_btn).getVisibility());
        chooseRecentRange(tree);
        openOrgs(tree);
        tapRow(tree, "东湖路口球机");
        tapRow(tree, "东湖路口枪机");
        tapRow(tree, "城东广场全景");
        click(tree.findViewById(R.id.submit_btn));
        answer(tree);
        // Cameras fill windows in the order they were tapped, 0 to 2, and window 3 is left free.
        waitFor(() -> playing(tile(0), "东湖路口球机") && playing(tile(1), "东湖路口枪机")
                && playing(tile(2), "城东广场全景"));
        assertEquals(View.VISIBLE, tile(3).findViewById(R.id.select_btn).getVisibility());
    }

    @Test
    public void pausePlayAndSpeedsRefusedWhilePaused() throws InterruptedException {
        playDomeInWindow0(now() - 3000, now() - 100);
        waitFor(() -> playing(tile(0), "东湖路口球机") && player(tile(0)).getPlayTime() > 0);

        click(btn(R.id.puse_btn));
        assertEquals(View.VISIBLE, btn(R.id.play_btn).getVisibility());
        assertTrue(tile(0).isOpenPause());
        // The play time is read while paused; after 1.5 s of wall time it must not have moved.
        int at = player(tile(0)).getPlayTime();
        Thread.sleep(1500);
        idle();
        assertEquals(at, player(tile(0)).getPlayTime());
        click(btn(R.id.setspeed_btn));
        assertEquals("暂停中不可调整", lastToast());

        click(btn(R.id.play_btn));
        assertEquals(View.VISIBLE, btn(R.id.puse_btn).getVisibility());
        // After play, progress must pass the time it held while paused.
        waitFor(() -> player(tile(0)).getPlayTime() > at);

        click(btn(R.id.setspeed_btn));
        click(shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.spe8));
        assertEquals("调整成功", lastToast());
        assertEquals(View.VISIBLE, btn(R.id.Spe8).getVisibility());
        // at 8x the recording runs well ahead of the wall clock
        int from = player(tile(0)).getPlayTime();
        long t0 = System.currentTimeMillis();
        // At 8x, 8 s of recording take about 1 s of wall time; 1x would take 8 s, so the 4 s bound
        // tells them apart with slack.
        waitFor(() -> player(tile(0)).getPlayTime() >= from + 8);
        assertTrue(System.currentTimeMillis() - t0 < 4000);
        // pause and play keep 8x on the platform's stream
        click(btn(R.id.puse_btn));
        click(btn(R.id.play_btn));
        assertEquals(3, World.get().streams().get(0).speedExp);

        click(btn(R.id.setspeed_btn));
        click(shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.speeight));
        assertEquals(View.VISIBLE, btn(R.id.Speeight).getVisibility());
        assertEquals(View.GONE, btn(R.id.Spe8).getVisibility());
        // Compared with a delta of 0, so the value must be exact.
        assertEquals(0.125f, tile(0).getSetpedNumber(), 0f);
    }

    @Test
    public void playbackGoesOnAfterThePickerCoveredIt() {
        playDomeInWindow0(now() - 3000, now() - 100);
        waitFor(() -> playing(tile(0), "东湖路口球机") && player(tile(0)).getPlayTime() > 0);
        click(tile(1).findViewById(R.id.select_btn));
        // Stopping the screen, as the picker covering it would, must pause the window.
        screen.pause().stop();
        waitFor(() -> tile(0).isOpenPause());
        int at = player(tile(0)).getPlayTime();
        picker().finish();
        screen.restart().resume();
        // After restart and resume, the recording must advance at least 2 s past where it paused.
        waitFor(() -> player(tile(0)).getPlayTime() >= at + 2);
    }

    @Test
    public void recordAndSnapshotFromPlaybackWindow() throws InterruptedException {
        playDomeInWindow0(now() - 3000, now() - 100);
        waitFor(() -> playing(tile(0), "东湖路口球机"));

        click(btn(R.id.record_btn));
        assertEquals("开始录像", lastToast());
        assertEquals(View.VISIBLE, btn(R.id.openRod).getVisibility());
        click(btn(R.id.puse_btn));
        // Pausing is refused while recording.
        assertEquals("录制中不可暂停，请先结束录制", lastToast());
        // Gives the recording 2 s of content before it is stopped.
        Thread.sleep(2000);
        click(btn(R.id.openRod));
        assertEquals("录像成功", lastToast());
        assertEquals(View.VISIBLE, btn(R.id.record_btn).getVisibility());
        assertEquals(1, saved(".mp4"));

        click(btn(R.id.screenshot_btn));
        // The snapshot is saved asynchronously, so its toast is awaited before the file is
        // counted.
        waitFor(() -> "抓拍成功".equals(lastToast()));
        assertEquals(1, saved(".jpg"));
    }

    @Test
    public void windowDraggedToTheFirstCellAsksForThatCell() {
        View from = replay.draggableGridViewPager.getChildAt(1);
        new WindowGrid(replay.draggableGridViewPager).drag(1, 0);
        // After the drag, window 0 of dataSource is the view that sat in cell 1.
        assertEquals(from, tile(0));

        click(tile(0).findViewById(R.id.select_btn));
        picker().finish();
        // The picker is asked for cell 0, the cell's position rather than where the window
        // started.
        assertEquals(0, pickerIntent.getExtras().getInt("video_id"));
    }

    @Test
    public void endOfRecordingShowsItsMessageAndFreesTheWindow() {
        // A range of only 3 s makes the recording end quickly.
        playDomeInWindow0(now() - 1000, now() - 997);
        waitFor(() -> "东湖路口球机 设备回放记录播放完成".equals(lastToast()));
        assertEquals(View.VISIBLE, tile(0).findViewById(R.id.select_btn).getVisibility());
        assertEquals(View.GONE, tile(0).findViewById(R.id.vp_player).getVisibility());
        assertEquals("", label(tile(0)));
        // The finished window is reset: free, player hidden, label empty and not flagged as
        // finished.
        assertFalse(tile(0).isFinish());
    }
}
