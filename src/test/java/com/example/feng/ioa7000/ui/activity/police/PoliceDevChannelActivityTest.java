/*
 * Drives PoliceDevChannelActivity through Robolectric as the admin user and reads back the
 * "devInfos" list the screen returns with RESULT_OK. setUp logs in, builds the activity and waits
 * until the root unit row is drawn, so every test starts from a loaded tree. tapRow repeats that
 * wait for each row, because a node's children appear only after the platform answers. The tests
 * cover a device pick on the first tab and a channel pick on the second tab. They also cover a
 * pick coming back from ChannelSearchActivity, a device preselected through the "devs" extra, and
 * confirming after the session is lost.
 */
package com.example.feng.ioa7000.ui.activity.police;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.widget.TextView;

import com.example.feng.ioa7000.R;
import com.example.feng.ioa7000.ui.activity.treelist.testtree.channel.ChannelSearchActivity;
import com.garroto.stub.World;
import com.garroto.vmssdk.Model.Channel;
import com.garroto.vmssdk.Model.DeviceInfo;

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
import static com.example.feng.ioa7000.TestSupport.waitFor;
import static com.example.feng.ioa7000.ui.activity.police.AlarmScreens.adminLoggedIn;
import static com.example.feng.ioa7000.ui.activity.police.AlarmScreens.sessionLost;
import static com.example.feng.ioa7000.ui.activity.police.AlarmScreens.tap;
import static com.example.feng.ioa7000.ui.activity.police.AlarmScreens.tapText;
import static com.example.feng.ioa7000.ui.activity.police.AlarmScreens.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** The camera/device picker of the alarm filter: the org tree by device or by channel, and the search. */
@RunWith(RobolectricTestRunner.class)
public class PoliceDevChannelActivityTest {
    /**
     * The screen under test; one test replaces it with an instance built from its own intent.
     */
    private PoliceDevChannelActivity a;

    @Before
    public void setUp() {
        adminLoggedIn();
        a = Robolectric.buildActivity(PoliceDevChannelActivity.class).setup().get();
        // waitFor polls the condition, and settle runs inside each poll so pending main-thread
        // work, such as the tree reply, is processed before the root row is looked up.
        waitFor(() -> {
            AlarmScreens.settle();
            return withText(a.getWindow().getDecorView(), "市公安局") != null;
        });
    }

    /** Taps a row once it shows (a tree node's children arrive from the platform). */
    private void tapRow(String name) {
        waitFor(() -> {
            AlarmScreens.settle();
            return withText(a.getWindow().getDecorView(), name) != null;
        });
        // tapText runs only after the wait, since a row that is not yet inflated would not be
        // found.
        tapText(a, name);
    }

    @SuppressWarnings("unchecked")
    private List<DeviceInfo> result() {
        // Fails before the cast when the screen did not finish with RESULT_OK.
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        return (List<DeviceInfo>) shadowOf(a).getResultIntent().getSerializableExtra("devInfos");
    }

    @Test
    public void picksADeviceInTheTree() {
        // Confirming with nothing picked must show the empty-selection toast rather than return a
        // result.
        tap(a, R.id.ensure);
        assertEquals("您未选择任何设备或通道", lastToast());

        tapRow("市公安局");
        tapRow("城东分局");
        tapRow("城东广场编码器");
        tap(a, R.id.ensure);
        List<DeviceInfo> l = result();
        assertEquals(1, l.size());
        assertEquals("1000000002", l.get(0).puid);
        // A device-level pick is typed 1 with channel index -1; the channel tests below expect
        // type 2 and a real index instead.
        assertEquals(1, l.get(0).iType);
        assertEquals(-1, l.get(0).iChannelIdx);
    }

    @Test
    public void picksAChannelOnTheChannelTab() {
        ((TabLayout) a.findViewById(R.id.tabLayout)).getTabAt(1).select();
        // Selecting tab 1 switches the list header, which shows the tree is now listed by channel.
        assertEquals("通道名称", ((TextView) a.findViewById(R.id.list_title)).getText().toString());
        tapRow("市公安局");
        tapRow("城东分局");
        tapRow("东湖派出所");
        tapRow("东湖路口枪机");
        // The dust/noise monitors (model 13) are not cameras: the tree leaves them out.
        assertNull(withText(a.getWindow().getDecorView(), "城西扬尘监测"));
        tap(a, R.id.ensure);
        List<DeviceInfo> l = result();
        assertEquals(1, l.size());
        assertEquals("1000000001", l.get(0).puid);
        assertEquals(2, l.get(0).iType);
        // The tapped camera is channel index 1 of device 1000000001, returned as type 2.
        assertEquals(1, l.get(0).iChannelIdx);
    }

    @Test
    public void searchedChannelsAreReturnedAsChannels() {
        tap(a, R.id.searchLayout);
        // Tapping the search bar must start ChannelSearchActivity for a result; the intent is kept
        // so the reply can be matched to it.
        Intent search = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(ChannelSearchActivity.class.getName(), search.getComponent().getClassName());
        ArrayList<Channel> found = new ArrayList<>();
        found.add(World.get().channel("1000000002", 0));
        // The search screen's reply is delivered by hand with channel 0 of device 1000000002 under
        // "camera_list". The list screen sets its result from it directly, with no further
        // confirm, turning the channel into a DeviceInfo.
        shadowOf(a).receiveResult(search, Activity.RESULT_OK, new Intent().putExtra("camera_list", found));
        List<DeviceInfo> l = result();
        assertEquals("1000000002", l.get(0).puid);
        assertEquals(2, l.get(0).iType);
        assertEquals(0, l.get(0).iChannelIdx);
    }

    @Test
    public void aDeviceChosenBeforeIsReturnedWithoutTappingItAgain() {
        // A fresh screen whose intent passes a previously chosen device under "devs", the same key
        // the alarm list uses when it reopens the picker.
        a = Robolectric.buildActivity(PoliceDevChannelActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PoliceDevChannelActivity.class).putExtra("devs", pickedDevice("1000000002"))).setup().get();
        tapRow("市公安局");
        tapRow("城东分局");
        // The preselected device is only waited for, never tapped, so the single returned entry
        // must come from the "devs" preselection.
        waitFor(() -> {
            AlarmScreens.settle();
            return withText(a.getWindow().getDecorView(), "城东广场编码器") != null;
        });
        tap(a, R.id.ensure);
        assertEquals(1, result().size());
    }

    @Test
    public void confirmingWhenTheTreeCouldNotLoadKeepsTheScreen() {
        // With the session lost the tree cannot load, so confirming has nothing to return and the
        // screen must stay open.
        sessionLost();
        a = Robolectric.buildActivity(PoliceDevChannelActivity.class).setup().get();
        AlarmScreens.settle();
        tap(a, R.id.ensure);
        assertFalse(a.isFinishing());
    }
}
