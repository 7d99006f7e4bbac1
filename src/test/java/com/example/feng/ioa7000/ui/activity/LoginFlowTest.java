/*
 * Tests the splash screen, the login screen and the privacy statement against the platform world
 * that freshWorld resets before each test. Saved server and user values are written with
 * PreferencesUtil and SPUtils, which these screens read. The tests drive the screens by clicks and
 * check where the app goes through nextStarted, which takes the last started intent off the queue.
 * They check what the app shows through toasts and the snackbar. Results that come back later are
 * awaited with waitFor, which keeps running the main looper.
 */
package com.example.feng.ioa7000.ui.activity;

import android.app.Application;
import android.os.Looper;
import android.support.design.R.id;
import android.view.View;
import android.widget.TextView;

import com.example.feng.ioa7000.R;
import com.example.feng.ioa7000.support.utils.PreferencesUtil;
import com.example.feng.ioa7000.support.utils.SPUtils;
import com.example.feng.ioa7000.ui.activity.home.HomeActivity;
import com.example.feng.ioa7000.ui.activity.setting.PortSettingActivity;
import com.example.feng.ioa7000.ui.activity.setting.PrivacyStatementActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static com.example.feng.ioa7000.TestSupport.freshWorld;
import static com.example.feng.ioa7000.TestSupport.next;
import static com.example.feng.ioa7000.TestSupport.nextStarted;
import static com.example.feng.ioa7000.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Splash, login and the privacy statement, from the launcher on. */
@RunWith(RobolectricTestRunner.class)
public class LoginFlowTest {
    private Application app;

    @Before
    public void setUp() {
        // The world is reset for each test before the application is read.
        freshWorld();
        app = RuntimeEnvironment.getApplication();
    }

    /**
     * Stores the server address for the login screen. Without it, a ticked login goes to the port
     * setting screen, as loginNeedsPrivacyTickThenServer shows.
     */
    private void serverSet() {
        PreferencesUtil pu = new PreferencesUtil(app);
        pu.saveIp("127.0.0.1");
        pu.savePort("9060");
    }

    /**
     * These are the three keys the splash screen logs in with. A successful login writes the same
     * keys.
     */
    private void savedUser(String name, String password) {
        SPUtils.put(app, "name", name);
        SPUtils.put(app, "pword", password);
        SPUtils.put(app, "ip", "127.0.0.1:9060");
    }

    private void splashMovesOn() {
        // 1500 ms of looper time is the splash delay; the activity is built but not kept.
        Robolectric.buildActivity(SpalishActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
    }

    @Test
    public void splashWithoutSavedUserOpensLogin() {
        splashMovesOn();
        assertEquals(LoginActivity.class.getName(), nextStarted());
    }

    @Test
    public void splashLeftEarlyOpensNothing() {
        // The splash is destroyed before its delay runs out, so after the same 1.5 s no activity
        // is started.
        Robolectric.buildActivity(SpalishActivity.class).setup().pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        assertNull(nextStarted());
    }

    @Test
    public void splashLogsSavedUserInAndOpensHome() {
        savedUser("admin", "123456");
        splashMovesOn();
        // peekNextStartedActivity does not take the intent off the queue, so nextStarted below
        // still finds it.
        waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        assertEquals(HomeActivity.class.getName(), nextStarted());
        // Grand id 99 is stored once admin is logged in. It is awaited because it may be written
        // after Home opens.
        waitFor(() -> new PreferencesUtil(app).getGrandId() == 99);
    }

    @Test
    public void splashWithWrongSavedPasswordLandsOnLogin() {
        savedUser("admin", "wrong");
        splashMovesOn();
        waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        assertEquals(LoginActivity.class.getName(), nextStarted());
        // A wrong saved password still opens the login screen, and the failure toast is awaited
        // after that.
        waitFor(() -> "登录失败".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void splashRefusesDisabledUser() {
        // lisi is a disabled user in the world: the splash shows the locked toast and then falls
        // back to the login screen.
        savedUser("lisi", "ls123456");
        splashMovesOn();
        waitFor(() -> "用户被锁定".equals(ShadowToast.getTextOfLatestToast()));
        waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        assertEquals(LoginActivity.class.getName(), nextStarted());
    }

    private LoginActivity loginScreen(String user, String password, boolean privacy) {
        // Fills both fields and sets the privacy box without clicking login; cb_user is the
        // activity's own checkbox field.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((TextView) login.findViewById(R.id.user_name_edit)).setText(user);
        ((TextView) login.findViewById(R.id.password_edit)).setText(password);
        login.cb_user.setChecked(privacy);
        return login;
    }

    private static String snackbar(LoginActivity login) {
        // Idles first, so that a snackbar raised by the click is in the window; gives null when no
        // snackbar is shown.
        shadowOf(Looper.getMainLooper()).idle();
        View text = login.getWindow().getDecorView().findViewById(id.snackbar_text);
        return text == null ? null : ((TextView) text).getText().toString();
    }

    @Test
    public void loginNeedsPrivacyTickThenServer() {
        LoginActivity login = loginScreen("admin", "123456", false);
        login.findViewById(R.id.login_btn).performClick();
        // Without the tick, the login is refused with a toast and no activity is started.
        assertEquals("请勾选隐私声明", ShadowToast.getTextOfLatestToast());
        assertNull(nextStarted());

        // This idle lets the click debouncer re-enable clicks, which the second click needs.
        shadowOf(Looper.getMainLooper()).idle();
        login.cb_user.setChecked(true);
        login.findViewById(R.id.login_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The tick now passes, but no server is saved, so the app opens PortSettingActivity and
        // asks for the ip and port.
        assertEquals(PortSettingActivity.class.getName(), nextStarted());
        assertEquals(app.getString(R.string.input_ip_port), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void loginRefusesEmptyUserOrPassword() {
        serverSet();
        LoginActivity login = loginScreen("", "123456", true);
        login.findViewById(R.id.login_btn).performClick();
        // An empty name, and then an empty password, are each refused with a snackbar, not a
        // toast.
        assertEquals(app.getString(R.string.input_account), snackbar(login));

        login = loginScreen("admin", "", true);
        login.findViewById(R.id.login_btn).performClick();
        assertEquals(app.getString(R.string.input_password), snackbar(login));
        assertNull(nextStarted());
    }

    @Test
    public void loginWithWrongPasswordShowsSdkMessage() {
        serverSet();
        LoginActivity login = loginScreen("admin", "bad", true);
        login.findViewById(R.id.login_btn).performClick();
        waitFor(() -> "用户名或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(nextStarted());
        // A failed login leaves the saved password empty.
        assertEquals("", SPUtils.get(app, "pword", ""));
    }

    @Test
    public void loginOpensHomeAndSavesTheUser() {
        serverSet();
        LoginActivity login = loginScreen("admin", "123456", true);
        login.findViewById(R.id.login_btn).performClick();
        waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        assertEquals(HomeActivity.class.getName(), nextStarted());
        // The login screen finishes itself once Home opens, and the name, password and server
        // address are saved for the splash.
        assertTrue(login.isFinishing());
        assertEquals("admin", SPUtils.get(app, "name", ""));
        assertEquals("123456", SPUtils.get(app, "pword", ""));
        assertEquals("127.0.0.1:9060", SPUtils.get(app, "ip", ""));
        waitFor(() -> new PreferencesUtil(app).getGrandId() == 99);
        // the saved user is what the splash screen logs in with next time
        assertEquals("admin", new PreferencesUtil(app).getUser().getUserName());
    }

    @Test
    public void privacyStatementShowsItsPage() {
        LoginActivity login = loginScreen("", "", false);
        login.findViewById(R.id.text_read).performClick();
        PrivacyStatementActivity privacy = next(PrivacyStatementActivity.class);
        android.webkit.WebView web = privacy.findViewById(R.id.privacy_statement);
        // The statement is a bundled asset page loaded into the WebView; the back button finishes
        // the screen.
        assertEquals("file:///android_asset/privacy_statement.html", shadowOf(web).getLastLoadedUrl());
        privacy.findViewById(R.id.back_btn).performClick();
        assertTrue(privacy.isFinishing());
    }
}
