// Stand-in for the video platform (server, devices, media) behind the native libraries libAGSMedia/libAGSVideo: the world the Robolectric shadows answer from.
package com.garroto.stub;

import com.garroto.vmssdk.Model.AlarmMsg;
import com.garroto.vmssdk.Model.Channel;
import com.garroto.vmssdk.Model.ClientAlarm;
import com.garroto.vmssdk.Model.Device;
import com.garroto.vmssdk.Model.DeviceInfo;
import com.garroto.vmssdk.Model.DustNoiseMsg;
import com.garroto.vmssdk.Model.ICAlarmDispatchInfo;
import com.garroto.vmssdk.Model.ICBayonetDataInfo;
import com.garroto.vmssdk.Model.ICSystemConfig;
import com.garroto.vmssdk.Model.MaintenanceInfo;
import com.garroto.vmssdk.Model.PreCyclePointInfo;
import com.garroto.vmssdk.Model.PrePoint;
import com.garroto.vmssdk.Model.Resource;
import com.garroto.vmssdk.Model.VideoFileInfo;
import com.garroto.vmssdk.util.SDKError;
import com.google.gson.Gson;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Stand-in for the video platform (VMS server, its devices and their media) that the native
 * libraries libAGSMedia / libAGSVideo talk to. The world (users, org tree, devices, channels,
 * alarms, records, recordings ...) is read from the JSON file named by the system property
 * vms.world (default stubs/shadows/world.json); writes change it in memory. The Robolectric shadows
 * of the native classes answer from here.
 */
public class World {

    public static class User {
        public String name;
        public String password;
        public int userType = 2;
        public int grade;
        public int orgIndex;
        public boolean disabled;
    }

    public static class Org {
        public int index;
        public int parentIndex;
        public String name;
        public String treeCode;
    }

    public List<User> users = new ArrayList<>();
    public List<Org> orgs = new ArrayList<>();
    public List<Device> devices = new ArrayList<>();
    public List<Channel> channels = new ArrayList<>();
    public Map<String, List<ICSystemConfig>> systemConfigs = new HashMap<>();
    public List<AlarmMsg> alarms = new ArrayList<>();
    public Map<String, List<AlarmMsg>> linkActions = new HashMap<>();
    public Map<String, List<ICAlarmDispatchInfo>> dispatchRecords = new HashMap<>();
    public List<AlarmMsg> dustNoise = new ArrayList<>();
    public Map<String, DustNoiseMsg> dustNoiseBase = new HashMap<>();
    /** Alarm thresholds of the dust/noise readings, by alarm type (E_DN_*). */
    public Map<String, Float> dustNoiseLimit = new HashMap<>();
    public List<ICBayonetDataInfo> bayonet = new ArrayList<>();
    public List<MaintenanceInfo> maintenance = new ArrayList<>();
    public Map<String, List<PrePoint>> presets = new HashMap<>();
    public Map<String, List<PreCyclePointInfo>> cruises = new HashMap<>();
    public List<VideoFileInfo> recordings = new ArrayList<>();

    private final transient Map<Long, User> sessions = new ConcurrentHashMap<>();
    private final transient Map<Long, Stream> streams = new ConcurrentHashMap<>();
    private final transient List<String> notices = new ArrayList<>();
    /** The PTZ commands the cameras took, as "puid/index kind cmd", oldest first. */
    public final transient List<String> ptzCommands = new ArrayList<>();
    private final transient Map<Long, Integer> noticeRead = new ConcurrentHashMap<>();
    private static final AtomicLong HANDLES = new AtomicLong(0x10000);
    static final Gson GSON = new Gson();
    private static World world;

    public static synchronized World get() {
        if (world == null) {
            world = load();
        }
        return world;
    }

    /** Drops the in-memory world, so the next call reads the file again. */
    public static synchronized void reset() {
        world = null;
    }

    private static World load() {
        try {
            String path = System.getProperty("vms.world");
            InputStream in = null;
            if (path == null) {
                in = World.class.getResourceAsStream("/world.json");
                if (in == null) {
                    in = World.class.getResourceAsStream("world.json");
                }
                if (in == null) {
                    path = new File(System.getProperty("user.dir"), "stubs/shadows/world.json").getPath();
                }
            }
            if (in == null) {
                in = new FileInputStream(path);
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] b = new byte[8192];
            for (int n; (n = in.read(b)) > 0; ) {
                out.write(b, 0, n);
            }
            in.close();
            World w = GSON.fromJson(new String(out.toByteArray(), StandardCharsets.UTF_8), World.class);
            w.settle();
            return w;
        } catch (Exception e) {
            throw new IllegalStateException("cannot read the platform world (vms.world)", e);
        }
    }

    /** Turns relative times (below 0: seconds before now) into epoch seconds, links resources. */
    private void settle() {
        long now = System.currentTimeMillis() / 1000;
        List<AlarmMsg> all = new ArrayList<>(alarms);
        all.addAll(dustNoise);
        for (List<AlarmMsg> l : linkActions.values()) {
            all.addAll(l);
        }
        for (AlarmMsg a : all) {
            a.setlAlarmTime(at(a.getlAlarmTime(), now));
        }
        for (List<ICAlarmDispatchInfo> l : dispatchRecords.values()) {
            for (ICAlarmDispatchInfo d : l) {
                d.setnHandleTime((int) at(d.getnHandleTime(), now));
            }
        }
        for (ICBayonetDataInfo d : bayonet) {
            d.setnTime((int) at(d.getnTime(), now));
        }
        for (MaintenanceInfo m : maintenance) {
            m.setlCreateTime(at(m.getlCreateTime(), now));
            m.setlHandleTime(at(m.getlHandleTime(), now));
        }
        for (VideoFileInfo v : recordings) {
            v.setBeginTime(at(v.getBeginTime(), now));
            v.setEndTime(at(v.getEndTime(), now));
        }
        for (Channel c : channels) {
            if (c.getResources() == null) {
                c.setResources(new Resource[0]);
            }
            for (Resource r : c.getResources()) {
                r.setPuid(c.getPuid());
                r.setNodeIndex(c.getNodeIndex());
            }
        }
    }

    private static long at(long t, long now) {
        return t < 0 ? now + t : t;
    }

    static int ok() {
        return SDKError.OK.code();
    }

    /** A copy made through JSON, so callers never hold the world's own objects. */
    @SuppressWarnings("unchecked")
    static <T> T copy(T o) {
        return o == null ? null : (T) GSON.fromJson(GSON.toJson(o), o.getClass());
    }

    /** Copies every instance field of src into dst (same class), for natives that fill in place. */
    static void fill(Object src, Object dst) {
        try {
            for (Class<?> c = src.getClass(); c != Object.class; c = c.getSuperclass()) {
                for (Field f : c.getDeclaredFields()) {
                    if (!Modifier.isStatic(f.getModifiers())) {
                        f.setAccessible(true);
                        f.set(dst, f.get(src));
                    }
                }
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Puts copies of all[offset..] into out, returns how many. */
    static <T> int page(List<T> all, int offset, T[] out, int max) {
        int n = 0;
        for (int i = Math.max(offset, 0); i < all.size() && n < Math.min(max, out.length); i++) {
            out[n++] = copy(all.get(i));
        }
        return n;
    }

    static boolean has(String s) {
        return s != null && !s.isEmpty();
    }

    // ---------------------------------------------------------------- session, user, org

    public synchronized int login(String user, String password, com.garroto.vmssdk.Model.Session s) {
        for (User u : users) {
            if (u.name.equals(user)) {
                if (!u.password.equals(password)) {
                    return SDKError.IC_ERROR_PASSWORD.code();
                }
                if (u.disabled) {
                    return SDKError.IC_ERROR_USER_DISABLED.code();
                }
                long h = HANDLES.incrementAndGet();
                sessions.put(h, u);
                noticeRead.put(h, notices.size());
                s.setHandle(h);
                s.setUserName(u.name);
                return ok();
            }
        }
        return SDKError.IC_ERROR_PASSWORD.code();
    }

    public int logout(long h) {
        return sessions.remove(h) != null ? ok() : SDKError.IC_ERROR_OBJNOTEXIST.code();
    }

    /** The user of a session handle, or null when the handle is not logged in. */
    public User user(long h) {
        return sessions.get(h);
    }

    /** The next alarm uid raised since the session's last call, or null. */
    public synchronized String notice(long h) {
        Integer i = noticeRead.get(h);
        if (i == null || i >= notices.size()) {
            return null;
        }
        noticeRead.put(h, i + 1);
        return notices.get(i);
    }

    public static int noSession() {
        return SDKError.IC_ERROR_SOCKET_INTERCEPT.code();
    }

    public synchronized Org org(int index) {
        for (Org o : orgs) {
            if (o.index == index) {
                return o;
            }
        }
        return null;
    }

    /** The orgs under (and including) the org of the given index. */
    public synchronized List<Org> subtree(int index) {
        List<Org> l = new ArrayList<>();
        Org top = org(index);
        if (top != null) {
            for (Org o : orgs) {
                if (o.treeCode.startsWith(top.treeCode)) {
                    l.add(o);
                }
            }
        }
        return l;
    }

    public synchronized boolean visible(User u, int orgIndex) {
        Org top = org(u.orgIndex);
        Org o = org(orgIndex);
        return top != null && o != null && o.treeCode.startsWith(top.treeCode);
    }

    public synchronized Device device(String puid) {
        for (Device d : devices) {
            if (d.getPuid().equals(puid)) {
                return d;
            }
        }
        return null;
    }

    public synchronized boolean visiblePuid(User u, String puid) {
        Device d = device(puid);
        return d != null && visible(u, d.getNodeIndex());
    }

    public synchronized Channel channel(String puid, int index) {
        for (Channel c : channels) {
            if (c.getPuid().equals(puid) && c.getIndex() == index) {
                return c;
            }
        }
        return null;
    }

    /** Channels of one org (subtree false) or of its whole subtree, visible to the user. */
    public synchronized List<Channel> channelsOf(User u, int orgIndex, boolean subtree) {
        List<Channel> l = new ArrayList<>();
        List<Org> orgsIn = subtree ? subtree(orgIndex) : new ArrayList<Org>();
        for (Channel c : channels) {
            boolean in = c.getNodeIndex() == orgIndex;
            for (Org o : orgsIn) {
                in |= o.index == c.getNodeIndex();
            }
            if (in && visible(u, c.getNodeIndex())) {
                l.add(c);
            }
        }
        return l;
    }

    // ---------------------------------------------------------------- alarms and records

    /** Alarms or dust/noise records matching the condition, newest first. */
    public synchronized List<AlarmMsg> alarms(User u, List<AlarmMsg> from, com.garroto.vmssdk.Model.QueryRecrodCondition c) {
        List<AlarmMsg> l = new ArrayList<>();
        for (AlarmMsg a : from) {
            if (!visiblePuid(u, a.getPuid())
                    || c.lAlarmTimeStart > 0 && a.getlAlarmTime() < c.lAlarmTimeStart
                    || c.lAlarmTimeEnd > 0 && a.getlAlarmTime() > c.lAlarmTimeEnd
                    || c.iHandleStatus >= 0 && a.getiHandleStatus() != c.iHandleStatus
                    || c.iAckStatus >= 0 && a.getAck_status() != c.iAckStatus) {
                continue;
            }
            if (c.iAlarmLevelCount > 0 && c.AlarmLevel != null) {
                boolean in = false;
                for (int i = 0; i < c.iAlarmLevelCount && i < c.AlarmLevel.length; i++) {
                    in |= c.AlarmLevel[i] == a.getiAlarmLevel();
                }
                if (!in) {
                    continue;
                }
            }
            if (c.alarmTypeName != null) {
                boolean any = false;
                boolean in = false;
                for (String t : c.alarmTypeName) {
                    any |= has(t);
                    in |= has(t) && t.equals(a.getAlarmTypeName());
                }
                if (any && !in) {
                    continue;
                }
            }
            if (!devMatch(c.stDeviceInfo, c.iDevCount, a.getPuid(), a.getiChannelIdx())) {
                continue;
            }
            l.add(a);
        }
        Collections.sort(l, new Comparator<AlarmMsg>() {
            @Override
            public int compare(AlarmMsg a, AlarmMsg b) {
                return Long.compare(b.getlAlarmTime(), a.getlAlarmTime());
            }
        });
        return l;
    }

    /** No devices given, or one of them is this device (channel -1) or this channel. */
    static boolean devMatch(DeviceInfo[] devs, int count, String puid, int channel) {
        if (devs == null || count <= 0) {
            return true;
        }
        for (int i = 0; i < count && i < devs.length; i++) {
            DeviceInfo d = devs[i];
            if (d != null && d.puid != null && d.puid.equals(puid) && (d.iChannelIdx < 0 || d.iChannelIdx == channel)) {
                return true;
            }
        }
        return false;
    }

    public synchronized AlarmMsg alarm(String uid) {
        for (AlarmMsg a : alarms) {
            if (uid != null && uid.equals(a.getUid())) {
                return a;
            }
        }
        return null;
    }

    /** Handles an alarm: it becomes handled with the message, and the action joins its history. */
    public synchronized void handle(AlarmMsg a, int action, String msg, String userName) {
        a.setiHandleStatus(1);
        a.setnStat(action);
        a.setHandleMessage(msg);
        a.setHandleUser(userName);
        ICAlarmDispatchInfo d = new ICAlarmDispatchInfo();
        d.setHandleUser(userName);
        d.setHandleDetail(msg);
        d.setnHandleTime((int) (System.currentTimeMillis() / 1000));
        d.setnHandleAction(action);
        List<ICAlarmDispatchInfo> l = dispatchRecords.get(a.getUid());
        if (l == null) {
            dispatchRecords.put(a.getUid(), l = new ArrayList<>());
        }
        l.add(d);
    }

    /** A manual alarm raised from a client becomes an unhandled alarm of its channel. */
    public synchronized AlarmMsg clientAlarm(ClientAlarm ca, User u) {
        Channel c = channel(ca.getPuid(), ca.getnChannelIdx());
        Device d = device(ca.getPuid());
        AlarmMsg a = new AlarmMsg();
        a.setUid("C" + HANDLES.incrementAndGet());
        a.setAlarmTypeName(ca.getAlarmTypeName());
        a.setTypeRemark("客户端告警");
        a.setPuid(ca.getPuid());
        a.setiChannelIdx(ca.getnChannelIdx());
        a.setlAlarmTime(ca.getlAlarmTime() > 0 ? ca.getlAlarmTime() : System.currentTimeMillis() / 1000);
        a.setiAlarmLevel(1);
        a.setiDevAddr(-1);
        a.setiSourceType(ca.getnSourceType());
        a.setName(c != null ? c.getName() : ca.getPuid());
        a.setChannelName(c != null ? c.getName() : "");
        a.setDevName(d != null ? d.getName() : "");
        a.setAck_status(1);
        a.setReceiveUser(u.name);
        a.setDetails("客户端手动告警");
        if (c != null) {
            a.setLatitude(String.valueOf(c.getLatitude()));
            a.setLongitude(String.valueOf(c.getLongitude()));
        }
        alarms.add(a);
        notices.add(a.getUid());
        return a;
    }

    /** A realtime dust/noise reading of a DN device: its base values with a small wander. */
    public synchronized AlarmMsg dustNoiseNow(Device d, java.util.Random r) {
        DustNoiseMsg m = copy(dustNoiseBase.get(d.getPuid()));
        if (m == null) {
            m = new DustNoiseMsg();
        }
        m.setTemperature(wander(m.getTemperature(), r));
        m.setHumidity(wander(m.getHumidity(), r));
        m.setPM25(wander(m.getPM25(), r));
        m.setPM10(wander(m.getPM10(), r));
        m.setNoise(wander(m.getNoise(), r));
        m.setTsp(wander(m.getTsp(), r));
        m.setWindSpeed(wander(m.getWindSpeed(), r));
        m.setWindDirection(m.getWindDirection());
        m.setPressure(wander(m.getPressure(), r));
        AlarmMsg a = new AlarmMsg();
        a.setAlarmTypeName("E_PU_DustNoiseRealData");
        a.setPuid(d.getPuid());
        a.setiChannelIdx(0);
        a.setDevName(d.getName());
        a.setName(d.getName());
        a.setlAlarmTime(System.currentTimeMillis() / 1000);
        a.setStDnMsg(m);
        return a;
    }

    private static float wander(float v, java.util.Random r) {
        return Math.round(v * (0.95f + 0.1f * r.nextFloat()) * 10) / 10f;
    }

    /** The threshold alarms (E_DN_*, details = the value) of a realtime reading over its limits. */
    public synchronized List<AlarmMsg> dustNoiseAlarms(AlarmMsg reading) {
        DustNoiseMsg m = reading.getStDnMsg();
        float[] v = {m.getTemperature(), m.getHumidity(), m.getPM25(), m.getPM10(), m.getNoise(), m.getTsp(),
                m.getWindSpeed(), m.getWindDirection(), m.getPressure()};
        String[] types = {"E_DN_temperature", "E_DN_humidity", "E_DN_pm25", "E_DN_pm10", "E_DN_noise", "E_DN_tsp",
                "E_DN_wind_speed", "E_DN_wind_direction", "E_DN_pressure"};
        List<AlarmMsg> l = new ArrayList<>();
        for (int i = 0; i < types.length; i++) {
            Float limit = dustNoiseLimit.get(types[i]);
            if (limit != null && v[i] > limit) {
                AlarmMsg a = copy(reading);
                a.setAlarmTypeName(types[i]);
                a.setDetails(String.valueOf(v[i]));
                a.setStDnMsg(null);
                l.add(a);
            }
        }
        return l;
    }

    // ---------------------------------------------------------------- maintenance

    /** Adds an order, or updates the order of the same id (handling it). */
    public synchronized void maintain(MaintenanceInfo m) {
        MaintenanceInfo c = copy(m);
        for (int i = 0; i < maintenance.size(); i++) {
            MaintenanceInfo old = maintenance.get(i);
            if (old.getnId() == m.getnId() && m.getnId() > 0) {
                c.setlCreateTime(old.getlCreateTime());
                c.setlHandleTime(c.getnHandleStatus() == 1 ? System.currentTimeMillis() / 1000 : old.getlHandleTime());
                maintenance.set(i, c);
                return;
            }
        }
        int id = 0;
        for (MaintenanceInfo o : maintenance) {
            id = Math.max(id, o.getnId());
        }
        c.setnId(id + 1);
        if (c.getlCreateTime() <= 0) {
            c.setlCreateTime(System.currentTimeMillis() / 1000);
        }
        maintenance.add(c);
    }

    /** Orders created in [btime, etime] (bounds <= 0 are open), optionally of one status (-2 = any). */
    public synchronized List<MaintenanceInfo> maintenance(long btime, long etime, int status, String reporter) {
        List<MaintenanceInfo> l = new ArrayList<>();
        for (MaintenanceInfo m : maintenance) {
            if ((btime <= 0 || m.getlCreateTime() >= btime) && (etime <= 0 || m.getlCreateTime() <= etime)
                    && (status < 0 || m.getnHandleStatus() == status)
                    && (!has(reporter) || reporter.equals(m.getSzReportUserid()))) {
                l.add(m);
            }
        }
        Collections.sort(l, new Comparator<MaintenanceInfo>() {
            @Override
            public int compare(MaintenanceInfo a, MaintenanceInfo b) {
                return Long.compare(b.getlCreateTime(), a.getlCreateTime());
            }
        });
        return l;
    }

    // ---------------------------------------------------------------- presets, configs, recordings

    /** Presets and cruises belong to the camera: keyed by puid and resource index. */
    public synchronized List<PrePoint> presets(String puid, int idx) {
        String k = puid + "/" + idx;
        List<PrePoint> l = presets.get(k);
        if (l == null) {
            presets.put(k, l = new ArrayList<>());
        }
        return l;
    }

    public synchronized List<ICSystemConfig> systemConfig(int type) {
        String web = System.getProperty("vms.web", "127.0.0.1:" + System.getProperty("vms.web.port", "8090"));
        List<ICSystemConfig> l = new ArrayList<>();
        List<ICSystemConfig> all = systemConfigs.get(String.valueOf(type));
        if (all != null) {
            for (ICSystemConfig c : all) {
                ICSystemConfig k = copy(c);
                k.setPar1(k.getPar1() == null ? null : k.getPar1().replace("${web}", web));
                k.setPar2(k.getPar2() == null ? null : k.getPar2().replace("${web}", web));
                l.add(k);
            }
        }
        return l;
    }

    /** Recordings of a resource ("IV" centre, "SG" front end) overlapping [btime, etime]. */
    public synchronized List<VideoFileInfo> recordings(String puid, String resType, int channel, long btime, long etime) {
        List<VideoFileInfo> l = new ArrayList<>();
        for (VideoFileInfo v : recordings) {
            if (v.getPuid().equals(puid) && v.getResType().equals(resType) && v.getChannelIndex() == channel
                    && (etime <= 0 || v.getBeginTime() < etime) && (btime <= 0 || v.getEndTime() > btime)) {
                l.add(v);
            }
        }
        return l;
    }

    // ---------------------------------------------------------------- streams

    /** Opens a live, playback or talk stream and returns its handle, or 0 with code[0] set. */
    public synchronized long open(long h, String puid, String resType, int idx, long begin, long end, boolean talk, int[] code) {
        User u = user(h);
        Channel c = channel(puid, idx);
        if (u == null) {
            code[0] = noSession();
            return 0;
        }
        if (c == null || !visiblePuid(u, puid)) {
            code[0] = SDKError.IC_ERROR_OBJNOTEXIST.code();
            return 0;
        }
        boolean playback = end > 0;
        // Playback only checks that some recording overlaps the range. The frames are then
        // generated like live ones, with times counted from begin, rather than read from stored
        // recorded media.
        if (playback && recordings(puid, resType, idx, begin, end).isEmpty()
                || !playback && c.getOnlineFlag() != 1) {
            code[0] = playback ? SDKError.IC_ERROR_OBJNOTEXIST.code() : SDKError.IC_ERROR_OPERATE_FAILED.code();
            return 0;
        }
        boolean audio = false;
        for (Resource r : c.getResources()) {
            audio |= "OA".equals(r.getType());
        }
        long hs = HANDLES.incrementAndGet();
        streams.put(hs, new Stream(c, begin, end, audio, talk));
        streams.get(hs).session = h;
        code[0] = ok();
        return hs;
    }

    public Stream stream(long hs) {
        return streams.get(hs);
    }

    /** The streams open now. */
    public List<Stream> streams() {
        return new ArrayList<>(streams.values());
    }

    public int close(long hs) {
        return streams.remove(hs) != null ? ok() : SDKError.IC_ERROR_OBJNOTEXIST.code();
    }

    /**
     * One stream of a channel, paced by a media clock (25 frames/s, a key frame every second,
     * an audio frame after each video frame when the channel has talk audio). Playback streams
     * cover [begin, end] epoch seconds and end with RecvEnd.
     */
    public static class Stream {
        static final int FRAME_MS = 40;
        final String puid;
        final int index;
        long session;
        final int width;
        final int height;
        final long begin;
        final long end;
        final boolean audio;
        final boolean talk;
        long clockMs;
        long lastWall = System.currentTimeMillis();
        public int speedExp;
        boolean paused;
        int frameNo;
        boolean audioNext;
        byte[] pending;
        int pendingType;
        boolean pendingKey;
        public long talkBytes;
        public int talkFrames;
        public boolean talkEnded;

        Stream(Channel c, long begin, long end, boolean audio, boolean talk) {
            this.puid = c.getPuid();
            this.index = c.getIndex();
            this.width = c.getModelType() == 1 ? 1280 : 640;
            this.height = c.getModelType() == 1 ? 720 : 480;
            this.begin = begin;
            this.end = end;
            this.audio = audio;
            this.talk = talk;
        }

        private void advance() {
            long now = System.currentTimeMillis();
            if (!paused) {
                clockMs += speedExp >= 0 ? (now - lastWall) << speedExp : (now - lastWall) >> -speedExp;
            }
            lastWall = now;
            // A reader far behind does not get a burst: the clock waits for it.
            if (clockMs - (long) frameNo * FRAME_MS > 2000) {
                clockMs = (long) frameNo * FRAME_MS;
            }
        }

        public synchronized int next(byte[] buf, int[] len, int[] type, int[] key) {
            // A live stream breaks off when its camera goes offline or its session is gone.
            if (end <= 0 && World.get().user(session) == null) {
                return SDKError.IC_ERROR_SOCKET_INTERCEPT.code();
            }
            Channel c = end <= 0 ? World.get().channel(puid, index) : null;
            if (c != null && c.getOnlineFlag() != 1) {
                return SDKError.IC_ERROR_STREAM_INTERCEPT.code();
            }
            advance();
            if (pending == null) {
                long mediaMs = (long) frameNo * FRAME_MS;
                if (end > 0 && mediaMs >= (end - begin) * 1000) {
                    return SDKError.RecvEnd.code();
                }
                if (paused || mediaMs > clockMs) {
                    return SDKError.WouldBlock.code();
                }
                long secs = end > 0 ? begin + mediaMs / 1000 : System.currentTimeMillis() / 1000;
                if (audioNext) {
                    pending = Media.audioFrame(secs, (int) mediaMs, frameNo);
                    pendingType = 97;
                    pendingKey = false;
                    audioNext = false;
                    frameNo++;
                } else {
                    pendingKey = frameNo % 25 == 0;
                    pending = Media.videoFrame(secs, (int) mediaMs, width, height, pendingKey, puid.hashCode() + frameNo);
                    pendingType = 96;
                    if (audio) {
                        audioNext = true;
                    } else {
                        frameNo++;
                    }
                }
            }
            if (len[0] < pending.length) {
                len[0] = pending.length;
                return SDKError.BufferLack.code();
            }
            System.arraycopy(pending, 0, buf, 0, pending.length);
            len[0] = pending.length;
            type[0] = pendingType;
            key[0] = pendingKey ? 1 : 0;
            pending = null;
            return ok();
        }

        public synchronized void pause(boolean p) {
            advance();
            paused = p;
        }

        public synchronized void speed(int exp) {
            advance();
            speedExp = Math.max(-3, Math.min(3, exp));
        }

        /** Seeks to an epoch second inside the range, or to seconds from its start; lands on a key frame. */
        public synchronized void seek(int t) {
            long offset = t >= begin && begin > 0 ? t - begin : t;
            frameNo = (int) Math.max(0, offset) * 25;
            clockMs = (long) frameNo * FRAME_MS;
            audioNext = false;
            pending = null;
        }

        public synchronized float progress() {
            if (end <= begin) {
                return 0;
            }
            return Math.min(1f, frameNo * (float) FRAME_MS / ((end - begin) * 1000f));
        }
    }

    /** The media the stand-in devices send: frames in the platform's storage layout. */
    public static class Media {

        /** 40-byte head (time s, timestamp ms, width, height, codec) + H.264 Annex-B. */
        static byte[] videoFrame(long secs, int ms, int w, int h, boolean key, int seed) {
            ByteArrayOutputStream es = new ByteArrayOutputStream();
            if (key) {
                nal(es, sps(w, h));
                nal(es, pps());
            }
            // Each slice body is random non-zero bytes from a seed, so the frame has H.264 framing
            // but carries no picture, unlike a real camera, whose frames hold encoded images.
            byte[] slice = new byte[key ? 2400 : 480];
            java.util.Random r = new java.util.Random(seed);
            slice[0] = (byte) (key ? 0x65 : 0x41);
            for (int i = 1; i < slice.length; i++) {
                slice[i] = (byte) (1 + r.nextInt(255));
            }
            nal(es, slice);
            byte[] payload = es.toByteArray();
            ByteBuffer b = ByteBuffer.allocate(40 + payload.length).order(ByteOrder.LITTLE_ENDIAN);
            b.putInt(0, (int) secs).putInt(4, ms).putInt(8, payload.length);
            b.putShort(12, (short) w).putShort(14, (short) h);
            b.put(16, (byte) (key ? 1 : 0)).put(28, (byte) 0);
            b.position(40);
            b.put(payload);
            return b.array();
        }

        /** 12-byte storage head + 24-byte audio head + 320 G.711 A-law samples (40 ms, 8 kHz). */
        static byte[] audioFrame(long secs, int ms, int n) {
            byte[] f = new byte[36 + 320];
            ByteBuffer b = ByteBuffer.wrap(f).order(ByteOrder.LITTLE_ENDIAN);
            b.putInt(0, (int) secs).putInt(4, f.length).put(8, (byte) 0x80);
            b.putShort(12, (short) (f.length - 12)).putShort(16, (short) 8000).putShort(18, (short) 16)
                    .putShort(20, (short) 1).put(22, (byte) 0x80).put(23, (byte) 0x02).put(28, (byte) 0x02);
            // The audio is a generated 440 Hz sine tone at amplitude 2000, not sound picked up by
            // a device microphone.
            for (int i = 0; i < 320; i++) {
                double t = (n * 320 + i) / 8000.0;
                f[36 + i] = alaw((short) (2000 * Math.sin(2 * Math.PI * 440 * t)));
            }
            return f;
        }

        private static void nal(ByteArrayOutputStream es, byte[] unit) {
            es.write(0);
            es.write(0);
            es.write(0);
            es.write(1);
            es.write(unit, 0, unit.length);
        }

        /** Baseline sequence parameter set for w x h (multiples of 16). */
        static byte[] sps(int w, int h) {
            Bits b = new Bits();
            b.u(8, 66).u(8, 0xC0).u(8, 30).ue(0).ue(0).ue(2).ue(1).u(1, 0)
                    .ue(w / 16 - 1).ue(h / 16 - 1).u(1, 1).u(1, 1).u(1, 0).u(1, 0);
            return b.nal(0x67);
        }

        static byte[] pps() {
            Bits b = new Bits();
            b.ue(0).ue(0).u(1, 0).u(1, 0).ue(0).ue(0).ue(0).u(1, 0).u(2, 0).ue(0).ue(0).ue(0).u(1, 1).u(1, 0).u(1, 0);
            return b.nal(0x68);
        }

        /** G.711 A-law of a 16-bit sample. */
        static byte alaw(short sample) {
            int pcm = sample >> 3;
            int mask = 0xD5;
            if (pcm < 0) {
                mask = 0x55;
                pcm = -pcm - 1;
            }
            int seg = 0;
            while (seg < 8 && pcm > (0x20 << seg) - 1) {
                seg++;
            }
            if (seg >= 8) {
                return (byte) (0x7F ^ mask);
            }
            int aval = seg << 4 | (seg < 2 ? pcm >> 1 : pcm >> seg) & 0x0F;
            return (byte) (aval ^ mask);
        }

        static short alaw2pcm(byte a) {
            int v = (a ^ 0x55) & 0xff;
            int exp = (v & 0x70) >> 4;
            int mant = v & 0x0f;
            int s = exp == 0 ? (mant << 4) + 8 : ((mant << 4) + 0x108) << (exp - 1);
            return (short) ((v & 0x80) != 0 ? s : -s);
        }
    }

    /** A bit writer for parameter sets: u(n), ue(v), then RBSP trailing bits and emulation bytes. */
    static class Bits {
        private final ByteArrayOutputStream out = new ByteArrayOutputStream();
        private int cur;
        private int n;

        Bits u(int bits, int v) {
            for (int i = bits - 1; i >= 0; i--) {
                cur = cur << 1 | (v >> i & 1);
                if (++n == 8) {
                    out.write(cur);
                    cur = 0;
                    n = 0;
                }
            }
            return this;
        }

        Bits ue(int v) {
            int len = 32 - Integer.numberOfLeadingZeros(v + 1);
            return u(len - 1, 0).u(len, v + 1);
        }

        byte[] nal(int header) {
            u(1, 1);
            while (n != 0) {
                u(1, 0);
            }
            byte[] rbsp = out.toByteArray();
            ByteArrayOutputStream o = new ByteArrayOutputStream();
            o.write(header);
            int zeros = 0;
            for (byte x : rbsp) {
                if (zeros >= 2 && (x & 0xff) <= 3) {
                    o.write(3);
                    zeros = 0;
                }
                o.write(x);
                zeros = x == 0 ? zeros + 1 : 0;
            }
            return o.toByteArray();
        }
    }
}
