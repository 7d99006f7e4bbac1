// Stand-in for org.webrtc.AudioTrack (WebRTC for Android is not served by a registry):
// holds the handle the native stand-in gave for the track.
package org.webrtc;

public class AudioTrack {
    final long nativeTrack;

    public AudioTrack(long nativeTrack) {
        this.nativeTrack = nativeTrack;
    }

    public void dispose() {
        // Nothing native is held here.
    }
}
