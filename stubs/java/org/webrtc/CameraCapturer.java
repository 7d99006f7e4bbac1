// Stand-in for the camera capturers of org.webrtc (WebRTC for Android is not served by a
// registry): the device camera is not driven; the capturer keeps which camera it uses and the
// capture format it was started with.
package org.webrtc;

class CameraCapturer implements CameraVideoCapturer {
    private final CameraEnumerator enumerator;
    private String deviceName;
    private int extraRotation;
    private boolean capturing;
    private int height;
    private int width;
    private int framerate;

    CameraCapturer(CameraEnumerator enumerator, String deviceName) {
        this.enumerator = enumerator;
        this.deviceName = deviceName;
    }

    @Override
    public void setExtraRotation(int extraRotation) {
        this.extraRotation = extraRotation;
    }

    @Override
    public void startCapture(int height, int width, int framerate) {
        this.height = height;
        this.width = width;
        this.framerate = framerate;
        capturing = true;
    }

    @Override
    public void stopCapture() throws InterruptedException {
        capturing = false;
    }

    @Override
    public void dispose() {
        capturing = false;
    }

    @Override
    public boolean isScreencast() {
        return false;
    }

    /**
     * Moves on to the next camera the enumerator lists.
     */
    @Override
    public void switchCamera(CameraSwitchHandler switchEventsHandler) {
        String[] names = enumerator.getDeviceNames();
        for (int i = 0; i < names.length; i++) {
            if (names[i].equals(deviceName)) {
                deviceName = names[(i + 1) % names.length];
                return;
            }
        }
    }
}
