package com.garroto.media.util.codec;

/**
 * The speex codec of the native audio library; init takes the frame size in samples.
 */
public class Speex {
    public static native int init(int frameSize);
}
