/*
 * Drives HomeActivity under Robolectric to check which menu entries each logged-in user sees and
 * which screen each entry starts. It also checks how the camera map fills with markers around a
 * simulated GPS fix, and what the settings page shows and changes, including its sub-screens,
 * cache clearing and logout. Every test logs in through TestSupport.login after setUp has reset
 * state, then builds the screen with home(). The helpers menu and open read and click the rendered
 * RecyclerView rows by their content_name text. Sub-screens started for a result are built
 * separately, and their result intent is handed back to the home activity with receiveResult.
 */
package com.example.feng.ioa7000.ui.activity.home;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.Marker;
import com.example.feng.ioa7000.R;
import com.example.feng.ioa7000.support.utils.CacheUtil;
import com.example.feng.ioa7000.support.utils.SPUtils;
import com.example.feng.ioa7000.ui.activity.LoginActivity;
import com.example.feng.ioa7000.ui.activity.picture.PictureListActivity;
import com.example.feng.ioa7000.ui.activity.police.PolicesInformationActivity;
import com.example.feng.ioa7000.ui.activity.setting.NetworkManagerActivity;
import com.example.feng.ioa7000.ui.activity.setting.Ytzs;
import com.example.feng.ioa7000.ui.activity.setting.Zp;
import com.example.feng.ioa7000.ui.activity.video.VideoActivity;
import com.inspur.shandongvideomonitor.SDK_WebApp;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import static android.Manifest.permission.ACCESS_COARSE_LOCATION;
import static android.Manifest.permission.ACCESS_FINE_LOCATION;
import static com.example.feng.ioa7000.TestSupport.click;
import static com.example.feng.ioa7000.TestSupport.freshWorld;
import static com.example.feng.ioa7000.TestSupport.login;
import static com.example.feng.ioa7000.TestSupport.nextStarted;
import static com.example.feng.ioa7000.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Home: the menu by user type, its entries, the map of cameras, and the settings page. */
@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {
    /**
     * Application from RuntimeEnvironment, used for preferences, granting permissions, system
     * services and the shadow queue of started intents.
     */
    private Application app;

    @Before
    public void setUp() {
        // Runs before the application is fetched, so every test begins from the state
        // TestSupport.freshWorld sets up.
        freshWorld();
        app = RuntimeEnvironment.getApplication();
    }

    private HomeActivity home() {
        // setup() takes the activity through create, start, resume and visible, so the menu list
        // and map exist and are laid out before a test reads them.
        return Robolectric.buildActivity(HomeActivity.class).setup().get();
    }

    private static List<String> menu(HomeActivity home) {
        RecyclerView list = home.findViewById(R.id.list);
        // Requiring adapter count to equal laid-out child count means every entry was rendered;
        // otherwise the labels read from children could miss rows below the visible area.
        assertEquals(list.getAdapter().getItemCount(), list.getChildCount());
        List<String> labels = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            // Labels are collected in on-screen order, so the tests compare the exact ordering of
            // entries, not just their presence.
            labels.add(((TextView) list.getChildAt(i).findViewById(R.id.content_name)).getText().toString());
        }
        return labels;
    }

    private static void open(HomeActivity home, String label) {
        RecyclerView list = home.findViewById(R.id.list);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (label.equals(((TextView) list.getChildAt(i).findViewById(R.id.content_name)).getText().toString())) {
                // Clicks the first row whose label matches exactly and returns at once, so a
                // duplicated label is clicked only once.
                click(list.getChildAt(i));
                return;
            }
        }
        // Failing here keeps a renamed or missing entry from passing as a click that simply
        // started nothing.
        throw new AssertionError("no menu entry " + label);
    }

    @Test
    public void systemUserSeesFourEntriesThatOpenTheirScreens() {
        login("admin", "123456");
        // The work-order entry is expected to pass the stored name preference on as the userName
        // extra, so that preference is written explicitly after login.
        SPUtils.put(app, "name", "admin");
        HomeActivity home = home();
        // The admin account must get all four entries in this order; otherUsersSeeTwoEntries
        // expects only two for an ordinary user.
        assertEquals(java.util.Arrays.asList("视频管理", "报警管理", "工单管理", "图片管理"), menu(home));
        open(home, "视频管理");
        assertEquals(VideoActivity.class.getName(), nextStarted());
        open(home, "报警管理");
        assertEquals(PolicesInformationActivity.class.getName(), nextStarted());
        open(home, "图片管理");
        assertEquals(PictureListActivity.class.getName(), nextStarted());
        open(home, "工单管理");
        // Takes the raw intent instead of nextStarted, because its extras are checked as well as
        // its target class.
        Intent web = shadowOf(app).getNextStartedActivity();
        assertEquals(SDK_WebApp.class.getName(), web.getComponent().getClassName());
        assertEquals("admin", web.getStringExtra("userName"));
    }

    @Test
    public void otherUsersSeeTwoEntries() {
        login("zhangsan", "zs123456");
        assertEquals(java.util.Arrays.asList("视频管理", "工单管理"), menu(home()));
    }

    @Test
    public void mapMarksEachCameraNearTheUser() {
        login("admin", "123456");
        // Permissions are granted and the GPS provider enabled before the activity is built, so
        // the location request made during setup receives the simulated fix at 30.55, 114.34.
        shadowOf(app).grantPermissions(ACCESS_FINE_LOCATION, ACCESS_COARSE_LOCATION);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(30.55);
        here.setLongitude(114.34);
        LocationManager lm = (LocationManager) app.getSystemService(android.content.Context.LOCATION_SERVICE);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(lm).simulateLocation(here);
        HomeActivity home = home();
        AMap map = ((MapView) home.findViewById(R.id.map)).getMap();
        // Moving the camera to the same point at zoom 10 fixes the visible region, whatever the
        // activity centred on first.
        map.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(30.55, 114.34), 10));
        // Markers arrive asynchronously, so this polls until at least three are on screen before
        // inspecting them.
        waitFor(() -> map.getMapScreenMarkers().size() >= 3);
        boolean online = false, offline = false;
        for (Marker m : map.getMapScreenMarkers()) {
            // online is reassigned on every marker with this title, so the last such marker
            // decides; offline latches true once any marker carries the offline snippet.
            if ("东湖路口球机".equals(m.getTitle())) online = "设备在线".equals(m.getSnippet());
            if ("设备离线".equals(m.getSnippet())) offline = true;
        }
        assertTrue(online);
        assertTrue(offline);
    }

    @Test
    public void panningBackKeepsOneMarkerPerCamera() {
        login("admin", "123456");
        HomeActivity home = home();
        AMap map = ((MapView) home.findViewById(R.id.map)).getMap();
        map.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(30.55, 114.34), 10));
        // The fixture world is expected to place exactly six cameras in view around this point.
        waitFor(() -> map.getMapScreenMarkers().size() == 6);
        List<Marker> first = new ArrayList<>(map.getMapScreenMarkers());
        // Panning far away to 40, 100 and back makes the activity reload the same region; the test
        // then checks that the reload did not add a second marker for any camera.
        map.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(40.0, 100.0), 10));
        map.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(30.55, 114.34), 10));
        // Waits until the markers on screen differ from the snapshot, meaning they were redrawn
        // after the return pan, before titles are counted.
        waitFor(() -> !first.containsAll(map.getMapScreenMarkers()));
        Set<String> titles = new HashSet<>();
        for (Marker m : map.getMapScreenMarkers()) {
            // HashSet.add returns false for a repeated title, so a duplicate marker fails the
            // assert with that title as the message.
            assertTrue(m.getTitle(), titles.add(m.getTitle()));
        }
        assertEquals(6, titles.size());
    }

    @Test
    public void mapWithoutLocationSaysSo() {
        login("admin", "123456");
        // Permission is granted but no provider is enabled and no location is simulated, so the
        // activity gets no fix and must show the failure toast.
        shadowOf(app).grantPermissions(ACCESS_FINE_LOCATION, ACCESS_COARSE_LOCATION);
        home();
        assertEquals("位置信息获取失败", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void settingsPageShowsAndChangesItsValues() throws Exception {
        login("admin", "123456");
        HomeActivity home = home();
        ViewPager pager = home.findViewById(R.id.viewPager);
        // ll_setting must switch the pager to page 1, the settings page, where the following views
        // live.
        click(home.findViewById(R.id.ll_setting));
        assertEquals(1, pager.getCurrentItem());
        assertEquals("v1.0", ((TextView) home.findViewById(R.id.bbh)).getText().toString());
        TextView zp = home.findViewById(R.id.zpText);
        TextView zs = home.findViewById(R.id.zsText);
        // After freshWorld the settings show the defaults 1x and 4.
        assertEquals("1x", zp.getText().toString());
        assertEquals("4", zs.getText().toString());

        click(home.findViewById(R.id.netManager_btn));
        assertEquals(NetworkManagerActivity.class.getName(), nextStarted());

        click(home.findViewById(R.id.pai_btn));
        // getNextStartedActivityForResult keeps the original intent, which receiveResult needs in
        // order to match the result to its request code.
        Intent toZp = shadowOf(home).getNextStartedActivityForResult().intent;
        Zp zpScreen = Robolectric.buildActivity(Zp.class, toZp).setup().get();
        click(zpScreen.findViewById(R.id.zp3));
        // Delivering Zp's result intent makes home update the label and store 3x under the zp
        // preference, both checked below.
        shadowOf(home).receiveResult(toZp, Activity.RESULT_OK, shadowOf(zpScreen).getResultIntent());
        assertEquals("3x", zp.getText().toString());
        assertEquals("3x", SPUtils.get(app, "zp", ""));

        click(home.findViewById(R.id.zs_btn));
        Intent toZs = shadowOf(home).getNextStartedActivityForResult().intent;
        Ytzs zsScreen = Robolectric.buildActivity(Ytzs.class, toZs).setup().get();
        click(zsScreen.findViewById(R.id.zs7));
        shadowOf(home).receiveResult(toZs, Activity.RESULT_OK, shadowOf(zsScreen).getResultIntent());
        assertEquals("7", zs.getText().toString());

        // ll_previous must return the pager to page 0.
        click(home.findViewById(R.id.ll_previous));
        assertEquals(0, pager.getCurrentItem());
    }

    @Test
    public void settingsSubScreenClosedWithoutResultKeepsTheValue() {
        login("admin", "123456");
        HomeActivity home = home();
        click(home.findViewById(R.id.ll_setting));
        click(home.findViewById(R.id.pai_btn));
        Intent toZp = shadowOf(home).getNextStartedActivityForResult().intent;
        Zp zpScreen = Robolectric.buildActivity(Zp.class, toZp).setup().get();
        zpScreen.onBackPressed();
        // Whatever result code and intent Zp holds after a back press are delivered unchanged, and
        // home must keep showing 1x.
        shadowOf(home).receiveResult(toZp, shadowOf(zpScreen).getResultCode(), shadowOf(zpScreen).getResultIntent());
        assertEquals("1x", ((TextView) home.findViewById(R.id.zpText)).getText().toString());
    }

    @Test
    public void settingsPageClearsCacheAndLogsOut() throws Exception {
        login("admin", "123456");
        // A 4096-byte file in the cache directory makes the cache size nonzero, so the
        // before/after check means something.
        File junk = new File(app.getCacheDir(), "junk.bin");
        try (FileOutputStream out = new FileOutputStream(junk)) {
            out.write(new byte[4096]);
        }
        HomeActivity home = home();
        click(home.findViewById(R.id.ll_setting));
        TextView cache = home.findViewById(R.id.cacheText);
        assertTrue(!"0 KB".equals(cache.getText().toString()));
        click(home.findViewById(R.id.clear_btn));
        assertEquals("0 KB", cache.getText().toString());
        assertEquals("缓存已清理！", ShadowToast.getTextOfLatestToast());
        // Checks CacheUtil's own measurement too, not only the label, so the files are really
        // gone.
        assertEquals("0 KB", CacheUtil.getTotalCacheSize(app));

        click(home.findViewById(R.id.backlogin_btn));
        assertEquals(LoginActivity.class.getName(), nextStarted());
        // Logging out must both start LoginActivity and finish the home screen.
        assertTrue(home.isFinishing());
    }
}
