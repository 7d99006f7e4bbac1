package com.garroto.vmssdk.nativeInterface;

/**
 * Native recorder that writes the received frames into a file. open hands the record handle back
 * in handle[0]; every call returns an int status.
 */
public class VideoRecord {
    public static native int startup();

    public static native int open(String path, int fileSplitTime, long[] handle);

    public static native int pumpMediaData(long handle, byte[] frame, int len, int frameType, int flag);

    public static native int close(long handle);

    public static native int cleanup();
}
