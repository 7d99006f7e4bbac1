/*
 * Robolectric tests that drive the live video screen against the stub world, checking the camera
 * tree, windows and layouts, search, sound and talk, recording and snapshots, PTZ, presets, manual
 * alarm and stream errors. setUp resets the world, stores the server address and user name, grants
 * permissions and logs in, so every test starts logged in. openVideo builds the video screen and
 * liveTab gives each window a surface; play then taps a window's "+", sends the video screen
 * behind, walks the tree and hands the picker's result back. Tests then check toasts, window state
 * and what the world recorded: streams, PTZ commands and alarms. Pickers must be reached with
 * behind() before next(), and handBack must run only after the picker has finished.
 */
package com.example.feng.ioa7000.ui.fragment;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.SurfaceTexture;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.example.feng.ioa7000.R;
import com.example.feng.ioa7000.support.utils.PreferencesUtil;
import com.example.feng.ioa7000.ui.activity.picture.PictureListActivity;
import com.example.feng.ioa7000.ui.activity.picture.PictureListActivityTest;
import com.example.feng.ioa7000.support.utils.SPUtils;
import com.example.feng.ioa7000.support.widget.MyVideoPlayer;
import com.example.feng.ioa7000.ui.activity.home.HomeActivity;
import com.example.feng.ioa7000.ui.activity.treelist.testtree.channel.ChannelSearchActivity;
import com.example.feng.ioa7000.ui.activity.treelist.testtree.channel.ChannelTreeActivity;
import com.example.feng.ioa7000.ui.activity.video.VideoActivity;
import com.example.feng.ioa7000.ui.activity.yzd.Yzd;
import com.example.feng.ioa7000.ui.activity.yzd.YzdUpdate;
import com.example.feng.ioa7000.ui.activity.yzd.Yzdadd;
import com.garroto.stub.World;
import com.garroto.vmssdk.Controller.SessionController;
import com.garroto.vmssdk.Model.AlarmMsg;
import com.garroto.vmssdk.Model.Channel;
import com.garroto.vmssdk.player.widget.TSTextureView;
import com.garroto.vmssdk.util.FileUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static com.example.feng.ioa7000.TestSupport.freshWorld;
import static com.example.feng.ioa7000.TestSupport.lastToast;
import static com.example.feng.ioa7000.TestSupport.login;
import static com.example.feng.ioa7000.TestSupport.next;
import static com.example.feng.ioa7000.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Live video from the home menu's video entry: tree, windows, sound, talk, record, snapshot, PTZ, presets, alarm. */
@RunWith(RobolectricTestRunner.class)
public class FragmentRealtimeVideoTest {
    /**
     * The Robolectric application, used for preferences and for peeking at activities it has
     * started.
     */
    private Application app;
    /**
     * Controller of the video screen that openVideo built; it stays null in tests that reach the
     * screen from home or build a picker directly, and handBack and behind check for that.
     */
    private ActivityController<VideoActivity> screen;

    @Before
    public void setUp() {
        // The world is reset first. Then the address and name are saved and the permissions
        // granted, and only after that does the login run.
        freshWorld();
        app = RuntimeEnvironment.getApplication();
        // This address also names the save folder in the recording test, where each dot becomes
        // "1".
        new PreferencesUtil(app).saveIp("127.0.0.1");
        SPUtils.put(app, "name", "admin");
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        login("admin", "123456");
    }

    // ------------------------------------------------------------------ steps

    private static void idle() {
        // Runs every task already queued on the main looper without moving the clock forward.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Returns the first laid-out row whose name text matches exactly, or null. The list is
     * measured and laid out at a fixed 1080 by 4000 pixels because no window does it, so only rows
     * inside that area are searched. Each row is checked for three text ids in turn, so tree,
     * preset and search rows all match.
     */
    private static View row(RecyclerView list, String text) {
        idle();
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        for (int i = 0; i < list.getChildCount(); i++) {
            View v = list.getChildAt(i);
            TextView t = v.findViewById(R.id.name) != null ? v.findViewById(R.id.name)
                    : v.findViewById(R.id.yzdName) != null ? v.findViewById(R.id.yzdName) : v.findViewById(R.id.content_name);
            if (t != null && t.getText().toString().equals(text)) {
                return v;
            }
        }
        return null;
    }

    private static View rowOf(RecyclerView list, String text) {
        // waitFor's predicate only gives back a boolean, so the row is looked up once more to
        // return it.
        waitFor(() -> row(list, text) != null);
        return row(list, text);
    }

    /** The live tab, once the display has given each window's texture view its surface. */
    private static FragmentRealtimeVideo liveTab(VideoActivity video) {
        // Uses the first FragmentRealtimeVideo among the screen's fragments and throws
        // AssertionError if there is none.
        for (Fragment f : video.getSupportFragmentManager().getFragments()) {
            if (f instanceof FragmentRealtimeVideo) {
                for (MyVideoPlayer tile : ((FragmentRealtimeVideo) f).dataSource) {
                    TSTextureView tv = tile.findViewById(R.id.tv_video_display);
                    // No real display hands out surfaces here, so each window's listener gets a
                    // fresh 640 by 480 SurfaceTexture by hand.
                    tv.getSurfaceTextureListener().onSurfaceTextureAvailable(new SurfaceTexture(false), 640, 480);
                }
                return (FragmentRealtimeVideo) f;
            }
        }
        throw new AssertionError("no live tab");
    }

    private FragmentRealtimeVideo openVideo() {
        // setup() runs create, start and resume. Keeping the controller lets handBack tell the
        // video screen apart from other askers.
        screen = Robolectric.buildActivity(VideoActivity.class).setup();
        return liveTab(screen.get());
    }

    /** Walks the tree down the given orgs and taps the camera (single mode) or ticks them (multi mode). */
    private static void walk(ChannelTreeActivity tree, String... path) {
        RecyclerView list = tree.findViewById(R.id.id_tree);
        // Names are tapped in order and each row is awaited first, so a child is looked for only
        // after the tap on its parent has had time to expand it.
        for (String name : path) {
            rowOf(list, name).performClick();
        }
    }

    /** The result the started picker gave back goes to the screen that asked for it. */
    private void handBack(Activity asker, Intent request, Activity picker) {
        // Precondition: the picker has already finished itself.
        assertTrue(picker.isFinishing());
        boolean video = screen != null && asker == screen.get();
        if (video) {
            // The video screen was stopped by behind(), so it is restarted before the result
            // arrives and resumed after, in the same order as a real return. Other askers were
            // never stopped and just receive the result.
            screen.restart();
        }
        shadowOf(asker).receiveResult(request, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        if (video) {
            screen.resume();
        }
        // Runs whatever the result handler posted.
        idle();
    }

    /** The video screen goes to the back while a picker it started is in front. */
    private void behind() {
        if (screen != null) {
            // Pause then stop, in the order of a real activity covered by another. Nothing happens
            // when no video screen was opened.
            screen.pause().stop();
        }
    }

    private ChannelTreeActivity treeFor(MyVideoPlayer tile) {
        // Unlike play, the request intent is not kept here; callers take it from the video
        // activity's started-for-result list.
        tile.findViewById(R.id.select_btn).performClick();
        waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        behind();
        return next(ChannelTreeActivity.class);
    }

    /** Tile "+" → tree → camera: the camera plays in that tile. */
    private MyVideoPlayer play(FragmentRealtimeVideo live, int tileNo, String... path) {
        MyVideoPlayer tile = live.dataSource.get(tileNo);
        tile.findViewById(R.id.select_btn).performClick();
        // Peek, not get, so the started intent is still there for next() to open the tree.
        waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        // Taken before behind() so it can be handed back with the result.
        Intent request = shadowOf(app).peekNextStartedActivity();
        behind();
        ChannelTreeActivity tree = next(ChannelTreeActivity.class);
        walk(tree, path);
        handBack(live.getActivity(), request, tree);
        return tile;
    }

    private static boolean showsVideo(MyVideoPlayer tile) {
        idle();
        // True only when the window has finished starting, its waiting view is hidden and the
        // decoded width fits the camera. For example, a camera of model type 1 must report 1280,
        // so the same camera at 640 still counts as not showing.
        return tile.isFinish() && tile.findViewById(R.id.waiting).getVisibility() != View.VISIBLE
                && ((TSTextureView) tile.findViewById(R.id.tv_video_display)).getVideoWidth() == (tile.getCamera().getModelType() == 1 ? 1280 : 640);
    }

    private static String label(MyVideoPlayer tile) {
        // The camera name shown on the window.
        return ((TextView) tile.findViewById(R.id.lable_tv)).getText().toString();
    }

    private static void click(View v) {
        // Runs the tasks posted by the click before the caller checks anything.
        v.performClick();
        idle();
    }

    // ------------------------------------------------------------------ 1. tree, one camera

    @Test
    public void homeVideoEntryTreeWithCountsPicksOneCameraThatPlays() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // The home menu row opens the video screen, which then shows as the live tab.
        rowOf(home.findViewById(R.id.list), "视频管理").performClick();
        FragmentRealtimeVideo live = liveTab(next(VideoActivity.class));
        // system configs 31 and 38 are fetched for the other screens
        waitFor(() -> "1".equals(SPUtils.get(app, "Par1", "")) && !"".equals(SPUtils.get(app, "url", "")));

        MyVideoPlayer tile = live.dataSource.get(0);
        ChannelTreeActivity tree = treeFor(tile);
        // Taking it from the started-for-result list also takes it off that list.
        Intent request = shadowOf(live.getActivity()).getNextStartedActivityForResult().intent;
        RecyclerView list = tree.findViewById(R.id.id_tree);
        // Counts show as (online/total). The root's 5/6 matches its two orgs below added up: 3+2
        // online and 3+3 in all.
        waitFor(() -> "(5/6)".equals(count(list, "市公安局")));
        walk(tree, "市公安局");
        // the two orgs are counted at once, each by its own query
        waitFor(() -> "(3/3)".equals(count(list, "城东分局")) && "(2/3)".equals(count(list, "城西分局")));
        // The root is already open, so the walk starts at its child.
        walk(tree, "城东分局", "东湖派出所", "东湖路口枪机");
        handBack(live.getActivity(), request, tree);

        waitFor(() -> showsVideo(tile));
        assertEquals("东湖路口枪机", label(tile));
    }

    private static String count(RecyclerView list, String org) {
        // Null while the org row is not laid out, so a waitFor on it keeps polling.
        View r = row(list, org);
        return r == null ? null : ((TextView) r.findViewById(R.id.tv_online)).getText().toString();
    }

    // ------------------------------------------------------------------ 2. several cameras, layouts, close, reopen

    @Test
    public void severalCamerasFillWindowsAndComeBackWhenReopened() {
        FragmentRealtimeVideo live = openVideo();
        // The screen's own select button, not a window's "+", opens the tree in multi mode, as the
        // visible submit button below shows.
        screen.get().findViewById(R.id.select_btn).performClick();
        idle();
        Intent request = shadowOf(app).peekNextStartedActivity();
        behind();
        ChannelTreeActivity tree = next(ChannelTreeActivity.class);
        assertEquals(View.VISIBLE, tree.findViewById(R.id.submit_btn).getVisibility());
        // confirm once the tree shows: before it loads the button does nothing
        rowOf(tree.findViewById(R.id.id_tree), "市公安局");
        // With nothing ticked, submit only shows the toast and the tree stays open.
        click(tree.findViewById(R.id.submit_btn));
        assertEquals("您没有选择任何通道", lastToast());
        // In multi mode, tapping a camera ticks it, so three cameras get ticked while the orgs
        // open.
        walk(tree, "市公安局", "城东分局", "城东广场全景", "东湖派出所", "东湖路口球机", "东湖路口枪机");
        click(tree.findViewById(R.id.submit_btn));
        handBack(screen.get(), request, tree);

        // The three picks fill windows 0 to 2 in the order they were ticked.
        assertEquals(Arrays.asList("城东广场全景", "东湖路口球机", "东湖路口枪机"), playing(live, 3));

        // 1/4/9 layouts and their page labels
        TextView page = screen.get().findViewById(R.id.page);
        click(screen.get().findViewById(R.id.nine_btn));
        // The page labels fit nine windows split by page size: 9/9 gives 1 page, 9/1 gives 9, and
        // 9/4 rounds up to 3.
        assertEquals("1/1", page.getText().toString());
        assertEquals(9, live.draggableGridViewPager.getmPageSize());
        click(screen.get().findViewById(R.id.one_btn));
        assertEquals("1/9", page.getText().toString());
        click(screen.get().findViewById(R.id.four_btn));
        assertEquals("1/3", page.getText().toString());

        // leaving stops the streams and keeps the live set: reopening brings it back; a closed window leaves it
        screen.pause().stop().destroy();
        // Destroying the screen ends every stream in the world before the reopen.
        waitFor(() -> World.get().streams().isEmpty());
        FragmentRealtimeVideo again = openVideo();
        assertEquals(Arrays.asList("城东广场全景", "东湖路口球机", "东湖路口枪机"), playing(again, 3));
        // Both selection fields are set by hand so that close acts on window 1 without a tap.
        again.selectVideoPosition = 1;
        again.tempSelectvideoPosition = 1;
        click(screen.get().findViewById(R.id.close_btn));
        assertNull(again.dataSource.get(1).getCamera());
        assertEquals(View.VISIBLE, again.dataSource.get(1).findViewById(R.id.select_btn).getVisibility());
        screen.pause().stop().destroy();
        FragmentRealtimeVideo last = openVideo();
        // The closed camera has left the set, and the two left over fill windows 0 and 1.
        assertEquals(Arrays.asList("城东广场全景", "东湖路口枪机"), playing(last, 2));
        // a camera added through a window's "+" is kept too, and the set follows window order
        play(last, 2, "市公安局", "城东分局", "东湖派出所", "东湖路口球机");
        last.selectVideoPosition = 0;
        last.tempSelectvideoPosition = 0;
        click(screen.get().findViewById(R.id.close_btn));
        screen.pause().stop().destroy();
        // The set follows window order. With window 0 closed, the camera in window 1 comes back
        // first, then the one added through window 2.
        assertEquals(Arrays.asList("东湖路口枪机", "东湖路口球机"), playing(openVideo(), 2));
    }

    /**
     * Waits on each of the first n windows in turn until it shows video, then returns their labels
     * in window order.
     */
    private static List<String> playing(FragmentRealtimeVideo live, int n) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < n; i++) {
            MyVideoPlayer tile = live.dataSource.get(i);
            waitFor(() -> showsVideo(tile));
            names.add(label(tile));
        }
        return names;
    }

    @Test
    public void volumeKeyLeavesThePickerOpen() {
        // The picker gets video_id 3 and an empty list of playing channels.
        Intent intent = new Intent(app, ChannelTreeActivity.class).putExtra("video_id", 3).putExtra("select_camera_id", new ArrayList<Channel>());
        ChannelTreeActivity tree = Robolectric.buildActivity(ChannelTreeActivity.class, intent).setup().get();
        // A volume-down key press must not close the picker.
        tree.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_DOWN));
        assertFalse(tree.isFinishing());
    }

    @Test
    public void pickerRefusesMoreThanNineWindows() {
        ArrayList<Channel> playing = new ArrayList<>();
        // Nine channels already playing fill every window. Their puids run from 9000000000 to
        // 9000000008.
        for (int i = 0; i < 9; i++) {
            Channel c = new Channel();
            c.setPuid("900000000" + i);
            playing.add(c);
        }
        Intent intent = new Intent(app, ChannelTreeActivity.class).putExtra("video_id", 3).putExtra("select_camera_id", playing);
        ChannelTreeActivity tree = Robolectric.buildActivity(ChannelTreeActivity.class, intent).setup().get();
        // Tapping a camera now only shows the full toast, and the picker stays open.
        walk(tree, "市公安局", "城东分局", "城东广场全景");
        assertEquals("播放通道已满", lastToast());
        assertFalse(tree.isFinishing());
    }

    @Test
    public void tapSelectsDoubleTapEnlargesDragSwaps() {
        FragmentRealtimeVideo live = openVideo();
        MyVideoPlayer first = play(live, 0, "市公安局", "城东分局", "城东广场全景");
        MyVideoPlayer second = play(live, 1, "市公安局", "城东分局", "东湖派出所", "东湖路口枪机");
        waitFor(() -> showsVideo(first) && showsVideo(second));
        // Taps and drags go through a grid helper built on the window pager.
        WindowGrid grid = new WindowGrid(live.draggableGridViewPager);

        grid.tap(1);
        // Advancing the clock 400 ms lets the double-tap wait run out before the selection is
        // checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        assertEquals(1, live.selectVideoPosition);

        // Two taps in a row enlarge the window to a page of one.
        grid.tap(1);
        grid.tap(1);
        idle();
        assertEquals(1, live.draggableGridViewPager.getmPageSize());

        // Back to four windows before dragging, so cells 0 and 1 are both on screen.
        click(live.getActivity().findViewById(R.id.four_btn));
        // Dragging window 0 onto 1 swaps the cameras, but window 0 keeps video id 0: the id
        // follows the position, not the camera.
        grid.drag(0, 1);
        assertEquals("东湖路口枪机", label(live.dataSource.get(0)));
        assertEquals(0, live.dataSource.get(0).getVideoId());
        assertEquals("城东广场全景", label(live.dataSource.get(1)));
    }

    @Test
    public void windowDraggedToAnotherCellPlaysThePickThere() {
        FragmentRealtimeVideo live = openVideo();
        MyVideoPlayer first = play(live, 0, "市公安局", "城东分局", "城东广场全景");
        waitFor(() -> showsVideo(first));
        // The lone camera is dragged into cell 1, so the next pick into cell 0 plays beside it.
        new WindowGrid(live.draggableGridViewPager).drag(0, 1);
        MyVideoPlayer moved = play(live, 0, "市公安局", "城东分局", "东湖派出所", "东湖路口枪机");
        waitFor(() -> showsVideo(moved));
        assertEquals("城东广场全景", label(live.dataSource.get(1)));
    }

    // ------------------------------------------------------------------ 3. search

    @Test
    public void searchByNamePlaysAndAnOfflineCameraIsRefused() {
        FragmentRealtimeVideo live = openVideo();
        MyVideoPlayer tile = live.dataSource.get(0);
        // Each pair is a search term and the camera expected among the results. The first one
        // plays; the second is offline.
        for (String[] c : new String[][]{{"东湖", "东湖路口球机"}, {"仓库", "城西仓库枪机"}}) {
            ChannelTreeActivity tree = treeFor(tile);
            // The tree was started for a result by the video screen, so its request is kept for
            // the second hand-back.
            Intent toTree = shadowOf(live.getActivity()).getNextStartedActivityForResult().intent;
            click(tree.findViewById(R.id.searchLayout));
            Intent toSearch = shadowOf(app).peekNextStartedActivity();
            ChannelSearchActivity search = next(ChannelSearchActivity.class);
            ((EditText) search.findViewById(R.id.searchEdit)).setText(c[0]);
            click(search.findViewById(R.id.beginSearch));
            // The name view inside the result row is what takes the tap.
            rowOf(search.findViewById(R.id.recyclerView), c[1]).findViewById(R.id.name).performClick();
            // The pick goes back two levels: from search to the tree, then from the tree to the
            // video screen.
            handBack(tree, toSearch, search);
            handBack(live.getActivity(), toTree, tree);
            if (c[1].equals("东湖路口球机")) {
                waitFor(() -> showsVideo(tile));
                assertEquals("东湖路口球机", label(tile));
                // The window is closed so the second search starts from an empty window.
                live.selectVideoPosition = 0;
                click(live.getActivity().findViewById(R.id.close_btn));
                assertNull(tile.getCamera());
            }
        }
        // Getting the offline camera's stream fails. The toast names the camera, and the window
        // stays empty with its "+" showing.
        waitFor(() -> "城西仓库枪机：获取码流失败".equals(lastToast()));
        assertNull(tile.getCamera());
        assertEquals(View.VISIBLE, tile.findViewById(R.id.select_btn).getVisibility());
    }

    // ------------------------------------------------------------------ 4. sound and talk

    @Test
    public void soundOnOffAndTalkToCameraWithTalkChannel() {
        FragmentRealtimeVideo live = openVideo();
        MyVideoPlayer tile = play(live, 0, "市公安局", "城东分局", "城东广场全景");
        waitFor(() -> showsVideo(tile));
        View root = live.getView();

        // Sound on first, so the talk button right after it is refused.
        click(root.findViewById(R.id.openVoice));
        assertEquals("打开音频", lastToast());
        assertTrue(tile.isOpenVoice());
        click(root.findViewById(R.id.audio_btn));
        assertEquals("音频已打开，不能打开对讲", lastToast());
        click(root.findViewById(R.id.closeVoice));
        assertEquals("关闭音频", lastToast());
        assertFalse(tile.isOpenVoice());

        // With sound off, talk opens the camera's talk channel and shows the talk close button.
        click(root.findViewById(R.id.audio_btn));
        waitFor(() -> "已开启对讲通道".equals(lastToast()));
        assertTrue(tile.isAudioing());
        assertEquals(View.VISIBLE, root.findViewById(R.id.audio_close_btn).getVisibility());
        // Waits until some stream has received talk data and counted frames.
        waitFor(() -> talkStream() != null && talkStream().talkFrames > 0);
        // The reference is kept because the stream may already be gone from the world when the end
        // of talk is checked.
        World.Stream talk = talkStream();
        click(root.findViewById(R.id.audio_close_btn));
        assertFalse(tile.isAudioing());
        // the camera got the end of the talk, and the talk channel is closed
        waitFor(() -> talk.talkEnded || !World.get().streams().contains(talk));
    }

    /**
     * Returns the first world stream that has received talk bytes, or null.
     */
    private static World.Stream talkStream() {
        for (World.Stream s : World.get().streams()) {
            if (s.talkBytes > 0) {
                return s;
            }
        }
        return null;
    }

    @Test
    public void talkToCameraWithoutTalkChannelIsRefused() {
        FragmentRealtimeVideo live = openVideo();
        MyVideoPlayer tile = play(live, 0, "市公安局", "城东分局", "东湖派出所", "东湖路口枪机");
        waitFor(() -> showsVideo(tile));
        // This camera has no talk channel, so talk is refused and never starts.
        click(live.getView().findViewById(R.id.audio_btn));
        assertEquals("没有OA资源通道", lastToast());
        assertFalse(tile.isAudioing());
    }

    // ------------------------------------------------------------------ 5. record and snapshot

    @Test
    public void recordKeepsLongClipDropsShortOneAndSnapshotsAsSet() throws Exception {
        FragmentRealtimeVideo live = openVideo();
        MyVideoPlayer tile = play(live, 0, "市公安局", "城东分局", "城东广场全景");
        waitFor(() -> showsVideo(tile));
        View root = live.getView();
        File folder = new File(FileUtils.getDefaultSavePath("/" + "127.0.0.1".replace(".", "1") + "admin"));

        click(root.findViewById(R.id.record_btn));
        assertEquals("开始录像", lastToast());
        assertTrue(tile.isStartRecord());
        // about two seconds of this camera's frames written
        waitFor(() -> folder.listFiles()[0].length() > 48 * 1024);
        // Stopping keeps a clip this long as one mp4.
        click(root.findViewById(R.id.openRod));
        assertEquals("录像成功", lastToast());
        File[] clips = folder.listFiles((d, n) -> n.endsWith(".mp4"));
        assertEquals(1, clips.length);

        // Starting and stopping at once gives a clip too short to keep: the failure toast shows
        // and there is still only one mp4.
        click(root.findViewById(R.id.record_btn));
        click(root.findViewById(R.id.openRod));
        assertEquals("录像失败", lastToast());
        assertEquals(1, folder.listFiles((d, n) -> n.endsWith(".mp4")).length);

        // "3x" sets the shot count used by the snapshot button; three jpg files are expected
        // below.
        SPUtils.put(app, "zp", "3x");
        click(root.findViewById(R.id.screenshot_btn));
        // the shots are 100 ms apart on the phone's clock, which names their files
        for (int i = 0; i < 1500 && !"抓拍成功".equals(lastToast()); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(10);
        }
        assertEquals(3, folder.listFiles((d, n) -> n.endsWith(".jpg")).length);
        // Once the shots are done the window no longer reports itself as catching.
        assertFalse(tile.isCatchPic());

        // the pictures screen shows the clip with its length
        List<String> days = PictureListActivityTest.days(Robolectric.buildActivity(PictureListActivity.class).setup().get());
        assertEquals(1, days.size());
        assertTrue(days.get(0), days.get(0).matches(".* clip\\.mp4 00:0[1-9].*"));
    }

    // ------------------------------------------------------------------ 6. PTZ

    @Test
    public void ptzOnDomeCameraMovesLensAndRefusesOtherCameras() {
        FragmentRealtimeVideo live = openVideo();
        MyVideoPlayer dome = play(live, 0, "市公安局", "城东分局", "城东广场全景");
        MyVideoPlayer other = play(live, 1, "市公安局", "城东分局", "东湖派出所", "东湖路口枪机");
        waitFor(() -> showsVideo(dome) && showsVideo(other));
        View root = live.getView();

        // Window 1 holds a camera that is not a dome, so the PTZ button only shows the refusal
        // toast.
        live.selectVideoPosition = 1;
        click(root.findViewById(R.id.cloud_control_btn));
        assertEquals("此设备不是球机,不支持云台操作", lastToast());

        live.selectVideoPosition = 0;
        click(root.findViewById(R.id.cloud_control_btn));
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(sheet.isShowing());
        // Four controls are used, one by click and three by press. Eight commands are awaited, a
        // pair for each control.
        click(sheet.findViewById(R.id.btn_ptz_right));
        press(sheet.findViewById(R.id.moreZoomlenadd));
        press(sheet.findViewById(R.id.lowerZoom));
        press(sheet.findViewById(R.id.moreApertureadd));
        // The world keys commands by "puid/index", here 1000000002/0 for the dome.
        waitFor(() -> commandsOf("1000000002/0").size() >= 8);
        // each command runs on its own worker, so only the set is certain
        List<String> took = commandsOf("1000000002/0");
        // Sorting takes away the run order of the workers before the list is compared.
        Collections.sort(took);
        assertEquals(Arrays.asList("apertureControl -1", "apertureControl 1", "directControl -1", "directControl 1",
                "focusControl -1", "focusControl 1", "scale -1", "scale 1"), took);
    }

    private static void press(View v) {
        // Down and up are sent at (1,1), 100 ms apart, with an idle after each so the down handler
        // runs before the up arrives.
        long t = SystemClock.uptimeMillis();
        MotionEvent down = MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0);
        v.dispatchTouchEvent(down);
        idle();
        MotionEvent up = MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 1, 1, 0);
        v.dispatchTouchEvent(up);
        idle();
    }

    private static List<String> commandsOf(String camera) {
        List<String> l = new ArrayList<>();
        // The world is locked while the list is copied, so commands added by workers can't change
        // it mid-loop.
        synchronized (World.get()) {
            for (String c : World.get().ptzCommands) {
                if (c.startsWith(camera + " ")) {
                    // Takes off the camera prefix and its space: "1000000002/0 scale 1" becomes
                    // "scale 1".
                    l.add(c.substring(camera.length() + 1));
                }
            }
        }
        return l;
    }

    // ------------------------------------------------------------------ 7. presets

    @Test
    public void presetsListAddRenameDeleteAndGoTo() {
        FragmentRealtimeVideo live = openVideo();
        MyVideoPlayer dome = play(live, 0, "市公安局", "城东分局", "城东广场全景");
        waitFor(() -> showsVideo(dome));
        click(live.getView().findViewById(R.id.cloud_control_btn));
        // Manage presets opens the preset list from the PTZ sheet; the intent that started it is
        // kept for the final hand-back.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.iv_manage_presets));
        Intent toYzd = shadowOf(app).peekNextStartedActivity();
        behind();
        Yzd yzd = next(Yzd.class);
        RecyclerView list = yzd.findViewById(R.id.xRecyclerview);
        // Both existing presets must show before anything is changed.
        rowOf(list, "广场入口");
        rowOf(list, "喷泉");

        // add: the name must be new
        click(yzd.findViewById(R.id.add_btn));
        Intent toAdd = shadowOf(app).peekNextStartedActivity();
        Yzdadd add = next(Yzdadd.class);
        ((EditText) add.findViewById(R.id.addName)).setText("喷泉");
        click(add.findViewById(R.id.sureLayout));
        // A name that is already in the list is refused, and the add screen stays open.
        assertEquals("预置点名称重复", lastToast());
        ((EditText) add.findViewById(R.id.addName)).setText("停车场");
        click(add.findViewById(R.id.sureLayout));
        // A new name makes the add screen finish itself once the add succeeds.
        waitFor(() -> add.isFinishing());
        assertEquals("添加预置点成功", lastToast());
        handBack(yzd, toAdd, add);
        rowOf(list, "停车场");

        // rename
        click(row(list, "停车场").findViewById(R.id.edit));
        Intent toUpdate = shadowOf(app).peekNextStartedActivity();
        YzdUpdate update = next(YzdUpdate.class);
        ((EditText) update.findViewById(R.id.addName)).setText("东侧停车场");
        click(update.findViewById(R.id.sureLayout));
        waitFor(() -> update.isFinishing());
        assertEquals("预置点更改成功", lastToast());
        handBack(yzd, toUpdate, update);
        rowOf(list, "东侧停车场");

        // delete: refused while a cruise uses it
        row(list, "广场入口").performLongClick();
        idle();
        assertEquals("预置点已在巡航计划中.不可删除", lastToast());
        row(list, "喷泉").performLongClick();
        waitFor(() -> "删除预置点成功".equals(lastToast()));
        // The deleted row leaves the list, while the one held by the cruise remains.
        waitFor(() -> row(list, "喷泉") == null);
        assertNotNull(row(list, "广场入口"));

        // go to a preset
        click(row(list, "东侧停车场"));
        handBack(live.getActivity(), toYzd, yzd);
        waitFor(() -> commandsOf("1000000002/0").contains("preset 6"));
    }

    // ------------------------------------------------------------------ 8. manual alarm

    @Test
    public void manualAlarmFromWindowWithChosenType() {
        FragmentRealtimeVideo live = openVideo();
        MyVideoPlayer tile = play(live, 0, "市公安局", "城东分局", "东湖派出所", "东湖路口枪机");
        waitFor(() -> showsVideo(tile));
        click(tile.findViewById(R.id.imgManualAlarm));
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        Spinner spinner = dialog.findViewById(R.id.spinner);
        // Picks the sixth type in the spinner; the checks below expect the alarm raised with type
        // E_IV_MotionDetected.
        spinner.setSelection(5);
        idle();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("手动报警成功", lastToast());
        AlarmMsg raised = null;
        // Keeps the last alarm of that type for this camera's puid, which is then checked for the
        // window's channel name.
        for (AlarmMsg a : World.get().alarms) {
            if ("E_IV_MotionDetected".equals(a.getAlarmTypeName()) && "1000000001".equals(a.getPuid())) {
                raised = a;
            }
        }
        assertNotNull(raised);
        assertEquals("东湖路口枪机", raised.getChannelName());
    }

    // ------------------------------------------------------------------ 9. stream errors

    @Test
    public void brokenStreamStopsWindowThatCanBeReplayed() {
        FragmentRealtimeVideo live = openVideo();
        MyVideoPlayer tile = play(live, 0, "市公安局", "城东分局", "东湖派出所", "东湖路口枪机");
        waitFor(() -> showsVideo(tile));

        // Taking the channel offline breaks the stream. The window stops but keeps its camera, and
        // its "+" shows again.
        World.get().channel("1000000001", 1).setOnlineFlag(0);
        waitFor(() -> !tile.isFinish());
        assertEquals("东湖路口枪机", tile.getCamera().getName());
        assertEquals(View.VISIBLE, tile.findViewById(R.id.select_btn).getVisibility());

        World.get().channel("1000000001", 1).setOnlineFlag(1);
        // Once the channel is back online, the window's replay button starts the same camera
        // again.
        click(tile.findViewById(R.id.progress_btn));
        waitFor(() -> showsVideo(tile));
    }

    @Test
    public void lostSessionStopsWindowAndAsksToLogInAgain() {
        FragmentRealtimeVideo live = openVideo();
        MyVideoPlayer tile = play(live, 0, "市公安局", "城东分局", "城东广场全景");
        waitFor(() -> showsVideo(tile));

        // Ending the session in the world stops the window, which keeps its camera. The screen
        // then shows a snackbar asking the user to log in again.
        World.get().logout(SessionController.getGlSessionHandle());
        waitFor(() -> !tile.isFinish());
        assertEquals("城东广场全景", tile.getCamera().getName());
        waitFor(() -> {
            // The snackbar's text view comes from the design support library's id.
            View text = screen.get().findViewById(android.support.design.R.id.snackbar_text);
            return text != null && "登录已失效，请重新登录".equals(((TextView) text).getText().toString());
        });
    }
}
