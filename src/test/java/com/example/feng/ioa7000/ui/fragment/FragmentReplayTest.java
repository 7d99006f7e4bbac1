package com.example.feng.ioa7000.ui.fragment;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.feng.ioa7000.R;
import com.example.feng.ioa7000.support.widget.MySimpleVideoPlayer;
import com.example.feng.ioa7000.ui.activity.treelist.testtree.channel.BackTreeActivity;
import com.example.feng.ioa7000.ui.activity.video.VideoActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static com.example.feng.ioa7000.TestSupport.freshWorld;
import static com.example.feng.ioa7000.TestSupport.lastToast;
import static com.example.feng.ioa7000.TestSupport.login;
import static com.example.feng.ioa7000.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FragmentReplayTest {
    private VideoActivity video;
    private FragmentReplay replay;

    @Before
    public void setUp() {
        freshWorld();
        org.robolectric.shadows.ShadowMediaCodec.addDecoder("video/avc", new org.robolectric.shadows.ShadowMediaCodec.CodecConfig(1 << 20, 1 << 20, (in, out) -> out.put(in)));
        login("admin", "123456");
        video = Robolectric.buildActivity(VideoActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment f : video.getSupportFragmentManager().getFragments()) {
            if (f instanceof FragmentReplay) replay = (FragmentReplay) f;
        }
        assertNotNull(replay);
    }

    static View withText(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View r = withText(((ViewGroup) v).getChildAt(i), text);
                if (r != null) return r;
            }
        }
        return null;
    }

    static com.garroto.vmssdk.player.MediaPlayer mp(MySimpleVideoPlayer t) {
        try {
            java.lang.reflect.Field f = MySimpleVideoPlayer.class.getDeclaredField("mediaPlayer");
            f.setAccessible(true);
            return (com.garroto.vmssdk.player.MediaPlayer) f.get(t);
        } catch (Exception e) { throw new RuntimeException(e); }
    }

    @Test
    public void explore() {
        MySimpleVideoPlayer tile = replay.dataSource.get(0);
        tile.findViewById(R.id.select_btn).performClick();
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        System.out.println("started " + i);
        BackTreeActivity tree = Robolectric.buildActivity(BackTreeActivity.class, i).setup().get();
        View root = tree.getWindow().getDecorView();
        waitFor(() -> withText(root, "市公安局") != null);
        System.out.println("tree shown");
        for (String n : new String[]{"市公安局", "城东分局", "东湖派出所"}) {
            ((View) withText(root, n).getParent()).performClick();
            shadowOf(Looper.getMainLooper()).idle();
        }
        waitFor(() -> withText(root, "东湖路口球机") != null);
        ((View) withText(root, "东湖路口球机").getParent()).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("finishing " + tree.isFinishing() + " code " + shadowOf(tree).getResultCode() + " toast " + lastToast());
        shadowOf(video).receiveResult(i, shadowOf(tree).getResultCode(), shadowOf(tree).getResultIntent());
        long end = System.currentTimeMillis() + 8000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            try { Thread.sleep(200); } catch (InterruptedException e) { }
        }
        View waiting = tile.findViewById(com.garroto.vmssdk.R.id.waiting);
        System.out.println("finish=" + tile.isFinish() + " playing=" + mp(tile).isPlaying() + " waiting=" + (waiting == null ? null : waiting.getVisibility())
            + " w=" + mp(tile).getVideoWidth() + " pos=" + mp(tile).getPlayTime() + " toast " + lastToast());
        for (java.util.Map.Entry<Thread, StackTraceElement[]> e : Thread.getAllStackTraces().entrySet()) {
            if (e.getKey().getName().startsWith("frameRecv") || e.getKey().getName().startsWith("threadPlayer")) {
                System.out.println("THREAD " + e.getKey().getName());
                for (int k = 0; k < Math.min(12, e.getValue().length); k++) System.out.println("   " + e.getValue()[k]);
            }
        }
    }
}
