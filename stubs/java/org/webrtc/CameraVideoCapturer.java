// Stand-in for org.webrtc.CameraVideoCapturer (WebRTC for Android is not served by a registry).
package org.webrtc;

public interface CameraVideoCapturer extends VideoCapturer {

    /**
     * Told about camera events; the room library passes none.
     */
    interface CameraEventsHandler {
    }

    /**
     * Told when a switch is done; the room library passes none.
     */
    interface CameraSwitchHandler {
    }

    void switchCamera(CameraSwitchHandler switchEventsHandler);
}
