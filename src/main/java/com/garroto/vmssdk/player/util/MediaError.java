/*
 * Holds three integer media error constants, each a six- or seven-digit value.
 */
package com.garroto.vmssdk.player.util;

public class MediaError {
    public static final int NO_DATA = 100001;
    public static final int END_PACAGE = 100002;
    public static final int STOP = 1000003;
}
