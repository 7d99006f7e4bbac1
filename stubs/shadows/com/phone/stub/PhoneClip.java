// Part of the phone's media framework stand-in (a host part): reads the clips the platform's recorder writes.
package com.phone.stub;

import java.io.DataInputStream;
import java.io.EOFException;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * A clip file as the recorder (libAGSVideo's VideoRecord) writes it: "VMSR", then frames, each as
 * type, length (little-endian ints) and bytes; a video frame (type 96) has its timestamp in ms at
 * offset 4 and its width and height at 12 and 14. Each video frame lasts 40 ms.
 */
final class PhoneClip {
    private static final int FRAME_MS = 40;
    final long durationMs;
    final int width;
    final int height;

    private PhoneClip(long durationMs, int width, int height) {
        this.durationMs = durationMs;
        this.width = width;
        this.height = height;
    }

    /** The clip at path, or null where it is not one (or can't be read). */
    static PhoneClip read(String path) {
        try (DataInputStream in = new DataInputStream(new FileInputStream(path))) {
            byte[] mark = new byte[4];
            in.readFully(mark);
            if (!"VMSR".equals(new String(mark, "US-ASCII"))) {
                return null;
            }
            long first = -1;
            long last = 0;
            int width = 0;
            int height = 0;
            byte[] head = new byte[8];
            while (true) {
                try {
                    in.readFully(head);
                } catch (EOFException end) {
                    break;
                }
                ByteBuffer h = ByteBuffer.wrap(head).order(ByteOrder.LITTLE_ENDIAN);
                int type = h.getInt(0);
                byte[] frame = new byte[h.getInt(4)];
                in.readFully(frame);
                if (type == 96 && frame.length >= 40) {
                    ByteBuffer f = ByteBuffer.wrap(frame).order(ByteOrder.LITTLE_ENDIAN);
                    last = f.getInt(4) & 0xffffffffL;
                    if (first < 0) {
                        first = last;
                    }
                    width = f.getShort(12);
                    height = f.getShort(14);
                }
            }
            return new PhoneClip(first < 0 ? 0 : last - first + FRAME_MS, width, height);
        } catch (IOException e) {
            return null;
        }
    }
}
