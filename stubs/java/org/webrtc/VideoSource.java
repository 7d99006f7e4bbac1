// Stand-in for org.webrtc.VideoSource (WebRTC for Android is not served by a registry):
// holds the handle the native stand-in gave for the source.
package org.webrtc;

public class VideoSource {
    public final long nativeSource;

    public VideoSource(long nativeSource) {
        this.nativeSource = nativeSource;
    }

    public void dispose() {
        // Nothing native is held here.
    }
}
