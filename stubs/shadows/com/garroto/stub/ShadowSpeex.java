// Stand-in for libspeex (com.garroto.media.util.codec.Speex natives), given bodies by this Robolectric shadow.
package com.garroto.stub;

import com.garroto.media.util.codec.Speex;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stand-in for libspeex's init (Speex): the stand-in devices send G.711, so there is no speex
 * state to set up; a frame size of 160 or more samples is accepted.
 */
@Implements(Speex.class)
public class ShadowSpeex {

    @Implementation
    protected static int init(int frameSize) {
        return frameSize >= 160 ? 0 : -1;
    }
}
