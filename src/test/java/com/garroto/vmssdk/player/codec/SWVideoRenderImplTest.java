/*
 * Plays live channel 1000000001/1 through MediaPlayer with enableHA(false), recording every
 * prepared and info callback into events in the order they arrive. Once the view's surface is
 * available and play() is called, the test waits for info 5. It then checks the decoded size of
 * 640x480 and the exact sequence: info 6, then prepared, then info 5.
 */
package com.garroto.vmssdk.player.codec;

import android.graphics.SurfaceTexture;
import android.view.TextureView;

import com.garroto.vmssdk.Controller.RealVideoStreamController;
import com.garroto.vmssdk.Model.Resource;
import com.garroto.vmssdk.player.MediaPlayer;
import com.garroto.vmssdk.player.widget.TSTextureView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import static com.example.feng.ioa7000.TestSupport.freshWorld;
import static com.example.feng.ioa7000.TestSupport.login;
import static com.example.feng.ioa7000.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;

/** Live video through the software decoder, as a player with hardware decoding turned off plays it. */
@RunWith(RobolectricTestRunner.class)
public class SWVideoRenderImplTest {

    @Before
    public void setUp() {
        freshWorld();
        login("admin", "123456");
    }

    @Test
    public void theSoftwareDecoderShowsTheLiveVideo() throws Exception {
        Resource iv = new Resource();
        iv.setPuid("1000000001");
        iv.setType("IV");
        iv.setIndex(1);
        final List<String> events = new ArrayList<>();
        MediaPlayer mp = new MediaPlayer();
        mp.enableHA(false);
        // Each listener appends a label, so the list keeps the exact order of the callbacks.
        mp.registerPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer p) {
                events.add("prepared");
            }
        });
        mp.registerInfoListener(new MediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(MediaPlayer p, int what, int extra) {
                events.add("info " + what);
                return true;
            }
        });
        // The window system hands the view its texture, and the player draws on the view's surface.
        TSTextureView view = new TSTextureView(RuntimeEnvironment.getApplication());
        // The private listener that TSTextureView set on itself is called directly, standing in
        // for the window system making the texture available.
        Field listener = TextureView.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((TextureView.SurfaceTextureListener) listener.get(view)).onSurfaceTextureAvailable(new SurfaceTexture(0), 640, 480);
        mp.setTextureView(view);
        mp.setVideoSteamController(new RealVideoStreamController(iv, 1));
        mp.play();
        // info 5 is the event the H.265 render test treats as the first picture shown, so the size
        // is known by then.
        waitFor(() -> events.contains("info 5"));
        assertEquals(640, mp.getVideoWidth());
        assertEquals(480, mp.getVideoHeight());
        mp.stop();
        // Checked after stop, so stopping must add no callback and nothing may arrive between info
        // 5 and stop.
        assertEquals("[info 6, prepared, info 5]", events.toString());
    }
}
