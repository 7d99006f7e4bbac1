/*
 * Exercises LoginHistoryActivity against a WebServer started on a local port for each test. It
 * covers a successful login and what that login persists (port, token, ip history, saved account),
 * refusal messages for a wrong password or a frozen user, picking and deleting servers in the
 * history popup, choosing a saved account, and filling everything from a scanned QR result. setUp
 * resets state, starts the server, grants runtime permissions and points the saved ip and port at
 * it. screen() seeds the saved name and password, builds the activity and drains intents queued
 * during startup. Results from AccountActivity and CaptureActivity are handed back with
 * receiveResult on the intent that started them.
 */
package com.example.feng.ioa7000.ui.activity.loginhistory;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.design.R.id;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.example.feng.ioa7000.R;
import com.example.feng.ioa7000.db.DbManager;
import com.example.feng.ioa7000.model.bean.User;
import com.example.feng.ioa7000.support.utils.PreferencesUtil;
import com.example.feng.ioa7000.support.utils.SPUtils;
import com.example.feng.ioa7000.ui.activity.setting.AccountActivity;
import com.example.feng.ioa7000.ui.activity.video.VideoActivity;
import com.example.rvlibrary.FRecyclerView;
import com.garroto.stub.WebServer;
import com.xys.libzxing.zxing.activity.CaptureActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.List;

import static com.example.feng.ioa7000.TestSupport.freshWorld;
import static com.example.feng.ioa7000.TestSupport.nextStarted;
import static com.example.feng.ioa7000.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The HTTP login screen against the stand-in web server: login, ip history, saved accounts, QR code. */
@RunWith(RobolectricTestRunner.class)
public class LoginHistoryActivityTest {
    private Application app;
    /**
     * Started anew in every setUp; its port() becomes the saved port and is embedded in the QR
     * text.
     */
    private WebServer web;

    @Before
    public void setUp() {
        freshWorld();
        web = WebServer.start();
        app = RuntimeEnvironment.getApplication();
        // Granted up front so the screen's start-up permission checks pass without opening request
        // screens.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        PreferencesUtil pu = new PreferencesUtil(app);
        pu.saveIp("127.0.0.1");
        pu.savePort(String.valueOf(web.port()));
    }

    private LoginHistoryActivity screen(String user, String password) {
        SPUtils.put(app, "name", user);
        SPUtils.put(app, "pword", password);
        LoginHistoryActivity a = Robolectric.buildActivity(LoginHistoryActivity.class).setup().get();
        // Idling the main looper runs work posted during startup before the test touches the
        // screen.
        shadowOf(Looper.getMainLooper()).idle();
        // Empties the queue of started intents, so later nextStarted calls see only what the
        // test's own action starts.
        while (shadowOf(app).getNextStartedActivity() != null) {
            // permission requests of the start are granted: nothing else is opened
        }
        return a;
    }

    private static String text(Activity a, int viewId) {
        return ((TextView) a.findViewById(viewId)).getText().toString();
    }

    private static String snackbar(Activity a) {
        shadowOf(Looper.getMainLooper()).idle();
        // The snackbar text id comes from the design support library's R; null when no snackbar is
        // shown, which lets waitFor keep polling.
        View text = a.getWindow().getDecorView().findViewById(id.snackbar_text);
        return text == null ? null : ((TextView) text).getText().toString();
    }

    @Test
    public void rightUserLogsInSavesTokenServerAndAccount() {
        PreferencesUtil pu = new PreferencesUtil(app);
        // Saving port 80 first proves the field is prefilled from preferences; the test then types
        // the server's port, so the port stored after login must be the typed one.
        pu.savePort("80");
        LoginHistoryActivity a = screen("admin", "123456");
        assertEquals("80", text(a, R.id.input_port));
        ((TextView) a.findViewById(R.id.input_port)).setText(String.valueOf(web.port()));
        a.findViewById(R.id.login_btn).performClick();
        // Login runs asynchronously; success is signalled by the screen finishing.
        waitFor(() -> a.isFinishing());
        assertEquals(VideoActivity.class.getName(), nextStarted());
        assertEquals(String.valueOf(web.port()), pu.getPort());
        assertTrue(new PreferencesUtil(app).getUserToken().length() > 0);
        // Unchecked cast of the stored history list; after one login it must hold exactly this
        // server at index 0.
        List<IPbean> history = (List<IPbean>) SPUtils.get(app, "IPLIST", new ArrayList<IPbean>());
        assertEquals("127.0.0.1", history.get(0).getIp());
        assertEquals(String.valueOf(web.port()), history.get(0).getPort());
        // The saved account is loaded by user name, with the password that was typed.
        assertEquals("123456", DbManager.getInstance().getSession().getUserDao().load("admin").getPassword());
    }

    @Test
    public void wrongPasswordOrDisabledUserIsRefused() {
        LoginHistoryActivity a = screen("admin", "bad");
        a.findViewById(R.id.login_btn).performClick();
        waitFor(() -> "用户名或密码错误".equals(snackbar(a)));
        // A refused login must leave the token empty.
        assertEquals("", new PreferencesUtil(app).getUserToken());

        // lisi is expected to be refused with the frozen-user message rather than the
        // wrong-password one.
        LoginHistoryActivity b = screen("lisi", "ls123456");
        b.findViewById(R.id.login_btn).performClick();
        waitFor(() -> "该用户被冻结".equals(snackbar(b)));
        // Neither refusal may start another screen.
        assertNull(nextStarted());
    }

    @Test
    public void serverIsPickedFromTheHistory() {
        List<IPbean> history = new ArrayList<>();
        IPbean old = new IPbean();
        old.setIp("127.0.0.2");
        old.setPort("80");
        history.add(old);
        SPUtils.put(app, "IPLIST", history);
        LoginHistoryActivity a = screen("admin", "123456");
        // Clicking delete_ip shows the history popup whose list is read here.
        a.findViewById(R.id.delete_ip).performClick();
        ListView list = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // populateItems makes the ListView create its child rows, so getChildAt returns views that
        // can be clicked.
        shadowOf(list).populateItems();
        list.getChildAt(0).performClick();
        assertEquals("127.0.0.2", text(a, R.id.input_ip));
    }

    @Test
    public void sameServerIsKeptOnceInTheHistory() {
        // Logs in twice to the same server; the history must still hold a single entry.
        for (int i = 0; i < 2; i++) {
            LoginHistoryActivity a = screen("admin", "123456");
            a.findViewById(R.id.login_btn).performClick();
            waitFor(() -> a.isFinishing());
        }
        List<IPbean> history = (List<IPbean>) SPUtils.get(app, "IPLIST", new ArrayList<IPbean>());
        assertEquals(1, history.size());
    }

    @Test
    public void deletedServerStaysOutOfTheHistory() {
        List<IPbean> history = new ArrayList<>();
        for (String ip : new String[]{"127.0.0.2", "127.0.0.3"}) {
            IPbean old = new IPbean();
            old.setIp(ip);
            old.setPort("80");
            history.add(old);
        }
        SPUtils.put(app, "IPLIST", history);
        LoginHistoryActivity a = screen("admin", "123456");
        a.findViewById(R.id.delete_ip).performClick();
        ListView list = (ListView) shadowOf(app).getLatestPopupWindow().getContentView();
        shadowOf(list).populateItems();
        list.getChildAt(0).findViewById(R.id.delete).performClick();

        LoginHistoryActivity b = screen("admin", "123456");
        b.findViewById(R.id.delete_ip).performClick();
        ListView again = (ListView) shadowOf(app).getLatestPopupWindow().getContentView();
        // The adapter count is checked before populating, so it reflects the stored list, not the
        // rendered rows.
        assertEquals(1, again.getAdapter().getCount());
        shadowOf(again).populateItems();
        assertEquals("127.0.0.3", ((TextView) again.getChildAt(0).findViewById(R.id.tv_list_item)).getText().toString());
    }

    @Test
    public void savedAccountIsPickedIntoTheFields() {
        // Empty name and password mean the fields can only be filled by the account pick.
        LoginHistoryActivity a = screen("", "");
        // Inserted after the screen is built, so AccountActivity must read it when it opens.
        DbManager.getInstance().getSession().getUserDao().insertOrReplace(new User("zhangsan", "zs123456"));
        a.findViewById(R.id.change_account_btn).performClick();
        Intent started = shadowOf(a).getNextStartedActivity();
        AccountActivity accounts = Robolectric.buildActivity(AccountActivity.class, started).setup().get();
        // Idle lets the account list bind its rows before row 0 is clicked.
        shadowOf(Looper.getMainLooper()).idle();
        ((FRecyclerView) accounts.findViewById(R.id.recyclerView)).getRecyclerView().getChildAt(0)
                .findViewById(R.id.root).performClick();
        ShadowActivity sa = shadowOf(accounts);
        shadowOf(a).receiveResult(started, sa.getResultCode(), sa.getResultIntent());
        assertEquals("zhangsan", text(a, R.id.user_name_edit));
        assertEquals("zs123456", text(a, R.id.password_edit));
    }

    @Test
    public void qrCodeFillsServerAndAccountAndLogsIn() {
        // A saved ip different from the QR's lets the final ip check prove the scanned value was
        // used.
        new PreferencesUtil(app).saveIp("127.0.0.2");
        LoginHistoryActivity a = screen("", "");
        a.findViewById(R.id.scanner_btn).performClick();
        Intent started = shadowOf(a).getNextStartedActivity();
        assertEquals(CaptureActivity.class.getName(), started.getComponent().getClassName());
        // The scanned text is split on "?" into the prefix vms, ip, port, user name and password.
        Intent scan = new Intent(started).putExtra("result", "vms?127.0.0.1?" + web.port() + "?zhangsan?zs123456");
        CaptureActivity capture = Robolectric.buildActivity(CaptureActivity.class, scan).setup().get();
        // Handing back CaptureActivity's result must fill the fields and log in without another
        // click.
        shadowOf(a).receiveResult(started, shadowOf(capture).getResultCode(), shadowOf(capture).getResultIntent());
        assertEquals("zhangsan", text(a, R.id.user_name_edit));
        waitFor(() -> a.isFinishing());
        assertEquals(VideoActivity.class.getName(), nextStarted());
        assertEquals("127.0.0.1", new PreferencesUtil(app).getIp());
    }
}
