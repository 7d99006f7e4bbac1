/*
 * Tests the checkpoint record screen after logging in as admin, with the server and user saved,
 * before each test. The screen's queries read the stub world's bayonet list. By default that list
 * gives two vehicle rows: the newer one at index 1 with plate 鄂B67890 and the older 鄂A12345. It
 * also gives two face rows, the first shown as woman. Clicks start queries whose results reach the
 * adapter through the main looper, so tests wait on the row count, and sometimes on a row's text
 * as well. The helpers open the screen, lay out a row, pick a record kind in the bottom sheet and
 * tap filter options in the pop-up.
 */
package com.example.feng.ioa7000.ui.activity.bayonet;

import android.app.Activity;
import android.app.Application;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.example.feng.ioa7000.R;
import com.example.feng.ioa7000.support.utils.PreferencesUtil;
import com.example.feng.ioa7000.support.utils.SPUtils;
import com.example.feng.ioa7000.ui.activity.environmental.EnvironmentalDevChannelActivity;
import com.example.feng.ioa7000.ui.activity.maintenance.MaintenanceCommitActivity;
import com.example.feng.ioa7000.ui.activity.maintenance.MaintenanceShowDataActivity;
import com.example.feng.ioa7000.ui.activity.picture.PictureListActivity;
import com.example.feng.ioa7000.ui.activity.police.PoliceTimeChooseActivity;
import com.example.feng.ioa7000.ui.activity.police.PolicesInformationActivity;
import com.example.feng.ioa7000.ui.activity.setting.SettingActivity;
import com.example.feng.ioa7000.ui.activity.video.VideoActivity;
import com.garroto.stub.WebServer;
import com.garroto.stub.World;
import com.garroto.vmssdk.Controller.SessionController;
import com.garroto.vmssdk.Model.ICBayonetCarInfo;
import com.garroto.vmssdk.Model.ICBayonetDataInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Date;

import static com.example.feng.ioa7000.TestSupport.freshWorld;
import static com.example.feng.ioa7000.TestSupport.lastToast;
import static com.example.feng.ioa7000.TestSupport.login;
import static com.example.feng.ioa7000.TestSupport.next;
import static com.example.feng.ioa7000.TestSupport.nextStarted;
import static com.example.feng.ioa7000.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Checkpoint records: list and paging, record kinds, filters, record detail, the side drawer. */
@RunWith(RobolectricTestRunner.class)
public class BayonetDataActivityTest {
    private Application app;

    @Before
    public void setUp() {
        freshWorld();
        app = RuntimeEnvironment.getApplication();
        // Server and user are saved first, so that every screen finds the same values the splash
        // would use.
        new PreferencesUtil(app).saveIp("127.0.0.1");
        new PreferencesUtil(app).savePort("9060");
        SPUtils.put(app, "name", "admin");
        SPUtils.put(app, "pword", "123456");
        SPUtils.put(app, "ip", "127.0.0.1:9060");
        // login waits for the SDK answer and asserts it succeeded, so every test starts with a
        // live session.
        login("admin", "123456");
    }

    /**
     * Waiting for an exact row count also shows that the first query has answered.
     */
    private BayonetDataActivity open(int rows) {
        BayonetDataActivity act = Robolectric.buildActivity(BayonetDataActivity.class).setup().get();
        waitFor(() -> rows(act) == rows);
        return act;
    }

    private static RecyclerView list(Activity act) {
        return act.findViewById(R.id.recycler);
    }

    private static int rows(Activity act) {
        return list(act).getAdapter().getItemCount();
    }

    /** The row at a position, scrolled into view and laid out. */
    private static View row(RecyclerView rv, int position) {
        // scrollToPosition only takes effect at the next layout pass, so the looper runs before
        // the view holder is asked for. Asking for a row that is not laid out would give null.
        rv.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /**
     * Depth-first search for the first TextView whose text equals the given text exactly; null
     * when none matches.
     */
    private static TextView withText(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView t = withText(((ViewGroup) root).getChildAt(i), text);
                if (t != null) {
                    return t;
                }
            }
        }
        return null;
    }

    /** Picks a record kind in the bottom sheet: 0 vehicles, 1 faces, 2 all. */
    private static void kind(BayonetDataActivity act, int position) {
        // The looper runs before the click, so that clicks are enabled again, and after the row
        // click, so that the new query is started.
        shadowOf(Looper.getMainLooper()).idle();
        act.findViewById(R.id.camera_layout).performClick();
        // The kind picker is the latest dialog, and its choices are rows of its own recycler.
        Dialog sheet = ShadowDialog.getLatestDialog();
        row(sheet.findViewById(R.id.recycler), position).findViewById(R.id.parentlayout).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private PopupWindow filterPopup(BayonetDataActivity act) {
        shadowOf(Looper.getMainLooper()).idle();
        act.findViewById(R.id.filtrate_layout).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The latest pop-up the application showed is the filter pop-up the click just opened.
        return shadowOf(app).getLatestPopupWindow();
    }

    /** Taps an option of a filter group in the pop-up. */
    private static void choose(PopupWindow popup, int group, String option) {
        // Each filter group is one row of filter_list; the option within it is found by its
        // visible text.
        View row = row(popup.getContentView().findViewById(R.id.filter_list), group);
        withText(row, option).performClick();
    }

    @Test
    public void listsVehicleRecordsTwentyAPageThenFacesOrAll() {
        // 21 vehicle records are added to the world's two, all 3000 s or more before now, so the
        // world's newer vehicle record still comes first.
        for (int i = 0; i < 21; i++) {
            ICBayonetDataInfo d = new ICBayonetDataInfo();
            d.setSzPUID("1000000001");
            d.setnChnIdx(1);
            d.setSzChnName("东湖路口枪机");
            d.setSzPicPath("bayonet/car1.jpg");
            // nTime is in seconds since the epoch; each added record is one second older than the
            // one before.
            d.setnTime((int) (System.currentTimeMillis() / 1000) - 3000 - i);
            ICBayonetCarInfo car = new ICBayonetCarInfo();
            car.setSzCarNumber("鄂C100" + i);
            d.setStCarInfo(car);
            World.get().bayonet.add(d);
        }
        // 23 vehicle records in all, but the first page holds 20.
        BayonetDataActivity act = open(20);
        ICBayonetDataInfo newest = World.get().bayonet.get(1);
        View first = row(list(act), 0);
        assertEquals("东湖路口枪机", text(first, R.id.tv_video_name));
        // The plate is shown in btn_show_video_name, and the time is nTime times 1000 formatted as
        // a date.
        assertEquals("鄂B67890", text(first, R.id.btn_show_video_name));
        assertEquals(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(newest.getnTime() * 1000L)),
                text(first, R.id.tv_show_time));

        // Scrolling far down loads the next page: its 3 rows make 23, and the toast says there is
        // no more data.
        list(act).scrollBy(0, 100000);
        waitFor(() -> rows(act) == 23);
        assertEquals("没有更多数据了", lastToast());

        // Faces give two rows, the first labelled woman; the all kind gives the first page of 20
        // again.
        kind(act, 1);
        waitFor(() -> rows(act) == 2);
        assertEquals("woman", text(row(list(act), 0), R.id.btn_show_video_name));
        kind(act, 2);
        waitFor(() -> rows(act) == 20);
    }

    @Test
    public void filtersByTimeAttributesPlateAndChannel() {
        BayonetDataActivity act = open(2);
        // by time: only the older vehicle record falls in the picked range; reset drops the range
        act.findViewById(R.id.time_layout).performClick();
        Intent pick = shadowOf(act).getNextStartedActivity();
        assertEquals(PoliceTimeChooseActivity.class.getName(), pick.getComponent().getClassName());
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd  HH:mm:ss");
        long now = System.currentTimeMillis();
        // The range runs from 35 to 30 minutes before now. The strings use two spaces between date
        // and time, the format the time picker returns.
        shadowOf(act).receiveResult(pick, Activity.RESULT_OK, new Intent()
                .putExtra("startTime", f.format(new Date(now - 2100000))).putExtra("stopTime", f.format(new Date(now - 1800000))));
        waitFor(() -> rows(act) == 1);
        assertEquals("鄂A12345", text(row(list(act), 0), R.id.btn_show_video_name));
        act.findViewById(R.id.select_btn).performClick();
        waitFor(() -> rows(act) == 2);

        PopupWindow popup = filterPopup(act);
        // The plate-type choice in group 0 and the typed plate text 鄂B are confirmed together, and
        // only 鄂B67890 passes.
        choose(popup, 0, "黄牌");
        ((EditText) popup.getContentView().findViewById(R.id.filter_plate_num)).setText("鄂B");
        popup.getContentView().findViewById(R.id.filter_confirm).performClick();
        waitFor(() -> rows(act) == 1);
        assertEquals("鄂B67890", text(row(list(act), 0), R.id.btn_show_video_name));
        // each query carries only what is ticked now: a second pick, the pop-up's reset, the screen's reset
        popup = filterPopup(act);
        choose(popup, 2, "白色");
        popup.getContentView().findViewById(R.id.filter_confirm).performClick();
        // A row count of 1 cannot tell the two single-row results apart, so the plate is checked
        // in the same wait.
        waitFor(() -> rows(act) == 1 && "鄂A12345".equals(text(row(list(act), 0), R.id.btn_show_video_name)));
        popup = filterPopup(act);
        // The pop-up's reset clears its choices before confirming, so both records return.
        popup.getContentView().findViewById(R.id.filter_reset).performClick();
        popup.getContentView().findViewById(R.id.filter_confirm).performClick();
        waitFor(() -> rows(act) == 2);
        popup = filterPopup(act);
        choose(popup, 2, "红色");
        popup.getContentView().findViewById(R.id.filter_confirm).performClick();
        waitFor(() -> rows(act) == 1);
        act.findViewById(R.id.select_btn).performClick();
        waitFor(() -> rows(act) == 2);

        // faces: every group header can be tapped, and the mask group is applied with the others
        kind(act, 1);
        waitFor(() -> rows(act) == 2);
        popup = filterPopup(act);
        RecyclerView groups = popup.getContentView().findViewById(R.id.filter_list);
        // There are five face filter groups; group 3 holds the mask choice.
        for (int g = 0; g < 5; g++) {
            row(groups, g).findViewById(R.id.messageChange).performClick();
        }
        choose(popup, 3, "戴口罩");
        popup.getContentView().findViewById(R.id.filter_confirm).performClick();
        waitFor(() -> rows(act) == 1);
        assertEquals("woman", text(row(list(act), 0), R.id.btn_show_video_name));

        // by channel name: no face passes the crossing's cameras
        EditText search = act.findViewById(R.id.edt_search);
        search.performClick();
        search.setText("东湖");
        // The search runs on the keyboard's search action, not on a change of the text.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitFor(() -> rows(act) == 0);
        assertEquals(View.VISIBLE, act.findViewById(R.id.nodata).getVisibility());
        // a switch of kind drops the pop-up's choice
        kind(act, 1);
        waitFor(() -> rows(act) == 2);
    }

    @Test
    public void opensRecordWithItsCarOrFaceBlock() throws Exception {
        // The stub web server serves the record pictures; start is called again below to get the
        // address of the running server.
        WebServer.start();
        BayonetDataActivity act = open(2);
        // the picture host comes from a query of its own, which may answer after the list
        Intent[] started = new Intent[1];
        // Each try clicks the row and takes the started intent, until its ip extra is non-empty,
        // which shows the host query has answered.
        waitFor(() -> {
            row(list(act), 1).performClick();
            started[0] = shadowOf(app).getNextStartedActivity();
            return !started[0].getStringExtra("ip").isEmpty();
        });
        BayonetDetailsActivity car = Robolectric.buildActivity(BayonetDetailsActivity.class, started[0]).setup().get();
        // the big picture's address: the system config 27 host and the record's path, served there
        Intent in = car.getIntent();
        // The detail screen's picture URL is the ip extra joined to the record's picture path, and
        // fetching it must answer 200.
        URL picture = new URL(in.getStringExtra("ip") + ((ICBayonetDataInfo) in.getSerializableExtra("alarm")).getSzPicPath());
        assertEquals("http://" + WebServer.start().address() + "/bayonet/car1.jpg", picture.toString());
        assertEquals(200, ((HttpURLConnection) picture.openConnection()).getResponseCode());
        // A vehicle record hides the face block; a face record below hides the car block.
        assertEquals(View.GONE, car.findViewById(R.id.ll_face).getVisibility());
        assertEquals("鄂A12345", text(car.getWindow().getDecorView(), R.id.tv_car_brand));
        assertEquals("蓝牌黑牌", text(car.getWindow().getDecorView(), R.id.tv_car_brand_type));
        assertEquals("蓝色", text(car.getWindow().getDecorView(), R.id.tv_car_brand_color));
        assertEquals("白色", text(car.getWindow().getDecorView(), R.id.tv_car_color));
        assertEquals("东湖路口枪机", text(car.getWindow().getDecorView(), R.id.tv_alarm_content));
        car.findViewById(R.id.img_back).performClick();
        assertTrue(car.isFinishing());

        kind(act, 1);
        // the vehicle list had two rows too: wait for the faces themselves
        waitFor(() -> rows(act) == 2 && "woman".equals(text(row(list(act), 0), R.id.btn_show_video_name)));
        row(list(act), 0).performClick();
        View face = next(BayonetDetailsActivity.class).getWindow().getDecorView();
        assertEquals(View.GONE, face.findViewById(R.id.ll_car).getVisibility());
        assertEquals("28", text(face, R.id.tv_alarm_age));
        assertEquals("女", text(face, R.id.tv_alarm_sex));
        assertEquals("没有眼镜", text(face, R.id.tv_alarm_glasses));
        assertEquals("有口罩", text(face, R.id.tv_alarm_mask));
        assertEquals("没有胡须", text(face, R.id.tv_beard));
    }

    @Test
    public void yellowBodyColourIsNamedAsAColourNotAPlate() {
        // The newest vehicle record's body colour is set to Yellow before the screen opens, so row
        // 0 carries it.
        World.get().bayonet.get(1).getStCarInfo().setSzDevColor("Yellow");
        BayonetDataActivity act = open(2);
        row(list(act), 0).performClick();
        View car = next(BayonetDetailsActivity.class).getWindow().getDecorView();
        assertEquals("黄色", text(car, R.id.tv_car_color));
    }

    @Test
    public void drawerOpensEachScreenAndTheGradePicksTheMaintenanceOne() {
        BayonetDataActivity act = open(2);
        // ids and screens are paired by index; both play buttons open VideoActivity.
        int[] ids = {R.id.real_play_btn, R.id.back_play_btn, R.id.policeManager_btn, R.id.image_control_btn,
                R.id.environmental_monitoring_btn, R.id.setting_control_btn};
        Class<?>[] screens = {VideoActivity.class, VideoActivity.class, PolicesInformationActivity.class,
                PictureListActivity.class, EnvironmentalDevChannelActivity.class, SettingActivity.class};
        for (int i = 0; i < ids.length; i++) {
            act.findViewById(ids[i]).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(screens[i].getName(), nextStarted());
        }
        // The drawer button for the screen already shown starts nothing.
        act.findViewById(R.id.BayonetManager_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(nextStarted());

        // The grade is read at click time: 99 opens the maintenance commit screen and 3 the
        // maintenance data screen.
        new PreferencesUtil(app).saveGrandId(99);
        act.findViewById(R.id.maintenance_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(MaintenanceCommitActivity.class.getName(), nextStarted());
        new PreferencesUtil(app).saveGrandId(3);
        act.findViewById(R.id.maintenance_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(MaintenanceShowDataActivity.class.getName(), nextStarted());
    }

    @Test
    public void lostSessionAsksToReconnectThenReloads() {
        BayonetDataActivity act = open(2);
        // The world ends the session behind the screen's back, so the next query fails and the
        // screen asks to reconnect in an AlertDialog.
        World.get().logout(SessionController.getGlSessionHandle());
        act.findViewById(R.id.select_btn).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        // A record is removed while the dialog shows, so the reload after reconnecting must show
        // one row instead of two.
        World.get().bayonet.remove(0);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor(() -> "重新连接成功".equals(lastToast()) && rows(act) == 1);
    }
}
