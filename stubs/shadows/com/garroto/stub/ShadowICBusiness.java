// Stand-in for libAGSMedia (ICBusiness natives), given bodies by this Robolectric shadow.
package com.garroto.stub;

import com.garroto.vmssdk.Model.ICSystemConfig;
import com.garroto.vmssdk.Model.PreCyclePointInfo;
import com.garroto.vmssdk.Model.PrePoint;
import com.garroto.vmssdk.nativeInterface.ICBusiness;
import com.garroto.vmssdk.util.SDKError;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.Iterator;
import java.util.List;

/**
 * Stand-in for the native business calls of libAGSMedia (ICBusiness): system configs, presets and
 * cruise plans of the platform World. Presets belong to the camera (puid, resource index).
 */
@Implements(ICBusiness.class)
public class ShadowICBusiness {

    /** (session, type, out, count in = capacity / out = filled). */
    @Implementation
    protected static int querySystemConfig(long h, int type, ICSystemConfig[] out, int[] count) {
        World w = World.get();
        if (w.user(h) == null) {
            count[0] = 0;
            return World.noSession();
        }
        count[0] = World.page(w.systemConfig(type), 0, out, count[0]);
        return World.ok();
    }

    @Implementation
    protected static int queryPrePoint(long h, String puid, String resType, int index, PrePoint[] out, int[] count) {
        int ret = ShadowIC2Base.ptz(h, puid, index, true);
        if (ret != World.ok()) {
            count[0] = 0;
            return ret;
        }
        synchronized (World.get()) {
            count[0] = World.page(World.get().presets(puid, index), 0, out, out.length);
        }
        return World.ok();
    }

    @Implementation
    protected static int addPrePoint(long h, String puid, String resType, int index, PrePoint p) {
        int ret = ShadowIC2Base.ptz(h, puid, index, p.getnPointCode() > 0 && World.has(p.getSzPointName()));
        if (ret != World.ok()) {
            return ret;
        }
        synchronized (World.get()) {
            List<PrePoint> l = World.get().presets(puid, index);
            for (PrePoint o : l) {
                if (o.getnPointCode() == p.getnPointCode()) {
                    return SDKError.IC_ERROR_OPERATE_FAILED.code();
                }
            }
            l.add(World.copy(p));
        }
        return World.ok();
    }

    @Implementation
    protected static int deletePrePoint(long h, String puid, String resType, int index, PrePoint p) {
        int ret = ShadowIC2Base.ptz(h, puid, index, true);
        return ret != World.ok() ? ret : remove(puid, index, p.getnPointCode());
    }

    @Implementation
    protected static int updatePrePoint(long h, String puid, String resType, int index, PrePoint p) {
        int ret = ShadowIC2Base.ptz(h, puid, index, World.has(p.getSzPointName()));
        if (ret != World.ok()) {
            return ret;
        }
        synchronized (World.get()) {
            for (PrePoint o : World.get().presets(puid, index)) {
                if (o.getnPointCode() == p.getnPointCode()) {
                    o.setSzPointName(p.getSzPointName());
                    return World.ok();
                }
            }
        }
        return SDKError.IC_ERROR_OBJNOTEXIST.code();
    }

    @Implementation
    protected static int queryPreCyclePoint(long h, String puid, String resType, int index, List<PreCyclePointInfo> out) {
        int ret = ShadowIC2Base.ptz(h, puid, index, true);
        if (ret != World.ok()) {
            return ret;
        }
        synchronized (World.get()) {
            List<PreCyclePointInfo> l = World.get().cruises.get(puid + "/" + index);
            for (int i = 0; l != null && i < l.size(); i++) {
                out.add(World.copy(l.get(i)));
            }
        }
        return World.ok();
    }

    static int remove(String puid, int index, int code) {
        synchronized (World.get()) {
            for (Iterator<PrePoint> it = World.get().presets(puid, index).iterator(); it.hasNext(); ) {
                if (it.next().getnPointCode() == code) {
                    it.remove();
                    return World.ok();
                }
            }
        }
        return SDKError.IC_ERROR_OBJNOTEXIST.code();
    }
}
