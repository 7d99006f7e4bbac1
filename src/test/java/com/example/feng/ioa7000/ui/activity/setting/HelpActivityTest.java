/*
 * Drives HelpActivity's two-page ViewFlipper. A topic button flips to page 1 and loads
 * picture.html from the app's assets into the WebView. The first back press flips to page 0 and
 * reloads index.html instead of leaving, and only the back view then finishes the screen.
 */
package com.example.feng.ioa7000.ui.activity.setting;

import android.os.Looper;
import android.webkit.WebView;
import android.widget.ViewFlipper;

import com.example.feng.ioa7000.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HelpActivityTest {

    @Test
    public void helpPageOpensAndBackReturnsToTheIndex() {
        HelpActivity a = Robolectric.buildActivity(HelpActivity.class).setup().get();
        ViewFlipper flipper = a.findViewById(R.id.viewflipper);
        WebView web = a.findViewById(R.id.webview);

        a.findViewById(R.id.picture_btn).performClick();
        // Idle so the page load queued by the click is recorded before the URL is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, flipper.getDisplayedChild());
        assertEquals("file:///android_asset/picture.html", shadowOf(web).getLastLoadedUrl());

        // The help page consumes this back press: the flipper returns to the index and the
        // activity stays open.
        a.onBackPressed();
        assertEquals(0, flipper.getDisplayedChild());
        assertEquals("file:///android_asset/index.html", shadowOf(web).getLastLoadedUrl());
        assertFalse(a.isFinishing());

        // Drains what the back press queued before the back view is clicked.
        shadowOf(Looper.getMainLooper()).idle();
        a.findViewById(R.id.back).performClick();
        assertTrue(a.isFinishing());
    }
}
