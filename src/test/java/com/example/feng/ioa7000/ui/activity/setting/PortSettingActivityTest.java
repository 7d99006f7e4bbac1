/*
 * Drives the server address screen under Robolectric, and each test first calls freshWorld. Every
 * test opens the screen with empty "ip" and "port" extras, types into the two fields and presses
 * confirm through type. The tests check three things. An out-of-range address or port raises a
 * toast and stores nothing. An accepted pair is saved, finishes the screen and returns as a
 * history tag on the next open, and clearing that history lasts across later opens. The diagnose
 * screen's switch writes "1" or "0" under the key "isOpenorClose".
 */
package com.example.feng.ioa7000.ui.activity.setting;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.example.feng.ioa7000.R;
import com.example.feng.ioa7000.support.utils.PreferencesUtil;
import com.example.feng.ioa7000.support.utils.SPUtils;
import com.feng.widget.flowtag.FlowTagLayout;
import com.kyleduo.switchbutton.SwitchButton;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static com.example.feng.ioa7000.TestSupport.click;
import static com.example.feng.ioa7000.TestSupport.freshWorld;
import static com.example.feng.ioa7000.TestSupport.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The server settings screen: address checks, saved history tags, and the diagnose switch. */
@RunWith(RobolectricTestRunner.class)
public class PortSettingActivityTest {
    private Application app;

    /**
     * freshWorld runs before the application is read, so every screen opened below sees the state
     * freshWorld leaves.
     */
    @Before
    public void setUp() {
        freshWorld();
        app = RuntimeEnvironment.getApplication();
    }

    /**
     * Both extras are empty strings, so any history tag a later open shows can only come from an
     * earlier confirm.
     */
    private PortSettingActivity open() {
        return Robolectric.buildActivity(PortSettingActivity.class,
                new Intent(app, PortSettingActivity.class).putExtra("ip", "").putExtra("port", "")).setup().get();
    }

    /**
     * Fills both fields and presses confirm, so one call is one complete submit attempt.
     */
    private static void type(PortSettingActivity screen, String ip, String port) {
        ((TextView) screen.findViewById(R.id.ip_edit)).setText(ip);
        ((TextView) screen.findViewById(R.id.port_edit)).setText(port);
        click(screen.findViewById(R.id.confirm_btn));
    }

    @Test
    public void badAddressOrPortIsRefused() {
        PortSettingActivity screen = open();
        // The first octet 300 is above 255, and 9060 is a valid port, so only the address rule can
        // refuse this attempt.
        type(screen, "300.1.1.1", "9060");
        assertEquals("请输入正确的ip地址", ShadowToast.getTextOfLatestToast());
        // The address is now valid and 70000 is above 65535, the largest TCP port, so the port
        // message is expected instead.
        type(screen, "127.0.0.1", "70000");
        assertEquals("请输入正确的端口", ShadowToast.getTextOfLatestToast());
        assertFalse(screen.isFinishing());
        // Neither refused attempt may store anything, so the saved ip is still the empty string.
        assertEquals("", new PreferencesUtil(app).getIp());
    }

    @Test
    public void goodAddressIsSavedAndShownAsHistoryTagThatFillsTheField() {
        PortSettingActivity screen = open();
        type(screen, "127.0.0.1", "9060");
        assertTrue(screen.isFinishing());
        assertEquals("127.0.0.1", new PreferencesUtil(app).getIp());
        assertEquals("9060", new PreferencesUtil(app).getPort());

        // A second instance lists the saved address as exactly one tag and shows the clear button.
        PortSettingActivity again = open();
        FlowTagLayout tags = again.findViewById(R.id.flowtag);
        assertEquals(1, tags.getChildCount());
        assertEquals(View.VISIBLE, again.findViewById(R.id.clear_btn).getVisibility());
        // Tapping the tag copies its address back into the ip field.
        click(tags.getChildAt(0));
        assertEquals("127.0.0.1", ((TextView) again.findViewById(R.id.ip_edit)).getText().toString());

        // Clearing removes the tag and hides the button. The fresh open that follows shows the
        // history itself was emptied, not only this view.
        click(again.findViewById(R.id.clear_btn));
        assertEquals(0, tags.getChildCount());
        assertEquals(View.GONE, again.findViewById(R.id.clear_btn).getVisibility());
        assertEquals(0, ((FlowTagLayout) open().findViewById(R.id.flowtag)).getChildCount());
    }

    @Test
    public void diagnoseSwitchTogglesItsFlag() {
        PortSettingActivity screen = open();
        click(screen.findViewById(R.id.zdLayout));
        DiagnoseActivity diagnose = next(DiagnoseActivity.class);
        SwitchButton sw = diagnose.findViewById(R.id.switchButton);
        // The switch is flipped from whatever state it opens in, so the test does not depend on
        // the stored default. After each flip the flag must be "1" when checked and "0" when not.
        sw.setChecked(!sw.isChecked());
        assertEquals(sw.isChecked() ? "1" : "0", SPUtils.get(app, "isOpenorClose", ""));
        sw.setChecked(!sw.isChecked());
        assertEquals(sw.isChecked() ? "1" : "0", SPUtils.get(app, "isOpenorClose", ""));
    }
}
