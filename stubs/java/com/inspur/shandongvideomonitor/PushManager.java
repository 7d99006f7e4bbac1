// Stand-in for the work-order SDK's push registration (com.inspur.shandongvideomonitor.PushManager).
// Its push service is not rebuilt: the alias is kept for the platform address it was set for.
package com.inspur.shandongvideomonitor;

public class PushManager {

    private static String server;
    private static String alias;

    public static synchronized void setAlias(String serverAddress, String userAlias) {
        server = serverAddress;
        alias = userAlias;
    }
}
