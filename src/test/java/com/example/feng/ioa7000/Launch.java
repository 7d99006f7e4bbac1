/*
 * main hands UserSession to JUnitCore, prints each failure's trace and the counts, and exits with
 * 0 only when every test passed. run starts the launch activity, moves the main looper past the
 * splash delay, and starts at most one further activity the app asked for. Each start prints the
 * activity's simple name and its visible view tree.
 */
package com.example.feng.ioa7000;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app the way a launcher would, under Robolectric (its host): asks the PackageManager for
 * the launch intent, starts that activity, lets the looper run, and prints each screen it reaches.
 * Robolectric only builds its sandbox through a JUnit runner, so main() hands one class to JUnitCore.
 */
public class Launch {
    public static void main(String[] args) {
        // Turns off Robolectric's preinstrumented jars for this run. It has to be set before
        // JUnitCore builds the runner.
        System.setProperty("robolectric.usePreinstrumentedJars", "false");
        Result r = JUnitCore.runClasses(UserSession.class);
        for (Failure f : r.getFailures()) System.err.println(f.getTrace());
        System.out.println(r.getRunCount() + " passed, " + r.getFailureCount() + " failed");
        System.exit(r.wasSuccessful() ? 0 : 1);
    }

    @RunWith(RobolectricTestRunner.class)
    public static class UserSession {
        @Test
        public void run() {
            Application app = RuntimeEnvironment.getApplication();
            Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
            System.out.println("launcher intent: " + launch);
            Activity a = start(launch);
            // the splash screen waits 1.5 s before it moves on
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1600));
            // Only one further start is followed; getNextStartedActivity gives null when the
            // splash started nothing, and then nothing more runs.
            Intent next = shadowOf(app).getNextStartedActivity();
            if (next != null) start(next);
        }

        private static Activity start(Intent intent) {
            Class<? extends Activity> cls;
            try {
                // The class is loaded from the component the intent names; a class that cannot be
                // found ends the run with a RuntimeException.
                cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            } catch (ClassNotFoundException e) {
                throw new RuntimeException(e);
            }
            // setup takes the activity through create, start and resume and makes it visible, so
            // the dump shows a laid-out screen.
            Activity a = Robolectric.buildActivity(cls, intent).setup().get();
            System.out.println("== " + cls.getSimpleName());
            dump(a.getWindow().getDecorView(), "");
            return a;
        }

        private static void dump(View v, String indent) {
            // A view that is not VISIBLE is skipped together with its whole subtree.
            if (v.getVisibility() != View.VISIBLE) return;
            String s = v instanceof TextView ? " \"" + ((TextView) v).getText() + "\"" : "";
            // Only ids whose top byte is 0x7f, the app's own resource package, get their entry
            // name printed; framework ids are left out.
            if (v.getId() != View.NO_ID && (v.getId() >>> 24) == 0x7f) s += " id=" + v.getResources().getResourceEntryName(v.getId());
            System.out.println(indent + v.getClass().getSimpleName() + s);
            // Each level of children is indented by two more spaces.
            if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) dump(((ViewGroup) v).getChildAt(i), indent + "  ");
        }
    }
}
