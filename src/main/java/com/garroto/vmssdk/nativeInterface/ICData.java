/*
 * Declares native calls for alarm and data messaging: opening and closing a data channel, querying
 * alarm, dust noise, linkage, dispatch and bayonet records, updating alarm status, dispatching
 * alarms and triggering client alarms. openData hands a DISCallBack object to the native side
 * along with the session handle, while closeData takes no argument at all.
 */
package com.garroto.vmssdk.nativeInterface;

import com.garroto.vmssdk.Model.AlarmMsg;
import com.garroto.vmssdk.Model.ClientAlarm;
import com.garroto.vmssdk.Model.ICAlarmDispatchInfo;
import com.garroto.vmssdk.Model.ICBayonetDataInfo;
import com.garroto.vmssdk.Model.ICBayonetSearchCondition;
import com.garroto.vmssdk.Model.QueryRecrodCondition;
import com.garroto.vmssdk.listener.DISCallBack;

public class ICData{
	/**
	 * UpdateAlarmStatus and UpdateAlarmStatusEX take no session handle, unlike the query methods.
	 * The EX form carries a long status mark where this one has an int status.
	 */
	public static native int UpdateAlarmStatus(String pDevId,int nChnnlId,String pAlarmId,int bHandle,int nStatus,String pDealId,long dealTime);
	public static native void closeData();
	public static native int queryAlarmInfo(long hSession, AlarmMsg[] pAlarm,QueryRecrodCondition para,int[] nThisCount,int[] nCount);
	public static native int openData(long hSession, DISCallBack cb);
	public static native int queryDustNoiseRecord(long hSession,AlarmMsg[] pAlarm, QueryRecrodCondition condition,int[] nThisCount, int[] nCount);
	public static native int queryLinkActionRecord(long hSession,AlarmMsg[] pAlarm, String pDevId, int[] nThisCount, int[] nCount);

	public static native int ICDispatchAlarm(long hSession,AlarmMsg dataMsg,int bLock,String remark);
	public static native int UpdateAlarmStatusEX(String pDevId,int nNetMask,String pAlarmId,long nStatusMark);
	public static native int ICQueryDispatchRecord(long hSession,String pAlarmId,int[] total_count,ICAlarmDispatchInfo[] pAlarmRecrodItem);

	public static native int ICTriggerClientAlarm(long hSession,ClientAlarm clientAlarm);

	public static native int ICQueryBayonetRecord(ICBayonetDataInfo[] face_array,int[] maxCount,int[] total_count,long hSession,int page_size,ICBayonetSearchCondition bsc);
}
