// Stand-in for org.webrtc.VideoCapturer in the customised form the room library calls
// (WebRTC for Android is not served by a registry).
package org.webrtc;

public interface VideoCapturer {

    /**
     * Receives the captured frames for a video source.
     */
    interface CapturerObserver {
    }

    /**
     * Feeds the captured frames into the native video source with this handle.
     */
    class AndroidVideoTrackSourceObserver implements CapturerObserver {
        private final long nativeSource;

        public AndroidVideoTrackSourceObserver(long nativeSource) {
            this.nativeSource = nativeSource;
        }
    }

    void setExtraRotation(int extraRotation);

    void startCapture(int height, int width, int framerate);

    void stopCapture() throws InterruptedException;

    void dispose();

    boolean isScreencast();
}
