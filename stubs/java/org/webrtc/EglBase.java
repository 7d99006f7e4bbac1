// Stand-in for org.webrtc.EglBase (WebRTC for Android is not served by a registry): no EGL display
// is made; the context is a token the room library hands back to the native stand-in.
package org.webrtc;

public class EglBase {

    public interface Context {
    }

    private final Context context = new Context() {
    };

    public static EglBase create() {
        return new EglBase();
    }

    public Context getEglBaseContext() {
        return context;
    }

    public void release() {
        // Nothing native is held here.
    }
}
