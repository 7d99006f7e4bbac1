// Stand-in for the phone's hardware video decoders (a host part), on Robolectric's MediaCodec.
package com.phone.stub;

import android.media.MediaCodec;
import android.media.MediaFormat;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaCodec;

/**
 * The phone's H.264 and H.265 decoders: each input slot holds a whole frame of the platform's
 * streams (Robolectric's default codec has 512-byte slots), and each frame gives one picture.
 * Nothing is drawn.
 */
@Implements(value = MediaCodec.class, isInAndroidSdk = false)
public class ShadowPhoneMediaCodec extends ShadowMediaCodec {
    private static final CodecConfig DECODER = new CodecConfig(1 << 20, 16, (in, out) -> in.position(in.limit()));

    @Implementation
    @Override
    protected void __constructor__(String name, boolean nameIsType, boolean encoder) {
        addDecoder(MediaFormat.MIMETYPE_VIDEO_AVC, DECODER);
        addDecoder(MediaFormat.MIMETYPE_VIDEO_HEVC, DECODER);
        super.__constructor__(name, nameIsType, encoder);
    }
}
