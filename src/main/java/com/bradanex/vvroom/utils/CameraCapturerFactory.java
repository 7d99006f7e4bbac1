/*
 * Builds a WebRTC camera capturer from an enumerator by scanning its device names in two passes:
 * front-facing devices first, then the rest. It returns the first capturer whose creation does not
 * return null. No camera events handler is attached.
 */
package com.bradanex.vvroom.utils;

import org.webrtc.CameraEnumerator;
import org.webrtc.CameraVideoCapturer;
import org.webrtc.Logging;
import org.webrtc.VideoCapturer;

public class CameraCapturerFactory {
    private static final String TAG = "d";

    // Prefers a front facing camera, then falls back to any other camera.
    public static VideoCapturer createCameraCapturer(CameraEnumerator enumerator) {
        String[] deviceNames = enumerator.getDeviceNames();
        Logging.d(TAG, "Looking for front facing cameras.");
        String[] names = deviceNames;
        int count = deviceNames.length;

        int index;
        String deviceName;
        for(index = 0; index < count; ++index) {
            deviceName = names[index];
            if(enumerator.isFrontFacing(deviceName)) {
                Logging.d(TAG, "Creating front facing camera capturer.");
                CameraVideoCapturer videoCapturer1 = enumerator.createCapturer(deviceName, (CameraVideoCapturer.CameraEventsHandler)null);
                // A null capturer means this device could not be opened, and the loop moves on to
                // the next front camera.
                if(videoCapturer1 != null)
                    return videoCapturer1;
            }
        }

        Logging.d(TAG, "Looking for other cameras.");
        names = deviceNames;
        count = deviceNames.length;

        for(index = 0; index < count; ++index) {
            deviceName = names[index];
            // This pass takes only non-front devices, so a front camera that failed above is not
            // retried. For example, with names [front0, back0] and front0 failing, back0's
            // capturer is returned.
            if(!enumerator.isFrontFacing(deviceName)) {
                Logging.d(TAG, "Creating other camera capturer.");
                CameraVideoCapturer videoCapturer = enumerator.createCapturer(deviceName, (CameraVideoCapturer.CameraEventsHandler)null);
                if(videoCapturer != null)
                    return videoCapturer;
            }
        }

        // Null when there are no devices or every creation returned null; callers must check for
        // it.
        return null;
    }
}
