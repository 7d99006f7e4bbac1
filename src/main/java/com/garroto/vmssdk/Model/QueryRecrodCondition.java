/*
 * Collects the filters and paging for an alarm-record request: devices, alarm types, time window,
 * levels, link type, acknowledge and handle states, and fuzzy text matches. It also carries an
 * opaque Stat string and a type code that picks query, handling or confirmation. All fields are
 * public and travel through a Parcel, and each array sits beside a separate count that is
 * parcelled on its own. The constructor must read the eighteen fields in the exact order
 * writeToParcel writes them.
 */
package com.garroto.vmssdk.Model;

import android.os.Parcel;
import android.os.Parcelable;

public class QueryRecrodCondition implements Parcelable {
    public DeviceInfo[] stDeviceInfo;//设备信息
    public int iDevCount;//设备实际个数,可以为0
    public String[] alarmTypeName;//告警类型
    public int iAlarmTypeCount;//告警类型的数量，告警的数量≥0
    public long lAlarmTimeStart;//开始时间
    public long lAlarmTimeEnd;//截至时间
    public int[] AlarmLevel;//告警等级
    public int iAlarmLevelCount;//告警等级的数量
    public int iCout;//查询数量
    public int iOffset;//起始偏移量
    public int LinkType;//联动类型
    public int iLinkTypeCount;//联动类型的数量
    public int iAckStatus;//确认状态 0-未确认，1-已确认，-1-不限
    public int iHandleStatus;//处置状态 0-未处置，1-已处置，-1-不限
    public String HandleMessage;//处置信息，模糊查询
    public String DeviceName;//设备名字，模糊查询
    public String Stat;//带外数据，原封不动回传上来，且不可为空，客户端用于帧头uuid
    public int nType;//类型8-9处置，10确认，其余是查询

    public QueryRecrodCondition() {
    }
    /**
     * Arrays are rebuilt with DeviceInfo.CREATOR, createStringArray and createIntArray. Each
     * therefore needs the matching writeTypedArray, writeStringArray or writeIntArray call on the
     * sending side, at the same position.
     */
    protected QueryRecrodCondition(Parcel in) {
        stDeviceInfo = in.createTypedArray(DeviceInfo.CREATOR);
        iDevCount = in.readInt();
        alarmTypeName = in.createStringArray();
        iAlarmTypeCount = in.readInt();
        lAlarmTimeStart = in.readLong();
        lAlarmTimeEnd = in.readLong();
        AlarmLevel = in.createIntArray();
        iAlarmLevelCount = in.readInt();
        iCout = in.readInt();
        iOffset = in.readInt();
        LinkType = in.readInt();
        iLinkTypeCount = in.readInt();
        iAckStatus = in.readInt();
        iHandleStatus = in.readInt();
        HandleMessage = in.readString();
        DeviceName = in.readString();
        Stat = in.readString();
        nType = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Count fields go out as plain ints beside their arrays. If a caller sets them apart,
     * iDevCount can still differ from stDeviceInfo.length after unparcelling.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedArray(stDeviceInfo, flags);
        dest.writeInt(iDevCount);
        dest.writeStringArray(alarmTypeName);
        dest.writeInt(iAlarmTypeCount);
        dest.writeLong(lAlarmTimeStart);
        dest.writeLong(lAlarmTimeEnd);
        dest.writeIntArray(AlarmLevel);
        dest.writeInt(iAlarmLevelCount);
        dest.writeInt(iCout);
        dest.writeInt(iOffset);
        dest.writeInt(LinkType);
        dest.writeInt(iLinkTypeCount);
        dest.writeInt(iAckStatus);
        dest.writeInt(iHandleStatus);
        dest.writeString(HandleMessage);
        dest.writeString(DeviceName);
        dest.writeString(Stat);
        dest.writeInt(nType);
    }

    public static final Creator<QueryRecrodCondition> CREATOR = new Creator<QueryRecrodCondition>() {
        @Override
        public QueryRecrodCondition createFromParcel(Parcel in) {
            return new QueryRecrodCondition(in);
        }

        @Override
        public QueryRecrodCondition[] newArray(int size) {
            return new QueryRecrodCondition[size];
        }
    };
}
