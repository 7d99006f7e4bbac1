/*
 * Holds player status codes and a helper that renders exactly 16 bytes as a 32-character lowercase
 * hex string.
 */
package com.garroto.vmssdk.player;

public class Api {
    public static final int E_OK = 0;        ///<! 操作成功
    public static final int E_WOULDBLOCK = 1;        ///<! 操作需要等待

    public static String byteArray2String(byte[] bs) {
        if (bs.length != 16)
            throw new RuntimeException("invalid array length : " + bs.length);
        // Boxing into Byte[] is needed because a primitive byte[] cannot serve as the Object[]
        // varargs of String.format. %02x then prints each Byte as unsigned, so -1 becomes ff.
        Byte[] bs1 = new Byte[16];
        for (int i = 0; i < bs1.length; ++i)
            bs1[i] = bs[i];
        return String.format("%02x%02x%02x%02x%02x%02x%02x%02x%02x%02x%02x%02x%02x%02x%02x%02x", (Object[]) bs1);
    }
}
