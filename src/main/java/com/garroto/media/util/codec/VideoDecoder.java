/*
 * Mirrors H265Decoder but calls the unsuffixed native entry points. open() stores the handle from
 * Create only when it returns 0, and decodeAndRender() round-trips a DecodeParam through a
 * seven-int array. close() releases and zeroes the handle, and a handle of 0 means nothing is
 * open.
 */
package com.garroto.media.util.codec;

public class VideoDecoder {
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
    private static native int Create(int surfaceWidth, int surfaceHeight, Object surface, int[] handle);
    private static native int ReCreateSurface(int handle, int surfaceWidth, int surfaceHeight, Object surface);
    private static native int Decode(int handle, byte[] frameData, byte[] displayFrame, int[] param);
    private static native void Close(int handle);
    private int mHandle = 0;
    /**
     * Reused by every decode on this instance; slots 0 to 6 hold offset, length, rgb_offset,
     * rgb_length, width, height and h265 in that order.
     */
    private final int[] paramReuse = new int[7];

    public int open(int surfaceWidth, int surfaceHeight, Object surface) {
        int[] h = new int[1];
        int status = Create(surfaceWidth, surfaceHeight, surface, h);
        if (status == 0) {
            mHandle = h[0];
        }
        return status;
    }

    public int surfaceChanged(int surfaceWidth, int surfaceHeight, Object surface) {
        return 0;
    }

    public void close() {
        if (mHandle != 0) {
            Close(mHandle);
            mHandle = 0;
        }
    }

    public int decodeAndRender(DecodeParam p) {
        // The inputs are copied first because the native call reads and rewrites this array, not
        // the DecodeParam itself.
        paramReuse[0] = p.offset;
        paramReuse[1] = p.length;
        paramReuse[2] = p.rgb_offset;
        paramReuse[3] = p.rgb_length;
        paramReuse[4] = p.width;
        paramReuse[5] = p.height;
        paramReuse[6] = p.h265;

        int status = Decode(mHandle, p.buffer, p.rgb, paramReuse);
        // Only a zero status writes back, and only slots 0 to 5; slot 6 (h265) stays input only.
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
