/*
 * Wraps a native decoder behind an int handle. create() fetches the handle through a one-element
 * out array, and decode() passes it along with the caller's input and PCM buffers. close()
 * releases it once and zeroes it, so repeated closes do nothing.
 */
package com.garroto.media.util.codec;

public class AudioDecoder {
    public static native void Startup();

    public static native void Cleanup();

    private static native void Create(int[] handler);

    private static native int Decode(int handler, byte[] in, int inOff, int inLen, short[] pcm, int pcmOff, int[] inUsed);

    private static native void Close(int handler);

    private int mHandler;

    public void create() {
        int[] h = new int[1];

        Create(h);
        mHandler = h[0];
    }

    public int decode(byte[] in, int inOff, int inLen, short[] pcm, int pcmOff, int[] inUsed) {
        return Decode(mHandler, in, inOff, inLen, pcm, pcmOff, inUsed);
    }

    public void close() {
        if (mHandler != 0) {
            Close(mHandler);
            mHandler = 0;
        }
    }
}
