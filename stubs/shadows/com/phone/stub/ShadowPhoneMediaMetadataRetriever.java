// Stand-in for the phone's media metadata retriever (a host part), on Robolectric's retriever.
package com.phone.stub;

import android.media.MediaMetadataRetriever;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;

/** The phone's retriever reads a recorder's clip for its duration, width and height. */
@Implements(value = MediaMetadataRetriever.class, isInAndroidSdk = false)
public class ShadowPhoneMediaMetadataRetriever extends ShadowMediaMetadataRetriever {

    @Implementation
    @Override
    protected void setDataSource(String path) {
        PhoneClip clip = PhoneClip.read(path);
        if (clip != null) {
            addMetadata(path, MediaMetadataRetriever.METADATA_KEY_DURATION, String.valueOf(clip.durationMs));
            addMetadata(path, MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, String.valueOf(clip.width));
            addMetadata(path, MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, String.valueOf(clip.height));
        }
        super.setDataSource(path);
    }
}
