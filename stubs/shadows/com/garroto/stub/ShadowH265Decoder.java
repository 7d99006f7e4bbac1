// Stand-in for libAGSVideo (H265Decoder natives), given bodies by this Robolectric shadow.
package com.garroto.stub;

import com.garroto.media.util.codec.H265Decoder;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Stand-in for the native software video decoder of libAGSVideo (H265Decoder), used only on the
 * software render path: a renderer is not rebuilt, so it draws nothing and reports the frame's
 * width and height from its storage head.
 */
@Implements(H265Decoder.class)
public class ShadowH265Decoder {
    private static final AtomicInteger HANDLES = new AtomicInteger();

    @Implementation
    protected static int Startup() {
        return 0;
    }

    @Implementation
    protected static void Cleanup() {
    }

    @Implementation
    protected static int Create1(int width, int height, Object surface, int[] handle) {
        handle[0] = HANDLES.incrementAndGet();
        return 0;
    }

    @Implementation
    protected static int ReCreateSurface1(int handle, int width, int height, Object surface) {
        return handle != 0 ? 0 : -1;
    }

    /** param = {offset (40), length, rgb offset, rgb length, width, height, h265}. */
    @Implementation
    protected static int Decode1(int handle, byte[] frame, byte[] rgb, int[] param) {
        if (handle == 0 || param[0] < 40 || param[0] + param[1] > frame.length) {
            return -1;
        }
        ByteBuffer head = ByteBuffer.wrap(frame, param[0] - 40, 40).order(ByteOrder.LITTLE_ENDIAN);
        param[4] = head.getShort(param[0] - 40 + 12);
        param[5] = head.getShort(param[0] - 40 + 14);
        return 0;
    }

    @Implementation
    protected static void Close1(int handle) {
    }
}
