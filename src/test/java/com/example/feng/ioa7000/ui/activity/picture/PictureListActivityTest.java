/*
 * Builds two days of snapshots and recordings in the folder the pictures screen reads, then drives
 * that screen through Robolectric: listing, opening the viewers, and ticking and deleting in edit
 * mode. setUp writes three files dated yesterday and two dated today, each with its own
 * modification time, plus a text file the screen must leave out. The helpers lay out the list
 * before every read so rows and grid cells exist, and turn each day into one line of text for the
 * tests to compare. The file paths are kept in fields so tests can check which files a delete
 * removed.
 */
package com.example.feng.ioa7000.ui.activity.picture;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.TransitionDrawable;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.VideoView;

import com.bumptech.glide.load.resource.bitmap.GlideBitmapDrawable;
import com.example.feng.ioa7000.R;
import com.example.feng.ioa7000.TestSupport;
import com.example.feng.ioa7000.support.utils.PreferencesUtil;
import com.example.feng.ioa7000.support.utils.SPUtils;
import com.example.feng.ioa7000.support.widget.FixedGridView;
import com.example.feng.ioa7000.ui.activity.picture.picturesliding.PicViewerActivity;
import com.example.feng.ioa7000.ui.activity.picture.videosliding.VideoViewerActivity;
import com.garroto.vmssdk.util.FileUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The pictures screen over the folder the live and playback screens save snapshots and recordings to. */
@RunWith(RobolectricTestRunner.class)
public class PictureListActivityTest {

    private long today;
    private long yesterday;
    /**
     * Absolute paths returned by the helpers; the delete tests check these files for existence
     * afterwards.
     */
    private String t1, t2, y1, y2, y3;

    @Before
    public void setUp() throws IOException {
        TestSupport.freshWorld();
        Application app = RuntimeEnvironment.getApplication();
        new PreferencesUtil(app).saveIp("127.0.0.1");
        SPUtils.put(app, "name", "admin");
        // the folder name the live screen's snapshot and record calls are given
        String dir = "127.0.0.1".replace(".", "1") + "admin";
        // Hour 1 keeps today plus the one- and two-second offsets on today's date, and yesterday
        // is exactly 24 hours (86400000 ms) earlier.
        Calendar c = Calendar.getInstance();
        c.set(Calendar.HOUR_OF_DAY, 1);
        today = c.getTimeInMillis();
        yesterday = today - 86400000L;
        // Within a day the screen lists these oldest first, while the days run newest first, as
        // the expected strings show; the offsets of 1000 and 2000 ms fix that order.
        y1 = snapshot(dir, "y1.jpg", yesterday);
        y2 = recording(dir, yesterday + 1000);
        y3 = snapshot(dir, "y3.png", yesterday + 2000);
        t1 = snapshot(dir, "t1.jpg", today);
        t2 = recording(dir, today + 1000);
        // A non-media file in the same folder as t1; no expected day line ever contains it.
        File other = new File(new File(t1).getParentFile(), "notes.txt");
        new FileOutputStream(other).close();
    }

    private static String snapshot(String dir, String name, long time) throws IOException {
        // A real 16×16 bitmap gives the thumbnail loader something it can decode, which the first
        // test waits for.
        Bitmap b = Bitmap.createBitmap(16, 16, Bitmap.Config.ARGB_8888);
        b.eraseColor(Color.BLUE);
        String path = FileUtils.saveFile(b, name, dir);
        // The modification time is the only date these files carry, and the expected lines group
        // by it.
        new File(path).setLastModified(time);
        return path;
    }

    /** A 65 s clip, as the recorder leaves it: "VMSR", then its first and last video frames (type, length, frame). */
    private static String recording(String dir, long time) throws IOException {
        // The recorder's path with the time inserted before ".mp4", so yesterday's and today's
        // recordings get different names in the same folder.
        String path = FileUtils.createMP4File(dir).replace(".mp4", time + ".mp4");
        // 100 bytes: the 4-byte tag plus two 48-byte records, all little-endian.
        ByteBuffer clip = ByteBuffer.allocate(4 + 2 * 48).order(ByteOrder.LITTLE_ENDIAN);
        clip.put("VMSR".getBytes(StandardCharsets.US_ASCII));
        for (int ms : new int[]{0, 64960}) {
            // Each record is five ints (20 bytes), the shorts 640 and 480 (4 bytes) and 24 zero
            // bytes, 48 in all. The fourth int is 0 in the first record and 64960 in the last,
            // 64.96 s apart, which the list shows as 01:05.
            clip.putInt(96).putInt(40).putInt(0).putInt(ms).putInt(0).putShort((short) 640).putShort((short) 480).put(new byte[24]);
        }
        FileOutputStream out = new FileOutputStream(path);
        out.write(clip.array());
        out.close();
        new File(path).setLastModified(time);
        return path;
    }

    private static void layout(View root) {
        // Runs posted main-thread work first, so the adapter's data has reached the list before it
        // is measured.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        // Measures and lays out at the current size; a ListView creates its row views only during
        // layout, so without this getChildAt would find nothing.
        root.measure(View.MeasureSpec.makeMeasureSpec(root.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(root.getHeight(), View.MeasureSpec.EXACTLY));
        root.layout(0, 0, root.getWidth(), root.getHeight());
    }

    private static View day(PictureListActivity a, int group) {
        ListView list = a.findViewById(R.id.list);
        layout(list.getRootView());
        return list.getChildAt(group);
    }

    private static FixedGridView grid(PictureListActivity a, int group) {
        return day(a, group).findViewById(R.id.fixedGridView);
    }

    /** Each day as "date: name[ length] ..."; a recording is named "clip.mp4". */
    public static List<String> days(PictureListActivity a) {
        ListView list = a.findViewById(R.id.list);
        layout(list.getRootView());
        List<String> l = new ArrayList<>();
        for (int g = 0; g < list.getChildCount(); g++) {
            StringBuilder s = new StringBuilder(((TextView) list.getChildAt(g).findViewById(R.id.date_tv)).getText() + ":");
            FixedGridView grid = list.getChildAt(g).findViewById(R.id.fixedGridView);
            for (int i = 0; i < grid.getChildCount(); i++) {
                // The name comes from the adapter's item, not the cell view. A recording's
                // all-digit name is shown as "clip.mp4", so the expected lines do not depend on
                // the generated name.
                s.append(' ').append(new File(((AlbumListAdapter.GridViewAdapter) grid.getAdapter()).getItem(i).getFilePath()).getName()
                        .replaceAll("^\\d+\\.mp4$", "clip.mp4"));
                String len = ((TextView) grid.getChildAt(i).findViewById(R.id.video_lenth)).getText().toString();
                // Pictures show an empty length, so only recordings add a length after their name.
                if (!len.isEmpty()) s.append(' ').append(len);
            }
            l.add(s.toString());
        }
        return l;
    }

    private static void tap(PictureListActivity a, int group, int child) {
        FixedGridView grid = grid(a, group);
        // Position and id are both passed as the child index.
        grid.performItemClick(grid.getChildAt(child), child, child);
        // Lets the click's posted work, such as starting a viewer, run before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static boolean ticked(PictureListActivity a, int group, int child) {
        ImageView v = grid(a, group).getChildAt(child).findViewById(R.id.select_v);
        // Counts as ticked only when the mark is visible and its drawable was made from the
        // selected checkbox image.
        return v.getVisibility() == View.VISIBLE && shadowOf(v.getDrawable()).getCreatedFromResId() == R.mipmap.checkbox_selected;
    }

    private String date(long t) {
        // Same pattern as the day headers, formatted in the default time zone, so it matches the
        // dates computed in setUp.
        return new SimpleDateFormat("yyyy年MM月dd日").format(new Date(t));
    }

    @Test
    public void listsSnapshotsAndRecordingsByDayNewestFirst() {
        PictureListActivity a = Robolectric.buildActivity(PictureListActivity.class).setup().get();
        // Today comes first and yesterday second; within each day items run oldest first. Both
        // recordings show 01:05, the pictures show no length, and notes.txt is absent.
        assertEquals(asList(date(today) + ": t1.jpg clip.mp4 01:05", date(yesterday) + ": y1.jpg clip.mp4 01:05 y3.png"), days(a));
        ImageView type = grid(a, 0).getChildAt(1).findViewById(R.id.file_type_tv);
        // Cell 1 of day 0 is t2, the recording, so it carries the video icon.
        assertEquals(R.mipmap.videorecord_icon, shadowOf(type.getDrawable()).getCreatedFromResId());
        // the picture is decoded into its thumbnail, which fades in over the placeholder
        TestSupport.waitFor(() -> ((ImageView) grid(a, 0).getChildAt(0).findViewById(R.id.img_iv)).getDrawable() instanceof TransitionDrawable);
        TransitionDrawable thumb = (TransitionDrawable) ((ImageView) grid(a, 0).getChildAt(0).findViewById(R.id.img_iv)).getDrawable();
        // Layer 1 of the transition is the decoded bitmap that fades in over the placeholder.
        assertTrue(thumb.getDrawable(1) instanceof GlideBitmapDrawable);
    }

    @Test
    public void tapOpensPictureViewerAtThatPictureOrPlaysTheVideo() {
        PictureListActivity a = Robolectric.buildActivity(PictureListActivity.class).setup().get();
        // Group 1 is yesterday and child 2 is y3.
        tap(a, 1, 2);
        Intent i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(PicViewerActivity.class.getName(), i.getComponent().getClassName());
        // The extra lists only that day's pictures, y1 and y3; the recording y2 between them is
        // left out.
        assertEquals(asList(y1, y3), i.getStringArrayListExtra("uri"));
        ViewPager pager = Robolectric.buildActivity(PicViewerActivity.class, i).setup().get().findViewById(R.id.pic_pager);
        assertEquals(2, pager.getAdapter().getCount());
        // The pager opens at index 1 because y3 is the third cell but the second picture.
        assertEquals(1, pager.getCurrentItem());
        pager.setCurrentItem(0);
        assertEquals(0, pager.getCurrentItem());

        // Child 1 of yesterday is the recording y2, which opens the video viewer instead.
        tap(a, 1, 1);
        i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(VideoViewerActivity.class.getName(), i.getComponent().getClassName());
        VideoView video = Robolectric.buildActivity(VideoViewerActivity.class, i).setup().get().findViewById(R.id.video_view);
        assertEquals(y2, shadowOf(video).getVideoPath());
        // Playback has already started when the viewer opens.
        assertEquals(org.robolectric.shadows.ShadowVideoView.START, shadowOf(video).getCurrentVideoState());
    }

    @Test
    public void editModeSelectsOneADayOrAllAndDeletes() {
        PictureListActivity a = Robolectric.buildActivity(PictureListActivity.class).setup().get();
        // Enters edit mode, which shows the bottom menu.
        TestSupport.click(a.findViewById(R.id.select_btn));
        assertEquals(View.VISIBLE, a.findViewById(R.id.bottom_menu).getVisibility());
        TestSupport.click(a.findViewById(R.id.delete_btn));
        // With nothing ticked, delete only shows this toast and removes no file.
        assertEquals("请选择图片或录像!", TestSupport.lastToast());

        // all, and again for none
        TestSupport.click(a.findViewById(R.id.select_all_btn));
        // Select all ticks every cell of both days; the first and last cells of each day are
        // checked here.
        assertTrue(ticked(a, 0, 0) && ticked(a, 0, 1) && ticked(a, 1, 0) && ticked(a, 1, 2));
        TestSupport.click(a.findViewById(R.id.select_all_btn));
        assertFalse(ticked(a, 0, 0) || ticked(a, 1, 2));

        // a day; the day that moves into its place starts unticked
        TestSupport.click(day(a, 0).findViewById(R.id.album_img));
        assertTrue(ticked(a, 0, 0) && ticked(a, 0, 1));
        assertFalse(ticked(a, 1, 0));
        TestSupport.click(a.findViewById(R.id.delete_btn));
        assertFalse(new File(t1).exists() || new File(t2).exists());
        // After the delete the list is rebuilt from the files left, so yesterday moves to group 0.
        assertEquals(asList(date(yesterday) + ": y1.jpg clip.mp4 01:05 y3.png"), days(a));
        // The row now in group 0 shows yesterday with its day checkbox cleared, even though
        // today's box was checked in that place.
        assertFalse(((CheckBox) day(a, 0).findViewById(R.id.album_img)).isChecked());

        // one: a tap in edit mode ticks the picture instead of opening it
        tap(a, 0, 0);
        assertTrue(ticked(a, 0, 0));
        assertFalse(ticked(a, 0, 1));
        // In edit mode a tap only ticks the cell; no activity is started.
        assertEquals(null, TestSupport.nextStarted());
        TestSupport.click(a.findViewById(R.id.delete_btn));
        assertFalse(new File(y1).exists());
        // Only the ticked cell is deleted; the recording next to it stays.
        assertTrue(new File(y2).exists());
        assertEquals(asList(date(yesterday) + ": clip.mp4 01:05 y3.png"), days(a));

        tap(a, 0, 0);
        tap(a, 0, 1);
        TestSupport.click(a.findViewById(R.id.delete_btn));
        // With the last two files deleted, the list has no days left.
        assertEquals(0, ((ListView) a.findViewById(R.id.list)).getAdapter().getCount());
        TestSupport.click(a.findViewById(R.id.delete_btn));
        // With no files at all, delete shows this different toast, and edit mode ends, hiding the
        // menu.
        assertEquals("暂无图片或视频可删除!", TestSupport.lastToast());
        assertEquals(View.GONE, a.findViewById(R.id.bottom_menu).getVisibility());
    }

    @Test
    public void tickingAWholeDayKeepsSingleTicksOfAnotherDay() {
        PictureListActivity a = Robolectric.buildActivity(PictureListActivity.class).setup().get();
        TestSupport.click(a.findViewById(R.id.select_btn));
        // Ticks y1 on its own before today's whole-day box is checked.
        tap(a, 1, 0);
        TestSupport.click(day(a, 0).findViewById(R.id.album_img));
        // Checking today's box leaves the single tick on the other day in place.
        assertTrue(ticked(a, 1, 0));
        TestSupport.click(a.findViewById(R.id.delete_btn));
        assertFalse(new File(y1).exists() || new File(t1).exists() || new File(t2).exists());
        // y3 was never ticked, so it is the one file that survives.
        assertTrue(new File(y3).exists());
    }

    @Test
    public void recordingLengthIgnoresAHalfHourTimeZone() {
        TimeZone zone = TimeZone.getDefault();
        // A zone at UTC+05:30, where a clip length read through the default zone would be off by
        // the half hour.
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Kolkata"));
        try {
            PictureListActivity a = Robolectric.buildActivity(PictureListActivity.class).setup().get();
            // Day 0 is today; the failure message shows the actual line.
            assertTrue(days(a).get(0), days(a).get(0).endsWith("clip.mp4 01:05"));
        } finally {
            // Restores the default zone so later tests run in the usual zone.
            TimeZone.setDefault(zone);
        }
    }

    @Test
    public void leavingEditModeLetsATapOpenThePictureAgain() {
        PictureListActivity a = Robolectric.buildActivity(PictureListActivity.class).setup().get();
        TestSupport.click(a.findViewById(R.id.select_btn));
        // A second press of the same button leaves edit mode.
        TestSupport.click(a.findViewById(R.id.select_btn));
        tap(a, 0, 0);
        // Outside edit mode the tap opens the picture viewer again.
        assertEquals(PicViewerActivity.class.getName(), TestSupport.nextStarted());

        TestSupport.click(a.findViewById(R.id.select_btn));
        // Cancel also leaves edit mode and hides the menu.
        TestSupport.click(a.findViewById(R.id.cancel_btn));
        assertEquals(View.GONE, a.findViewById(R.id.bottom_menu).getVisibility());
        tap(a, 0, 0);
        assertEquals(PicViewerActivity.class.getName(), TestSupport.nextStarted());
    }
}
