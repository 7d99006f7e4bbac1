/*
 * Plays one recording of channel 1000000001/1, first found through QueryController.queryFiles over
 * the last 6000 s, in two ways. One test pulls frames straight from VideoFileStreamController
 * through open, recvFrame, ossSeek and close. It checks key-frame time fields against the file's
 * begin time and the seek offset. The other test hands a controller for a 12 s part to MediaPlayer
 * on a TSTextureView, raises the speed to 8x and waits for completion. The 1 MB buf is shared by
 * every recvFrame call in the class.
 */
package com.garroto.vmssdk.Controller;

import android.graphics.SurfaceTexture;
import android.view.TextureView;

import com.garroto.vmssdk.Model.Resource;
import com.garroto.vmssdk.Model.VideoFileInfo;
import com.garroto.vmssdk.listener.QueryFileListener;
import com.garroto.vmssdk.player.MediaPlayer;
import com.garroto.vmssdk.player.widget.TSTextureView;
import com.garroto.vmssdk.util.SDKError;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.List;

import static com.example.feng.ioa7000.TestSupport.freshWorld;
import static com.example.feng.ioa7000.TestSupport.login;
import static com.example.feng.ioa7000.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Playback of one recording file, driven as the player's receive thread drives its controller, and through the player. */
@RunWith(RobolectricTestRunner.class)
public class VideoFileStreamControllerByFileTest {
    private final byte[] buf = new byte[1024 * 1024];

    @Before
    public void setUp() {
        freshWorld();
        login("admin", "123456");
    }

    /** The next video key frame's time field (s), or fails after about 5 s. */
    private int nextKeyFrameTime(VideoFileStreamController c) throws InterruptedException {
        int[] len = new int[1];
        int[] type = new int[1];
        int[] key = new int[1];
        for (int i = 0; i < 500; i++) {
            // Reset before each call, so every call is offered the whole buffer whatever the
            // previous call left in len[0].
            len[0] = buf.length;
            int ret = c.recvFrame(buf, len, type, key);
            // Only video key frames (type 0x60, key 1) end the wait; other frames are read and
            // skipped.
            if (ret == SDKError.OK.code() && type[0] == 0x60 && key[0] == 1) {
                // The time field is the little-endian int at byte 0 of the frame head, in seconds.
                return ByteBuffer.wrap(buf).order(ByteOrder.LITTLE_ENDIAN).getInt(0);
            }
            // Any code other than OK or WouldBlock fails at once, with the code in the message.
            assertTrue("recvFrame " + ret, ret == SDKError.OK.code() || ret == SDKError.WouldBlock.code());
            Thread.sleep(10);
        }
        throw new AssertionError("no key frame");
    }

    /** The first recording of channel 1000000001/1, found as the playback screen finds it. */
    private static VideoFileInfo recording() {
        Resource r = new Resource();
        r.setPuid("1000000001");
        r.setType("IV");
        r.setIndex(1);
        final List<VideoFileInfo> files = new ArrayList<>();
        // Seconds since the epoch; the query window is the last 6000 s up to now.
        int now = (int) (System.currentTimeMillis() / 1000);
        QueryController.queryFiles(r, now - 6000, now, 0, null, new QueryFileListener() {
            @Override
            public void onFiles(int c, Resource res, int fileType, List<VideoFileInfo> list) {
                files.addAll(list);
            }
        });
        waitFor(() -> !files.isEmpty());
        return files.get(0);
    }

    @Test
    public void aFilePlaysFromItsBeginAndSeeksInside() throws Exception {
        VideoFileInfo f = recording();

        VideoFileStreamController c = new VideoFileStreamController(f, 1);
        // The total time is the file's length in seconds; for example, begin 1000 and end 1600
        // give 600.
        assertEquals((int) (f.getEndTime() - f.getBeginTime()), c.getTotalTime());
        assertEquals(0, c.open());
        assertEquals(f.getBeginTime(), nextKeyFrameTime(c));
        // With 600 s, half is 300. ossSeek takes an offset from the file's begin, so the next key
        // frame must carry begin + 300, and the progress must then read about 0.5.
        int half = c.getTotalTime() / 2;
        assertEquals(0, c.ossSeek(half));
        assertEquals(f.getBeginTime() + half, nextKeyFrameTime(c));
        assertEquals(0.5f, c.getProgress(), 0.01f);
        assertEquals(0, c.close());
    }

    @Test
    public void theSdkPlayerPlaysAPartOfAFileFastToItsEnd() throws Exception {
        // the display gives the view its surface
        TSTextureView view = new TSTextureView(RuntimeEnvironment.getApplication());
        // Reads TextureView's private listener, the one the TSTextureView constructor installed,
        // so the test can call onSurfaceTextureAvailable as the display would.
        Field display = TextureView.class.getDeclaredField("mListener");
        display.setAccessible(true);
        ((TextureView.SurfaceTextureListener) display.get(view)).onSurfaceTextureAvailable(new SurfaceTexture(false), 640, 480);
        MediaPlayer player = new MediaPlayer();
        player.setTextureView(view);
        VideoFileInfo f = recording();
        // 12 s hold 12 key frames, more than the decoder has input slots
        player.setVideoSteamController(new VideoFileStreamController(f, f.getBeginTime(), 12, 0));
        final boolean[] ended = {false};
        final float[] progress = {0};
        // Both flags are written from the player's callbacks and read by waitFor, so they are held
        // in final arrays that the lambdas can change.
        player.registerCompletionListener(mp -> ended[0] = true);
        player.registerProgressListener((mp, p, time) -> progress[0] = p);
        player.play();
        // The speed is raised only after playback has reported progress, so 8x applies to a stream
        // that is already running.
        waitFor(() -> progress[0] > 0);
        player.setSpeed(8f);
        waitFor(() -> ended[0]);
        // On completion the last reported progress must be 1.
        assertEquals(1f, progress[0], 0.01f);
        player.stop();
    }
}
