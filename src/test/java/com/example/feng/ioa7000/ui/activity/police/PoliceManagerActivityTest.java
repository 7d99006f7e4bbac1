/*
 * Runs the alarm-type manager screen, where a search box filters the device list and tapping a row
 * enables the confirm button. Confirming starts PoliceTypeActivity for a result with type 0. The
 * type screen is driven as its own activity, and its result intent is handed back to the manager,
 * which then shows the chosen type names and disables confirm again. A second test checks that
 * select-all on the channel tab still enables confirm after a search was typed on the device tab.
 */
package com.example.feng.ioa7000.ui.activity.police;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.widget.EditText;

import com.example.feng.ioa7000.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static com.example.feng.ioa7000.ui.activity.police.AlarmScreens.settle;
import static com.example.feng.ioa7000.ui.activity.police.AlarmScreens.tap;
import static com.example.feng.ioa7000.ui.activity.police.AlarmScreens.tapText;
import static com.example.feng.ioa7000.ui.activity.police.AlarmScreens.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The demo alarm-type manager: pick devices, give them alarm types on the type screen. */
@RunWith(RobolectricTestRunner.class)
public class PoliceManagerActivityTest {

    @Test
    public void picksDevicesAndGivesThemTheTypesChosenOnTheTypeScreen() {
        PoliceManagerActivity m = Robolectric.buildActivity(PoliceManagerActivity.class).setup().get();
        ((EditText) m.findViewById(R.id.edt_search)).setText("99");
        // settle lets the filtering triggered by the text change run before the list is checked.
        settle();
        // With "99" in the search box the first camera row is gone; clearing the box brings it
        // back so it can be tapped.
        assertNull(withText(m.getWindow().getDecorView(), "0相机"));
        ((EditText) m.findViewById(R.id.edt_search)).setText("");
        tapText(m, "0相机");
        assertTrue(m.findViewById(R.id.ensure).isEnabled());

        tap(m, R.id.ensure);
        Intent asked = shadowOf(m).getNextStartedActivityForResult().intent;
        // The manager asks the type screen for type 0 through the "type" extra.
        assertEquals(0, asked.getIntExtra("type", -1));
        PoliceTypeActivity t = Robolectric.buildActivity(PoliceTypeActivity.class, asked).setup().get();
        tapText(t, "硬盘满");
        tapText(t, "GPS信息");
        tap(t, R.id.ensure);
        assertEquals(Activity.RESULT_OK, shadowOf(t).getResultCode());

        // The type screen's own result intent is fed back to the manager, joining the two
        // activities as the app would.
        shadowOf(m).receiveResult(asked, Activity.RESULT_OK, shadowOf(t).getResultIntent());
        settle();
        assertNotNull(withText(m.getWindow().getDecorView(), "硬盘满"));
        assertNotNull(withText(m.getWindow().getDecorView(), "GPS信息"));
        // Only the two tapped types are applied; an untapped one must not appear.
        assertNull(withText(m.getWindow().getDecorView(), "硬盘故障"));
        // Confirm is disabled again once the types are applied.
        assertFalse(m.findViewById(R.id.ensure).isEnabled());
    }

    @Test
    public void selectAllOnTheChannelTabAfterASearchOnTheDeviceTabSelectsTheShownChannels() {
        PoliceManagerActivity m = Robolectric.buildActivity(PoliceManagerActivity.class).setup().get();
        ((EditText) m.findViewById(R.id.edt_search)).setText("99");
        ((TabLayout) m.findViewById(R.id.tabLayout)).getTabAt(1).select();
        // The "99" search from the device tab is still in the box, yet select-all on the channel
        // tab must still select what that tab shows and enable confirm.
        tap(m, R.id.all);
        assertTrue(m.findViewById(R.id.ensure).isEnabled());
    }
}
