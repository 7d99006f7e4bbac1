// Stand-in for the phone's media player (a host part), on Robolectric's MediaPlayer.
package com.phone.stub;

import android.media.MediaPlayer;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.IOException;

/**
 * The phone's media player knows a local file by reading it: a recorder's clip plays for its
 * length; any other file is not media it can play (IOException, as on a phone).
 */
@Implements(value = MediaPlayer.class, isInAndroidSdk = false)
public class ShadowPhoneMediaPlayer extends ShadowMediaPlayer {

    @Implementation
    @Override
    protected void setDataSource(String path) throws IOException {
        if (new File(path).isFile()) {
            PhoneClip clip = PhoneClip.read(path);
            if (clip == null) {
                throw new IOException("not a media file: " + path);
            }
            addMediaInfo(DataSource.toDataSource(path), new MediaInfo((int) clip.durationMs, 0));
        }
        super.setDataSource(path);
    }
}
