/*
 * Checks that a live stream opened from a vms URL, with the logged-in session's handle as its
 * token, delivers a video key frame with the channel's 640x480 picture size. The test opens the
 * controller, polls recvFrame until it stops returning WouldBlock, reads the size from the frame
 * head, and then closes the stream.
 */
package com.garroto.vmssdk.Controller;

import com.garroto.vmssdk.Model.Session;
import com.garroto.vmssdk.util.SDKError;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import static com.example.feng.ioa7000.TestSupport.freshWorld;
import static com.example.feng.ioa7000.TestSupport.login;
import static org.junit.Assert.assertEquals;

/** Live video opened by a media URL token instead of a resource. */
@RunWith(RobolectricTestRunner.class)
public class RealVideoStreamControllerTest {
    private Session session;

    @Before
    public void setUp() {
        freshWorld();
        // The session is kept because its handle becomes the token in the stream URL.
        session = login("admin", "123456");
    }

    @Test
    public void aTokenStreamDeliversTheChannelsFrames() throws Exception {
        RealVideoStreamController live = new RealVideoStreamController(
                "vms://127.0.0.1:9060/1000000001/IV/1?token=" + session.getHandle());
        assertEquals(0, live.open());
        byte[] buf = new byte[1024 * 1024];
        // The one-element arrays are the out-parameters recvFrame fills; len starts at the
        // buffer's size.
        int[] len = {buf.length};
        int[] type = {0};
        int[] key = {0};
        int ret;
        // recvFrame is called before the counter is checked, so there are up to 501 calls about 10
        // ms apart, roughly 5 s in all. Any code other than WouldBlock ends the loop, and the
        // assertion below then rejects it.
        for (int i = 0; (ret = live.recvFrame(buf, len, type, key)) == SDKError.WouldBlock.code() && i < 500; i++) {
            Thread.sleep(10);
        }
        assertEquals(0, ret);
        // 0x60 (96) is the frame type the other tests treat as video, and a key value of 1 marks a
        // key frame.
        assertEquals(0x60, type[0]);
        assertEquals(1, key[0]);
        // The frame head is little-endian, with the width at byte 12 and the height at byte 14.
        ByteBuffer head = ByteBuffer.wrap(buf).order(ByteOrder.LITTLE_ENDIAN);
        assertEquals(640, head.getShort(12));
        assertEquals(480, head.getShort(14));
        assertEquals(0, live.close());
    }
}
