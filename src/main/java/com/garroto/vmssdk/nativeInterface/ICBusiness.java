/*
 * Declares native calls for system configuration and preset point records: querying, adding,
 * updating and deleting PrePoint entries, and listing pre-cycle points. Each preset method takes a
 * session handle, a domain id and a device id. Queries return data through caller-supplied arrays
 * with an int[] count, or through a List.
 */
package com.garroto.vmssdk.nativeInterface;

import com.garroto.vmssdk.Model.ICSystemConfig;
import com.garroto.vmssdk.Model.PreCyclePointInfo;
import com.garroto.vmssdk.Model.PrePoint;

import java.util.List;

public class ICBusiness{
    public static native int querySystemConfig(long hSession, int flag,ICSystemConfig[] config,int[] result);
    public static native int queryPreCyclePoint(long hSession, String domId, String devId, int flag, List<PreCyclePointInfo> prePoinyInfo);
    public static native int addPrePoint(long hSession ,String domId ,String devId ,int flag ,PrePoint stPrePantPoint);

    public static native int deletePrePoint(long hSession, String domId, String devId, int flag, PrePoint stPrePantPoint);
    public static native int updatePrePoint(long hSession, String domId, String devId, int flag,PrePoint stPrePantPoint);
    public static native int queryPrePoint(long hSession,String domId, String devId, int flag,PrePoint[] stPrePantPoint,int[] nCount);
}
