package com.example.feng.ioa7000.ui.activity.police;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.feng.ioa7000.support.utils.PreferencesUtil;
import com.example.feng.ioa7000.support.utils.SPUtils;
import com.garroto.vmssdk.Controller.SessionController;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static com.example.feng.ioa7000.TestSupport.freshWorld;
import static com.example.feng.ioa7000.TestSupport.login;
import static com.example.feng.ioa7000.TestSupport.waitFor;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** Steps the alarm screens' tests share: the admin logged in as the login screen leaves it, finding and tapping views. */
final class AlarmScreens {
    private AlarmScreens() {
    }

    /** A fresh world, the login screen's stored settings, and the admin's session. */
    static void adminLoggedIn() {
        freshWorld();
        android.content.Context app = RuntimeEnvironment.getApplication();
        new PreferencesUtil(app).saveIp("127.0.0.1");
        SPUtils.put(app, "ip", "127.0.0.1:9060");
        SPUtils.put(app, "name", "admin");
        SPUtils.put(app, "pword", "123456");
        login("admin", "123456");
    }

    /** Ends the session the way the SDK does, and waits until it is gone. */
    static void sessionLost() {
        SessionController.logout();
        waitFor(() -> SessionController.getGlSession() == null);
    }

    /** Lets the main looper run a few frames, so new rows are laid out. */
    static void settle() {
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
    }

    /** The first view under root showing exactly this text, or null. */
    static TextView withText(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString()) && root.isShown()) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) root;
            for (int i = 0; i < g.getChildCount(); i++) {
                TextView t = withText(g.getChildAt(i), text);
                if (t != null) {
                    return t;
                }
            }
        }
        return null;
    }

    /** Taps the row that shows this text: the text view or the nearest parent that takes clicks. */
    static void tapText(View root, String text) {
        settle();
        View v = withText(root, text);
        assertNotNull("nothing shows " + text, v);
        while (!v.hasOnClickListeners() && v.getParent() instanceof View) {
            v = (View) v.getParent();
        }
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void tapText(Activity a, String text) {
        tapText(a.getWindow().getDecorView(), text);
    }

    /** The dialog shown last (a bottom sheet or an alert), which must be showing. */
    static View latestDialog() {
        shadowOf(Looper.getMainLooper()).idle();
        Dialog d = ShadowDialog.getLatestDialog();
        assertNotNull("no dialog", d);
        return d.getWindow().getDecorView();
    }

    static void tap(Activity a, int id) {
        a.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
