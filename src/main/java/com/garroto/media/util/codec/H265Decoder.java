/*
 * Drives a native decoder bound to a caller-supplied surface object through an int handle, which
 * only a successful open() sets. open() has to run before surfaceChanged() and decodeAndRender(),
 * since both pass mHandle as it stands. close() releases the handle once and zeroes it. Each
 * decode packs the DecodeParam into one reused int array, lets the native call read and rewrite
 * it, then copies the results back.
 */
package com.garroto.media.util.codec;

public class H265Decoder {
    public static class DecodeParam {
        public byte[] buffer;
        public int offset;
        public int length;
        public byte[] rgb;
        public int rgb_offset;
        public int rgb_length;
        public int width;
        public int height;
        public int h265;
    }
    public static native int Startup();
    public static native void Cleanup();
    private static native int Create1(int surfaceWidth, int surfaceHeight, Object surface, int[] handle);
    private static native int ReCreateSurface1(int handle, int surfaceWidth, int surfaceHeight, Object surface);
    private static native int Decode1(int handle, byte[] frameData, byte[] displayFrame, int[] param);
    private static native void Close1(int handle);
    private int mHandle = 0;
    /**
     * Slot order is fixed and must match the native side: offset, length, rgb_offset, rgb_length,
     * width, height, h265.
     */
    private final int[] paramReuse = new int[7];

    public int open(int surfaceWidth, int surfaceHeight, Object surface) {
        int[] h = new int[1];
        int status = Create1(surfaceWidth, surfaceHeight, surface, h);
        // On a nonzero status mHandle keeps its old value, so a failed reopen leaves any earlier
        // handle in place.
        if (status == 0) {
            mHandle = h[0];
        }
        return status;
    }

    public int surfaceChanged(int surfaceWidth, int surfaceHeight, Object surface) {
        return ReCreateSurface1(mHandle, surfaceWidth, surfaceHeight, surface);
    }

    public void close() {
        if (mHandle != 0) {
            Close1(mHandle);
            mHandle = 0;
        }
    }

    public int decodeAndRender(DecodeParam p) {
        paramReuse[0] = p.offset;
        paramReuse[1] = p.length;
        paramReuse[2] = p.rgb_offset;
        paramReuse[3] = p.rgb_length;
        paramReuse[4] = p.width;
        paramReuse[5] = p.height;
        paramReuse[6] = p.h265;

        int status = Decode1(mHandle, p.buffer, p.rgb, paramReuse);
        // A failure leaves the caller's DecodeParam as it was; h265 is input only and is never
        // copied back.
        if (status == 0) {
            p.offset = paramReuse[0];
            p.length = paramReuse[1];
            p.rgb_offset = paramReuse[2];
            p.rgb_length = paramReuse[3];
            p.width = paramReuse[4];
            p.height = paramReuse[5];
        }
        return status;
    }
}
