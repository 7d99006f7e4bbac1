/*
 * Opens the unhandled fixture order from the maintenance list into MaintenanceDealActivity, checks
 * its prefilled fields, and confirms that a handling opinion is required before the order is
 * marked handled. Once it succeeds, the stored message is checked in World and a newly built list
 * must show the order with handled wording and icon.
 */
package com.example.feng.ioa7000.ui.activity.maintenance;

import android.view.View;
import android.widget.Switch;
import android.widget.TextView;

import com.example.feng.ioa7000.R;
import com.garroto.stub.World;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static com.example.feng.ioa7000.TestSupport.freshWorld;
import static com.example.feng.ioa7000.TestSupport.lastToast;
import static com.example.feng.ioa7000.TestSupport.next;
import static com.example.feng.ioa7000.ui.activity.maintenance.MaintenanceShowDataActivityTest.click;
import static com.example.feng.ioa7000.ui.activity.maintenance.MaintenanceShowDataActivityTest.icon;
import static com.example.feng.ioa7000.ui.activity.maintenance.MaintenanceShowDataActivityTest.list;
import static com.example.feng.ioa7000.ui.activity.maintenance.MaintenanceShowDataActivityTest.openList;
import static com.example.feng.ioa7000.ui.activity.maintenance.MaintenanceShowDataActivityTest.row;
import static com.example.feng.ioa7000.ui.activity.maintenance.MaintenanceShowDataActivityTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/** Handling an unhandled order from the list: an opinion is required; the order then shows handled. */
@RunWith(RobolectricTestRunner.class)
public class MaintenanceDealActivityTest {

    @Before
    public void setUp() {
        freshWorld();
        MaintenanceShowDataActivityTest.signIn();
    }

    @Test
    public void handlingNeedsAnOpinionThenTheOrderShowsHandled() {
        // Two fixture orders are listed; row 0 is the unhandled 城西仓库 order.
        MaintenanceShowDataActivity show = openList(2);
        // Clicking the row's status icon, rather than the row itself, opens the handling screen.
        row(list(show), 0).findViewById(R.id.police_is_dealing).performClick();
        MaintenanceDealActivity deal = next(MaintenanceDealActivity.class);
        View d = deal.getWindow().getDecorView();
        assertEquals("城西仓库", text(d, R.id.ed_site_name));
        assertEquals("13800000001", text(d, R.id.ed_phone));
        assertEquals("摄像机无图像", text(d, R.id.ed_fault_reason));

        ((Switch) deal.findViewById(R.id.switch_check)).setChecked(true);
        click(deal, R.id.tv_confirm);
        assertNull(ShadowToast.getTextOfLatestToast());
        assertEquals(0, World.get().maintenance.get(0).getnHandleStatus());

        ((TextView) deal.findViewById(R.id.ed_deal_idea)).setText("已更换电源");
        click(deal, R.id.tv_confirm);
        assertEquals("维修上报处理成功！", lastToast());
        assertEquals("已更换电源", World.get().maintenance.get(0).getSzHandleMessage());

        // A new list screen reloads the orders from World, so the handled state shown here comes
        // from the stored order.
        View first = row(list(openList(2)), 0);
        assertEquals("城西仓库", text(first, R.id.camera_name));
        assertEquals("维修时长:", text(first, R.id.tv_waiting_time));
        assertEquals(R.mipmap.police_dealed, icon(first, R.id.police_is_dealing));
    }
}
