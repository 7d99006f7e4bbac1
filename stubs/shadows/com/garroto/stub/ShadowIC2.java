// Stand-in for libAGSMedia (IC2 natives), given bodies by this Robolectric shadow.
package com.garroto.stub;

import com.garroto.vmssdk.Model.VideoFileInfo;
import com.garroto.vmssdk.nativeInterface.IC2;
import com.garroto.vmssdk.util.SDKError;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.List;

/**
 * Stand-in for the native recording store calls of libAGSMedia (IC2): recording queries, playback
 * and download streams of the platform World. Arguments are read by position, as the callers pass
 * them.
 */
@Implements(IC2.class)
public class ShadowIC2 {

    /** (session, puid, resource type, begin, end, file type, names, 0, {channel}, 1, 0, out, count). */
    @Implementation
    protected static int ossQueryFile(long h, String puid, String resType, int btime, int etime, int fileType,
                                      String[] names, int nCount, int[] channel, int page, int pageSize,
                                      VideoFileInfo[] out, int[] count) {
        return files(h, puid, resType, channel[0], btime, etime, out, count);
    }

    static int files(long h, String puid, String resType, int channel, int btime, int etime, VideoFileInfo[] out, int[] count) {
        World w = World.get();
        World.User u = w.user(h);
        if (u == null) {
            count[0] = 0;
            return World.noSession();
        }
        if (!w.visiblePuid(u, puid)) {
            count[0] = 0;
            return SDKError.IC_ERROR_OBJNOTEXIST.code();
        }
        List<VideoFileInfo> l = w.recordings(puid, resType, channel, btime, etime);
        count[0] = World.page(l, 0, out, count[0]);
        return World.ok();
    }

    /** Centre playback by time: (session, puid, resource type, channel, begin, end, direction, out). */
    @Implementation
    protected static int ossVODTime(long h, String puid, String resType, int channel, int begin, int end, int direction, long[] handle) {
        int[] code = new int[1];
        handle[0] = World.get().open(h, puid, resType, channel, begin, end, false, code);
        return code[0];
    }

    /** Playback of one file: (session, file id, path + name, direction, start, duration, out). */
    @Implementation
    protected static int ossVODFile(long h, String id, String file, int direction, int start, int duration, long[] handle) {
        return byFile(h, id, start, duration, handle, false);
    }

    @Implementation
    protected static int ossDownloadByTime(long h, String puid, String resType, int channel, int begin, int end, long[] handle) {
        int[] code = new int[1];
        handle[0] = World.get().open(h, puid, resType, channel, begin, end, false, code);
        if (handle[0] != 0) {
            World.get().stream(handle[0]).speed(3);
        }
        return code[0];
    }

    @Implementation
    protected static int ossDownloadByFileEx(long h, String id, String file, int start, int duration, long[] handle) {
        return byFile(h, id, start, duration, handle, true);
    }

    private static int byFile(long h, String id, int start, int duration, long[] handle, boolean download) {
        World w = World.get();
        VideoFileInfo f = null;
        synchronized (w) {
            for (VideoFileInfo v : w.recordings) {
                if (v.getId().equals(id)) {
                    f = v;
                }
            }
        }
        if (f == null) {
            return w.user(h) == null ? World.noSession() : SDKError.IC_ERROR_OBJNOTEXIST.code();
        }
        long begin = start > 0 ? start : f.getBeginTime();
        long end = begin + (duration > 0 ? duration : f.getEndTime() - begin);
        int[] code = new int[1];
        handle[0] = w.open(h, f.getPuid(), f.getResType(), f.getChannelIndex(), begin, end, false, code);
        if (download && handle[0] != 0) {
            w.stream(handle[0]).speed(3);
        }
        return code[0];
    }

    @Implementation
    protected static int ossPause(long hs) {
        return control(hs, 0, 0);
    }

    @Implementation
    protected static int ossResume(long hs) {
        return control(hs, 1, 0);
    }

    @Implementation
    protected static int ossSetSpeed(long hs, int speed) {
        return control(hs, 2, speed);
    }

    @Implementation
    protected static int ossSeek(long hs, int time) {
        return control(hs, 3, time);
    }

    @Implementation
    protected static int ossTPause(long hs) {
        return control(hs, 0, 0);
    }

    @Implementation
    protected static int ossTResume(long hs) {
        return control(hs, 1, 0);
    }

    @Implementation
    protected static int ossTimeSetSpeed(long hs, int speed) {
        return control(hs, 2, speed);
    }

    @Implementation
    protected static int ossTSeek(long hs, int time) {
        return control(hs, 3, time);
    }

    @Implementation
    protected static int getProgress(long hs, float[] pos) {
        return progress(hs, pos);
    }

    @Implementation
    protected static int getTProgress(long hs, float[] pos) {
        return progress(hs, pos);
    }

    private static int progress(long hs, float[] pos) {
        World.Stream s = World.get().stream(hs);
        if (s == null) {
            return SDKError.IC_ERROR_OBJNOTEXIST.code();
        }
        pos[0] = s.progress();
        return World.ok();
    }

    /** op 0 pause, 1 resume, 2 speed (log2, -3..3), 3 seek; only on playback streams. */
    static int control(long hs, int op, int arg) {
        World.Stream s = World.get().stream(hs);
        if (s == null || s.end <= 0) {
            return SDKError.IC_ERROR_OBJNOTEXIST.code();
        }
        if (op == 0 || op == 1) {
            s.pause(op == 0);
        } else if (op == 2) {
            s.speed(arg);
        } else {
            s.seek(arg);
        }
        return World.ok();
    }
}
