// Stand-in for libAGSMedia (ICData natives), given bodies by this Robolectric shadow.
package com.garroto.stub;

import com.garroto.vmssdk.Model.AlarmMsg;
import com.garroto.vmssdk.Model.ClientAlarm;
import com.garroto.vmssdk.Model.Device;
import com.garroto.vmssdk.Model.ICAlarmDispatchInfo;
import com.garroto.vmssdk.Model.ICBayonetCarInfo;
import com.garroto.vmssdk.Model.ICBayonetDataInfo;
import com.garroto.vmssdk.Model.ICBayonetFaceInfo;
import com.garroto.vmssdk.Model.ICBayonetSearchCondition;
import com.garroto.vmssdk.Model.QueryRecrodCondition;
import com.garroto.vmssdk.listener.DISCallBack;
import com.garroto.vmssdk.nativeInterface.ICData;
import com.garroto.vmssdk.util.SDKError;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

/**
 * Stand-in for the native alarm and data calls of libAGSMedia (ICData): alarms, dust/noise,
 * link-action, dispatch and checkpoint records of the platform World, alarm handling, client
 * alarms, and the realtime dust/noise push while openData is open. Arguments are read by
 * position, as the callers pass them.
 */
@Implements(ICData.class)
public class ShadowICData {

    private static Thread push;

    /** (session, out, condition, count in = page size / out = filled, total out). */
    @Implementation
    protected static int queryAlarmInfo(long h, AlarmMsg[] out, QueryRecrodCondition c, int[] count, int[] total) {
        World w = World.get();
        return records(w, h, w.alarms, out, c, count, total);
    }

    @Implementation
    protected static int queryDustNoiseRecord(long h, AlarmMsg[] out, QueryRecrodCondition c, int[] count, int[] total) {
        World w = World.get();
        return records(w, h, w.dustNoise, out, c, count, total);
    }

    private static int records(World w, long h, List<AlarmMsg> from, AlarmMsg[] out, QueryRecrodCondition c, int[] count, int[] total) {
        World.User u = w.user(h);
        if (u == null) {
            count[0] = 0;
            return World.noSession();
        }
        List<AlarmMsg> l = w.alarms(u, from, c);
        count[0] = World.page(l, c.iOffset, out, count[0]);
        total[0] = l.size();
        return World.ok();
    }

    /** (session, out, alarm uid, count, total): linked video / recording / snapshot records. */
    @Implementation
    protected static int queryLinkActionRecord(long h, AlarmMsg[] out, String uid, int[] count, int[] total) {
        World w = World.get();
        if (w.user(h) == null) {
            count[0] = 0;
            return World.noSession();
        }
        List<AlarmMsg> l;
        synchronized (w) {
            l = w.linkActions.containsKey(uid) ? new ArrayList<>(w.linkActions.get(uid)) : new ArrayList<AlarmMsg>();
        }
        count[0] = World.page(l, 0, out, count[0]);
        total[0] = l.size();
        return World.ok();
    }

    /** Dispatches or handles an alarm (by uid) with the given action and remark. */
    @Implementation
    protected static int ICDispatchAlarm(long h, AlarmMsg msg, int action, String remark) {
        World w = World.get();
        World.User u = w.user(h);
        if (u == null) {
            return World.noSession();
        }
        AlarmMsg a = w.alarm(msg.getUid());
        if (a == null) {
            return SDKError.IC_ERROR_OBJNOTEXIST.code();
        }
        w.handle(a, action, remark, u.name);
        return World.ok();
    }

    /** (puid, channel, alarm type, alarm time, status, handle message, session): recorded as action 4, 处理. */
    @Implementation
    protected static int UpdateAlarmStatus(String puid, int channel, String type, int time, int status, String message, long h) {
        World w = World.get();
        World.User u = w.user(h);
        if (u == null) {
            return World.noSession();
        }
        synchronized (w) {
            for (AlarmMsg a : w.alarms) {
                if (a.getPuid().equals(puid) && a.getiChannelIdx() == channel && a.getAlarmTypeName().equals(type)
                        && a.getlAlarmTime() == time) {
                    w.handle(a, 4, message, u.name);
                    return World.ok();
                }
            }
        }
        return SDKError.IC_ERROR_OBJNOTEXIST.code();
    }

    /** (session, uid, count in = capacity / out = filled, out). */
    @Implementation
    protected static int ICQueryDispatchRecord(long h, String uid, int[] count, ICAlarmDispatchInfo[] out) {
        World w = World.get();
        if (w.user(h) == null) {
            count[0] = 0;
            return World.noSession();
        }
        synchronized (w) {
            List<ICAlarmDispatchInfo> l = w.dispatchRecords.get(uid);
            count[0] = l == null ? 0 : World.page(l, 0, out, count[0]);
        }
        return World.ok();
    }

    @Implementation
    protected static int ICTriggerClientAlarm(long h, ClientAlarm ca) {
        World w = World.get();
        World.User u = w.user(h);
        if (u == null) {
            return World.noSession();
        }
        if (w.channel(ca.getPuid(), ca.getnChannelIdx()) == null && w.device(ca.getPuid()) == null) {
            return SDKError.IC_ERROR_OBJNOTEXIST.code();
        }
        w.clientAlarm(ca, u);
        return World.ok();
    }

    /**
     * (out, count in = page size / out = filled, total out, session, offset, condition). The
     * condition's nType picks car records (2), face records (1) or both.
     */
    @Implementation
    protected static int ICQueryBayonetRecord(ICBayonetDataInfo[] out, int[] count, int[] total, long h, int offset,
                                              ICBayonetSearchCondition c) {
        World w = World.get();
        World.User u = w.user(h);
        if (u == null) {
            count[0] = 0;
            return World.noSession();
        }
        List<ICBayonetDataInfo> l = new ArrayList<>();
        synchronized (w) {
            for (ICBayonetDataInfo d : w.bayonet) {
                ICBayonetCarInfo car = d.getStCarInfo();
                ICBayonetFaceInfo face = d.getStFaceInfo();
                boolean isCar = car != null && World.has(car.getSzCarNumber());
                if (!w.visiblePuid(u, d.getSzPUID())
                        || c.nStartTime > 0 && d.getnTime() < c.nStartTime || c.nEndTime > 0 && d.getnTime() > c.nEndTime
                        || c.nType == 2 && !isCar || c.nType == 1 && isCar
                        || World.has(c.szChnName) && !d.getSzChnName().contains(c.szChnName)
                        || !World.devMatch(c.stDeviceInfo, c.nDevCount, d.getSzPUID(), d.getnChnIdx())) {
                    continue;
                }
                ICBayonetSearchCondition.ICBayonetCarInfo qc = c.icBayonetCarInfo;
                if (isCar && qc != null && (World.has(qc.szCardNum) && !car.getSzCarNumber().contains(qc.szCardNum)
                        || World.has(qc.szType) && !qc.szType.equals(car.getSzType())
                        || World.has(qc.szCardColor) && !qc.szCardColor.equals(car.getSzCardColor())
                        || World.has(qc.szDevColor) && !qc.szDevColor.equals(car.getSzDevColor()))) {
                    continue;
                }
                ICBayonetSearchCondition.ICBayonetFaceInfo qf = c.icBayonetFaceInfo;
                if (!isCar && face != null && qf != null && (World.has(qf.szSex) && !qf.szSex.equals(face.getSzSex())
                        || !faceMatch(qf.age, qf.eye, qf.mask, qf.beard, face))) {
                    continue;
                }
                l.add(d);
            }
        }
        Collections.sort(l, new java.util.Comparator<ICBayonetDataInfo>() {
            @Override
            public int compare(ICBayonetDataInfo a, ICBayonetDataInfo b) {
                return Integer.compare(b.getnTime(), a.getnTime());
            }
        });
        count[0] = World.page(l, offset, out, count[0]);
        total[0] = l.size();
        return World.ok();
    }

    /**
     * Face attributes of the condition: 0 is the unset value. An age stands for its band (up to
     * 10: 1~10, up to 40: 10~40, else 40~90); glasses, mask and beard are -1 unrecognised, 1 with.
     */
    static boolean faceMatch(int age, int eye, int mask, int beard, ICBayonetFaceInfo f) {
        int lo = age <= 10 ? 1 : age <= 40 ? 10 : 40;
        int hi = age <= 10 ? 10 : age <= 40 ? 40 : 90;
        return (age == 0 || f.getAge() >= lo && f.getAge() <= hi) && (eye == 0 || f.getEye() == eye)
                && (mask == 0 || f.getMask() == mask) && (beard == 0 || f.getBeard() == beard);
    }

    /**
     * Opens the data channel: reports each visible dust/noise (DN) device's connection, then
     * pushes an "E_PU_DustNoiseRealData" reading for each online one, followed by an E_DN_* alarm
     * for each value over its limit, every vms.dn.interval ms (default 3000) on a thread, until
     * closeData.
     */
    @Implementation
    protected static int openData(long h, final DISCallBack cb) {
        final World w = World.get();
        final World.User u = w.user(h);
        if (u == null) {
            return World.noSession();
        }
        closeData();
        final List<Device> dn = new ArrayList<>();
        synchronized (w) {
            for (Device d : w.devices) {
                if ("DN".equals(d.getModelType()) && w.visible(u, d.getNodeIndex())) {
                    dn.add(d);
                }
            }
        }
        final long interval = Long.getLong("vms.dn.interval", 3000L);
        Thread t = new Thread("vms-data") {
            @Override
            public void run() {
                Random r = new Random();
                for (Device d : dn) {
                    cb.connectCallback(d.getPuid(), d.getOnline());
                }
                try {
                    while (!isInterrupted()) {
                        for (Device d : dn) {
                            if (d.getOnline() == 1) {
                                AlarmMsg reading = w.dustNoiseNow(d, r);
                                cb.dataCallBack(reading, 0, 0);
                                for (AlarmMsg a : w.dustNoiseAlarms(reading)) {
                                    cb.dataCallBack(a, 0, 0);
                                }
                            }
                        }
                        Thread.sleep(interval);
                    }
                } catch (InterruptedException e) {
                    // closed
                }
            }
        };
        t.setDaemon(true);
        synchronized (ShadowICData.class) {
            push = t;
        }
        t.start();
        return World.ok();
    }

    @Implementation
    protected static void closeData() {
        synchronized (ShadowICData.class) {
            if (push != null) {
                push.interrupt();
                push = null;
            }
        }
    }
}
