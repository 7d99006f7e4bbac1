// Stand-in for libAGSMedia (IC2Tree natives), given bodies by this Robolectric shadow.
package com.garroto.stub;

import com.garroto.vmssdk.nativeInterface.IC2Tree;
import com.garroto.vmssdk.util.SDKError;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stand-in for the native picture-quality setting of libAGSMedia (IC2Tree): accepted for an
 * existing channel of the session's user, the stand-in devices keep their one picture.
 */
@Implements(IC2Tree.class)
public class ShadowIC2Tree {

    @Implementation
    protected static int setImageDefinition(long h, String puid, String resType, int index, int stream, int level) {
        World w = World.get();
        World.User u = w.user(h);
        if (u == null) {
            return World.noSession();
        }
        return w.channel(puid, index) != null && w.visiblePuid(u, puid) ? World.ok() : SDKError.IC_ERROR_OBJNOTEXIST.code();
    }
}
