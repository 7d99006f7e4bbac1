// Stand-in for libAGSVideo (VideoRecord natives), given bodies by this Robolectric shadow.
package com.garroto.stub;

import android.media.MediaMetadataRetriever;

import com.garroto.vmssdk.nativeInterface.VideoRecord;
import com.garroto.vmssdk.util.SDKError;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;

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
 * mark. On close it tells the phone's media retriever the recording's duration and size, as the
 * device would read them from the file.
 */
@Implements(VideoRecord.class)
public class ShadowVideoRecord {
    private static final AtomicLong HANDLES = new AtomicLong();
    private static final Map<Long, Rec> RECS = new ConcurrentHashMap<>();

    static class Rec {
        String path;
        OutputStream out;
        long firstMs = -1;
        long lastMs;
        int width;
        int height;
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
            r.path = path;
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
            ByteBuffer head = ByteBuffer.wrap(frame).order(ByteOrder.LITTLE_ENDIAN);
            r.out.write(ByteBuffer.allocate(8).order(ByteOrder.LITTLE_ENDIAN).putInt(type).putInt(len).array());
            r.out.write(frame, 0, len);
            if (type == 96 && len >= 40) {
                long ms = head.getInt(4) & 0xffffffffL;
                if (r.firstMs < 0) {
                    r.firstMs = ms;
                }
                r.lastMs = ms;
                r.width = head.getShort(12);
                r.height = head.getShort(14);
            }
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
        long duration = r.firstMs < 0 ? 0 : r.lastMs - r.firstMs + World.Stream.FRAME_MS;
        ShadowMediaMetadataRetriever.addMetadata(r.path, MediaMetadataRetriever.METADATA_KEY_DURATION, String.valueOf(duration));
        ShadowMediaMetadataRetriever.addMetadata(r.path, MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, String.valueOf(r.width));
        ShadowMediaMetadataRetriever.addMetadata(r.path, MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, String.valueOf(r.height));
        return 0;
    }
}
