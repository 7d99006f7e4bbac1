package com.garroto.vmssdk.nativeInterface;

/**
 * Native picture-quality setting of a resource, by session handle. Returns an int status.
 */
public class IC2Tree {
    public static native int setImageDefinition(long handle, String domId, String devId, int chnnld, int magic, int osdflag);
}
