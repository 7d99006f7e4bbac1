/*
 * Submits MaintenanceCommitActivity's fault form and checks each validation toast, that a valid
 * report is added to World's maintenance list, and that it appears in
 * MaintenanceShowDataActivity's list, detail and month chart. It also checks that submitting fails
 * once the session ends, and covers the drawer's navigation buttons. List, row, text and timing
 * helpers are shared from MaintenanceShowDataActivityTest, and setUp signs in as admin the way the
 * login screen would.
 */
package com.example.feng.ioa7000.ui.activity.maintenance;

import android.view.View;
import android.widget.TextView;

import com.example.feng.ioa7000.R;
import com.example.feng.ioa7000.ui.activity.video.VideoActivity;
import com.garroto.stub.World;
import com.garroto.vmssdk.Controller.SessionController;
import com.garroto.vmssdk.Model.MaintenanceInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static com.example.feng.ioa7000.TestSupport.freshWorld;
import static com.example.feng.ioa7000.TestSupport.lastToast;
import static com.example.feng.ioa7000.TestSupport.next;
import static com.example.feng.ioa7000.TestSupport.nextStarted;
import static com.example.feng.ioa7000.TestSupport.waitFor;
import static com.example.feng.ioa7000.ui.activity.maintenance.MaintenanceShowDataActivityTest.click;
import static com.example.feng.ioa7000.ui.activity.maintenance.MaintenanceShowDataActivityTest.list;
import static com.example.feng.ioa7000.ui.activity.maintenance.MaintenanceShowDataActivityTest.noon;
import static com.example.feng.ioa7000.ui.activity.maintenance.MaintenanceShowDataActivityTest.openList;
import static com.example.feng.ioa7000.ui.activity.maintenance.MaintenanceShowDataActivityTest.row;
import static com.example.feng.ioa7000.ui.activity.maintenance.MaintenanceShowDataActivityTest.text;
import static org.junit.Assert.assertEquals;

/** Reporting a fault: every field required; the order joins the list and the month's counts. */
@RunWith(RobolectricTestRunner.class)
public class MaintenanceCommitActivityTest {

    @Before
    public void setUp() {
        freshWorld();
        // signIn stores the server, user and session that the form's submit uses.
        MaintenanceShowDataActivityTest.signIn();
    }

    private static MaintenanceCommitActivity form(String site, String contact, String tel, String location, String reason) {
        // Each call builds a fresh activity, so no text carries over between submissions.
        MaintenanceCommitActivity act = Robolectric.buildActivity(MaintenanceCommitActivity.class).setup().get();
        ((TextView) act.findViewById(R.id.ed_site_name)).setText(site);
        ((TextView) act.findViewById(R.id.ed_contacts)).setText(contact);
        ((TextView) act.findViewById(R.id.ed_tel)).setText(tel);
        ((TextView) act.findViewById(R.id.ed_location)).setText(location);
        ((TextView) act.findViewById(R.id.ed_fault_reason)).setText(reason);
        return act;
    }

    @Test
    public void reportNeedsEveryFieldThenShowsInListAndCounts() {
        for (MaintenanceInfo m : World.get().maintenance) {
            // Moving the two fixture orders to the 15th of last month leaves only the new report
            // in the current month, so the chart total below must read 1.
            m.setlCreateTime(noon(-1, 15, 0));
        }
        // Each rejected case leaves one required field empty and expects its own toast.
        click(form("", "赵工", "13900000000", "大门", "断电"), R.id.tv_confirm);
        assertEquals("工地名称不能为空", lastToast());
        click(form("城南工地", "赵工", "", "大门", "断电"), R.id.tv_confirm);
        assertEquals("电话不能为空", lastToast());
        click(form("城南工地", "赵工", "13900000000", "大门", ""), R.id.tv_confirm);
        assertEquals("故障原因不能为空", lastToast());
        // Still only the two fixture orders: rejected submissions add nothing.
        assertEquals(2, World.get().maintenance.size());

        click(form("城南工地", "赵工", "13900000000", "大门", "断电"), R.id.tv_confirm);
        assertEquals("维修上报提交成功！", lastToast());

        // Three rows: the two fixture orders plus the new report, which is listed first.
        MaintenanceShowDataActivity show = openList(3);
        View first = row(list(show), 0);
        assertEquals("城南工地", text(first, R.id.camera_name));
        // The report was created today, so its day count is 0.
        assertEquals("0", text(first, R.id.tv_day_times));
        first.performClick();
        View d = next(MaintenanceDetailActivity.class).getWindow().getDecorView();
        assertEquals("13900000000", text(d, R.id.ed_phone));
        assertEquals("断电", text(d, R.id.ed_fault_reason));
        // The new order is appended at index 2, with the signed-in user as reporter.
        assertEquals("admin", World.get().maintenance.get(2).getSzReportUserid());

        // Clicking select_btn again must show the chart, whose total counts the single order of
        // this month.
        click(show, R.id.select_btn);
        waitFor(() -> {
            com.github.mikephil.charting.charts.PieChart c = show.findViewById(R.id.tv_pie_chart);
            return c.getData() != null && "总数：1".equals(c.getData().getDataSet().getLabel());
        });
    }

    @Test
    public void reportFailsWithoutSession() {
        // Ending the session in World makes the submit fail, and no order is added.
        World.get().logout(SessionController.getGlSessionHandle());
        click(form("城南工地", "赵工", "13900000000", "大门", "断电"), R.id.tv_confirm);
        assertEquals("维修上报提交失败！", lastToast());
        assertEquals(2, World.get().maintenance.size());
    }

    @Test
    public void drawerVideoEntriesOpenTheVideoScreen() {
        MaintenanceCommitActivity act = Robolectric.buildActivity(MaintenanceCommitActivity.class).setup().get();
        click(act, R.id.real_play_btn);
        assertEquals(VideoActivity.class.getName(), nextStarted());
        click(act, R.id.back_play_btn);
        assertEquals(VideoActivity.class.getName(), nextStarted());
        click(act, R.id.maintenance_btn);
        assertEquals(MaintenanceShowDataActivity.class.getName(), nextStarted());
    }
}
