// Stand-in for libAGSVideo (VideoRecord natives), given bodies by this Robolectric shadow.
package com.garroto.stub;

import com.garroto.vmssdk.nativeInterface.VideoRecord;
import com.garroto.vmssdk.util.SDKError;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Stand-in for the native recorder of libAGSVideo (VideoRecord): writes the frames it is fed
 * (storage head + data) to the file, each as type, length, bytes (little-endian), after a "VMSR"
 * mark. The phone's media player and retriever read a clip's duration and size from the file.
 */
@Implements(VideoRecord.class)
public class ShadowVideoRecord {
    private static final AtomicLong HANDLES = new AtomicLong();
    private static final Map<Long, Rec> RECS = new ConcurrentHashMap<>();

    static class Rec {
        OutputStream out;
    }

    @Implementation
    protected static int startup() {
        return 0;
    }

    @Implementation
    protected static int cleanup() {
        return 0;
    }

    @Implementation
    protected static int open(String path, int fileSplitTime, long[] handle) {
        try {
            File f = new File(path);
            if (f.getParentFile() != null) {
                f.getParentFile().mkdirs();
            }
            Rec r = new Rec();
            r.out = new BufferedOutputStream(new FileOutputStream(f));
            r.out.write(new byte[]{'V', 'M', 'S', 'R'});
            long h = HANDLES.incrementAndGet();
            RECS.put(h, r);
            handle[0] = h;
            return 0;
        } catch (IOException e) {
            return SDKError.Failure.code();
        }
    }

    /** (record handle, frame, length, frame type 96 video / 97 audio, 0). */
    @Implementation
    protected static int pumpMediaData(long h, byte[] frame, int len, int type, int flag) {
        Rec r = RECS.get(h);
        if (r == null) {
            return SDKError.IC_ERROR_OBJNOTEXIST.code();
        }
        if (len < 12 || len > frame.length) {
            return SDKError.ParamsErr.code();
        }
        try {
            r.out.write(ByteBuffer.allocate(8).order(ByteOrder.LITTLE_ENDIAN).putInt(type).putInt(len).array());
            r.out.write(frame, 0, len);
            return 0;
        } catch (IOException e) {
            return SDKError.Failure.code();
        }
    }

    @Implementation
    protected static int close(long h) {
        Rec r = RECS.remove(h);
        if (r == null) {
            return SDKError.IC_ERROR_OBJNOTEXIST.code();
        }
        try {
            r.out.close();
        } catch (IOException e) {
            return SDKError.Failure.code();
        }
        return 0;
    }
}
