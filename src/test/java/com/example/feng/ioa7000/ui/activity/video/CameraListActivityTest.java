/*
 * Runs the camera tree screen against a local web server and provides helpers that the playback
 * list tests reuse. setUp starts the server, saves its address and port, logs in over HTTP and
 * stores the token from the reply, so the screen's tree request is accepted. open starts a screen
 * with a window id and the ids already playing, then waits for the tree adapter. group and child
 * find rows by name, snackbar reads the shown message, and parcelled copies an intent the way
 * another screen would receive it. The tests cover single and several picks, refusals, the cap of
 * nine, favourites saved to the database, and the bottom sheet of picks.
 */
package com.example.feng.ioa7000.ui.activity.video;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.os.Parcel;
import android.support.design.R.id;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.example.feng.ioa7000.R;
import com.example.feng.ioa7000.db.DbManager;
import com.example.feng.ioa7000.model.bean.DeviceTreeNode;
import com.example.feng.ioa7000.support.utils.PreferencesUtil;
import com.example.rvlibrary.FRecyclerView;
import com.garroto.stub.WebServer;
import com.google.gson.JsonParser;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import static com.example.feng.ioa7000.TestSupport.freshWorld;
import static com.example.feng.ioa7000.TestSupport.lastToast;
import static com.example.feng.ioa7000.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The camera tree over HTTP, favourites and the bottom sheet of picked cameras. */
@RunWith(RobolectricTestRunner.class)
public class CameraListActivityTest {
    private Application app;

    @Before
    public void setUp() throws IOException {
        freshWorld();
        WebServer web = WebServer.start();
        app = RuntimeEnvironment.getApplication();
        PreferencesUtil pu = new PreferencesUtil(app);
        pu.saveIp("127.0.0.1");
        pu.savePort(String.valueOf(web.port()));
        // Posts the login form straight to the server's login.do. The token is the "result_data"
        // string in the JSON reply.
        String answer = new OkHttpClient().newCall(new Request.Builder()
                .url("http://" + web.address() + "/bserver/cssPhone/login.do")
                .post(new FormBody.Builder().add("userName", "admin").add("passWord", "123456").build())
                .build()).execute().body().string();
        pu.saveUserToken(new JsonParser().parse(answer).getAsJsonObject().get("result_data").getAsString());
    }

    /** The screen with the tree loaded; videoId < 0 picks several, playing the given ids. */
    static <T extends android.app.Activity> T open(Class<T> cls, int videoId, String... playing) {
        ArrayList<DeviceTreeNode> played = new ArrayList<>();
        for (String p : playing) {
            // Each playing id becomes a DeviceTreeNode whose other constructor values are the same
            // fixed ones for every entry.
            played.add(new DeviceTreeNode(p, "4", p, "1", "1"));
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), cls)
                .putExtra("video_id", videoId).putExtra("select_camera_id", played);
        T a = Robolectric.buildActivity(cls, intent).setup().get();
        final ExpandableListView list = a.findViewById(R.id.list);
        // The adapter is set only once the tree has arrived, so its presence marks the load as
        // done.
        waitFor(() -> list.getExpandableListAdapter() != null);
        return a;
    }

    /**
     * A linear search by group name. It throws AssertionError naming the group, so a missing group
     * fails the test clearly.
     */
    static int group(android.app.Activity a, String name) {
        ExpandableListAdapter adapter = ((ExpandableListView) a.findViewById(R.id.list)).getExpandableListAdapter();
        for (int g = 0; g < adapter.getGroupCount(); g++) {
            if (name.equals(((DeviceTreeNode) adapter.getGroup(g)).getName())) return g;
        }
        throw new AssertionError("no group " + name);
    }

    /** Taps a group row, then returns the row view of one of its channels (as the list builds it). */
    static View child(android.app.Activity a, String groupName, int c) {
        ExpandableListView list = a.findViewById(R.id.list);
        int g = group(a, groupName);
        // The group is clicked only when closed, because a click on an open group collapses it.
        if (!list.isGroupExpanded(g)) {
            list.performItemClick(null, list.getFlatListPosition(ExpandableListView.getPackedPositionForGroup(g)), g);
        }
        // With a null convertView the adapter inflates a new row on each call, so callers click
        // that row's own listeners, and two calls never return the same view.
        return list.getExpandableListAdapter().getChildView(g, c, false, null, list);
    }

    static String snackbar(android.app.Activity a) {
        // Idles first so that a snackbar posted by the last action is shown, and returns null when
        // none is.
        shadowOf(Looper.getMainLooper()).idle();
        View text = a.getWindow().getDecorView().findViewById(id.snackbar_text);
        return text == null ? null : ((TextView) text).getText().toString();
    }

    /** The intent as another screen gets it: extras go through a Parcel (Robolectric hands on the same objects). */
    static Intent parcelled(Intent intent) {
        Parcel p = Parcel.obtain();
        intent.writeToParcel(p, 0);
        // The read position must go back to 0 after writing; otherwise createFromParcel would
        // start reading at the end.
        p.setDataPosition(0);
        Intent copy = Intent.CREATOR.createFromParcel(p);
        p.recycle();
        return copy;
    }

    private static void tap(View v) {
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void treeLoadsAndOneCameraIsPicked() {
        CameraListActivity a = open(CameraListActivity.class, 0);
        ExpandableListAdapter adapter = ((ExpandableListView) a.findViewById(R.id.list)).getExpandableListAdapter();
        // The server's tree has 5 groups, with 2 channels under 东湖派出所 and none under 环保监测站.
        assertEquals(5, adapter.getGroupCount());
        assertEquals(2, adapter.getChildrenCount(group(a, "东湖派出所")));
        assertEquals(0, adapter.getChildrenCount(group(a, "环保监测站")));
        // Window 0 picks one camera: the click finishes the screen with code 0 and "camera" set to
        // "1000000001$1".
        child(a, "东湖派出所", 1).findViewById(R.id.swipe_content).performClick();
        assertTrue(a.isFinishing());
        assertEquals(0, shadowOf(a).getResultCode());
        DeviceTreeNode camera = (DeviceTreeNode) shadowOf(a).getResultIntent().getSerializableExtra("camera");
        assertEquals("1000000001$1", camera.getId());
    }

    @Test
    public void treeWithoutLoginIsSentBackToLogin() {
        // An empty token gets the redirect answer, so a "重定向" snackbar appears and the list never
        // gets an adapter.
        new PreferencesUtil(app).saveUserToken("");
        final CameraListActivity a = Robolectric.buildActivity(CameraListActivity.class).setup().get();
        waitFor(() -> "重定向".equals(snackbar(a)));
        assertEquals(null, ((ExpandableListView) a.findViewById(R.id.list)).getExpandableListAdapter());
    }

    @Test
    public void emptyGroupOfflineAndPlayingCamerasAreRefused() {
        CameraListActivity a = open(CameraListActivity.class, 0, "1000000001$0");
        ExpandableListView list = a.findViewById(R.id.list);
        int g = group(a, "市公安局");
        // Clicking 市公安局, which has no devices, only toasts.
        list.performItemClick(null, list.getFlatListPosition(ExpandableListView.getPackedPositionForGroup(g)), g);
        assertEquals("该组织下没有设备！", lastToast());
        // 城西分局's first channel is offline, and 东湖派出所's first is the one already playing, so both
        // taps are refused.
        child(a, "城西分局", 0).findViewById(R.id.swipe_content).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("该设备不在线！", lastToast());
        child(a, "东湖派出所", 0).findViewById(R.id.swipe_content).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("该通道已在播放,请关闭后再选！", lastToast());
        assertFalse(a.isFinishing());
    }

    @Test
    public void severalCamerasUpToNine() {
        // Seven ids are playing, so two picks fit, and the third is refused at the cap of nine.
        CameraListActivity a = open(CameraListActivity.class, -1, "p1", "p2", "p3", "p4", "p5", "p6", "p7");
        child(a, "东湖派出所", 0).findViewById(R.id.swipe_content).performClick();
        child(a, "东湖派出所", 1).findViewById(R.id.swipe_content).performClick();
        child(a, "城东分局", 0).findViewById(R.id.swipe_content).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("最多选择9个通道进行播放", lastToast());
        tap(a.findViewById(R.id.submit_btn));
        List<DeviceTreeNode> picked = (List<DeviceTreeNode>) shadowOf(a).getResultIntent().getSerializableExtra("camera_list");
        assertEquals(-1, shadowOf(a).getResultCode());
        // Only the two new picks return, in pick order, with code -1.
        assertEquals(2, picked.size());
        assertEquals("1000000001$1", picked.get(1).getId());
    }

    @Test
    public void favouritesAreSavedPickedDeletedAndCleared() {
        CameraListActivity a = open(CameraListActivity.class, -1);
        // A second save of the same channel is refused, so two distinct channels end up in the
        // database.
        tap(child(a, "东湖派出所", 0).findViewById(R.id.save_btn));
        assertEquals("保存成功", lastToast());
        tap(child(a, "东湖派出所", 0).findViewById(R.id.save_btn));
        assertEquals("该通道已在收藏列表", lastToast());
        tap(child(a, "城东分局", 0).findViewById(R.id.save_btn));
        assertEquals(2, DbManager.getInstance().getSession().getDeviceTreeNodeDao().loadAll().size());

        // The screen's save button opens SaveCameraListActivity. The intent is parcelled so that
        // screen gets copies, as a real start would give it.
        tap(a.findViewById(R.id.save_btn));
        Intent started = shadowOf(a).getNextStartedActivity();
        SaveCameraListActivity saved = Robolectric.buildActivity(SaveCameraListActivity.class, parcelled(started)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView rows = ((FRecyclerView) saved.findViewById(R.id.recyclerView)).getRecyclerView();
        assertEquals(2, rows.getChildCount());
        // Ticks the second favourite and submits. Its result is parcelled too before the tree
        // screen receives it.
        tap(rows.getChildAt(1).findViewById(R.id.swipe_menu_content));
        tap(saved.findViewById(R.id.submit_btn));
        shadowOf(a).receiveResult(started, shadowOf(saved).getResultCode(), parcelled(shadowOf(saved).getResultIntent()));

        // reopened, the favourite picked before is unticked and the other ticked instead
        tap(a.findViewById(R.id.save_btn));
        started = shadowOf(a).getNextStartedActivity();
        saved = Robolectric.buildActivity(SaveCameraListActivity.class, parcelled(started)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        rows = ((FRecyclerView) saved.findViewById(R.id.recyclerView)).getRecyclerView();
        // Unticks the favourite picked before and ticks the other one.
        tap(rows.getChildAt(1).findViewById(R.id.swipe_menu_content));
        tap(rows.getChildAt(0).findViewById(R.id.swipe_menu_content));
        tap(saved.findViewById(R.id.submit_btn));
        shadowOf(a).receiveResult(started, shadowOf(saved).getResultCode(), parcelled(shadowOf(saved).getResultIntent()));
        tap(a.findViewById(R.id.submit_btn));
        List<DeviceTreeNode> picked = (List<DeviceTreeNode>) shadowOf(a).getResultIntent().getSerializableExtra("camera_list");
        assertEquals(1, picked.size());
        // After both exchanges the only pick left is "1000000001$0".
        assertEquals("1000000001$0", picked.get(0).getId());

        // Opened without an intent from the tree screen, this list shows the stored favourites for
        // deletion.
        saved = Robolectric.buildActivity(SaveCameraListActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        rows = ((FRecyclerView) saved.findViewById(R.id.recyclerView)).getRecyclerView();
        // Deleting the first row leaves only "1000000002$0" in the database, and clear then
        // empties both the database and the list.
        tap(rows.getChildAt(0).findViewById(R.id.delete_btn));
        assertEquals("删除成功", snackbar(saved));
        assertEquals("1000000002$0", DbManager.getInstance().getSession().getDeviceTreeNodeDao().loadAll().get(0).getId());
        tap(saved.findViewById(R.id.clear_btn));
        assertEquals(0, DbManager.getInstance().getSession().getDeviceTreeNodeDao().loadAll().size());
        assertEquals(0, rows.getChildCount());
    }

    @Test
    public void pickStaysTickedWhenItsGroupIsClosedAndOpenedAgain() {
        CameraListActivity a = open(CameraListActivity.class, -1);
        child(a, "东湖派出所", 0).findViewById(R.id.swipe_content).performClick();
        ExpandableListView list = a.findViewById(R.id.list);
        int g = group(a, "东湖派出所");
        // Collapses the group; child() below opens it again and builds a fresh row, which must
        // still show the tick.
        list.performItemClick(null, list.getFlatListPosition(ExpandableListView.getPackedPositionForGroup(g)), g);
        assertFalse(list.isGroupExpanded(g));
        assertEquals(View.VISIBLE, child(a, "东湖派出所", 0).findViewById(R.id.check_image).getVisibility());
    }

    @Test
    public void bottomSheetRemovesOneOrAllPicks() {
        // One playing id plus two picks gives three rows in the sheet, with the playing one first.
        CameraListActivity a = open(CameraListActivity.class, -1, "p1");
        child(a, "东湖派出所", 0).findViewById(R.id.swipe_content).performClick();
        child(a, "东湖派出所", 1).findViewById(R.id.swipe_content).performClick();
        tap(a.findViewById(R.id.fab));
        MyBottomDialog sheet = (MyBottomDialog) ShadowDialog.getLatestDialog();
        RecyclerView rows = sheet.getRecyclerView().getRecyclerView();
        assertEquals(3, rows.getChildCount());
        // Removing the middle row drops the first pick. The submit then returns only
        // "1000000001$1", never the playing "p1".
        tap(rows.getChildAt(1).findViewById(R.id.remove_btn));
        assertEquals(2, rows.getChildCount());
        tap(a.findViewById(R.id.submit_btn));
        List<DeviceTreeNode> picked = (List<DeviceTreeNode>) shadowOf(a).getResultIntent().getSerializableExtra("camera_list");
        assertEquals(1, picked.size());
        assertEquals("1000000001$1", picked.get(0).getId());
    }

    @Test
    public void bottomSheetClearDropsAllPicks() {
        CameraListActivity a = open(CameraListActivity.class, -1);
        child(a, "东湖派出所", 0).findViewById(R.id.swipe_content).performClick();
        tap(a.findViewById(R.id.fab));
        MyBottomDialog sheet = (MyBottomDialog) ShadowDialog.getLatestDialog();
        // Clear closes the sheet and drops every pick, so the submit only toasts that nothing was
        // chosen.
        tap(sheet.findViewById(R.id.clear_btn));
        assertFalse(sheet.isShowing());
        tap(a.findViewById(R.id.submit_btn));
        assertEquals("您没有选择任何通道", lastToast());
    }
}
