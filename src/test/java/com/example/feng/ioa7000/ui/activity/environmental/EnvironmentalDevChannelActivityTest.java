/*
 * Drives the environment monitor picker under Robolectric: expanding the org tree and confirming a
 * device, confirming with nothing chosen, picking a monitor channel through the search screen, and
 * the drawer's video buttons. The tree and the search results load asynchronously, so the tests
 * poll with TestSupport.waitFor and read rows through rows, which runs the looper and lays the
 * window out first. Each confirmed pick starts the dashboard with a "devs" list holding one
 * DeviceInfo, whose iChannelIdx is -1 for a tree device and the channel's index for a search pick.
 */
package com.example.feng.ioa7000.ui.activity.environmental;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.Parcel;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.feng.ioa7000.R;
import com.example.feng.ioa7000.TestSupport;
import com.example.feng.ioa7000.ui.activity.treelist.testtree.channel.RealDataChannelSearchActivity;
import com.example.feng.ioa7000.ui.activity.video.VideoActivity;
import com.garroto.stub.World;
import com.garroto.vmssdk.Controller.SessionController;
import com.garroto.vmssdk.Model.Channel;
import com.garroto.vmssdk.Model.DeviceInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.List;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** The environment monitor picker: a dust/noise device from the org tree, or a monitor channel by search. */
@RunWith(RobolectricTestRunner.class)
public class EnvironmentalDevChannelActivityTest {

    @Before
    public void setUp() {
        // Each test starts from a rebuilt world and a new login, so added channels or an ended
        // session stay within one test.
        TestSupport.freshWorld();
        TestSupport.login("admin", "123456");
    }

    /** The names the tree shows now, top to bottom. */
    static List<String> rows(RecyclerView rv) {
        // Runs the pending main-looper tasks and lays the window out, so the list holds exactly
        // the rows in the window, in screen order.
        layout(rv.getRootView());
        List<String> l = new ArrayList<>();
        for (int i = 0; i < rv.getChildCount(); i++) {
            l.add(((TextView) rv.getChildAt(i).findViewById(R.id.name)).getText().toString());
        }
        return l;
    }

    static void layout(View root) {
        // Unlike the dashboard test's layout, this one runs every pending task and always lays out
        // at a fixed 1080 by 1920.
        shadowOf(Looper.getMainLooper()).idle();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
    }

    /** Taps the tree row showing this name. */
    static void tap(RecyclerView rv, String name) {
        List<String> names = rows(rv);
        int i = names.indexOf(name);
        // A missing name fails with the names that were showing, which shows how far the tree had
        // expanded.
        if (i < 0) throw new AssertionError(name + " not in " + names);
        // The click goes to the row's parentlayout view, not to the row itself.
        rv.getChildAt(i).findViewById(R.id.parentlayout).performClick();
    }

    @Test
    public void pickDeviceFromTreeOpensItsDashboard() {
        EnvironmentalDevChannelActivity a = Robolectric.buildActivity(EnvironmentalDevChannelActivity.class).setup().get();
        final RecyclerView rv = a.findViewById(R.id.dev_recycler);
        // Waits until the tree's adapter is set before any tap.
        TestSupport.waitFor(() -> rv.getAdapter() != null);
        // Each tap opens one level, and the wait after it lets that level's children appear before
        // the next tap.
        tap(rv, "市公安局");
        TestSupport.waitFor(() -> rows(rv).contains("城西分局"));
        tap(rv, "城西分局");
        TestSupport.waitFor(() -> rows(rv).contains("环保监测站"));
        tap(rv, "环保监测站");
        TestSupport.waitFor(() -> rows(rv).contains("工地噪声监测仪"));
        // Only the dust/noise (DN) devices join the tree: the offline encoder of 城西分局 does not.
        assertEquals(asList("市公安局", "城东分局", "城西分局", "环保监测站", "城西扬尘监测仪", "工地噪声监测仪"), rows(rv));

        // Confirming before any device is selected shows the toast and starts nothing.
        a.findViewById(R.id.ensure).performClick();
        assertEquals("请选择相关设备", TestSupport.lastToast());
        assertNull(TestSupport.nextStarted());

        tap(rv, "工地噪声监测仪");
        // Runs what the selection posted before confirming.
        shadowOf(Looper.getMainLooper()).idle();
        a.findViewById(R.id.ensure).performClick();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(EnvironmentalActivity.class.getName(), next.getComponent().getClassName());
        List<DeviceInfo> devs = (List<DeviceInfo>) next.getSerializableExtra("devs");
        assertEquals(1, devs.size());
        assertEquals("2000000002", devs.get(0).puid);
        // A tree pick sends -1 here, while a search pick sends the channel's index.
        assertEquals(-1, devs.get(0).iChannelIdx);
    }

    @Test
    public void confirmWithoutATreeAsksForADevice() {
        // The session is gone, so the org tree never loads.
        World.get().logout(SessionController.getGlSessionHandle());
        EnvironmentalDevChannelActivity a = Robolectric.buildActivity(EnvironmentalDevChannelActivity.class).setup().get();
        // With no tree there is nothing to select, so confirming takes the same empty-pick path.
        a.findViewById(R.id.ensure).performClick();
        assertEquals("请选择相关设备", TestSupport.lastToast());
        assertNull(TestSupport.nextStarted());
    }

    @Test
    public void searchMonitorChannelOpensItsDashboard() {
        EnvironmentalDevChannelActivity a = Robolectric.buildActivity(EnvironmentalDevChannelActivity.class).setup().get();
        a.findViewById(R.id.searchLayout).performClick();
        ShadowActivity.IntentForResult forResult = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(RealDataChannelSearchActivity.class.getName(), forResult.intent.getComponent().getClassName());

        RealDataChannelSearchActivity s = Robolectric.buildActivity(RealDataChannelSearchActivity.class, forResult.intent).setup().get();
        final RecyclerView rv = s.findViewById(R.id.recyclerView);
        // Submitting before any row is chosen shows a toast.
        s.findViewById(R.id.submit_btn).performClick();
        assertEquals("请选择要查询的设备!", TestSupport.lastToast());
        ((EditText) s.findViewById(R.id.searchEdit)).setText("城西");
        s.findViewById(R.id.beginSearch).performClick();
        // 城西仓库枪机 matches too but is a camera, not a monitor channel (model 13).
        TestSupport.waitFor(() -> rows(rv).size() == 1);
        assertEquals(asList("城西扬尘监测"), rows(rv));
        // Tapping the row's name selects it, and submit then finishes the search screen with
        // RESULT_OK.
        rv.getChildAt(0).findViewById(R.id.name).performClick();
        s.findViewById(R.id.submit_btn).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(s).getResultCode());

        // The result reaches the caller the way Android hands it over: written to a parcel and read back.
        Parcel p = Parcel.obtain();
        // Writing the result to a Parcel and reading it back checks that the "devs" data survives
        // serialization, as a real result delivery requires.
        shadowOf(s).getResultIntent().writeToParcel(p, 0);
        p.setDataPosition(0);
        shadowOf(a).receiveResult(forResult.intent, Activity.RESULT_OK, Intent.CREATOR.createFromParcel(p));
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(EnvironmentalActivity.class.getName(), next.getComponent().getClassName());
        List<DeviceInfo> devs = (List<DeviceInfo>) next.getSerializableExtra("devs");
        assertEquals("2000000001", devs.get(0).puid);
        assertEquals(0, devs.get(0).iChannelIdx);
    }

    @Test
    public void offlineMonitorKeepsItsOfflineIconAfterAnotherIsPicked() {
        // A second, offline model-13 channel on the same device, at index 1, so the "监测" search
        // finds three rows.
        Channel offline = new Channel();
        offline.setPuid("2000000001");
        offline.setIndex(1);
        offline.setName("城西备用监测");
        offline.setModelType(13);
        offline.setOnlineFlag(0);
        offline.setNodeIndex(5);
        World.get().channels.add(offline);
        EnvironmentalDevChannelActivity a = Robolectric.buildActivity(EnvironmentalDevChannelActivity.class).setup().get();
        a.findViewById(R.id.searchLayout).performClick();
        Intent search = shadowOf(a).getNextStartedActivityForResult().intent;
        RealDataChannelSearchActivity s = Robolectric.buildActivity(RealDataChannelSearchActivity.class, search).setup().get();
        final RecyclerView rv = s.findViewById(R.id.recyclerView);
        ((EditText) s.findViewById(R.id.searchEdit)).setText("监测");
        s.findViewById(R.id.beginSearch).performClick();
        TestSupport.waitFor(() -> rows(rv).size() == 3);
        assertEquals(R.mipmap.dev_not_selected, icon(rv, "城西备用监测"));

        // Selecting the other channel must switch only that row's icon to dev_selected.
        rv.getChildAt(rows(rv).indexOf("城西扬尘监测")).findViewById(R.id.name).performClick();
        assertEquals(R.mipmap.dev_selected, icon(rv, "城西扬尘监测"));
        assertEquals(R.mipmap.dev_not_selected, icon(rv, "城西备用监测"));
    }

    /**
     * The name must be on a laid-out row; rows(rv) lays out again before the index is looked up.
     */
    private static int icon(RecyclerView rv, String name) {
        View row = rv.getChildAt(rows(rv).indexOf(name));
        return shadowOf(((ImageView) row.findViewById(R.id.icon_direct)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void drawerVideoEntriesOpenTheVideoScreen() {
        EnvironmentalDevChannelActivity a = Robolectric.buildActivity(EnvironmentalDevChannelActivity.class).setup().get();
        // Each drawer button is checked right after its own click.
        TestSupport.click(a.findViewById(R.id.real_play_btn));
        assertEquals(VideoActivity.class.getName(), TestSupport.nextStarted());
        TestSupport.click(a.findViewById(R.id.back_play_btn));
        assertEquals(VideoActivity.class.getName(), TestSupport.nextStarted());
    }
}
