/*
 * Finds the first recording that a queryFiles call over the last 3000 s lists for channel
 * 1000000001/0. It downloads parts of that recording with VideoFileDownloadThread into a file made
 * by FileUtils.createMP4File, then parses the file to count and time the saved video frames. A
 * listener fills the errors and progress lists. The tests require a 20 s range saved at 25 frames
 * per second, a download stopped half way to leave only part of that range, and a 2 s by-file
 * download to hold 50 frames.
 */
package com.garroto.vmssdk.player.thread;

import com.garroto.vmssdk.Controller.QueryController;
import com.garroto.vmssdk.Controller.VideoFileDownloadStreamController;
import com.garroto.vmssdk.Model.Resource;
import com.garroto.vmssdk.Model.VideoFileInfo;
import com.garroto.vmssdk.listener.QueryFileListener;
import com.garroto.vmssdk.util.FileUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import static com.example.feng.ioa7000.TestSupport.freshWorld;
import static com.example.feng.ioa7000.TestSupport.login;
import static com.example.feng.ioa7000.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Downloading a centre recording, by time and by file, into a local file. */
@RunWith(RobolectricTestRunner.class)
public class VideoFileDownloadThreadTest {
    /**
     * JUnit makes a new instance for each test, so both lists start empty every time.
     */
    private final List<String> errors = new ArrayList<>();
    private final List<Float> progress = new ArrayList<>();

    @Before
    public void setUp() {
        freshWorld();
        login("admin", "123456");
    }

    /** The second recording of channel 1000000001/0, found as the playback screen finds it. */
    private VideoFileInfo recording() {
        Resource r = new Resource();
        r.setPuid("1000000001");
        r.setType("IV");
        r.setIndex(0);
        final List<VideoFileInfo> files = new ArrayList<>();
        // -1 until the query answers; waiting on the code rather than on the list lets an empty
        // answer reach the assertion instead of hanging.
        final int[] code = {-1};
        int now = (int) (System.currentTimeMillis() / 1000);
        QueryController.queryFiles(r, now - 3000, now, 0, null, new QueryFileListener() {
            @Override
            public void onFiles(int c, Resource res, int fileType, List<VideoFileInfo> list) {
                files.addAll(list);
                code[0] = c;
            }
        });
        // Ends once the query has answered with any code; the code is not checked, and an empty
        // list fails the next assertion.
        waitFor(() -> code[0] != -1);
        assertTrue(!files.isEmpty());
        // The first file in the query's list is the one used.
        return files.get(0);
    }

    /** Runs the download to its end and returns the video frames' time fields (s) saved in the file. */
    private List<Integer> download(VideoFileDownloadStreamController recv) throws Exception {
        String path = FileUtils.createMP4File("download");
        final VideoFileDownloadThread t = start(recv, path);
        // The download is over once the thread has finished.
        waitFor(() -> !t.isAlive());
        assertEquals("[]", errors.toString());
        // The last report must be exactly 1; if no progress was ever reported, get throws.
        assertEquals(1f, progress.get(progress.size() - 1), 0f);
        return frameTimes(path);
    }

    /** Starts a download into path that records its errors and progress. */
    private VideoFileDownloadThread start(VideoFileDownloadStreamController recv, String path) {
        VideoFileDownloadThread t = new VideoFileDownloadThread(recv, path, 0);
        t.setEventListener(new VideoFileDownloadThread.DownloadEventListener() {
            @Override
            public void onError(int errorCode, String errorMsg) {
                errors.add(errorCode + " " + errorMsg);
            }

            @Override
            public void onProgress(int time, float p) {
                progress.add(p);
            }
        });
        t.start();
        return t;
    }

    /** The video frames' time fields (s) in a file the recorder wrote. */
    private static List<Integer> frameTimes(String path) throws Exception {
        // The recorder's file: a mark, then each frame as type, length, bytes.
        ByteBuffer b = ByteBuffer.wrap(Files.readAllBytes(new File(path).toPath())).order(ByteOrder.LITTLE_ENDIAN);
        // Skips the 4-byte mark. Each record is a 4-byte type and a 4-byte length, then that many
        // bytes, all little-endian.
        b.position(4);
        List<Integer> times = new ArrayList<>();
        while (b.remaining() > 0) {
            int type = b.getInt();
            int len = b.getInt();
            // Type 96 (0x60) is video. The absolute getInt reads the time field without moving the
            // position, so the skip below still starts at the payload.
            if (type == 96) {
                times.add(b.getInt(b.position()));
            }
            b.position(b.position() + len);
        }
        return times;
    }

    @Test
    public void downloadByTimeSavesTheFramesOfTheRangeReportingProgressAsItGoes() throws Exception {
        VideoFileInfo f = recording();
        // A range from 100 s into the file to 20 s later gives 20 × 25 = 500 frames, timed from
        // start to start + 19, since each second holds 25 frames.
        long start = f.getBeginTime() + 100;
        List<Integer> times = download(new VideoFileDownloadStreamController(f, start, start + 20));
        assertEquals(20 * 25, times.size());
        assertEquals(start, (long) times.get(0));
        assertEquals(start + 19, (long) times.get(times.size() - 1));
        // the platform sends 20 s at 8x, 2.5 s in which progress is reported once a second
        assertTrue(progress.toString(), progress.stream().anyMatch(p -> p > 0.1f && p < 0.9f));
    }

    @Test
    public void stoppingADownloadHalfWayEndsItWithTheFramesSavedSoFar() throws Exception {
        VideoFileInfo f = recording();
        long start = f.getBeginTime() + 100;
        String path = FileUtils.createMP4File("download");
        VideoFileDownloadThread t = start(new VideoFileDownloadStreamController(f, start, start + 20), path);
        // Two or more reports mean frames are already being saved when the stop is asked for.
        waitFor(() -> progress.size() > 1);
        t.stopDownload();
        // Checked right after stopDownload returns, so stopDownload has to wait for the thread to
        // end.
        assertTrue(!t.isAlive());
        // Passes with no error, or with only the -1 error and its message.
        assertTrue(errors.toString(), errors.isEmpty() || "[-1 异常结束]".equals(errors.toString()));
        List<Integer> times = frameTimes(path);
        // Some frames must be saved, but fewer than the full 500 of the range.
        assertTrue(times.size() > 0 && times.size() < 20 * 25);
    }

    @Test
    public void downloadByFileSavesTheGivenLength() throws Exception {
        VideoFileInfo f = recording();
        long start = f.getBeginTime() + 60;
        // Here the third argument is a length: 2 s at 25 frames per second gives 50 frames,
        // starting at start.
        List<Integer> times = download(new VideoFileDownloadStreamController(f, start, 2));
        assertEquals(2 * 25, times.size());
        assertEquals(start, (long) times.get(0));
    }
}
