// Stand-in for libAGSVideo (AudioDecoder natives), given bodies by this Robolectric shadow.
package com.garroto.stub;

import com.garroto.media.util.codec.AudioDecoder;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * Stand-in for the native audio decoder of libAGSVideo (AudioDecoder): decodes the devices'
 * G.711 A-law frames (a 24-byte audio head, then one byte per sample) to 16-bit PCM.
 */
@Implements(AudioDecoder.class)
public class ShadowAudioDecoder {
    private static final AtomicInteger HANDLES = new AtomicInteger();

    @Implementation
    protected static void Startup() {
    }

    @Implementation
    protected static void Cleanup() {
    }

    @Implementation
    protected static void Create(int[] handle) {
        handle[0] = HANDLES.incrementAndGet();
    }

    /** in[off..off+len) = audio head + A-law; pcm gets len-24 samples; used[0] = bytes read. */
    @Implementation
    protected static int Decode(int handle, byte[] in, int off, int len, short[] pcm, int pcmOff, int[] used) {
        int samples = len - 24;
        if (handle == 0 || samples <= 0 || off + len > in.length || pcmOff + samples > pcm.length) {
            return -1;
        }
        for (int i = 0; i < samples; i++) {
            pcm[pcmOff + i] = World.Media.alaw2pcm(in[off + 24 + i]);
        }
        used[0] = len;
        return 0;
    }

    @Implementation
    protected static void Close(int handle) {
    }
}
