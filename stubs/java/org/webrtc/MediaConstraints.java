// Stand-in for org.webrtc.MediaConstraints (WebRTC for Android is not served by a registry):
// the room library passes an empty set of constraints.
package org.webrtc;

public class MediaConstraints {
}
