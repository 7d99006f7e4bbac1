package com.garroto.vmssdk.Model;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * Heads put in front of an uplink (talk) audio frame. Both are little-endian: the 12-byte storage
 * head (time, length, flag) and the 16-byte audio head (length, 8 kHz, 16 bit, mono, audio mark).
 */
public class FrameHead {

    public static class X2A_STORAGE_HEAD {
        public byte[] getByteBuffer(int len) {
            ByteBuffer buf = ByteBuffer.allocate(12).order(ByteOrder.LITTLE_ENDIAN);
            buf.putInt((int) System.currentTimeMillis());
            buf.putInt(len);
            buf.put((byte) 0x80);
            return buf.array();
        }
    }

    public static class X2A_AUDIO_HEAD {
        public byte[] getByteBuffer(short len) {
            ByteBuffer buf = ByteBuffer.allocate(16).order(ByteOrder.LITTLE_ENDIAN);
            buf.putShort(len);
            buf.putShort((short) 0);
            buf.putShort((short) 8000);
            buf.putShort((short) 16);
            buf.putShort((short) 1);
            buf.put((byte) 0x80);
            buf.put((byte) 0x02);
            return buf.array();
        }
    }
}
