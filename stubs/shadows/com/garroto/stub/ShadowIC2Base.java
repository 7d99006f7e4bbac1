// Stand-in for libAGSMedia (IC2Base natives), given bodies by this Robolectric shadow.
package com.garroto.stub;

import com.garroto.vmssdk.Model.ActorInfo;
import com.garroto.vmssdk.Model.Channel;
import com.garroto.vmssdk.Model.ICNotify;
import com.garroto.vmssdk.Model.MaintenanceCondition;
import com.garroto.vmssdk.Model.MaintenanceInfo;
import com.garroto.vmssdk.Model.OrganizationAttribute;
import com.garroto.vmssdk.Model.PrePoint;
import com.garroto.vmssdk.Model.Resource;
import com.garroto.vmssdk.Model.VideoFileInfo;
import com.garroto.vmssdk.nativeInterface.IC2Base;
import com.garroto.vmssdk.util.SDKError;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for the native session, stream, PTZ and maintenance calls of libAGSMedia (IC2Base):
 * answers from the platform World; streams come from World.Stream. Arguments are read by
 * position, as the callers pass them.
 */
@Implements(IC2Base.class)
public class ShadowIC2Base {

    @Implementation
    protected static int queryUserType(long h) {
        World.User u = World.get().user(h);
        return u == null ? World.noSession() : u.userType;
    }

    /** The next alarm notice for the session (szID = alarm uid), or WouldBlock when none. */
    @Implementation
    protected static int receiveNotfiy(long h, ICNotify notify) {
        World w = World.get();
        if (w.user(h) == null) {
            return World.noSession();
        }
        String id = w.notice(h);
        if (id == null) {
            return SDKError.WouldBlock.code();
        }
        notify.szID = id;
        return World.ok();
    }

    /** Push registration of the client: accepted for a logged-in session. */
    @Implementation
    protected static int OprUserAppId(long h, String appId, String appKey, String appSecret, String clientId, int type) {
        return World.get().user(h) == null ? World.noSession() : World.ok();
    }

    @Implementation
    protected static int QueryCurUserActorInfo(long h, ActorInfo info, int version) {
        World.User u = World.get().user(h);
        if (u == null) {
            return World.noSession();
        }
        info.setSzName(u.name);
        info.setnGrand(u.grade);
        return World.ok();
    }

    @Implementation
    protected static int queryCurUserOrgInfo(long h, OrganizationAttribute oa) {
        World w = World.get();
        World.User u = w.user(h);
        if (u == null) {
            return World.noSession();
        }
        World.Org o = w.org(u.orgIndex);
        if (o == null) {
            return SDKError.IC_ERROR_OBJNOTEXIST.code();
        }
        int online = 0;
        List<Channel> all = w.channelsOf(u, o.index, true);
        for (Channel c : all) {
            online += c.getOnlineFlag() == 1 ? 1 : 0;
        }
        oa.setSzOrgName(o.name);
        oa.setnIndex(o.index);
        oa.setnParentIndex(o.parentIndex);
        oa.setSzTreeCode(o.treeCode);
        oa.setnChnTotalCount(all.size());
        oa.setnOnlineChnCount(online);
        oa.setnAsacconfigId(0);
        return World.ok();
    }

    /** (session, puid, resource type, resource index, begin, end, file type, 0, out, count). */
    @Implementation
    protected static int queryFile(long h, String puid, String resType, int index, int btime, int etime, int fileType,
                                   int unused, VideoFileInfo[] out, int[] count) {
        return ShadowIC2.files(h, puid, resType, index, btime, etime, out, count);
    }

    // ------------------------------------------------------------------ streams

    /** Live video of a channel (resource "IV"); an offline channel fails. */
    @Implementation
    protected static int startStream(long h, String puid, String resType, int index, int streamType, long[] handle) {
        int[] code = new int[1];
        handle[0] = World.get().open(h, puid, resType, index, 0, 0, false, code);
        return code[0];
    }

    /**
     * Live video by a media URL, "scheme://host:port/puid/resType/index?token=session", the
     * arguments startStream takes: the token is a logged-in session's handle.
     */
    @Implementation
    protected static int startStreamEx(String url, long[] handle) {
        Matcher m = Pattern.compile("^\\w+://[^/]+/([^/?]+)/([^/?]+)/(\\d+)\\?(?:.*&)?token=(\\d{1,18})(?:&.*)?$")
                .matcher(url == null ? "" : url);
        if (!m.matches()) {
            return SDKError.ParamsErr.code();
        }
        int[] code = new int[1];
        handle[0] = World.get().open(Long.parseLong(m.group(4)), m.group(1), m.group(2), Integer.parseInt(m.group(3)),
                0, 0, false, code);
        return code[0];
    }

    @Implementation
    protected static int getOneFrameData(long hs, byte[] buf, int[] len, int[] type, int[] key) {
        return frame(hs, buf, len, type, key);
    }

    @Implementation
    protected static int getOneRecordFrameData(long hs, byte[] buf, int[] len, int[] type, int[] key) {
        return frame(hs, buf, len, type, key);
    }

    static int frame(long hs, byte[] buf, int[] len, int[] type, int[] key) {
        World.Stream s = World.get().stream(hs);
        if (s == null || s.talk) {
            return SDKError.IC_ERROR_OBJNOTEXIST.code();
        }
        if (buf.length < len[0]) {
            len[0] = buf.length;
        }
        return s.next(buf, len, type, key);
    }

    @Implementation
    protected static int stopStream(long hs) {
        return World.get().close(hs);
    }

    @Implementation
    protected static int stopRecordStream(long hs) {
        return World.get().close(hs);
    }

    /** Front-end ("SG") playback by time: (session, puid, resource type, index, begin, end, out). */
    @Implementation
    protected static int VODTime(long h, String puid, String resType, int index, int begin, int end, long[] handle) {
        int[] code = new int[1];
        handle[0] = World.get().open(h, puid, resType, index, begin, end, false, code);
        return code[0];
    }

    @Implementation
    protected static int vodPause(long hs) {
        return ShadowIC2.control(hs, 0, 0);
    }

    @Implementation
    protected static int vodResume(long hs) {
        return ShadowIC2.control(hs, 1, 0);
    }

    @Implementation
    protected static int vodSetSpeed(long hs, int speed) {
        return ShadowIC2.control(hs, 2, speed);
    }

    /** Talk to a channel's "OA" resource. */
    @Implementation
    protected static int startCall(long h, String puid, String resType, int index, long[] handle) {
        World w = World.get();
        Channel c = w.channel(puid, index);
        boolean oa = false;
        for (int i = 0; c != null && i < c.getResources().length; i++) {
            oa |= "OA".equals(c.getResources()[i].getType()) && c.getResources()[i].getIndex() == index;
        }
        if (c != null && !oa) {
            return SDKError.IC_ERROR_FUNCTION_FAILED.code();
        }
        int[] code = new int[1];
        handle[0] = w.open(h, puid, resType, index, 0, 0, true, code);
        return code[0];
    }

    /** One uplink talk frame: a 32-byte head and 16-bit PCM, type 97. */
    @Implementation
    protected static int sendOneFrameData(long hs, byte[] buf, int len, int type) {
        World.Stream s = World.get().stream(hs);
        if (s == null || !s.talk || s.talkEnded) {
            return SDKError.IC_ERROR_OBJNOTEXIST.code();
        }
        if (type != 97 || len < 32 || len > buf.length) {
            return SDKError.ParamsErr.code();
        }
        synchronized (s) {
            s.talkFrames++;
            s.talkBytes += len - 32;
        }
        return World.ok();
    }

    @Implementation
    protected static int sendEndPackage(long hs) {
        World.Stream s = World.get().stream(hs);
        if (s == null || !s.talk) {
            return SDKError.IC_ERROR_OBJNOTEXIST.code();
        }
        s.talkEnded = true;
        return World.ok();
    }

    // ------------------------------------------------------------------ PTZ

    @Implementation
    protected static int directControl(long h, String user, String puid, String resType, int index, int cmd, int step) {
        return took(ptz(h, puid, index, cmd >= -1 && cmd <= 7), puid, index, "directControl " + cmd);
    }

    @Implementation
    protected static int apertureControl(long h, String user, String puid, String resType, int index, int cmd, int step) {
        return took(ptz(h, puid, index, cmd >= -1 && cmd <= 1), puid, index, "apertureControl " + cmd);
    }

    @Implementation
    protected static int scale(long h, String user, String puid, String resType, int index, int cmd, int step) {
        return took(ptz(h, puid, index, cmd >= -1 && cmd <= 1), puid, index, "scale " + cmd);
    }

    @Implementation
    protected static int focusControl(long h, String user, String puid, String resType, int index, int cmd, int step) {
        return took(ptz(h, puid, index, cmd >= -1 && cmd <= 1), puid, index, "focusControl " + cmd);
    }

    /** The speed is kept on the camera's resource of that type, where a channel query shows it. */
    @Implementation
    protected static int ptzSetSpeed(long h, String puid, String resType, int index, int speed) {
        int ret = ptz(h, puid, index, speed >= 0);
        Resource r = ret == World.ok() ? ShadowIC2Tree.resource(puid, resType, index) : null;
        if (r != null) {
            r.setPtzSpeed(speed);
        }
        return r != null || ret != World.ok() ? ret : SDKError.IC_ERROR_OBJNOTEXIST.code();
    }

    @Implementation
    protected static int moveToPresetPos(long h, String user, String puid, String resType, int index, int preset) {
        int ret = ptz(h, puid, index, true);
        if (ret != World.ok()) {
            return ret;
        }
        for (PrePoint p : World.get().presets(puid, index)) {
            if (p.getnPointCode() == preset) {
                return took(World.ok(), puid, index, "preset " + preset);
            }
        }
        return SDKError.IC_ERROR_OBJNOTEXIST.code();
    }

    /** (session, puid, resource type, index, preset id, name): adds or renames the preset. */
    @Implementation
    protected static int setPresetPos(long h, String puid, String resType, int index, int id, String name) {
        int ret = ptz(h, puid, index, id > 0);
        if (ret == World.ok()) {
            PrePoint p = new PrePoint();
            p.setnPointCode(id);
            p.setSzPointName(name);
            ShadowICBusiness.remove(puid, index, id);
            synchronized (World.get()) {
                World.get().presets(puid, index).add(p);
            }
        }
        return ret;
    }

    @Implementation
    protected static int removePresetPos(long h, String puid, String resType, int index, int id) {
        int ret = ptz(h, puid, index, true);
        return ret != World.ok() ? ret : ShadowICBusiness.remove(puid, index, id);
    }

    /** (session, puid, resource type, index, ids out, num out = count). */
    @Implementation
    protected static int getPresetPos(long h, String puid, String resType, int index, int[] ids, int[] num) {
        int ret = ptz(h, puid, index, true);
        if (ret != World.ok()) {
            return ret;
        }
        int n = 0;
        synchronized (World.get()) {
            for (PrePoint p : World.get().presets(puid, index)) {
                if (n < ids.length) {
                    ids[n++] = p.getnPointCode();
                }
            }
        }
        num[0] = n;
        return World.ok();
    }

    /** A command the camera carried out is kept in the world's PTZ log. */
    static int took(int ret, String puid, int index, String what) {
        if (ret == World.ok()) {
            synchronized (World.get()) {
                World.get().ptzCommands.add(puid + "/" + index + " " + what);
            }
        }
        return ret;
    }

    /** The camera must exist, be visible and online; a bad command is a parameter error. */
    static int ptz(long h, String puid, int index, boolean cmdOk) {
        World w = World.get();
        World.User u = w.user(h);
        if (u == null) {
            return World.noSession();
        }
        Channel c = w.channel(puid, index);
        if (c == null || !w.visiblePuid(u, puid)) {
            return SDKError.IC_ERROR_OBJNOTEXIST.code();
        }
        if (c.getOnlineFlag() != 1) {
            return SDKError.IC_ERROR_OPERATE_FAILED.code();
        }
        return cmdOk ? World.ok() : SDKError.ParamsErr.code();
    }

    // ------------------------------------------------------------------ maintenance

    @Implementation
    protected static int AddMaintenanceInfo(long h, MaintenanceInfo info, int flag) {
        World w = World.get();
        if (w.user(h) == null) {
            return World.noSession();
        }
        if (!World.has(info.getSzSiteName())) {
            return SDKError.ParamsErr.code();
        }
        w.maintain(info);
        return World.ok();
    }

    /** (session, out, offset, count in = page size / out = filled, total out, condition). */
    @Implementation
    protected static int QueryMaintenanceInfo(long h, MaintenanceInfo[] out, int offset, int[] count, int[] total,
                                              MaintenanceCondition c) {
        World w = World.get();
        if (w.user(h) == null) {
            count[0] = 0;
            return World.noSession();
        }
        List<MaintenanceInfo> l = w.maintenance(c.getlStartTime(), c.getlEndTime(), c.getnHandleStatus(), c.getSzReportUserid());
        count[0] = World.page(l, offset, out, count[0]);
        total[0] = l.size();
        return World.ok();
    }

    /** [0] = unhandled, [1] = handled orders created in [btime, etime]. */
    @Implementation
    protected static int QueryStatsMaintenanceStatus(long h, long btime, long etime, int[] stats) {
        World w = World.get();
        if (w.user(h) == null) {
            return World.noSession();
        }
        stats[0] = w.maintenance(btime, etime, 0, null).size();
        if (stats.length > 1) {
            stats[1] = w.maintenance(btime, etime, 1, null).size();
        }
        return World.ok();
    }
}
