// Stand-in for libAGSMedia (IC2NewTree natives), given bodies by this Robolectric shadow.
package com.garroto.stub;

import com.garroto.vmssdk.Model.Channel;
import com.garroto.vmssdk.Model.ChannelInfo;
import com.garroto.vmssdk.Model.Device;
import com.garroto.vmssdk.Model.Node;
import com.garroto.vmssdk.Model.RangeCondition;
import com.garroto.vmssdk.Model.SearchCondition;
import com.garroto.vmssdk.Model.Session;
import com.garroto.vmssdk.nativeInterface.IC2NewTree;
import com.garroto.vmssdk.util.SDKError;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the native login and tree queries of libAGSMedia (IC2NewTree): answers from the
 * platform World. Arguments are read by position, as the callers pass them.
 */
@Implements(IC2NewTree.class)
public class ShadowIC2NewTree {

    /** (address "host:port", user, password, ePID, client type, session out). */
    @Implementation
    protected static int login(String address, String user, String password, String epid, String client, Session session) {
        return World.get().login(user, password, session);
    }

    @Implementation
    protected static int loginOut(long h) {
        return World.get().logout(h);
    }

    /** Every org under the user's (flag -999), or the org of index flag with its subtree. */
    @Implementation
    protected static int queryNodes(long h, String domId, List<Node> list, int flag) {
        World w = World.get();
        World.User u = w.user(h);
        if (u == null) {
            return World.noSession();
        }
        int top = flag == -999 ? u.orgIndex : flag;
        if (!w.visible(u, top)) {
            return SDKError.IC_ERROR_OBJNOTEXIST.code();
        }
        for (World.Org o : w.subtree(top)) {
            Node n = new Node();
            n.setIndex(o.index);
            n.setParentIndex(o.parentIndex);
            n.setName(o.name);
            list.add(n);
        }
        return World.ok();
    }

    /** Channels of the device whose puid is given. */
    @Implementation
    protected static int queryChannels(long h, int nodeIndex, String puid, List<Channel> list) {
        World w = World.get();
        World.User u = w.user(h);
        if (u == null) {
            return World.noSession();
        }
        if (!w.visiblePuid(u, puid)) {
            return SDKError.IC_ERROR_OBJNOTEXIST.code();
        }
        synchronized (w) {
            for (Channel c : w.channels) {
                if (c.getPuid().equals(puid)) {
                    list.add(World.copy(c));
                }
            }
        }
        return World.ok();
    }

    @Implementation
    protected static int queryChannelsByOrg(long h, int orgIndex, List<Channel> list) {
        return byOrg(h, orgIndex, list);
    }

    @Implementation
    protected static int queryChannelsDetailByOrg(long h, int orgIndex, List<Channel> list) {
        return byOrg(h, orgIndex, list);
    }

    private static int byOrg(long h, int orgIndex, List<Channel> list) {
        World w = World.get();
        World.User u = w.user(h);
        if (u == null) {
            return World.noSession();
        }
        if (!w.visible(u, orgIndex)) {
            return SDKError.IC_ERROR_OBJNOTEXIST.code();
        }
        for (Channel c : w.channelsOf(u, orgIndex, false)) {
            list.add(World.copy(c));
        }
        return World.ok();
    }

    /** (session, org index, 0, list): the devices of one org. */
    @Implementation
    protected static int queryAllDevices(long h, int orgIndex, int unused, List<Device> list) {
        World w = World.get();
        World.User u = w.user(h);
        if (u == null) {
            return World.noSession();
        }
        synchronized (w) {
            for (Device d : w.devices) {
                if (d.getNodeIndex() == orgIndex && w.visible(u, orgIndex)) {
                    list.add(World.copy(d));
                }
            }
        }
        return World.ok();
    }

    /**
     * Online and total channels under an org. "Not_Alarm" leaves out channels of the device
     * model types listed; other model types keep only those listed. A search name filters too.
     */
    @Implementation
    protected static int queryChannelNumByOrgIndex(long h, SearchCondition sc, int[] count) {
        World w = World.get();
        World.User u = w.user(h);
        if (u == null) {
            return World.noSession();
        }
        int online = 0;
        int total = 0;
        // The tree passes its org's own name as the search name: that names the org, not channels.
        World.Org org = w.org(sc.getnOrgIndex());
        String name = org != null && org.name.equals(sc.getSzSearchName()) ? null : sc.getSzSearchName();
        for (Channel c : w.channelsOf(u, sc.getnOrgIndex(), true)) {
            Device d = w.device(c.getPuid());
            boolean listed = false;
            String[] types = sc.getModelTypeName();
            for (int i = 0; types != null && i < types.length && i < Math.max(sc.getnModelTypeCount(), 0); i++) {
                listed |= d != null && types[i] != null && types[i].equals(d.getModelType());
            }
            boolean keep = types == null || sc.getnModelTypeCount() <= 0
                    || ("Not_Alarm".equals(sc.getSzModelType()) ? !listed : listed);
            if (keep && (!World.has(name) || c.getName().contains(name))) {
                total++;
                online += c.getOnlineFlag() == 1 ? 1 : 0;
            }
        }
        count[0] = online;
        if (count.length > 1) {
            count[1] = total;
        }
        return World.ok();
    }

    /** (session, offset, escaped name, out, page size in / count out, total out, flag). */
    @Implementation
    protected static int searchChannelList(long h, int offset, String name, List<Channel> list, int[] count, int[] total, int flag) {
        World w = World.get();
        World.User u = w.user(h);
        if (u == null) {
            return World.noSession();
        }
        String key = name == null ? "" : name.replaceAll("\\\\(.)", "$1");
        List<Channel> found = new ArrayList<>();
        for (Channel c : w.channelsOf(u, u.orgIndex, true)) {
            if (c.getName().contains(key)) {
                found.add(c);
            }
        }
        int n = 0;
        for (int i = Math.max(offset, 0); i < found.size() && n < count[0]; i++, n++) {
            list.add(World.copy(found.get(i)));
        }
        count[0] = n;
        total[0] = found.size();
        return World.ok();
    }

    /** Channels inside the longitude/latitude box, count[0] in = capacity, out = filled. */
    @Implementation
    protected static int getQueryChnannels(long h, RangeCondition r, int unused, ChannelInfo[] out, int[] count) {
        World w = World.get();
        World.User u = w.user(h);
        if (u == null) {
            count[0] = 0;
            return World.noSession();
        }
        double lo1 = Math.min(r.getdLongitudeStart(), r.getdLongitudeEnd());
        double lo2 = Math.max(r.getdLongitudeStart(), r.getdLongitudeEnd());
        double la1 = Math.min(r.getdLatitudeStart(), r.getdLatitudeEnd());
        double la2 = Math.max(r.getdLatitudeStart(), r.getdLatitudeEnd());
        int n = 0;
        int max = Math.min(out.length, count[0]);
        for (Channel c : w.channelsOf(u, u.orgIndex, true)) {
            if (n < max && c.getLongitude() >= lo1 && c.getLongitude() <= lo2 && c.getLatitude() >= la1 && c.getLatitude() <= la2) {
                Device d = w.device(c.getPuid());
                World.Org o = w.org(c.getNodeIndex());
                ChannelInfo i = new ChannelInfo();
                i.setSzChnName(c.getName());
                i.setnChnIdx(c.getIndex());
                i.setnChnModelType(c.getModelType());
                i.setnChnlOnlineFlag(c.getOnlineFlag());
                i.setDbChnLongitude(c.getLongitude());
                i.setDbChnLatitude(c.getLatitude());
                i.setnOrgIndex(c.getNodeIndex());
                i.setSzTreeCode(o != null ? o.treeCode : "");
                i.setSzPUID(c.getPuid());
                i.setSzPUName(d != null ? d.getName() : "");
                i.setSzPUModelType(d != null ? d.getModelType() : "");
                i.setnPUOnlineFlag(d != null ? d.getOnline() : 0);
                i.setDbPULongitude(c.getLongitude());
                i.setDbPULatitude(c.getLatitude());
                out[n++] = i;
            }
        }
        count[0] = n;
        return World.ok();
    }

    @Implementation
    protected static int getSingleChannel(long h, String puid, int index, Channel channel) {
        return single(h, puid, index, channel);
    }

    @Implementation
    protected static int getChannelDetailInfo(long h, String puid, int index, Channel channel) {
        return single(h, puid, index, channel);
    }

    private static int single(long h, String puid, int index, Channel channel) {
        World w = World.get();
        World.User u = w.user(h);
        if (u == null) {
            return World.noSession();
        }
        Channel c = w.channel(puid, index);
        if (c == null || !w.visiblePuid(u, puid)) {
            return SDKError.IC_ERROR_OBJNOTEXIST.code();
        }
        World.fill(World.copy(c), channel);
        return World.ok();
    }

    /** (session, puid, resource type, resource index, stream, level): the channel must exist. */
    @Implementation
    protected static int setImageDefinition(long h, String puid, String resType, int index, int stream, int level) {
        return ShadowIC2Tree.setImageDefinition(h, puid, resType, index, stream, level);
    }
}
