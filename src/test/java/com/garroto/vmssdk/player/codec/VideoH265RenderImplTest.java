/*
 * Feeds VideoH265RenderImpl two hand-built frames and drives doRender until its info listener
 * reports 5. The first frame is a key slice with no parameter sets; the second carries
 * parameter-set units followed by the same slice. The test passes if the render outlives the bare
 * key frame and shows a picture once the parameter sets arrive, and the 20 s timeout catches a
 * hang.
 */
package com.garroto.vmssdk.player.codec;

import android.graphics.SurfaceTexture;
import android.view.Surface;

import com.garroto.vmssdk.player.MediaPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertTrue;

/** H.265 frames fed to the hardware render as the video thread feeds them. */
@RunWith(RobolectricTestRunner.class)
public class VideoH265RenderImplTest {

    @Test(timeout = 20000)
    public void keyFrameWithoutParameterSetsFirstThenVideoPlays() {
        final List<Integer> infos = new ArrayList<>();
        VideoRender render = new VideoH265RenderImpl(new Surface(new SurfaceTexture(0)),
                new MediaPlayer.OnInfoListener() {
                    @Override
                    public boolean onInfo(MediaPlayer mp, int what, int extra) {
                        infos.add(what);
                        return true;
                    }
                }, null);
        render.onDataStart(1280, 720);
        // In an H.265 NAL header the type is the first byte shifted right by one: 0x26 gives 19,
        // an IDR slice, and 0x40, 0x42 and 0x44 give 32, 33 and 34, the VPS, SPS and PPS.
        byte[] slice = {0x26, 0x01, 0x11, 0x22, 0x33, 0x44};
        // joined mid-stream: the first key frame carries no VPS/SPS/PPS
        render.onData(frame(0, unit(slice)));
        render.onData(frame(40, unit(new byte[]{0x40, 0x01, 0x0c, 0x01}), unit(new byte[]{0x42, 0x01, 0x01, 0x01}),
                unit(new byte[]{0x44, 0x01, (byte) 0xc1, 0x72}), unit(slice)));
        // doRender runs at most five times and stops as soon as a picture has been reported.
        for (int i = 0; i < 5 && !infos.contains(5); i++) {
            render.doRender();
        }
        render.onDataStop();
        assertTrue("first picture shown: " + infos, infos.contains(5));
    }

    private static byte[] unit(byte[] nal) {
        // The new array is all zeros and only u[3] is set, which gives the 00 00 00 01 start code
        // in front of the unit.
        byte[] u = new byte[4 + nal.length];
        u[3] = 1;
        System.arraycopy(nal, 0, u, 4, nal.length);
        return u;
    }

    /** The platform's 40-byte head (timestamp ms at 4, size at 12/14, codec 6 at 28), then the units. */
    private static ByteBuffer frame(int ms, byte[]... units) {
        ByteBuffer b = ByteBuffer.allocate(2048).order(ByteOrder.LITTLE_ENDIAN);
        // The absolute puts leave the position at 0; moving it to 40 makes the relative puts write
        // the units straight after the head.
        b.putInt(4, ms).putShort(12, (short) 1280).putShort(14, (short) 720).put(28, (byte) 6);
        b.position(40);
        for (byte[] u : units) {
            b.put(u);
        }
        return b;
    }
}
