// Stand-in for org.webrtc.VideoTrack in the customised form the room library calls
// (WebRTC for Android is not served by a registry): a track handle plus the name of the source it
// comes from ("webcam" or "screenshare", the names the room server gives).
package org.webrtc;

public class VideoTrack {
    private static final String SOURCE_SCREEN_SHARE = "screenshare";

    final long nativeTrack;
    private String source;

    public VideoTrack(long nativeTrack) {
        this.nativeTrack = nativeTrack;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public boolean isScreenShare() {
        return isScreenShare(source);
    }

    public static boolean isScreenShare(String source) {
        return SOURCE_SCREEN_SHARE.equals(source);
    }

    public void dispose() {
        // Nothing native is held here.
    }
}
