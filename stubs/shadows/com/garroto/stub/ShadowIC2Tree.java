// Stand-in for libAGSMedia (IC2Tree natives), given bodies by this Robolectric shadow.
package com.garroto.stub;

import com.garroto.vmssdk.Model.Channel;
import com.garroto.vmssdk.Model.Resource;
import com.garroto.vmssdk.nativeInterface.IC2Tree;
import com.garroto.vmssdk.util.SDKError;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stand-in for the native picture-quality setting of libAGSMedia (IC2Tree): the level is kept on
 * the channel's resource, for the main (stream 0) or sub stream (stream 1), where a channel query
 * shows it; the stand-in devices keep sending their one picture.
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
        Resource r = w.visiblePuid(u, puid) ? resource(puid, resType, index) : null;
        if (r == null) {
            return SDKError.IC_ERROR_OBJNOTEXIST.code();
        }
        if (stream == 0) {
            r.setImageDefinitionMain(level);
        } else {
            r.setImageDefinitionSub(level);
        }
        return World.ok();
    }

    /** The world's own resource of that type and index on the channel of that puid and index. */
    static Resource resource(String puid, String resType, int index) {
        World w = World.get();
        synchronized (w) {
            Channel c = w.channel(puid, index);
            for (int i = 0; c != null && i < c.getResources().length; i++) {
                Resource r = c.getResources()[i];
                if (r.getType().equals(resType) && r.getIndex() == index) {
                    return r;
                }
            }
        }
        return null;
    }
}
