/*
 * Carries one alarm event between Android components through Parcelable: the alarm type name, the
 * originating PU and channel, a timestamp, a source code and an attached picture as a base64
 * string. writeToParcel writes the seven fields in a fixed order. The private Parcel constructor,
 * reached through CREATOR, reads them back in that same order, so the two must change together
 * whenever a field is added or moved. The public no-arg constructor plus the setters is the other
 * way to build one.
 */
package com.garroto.vmssdk.Model;

import android.os.Parcel;
import android.os.Parcelable;

//告警对象
public class ClientAlarm implements Parcelable {

    private String alarmTypeName;  /* 告警类型名称,alarmTypeName[32] */
    private String puid;           /* 终端名称,puid[32] */
    private int nChannelIdx;       /* 通道索引 */
    private long lAlarmTime;       /*告警时间*/
    private int nSourceType;       /* 告警来源 0：PU 1:U1 */
    private int nPicSize;          /* 图源大小 */
    /**
     * Travels through the Parcel as one string, so a large picture grows the parcel by its full
     * encoded length. nPicSize is stored next to it with no check against this string's length.
     */
    private String pPicture;       /* base64的字符串 */

    /**
     * Reads the fields strictly in writeToParcel's sequence. For example, swapping the readInt
     * calls for nSourceType and nPicSize would silently swap their values, since both are ints.
     */
    private ClientAlarm(Parcel source) {
        // 注意写入的顺序要与读取的顺序相同
        alarmTypeName = source.readString();
        puid = source.readString();
        nChannelIdx = source.readInt();
        lAlarmTime = source.readLong();
        nSourceType = source.readInt();
        nPicSize = source.readInt();
        pPicture = source.readString();
    }

    public ClientAlarm() {
    }


    /**
     * Required by the Parcelable contract; newArray only allocates an array of nulls of the
     * requested size.
     */
    public static final Parcelable.Creator<ClientAlarm> CREATOR = new Parcelable.Creator<ClientAlarm>() {

        @Override
        public ClientAlarm createFromParcel(Parcel source) {
            return new ClientAlarm(source);
        }

        @Override
        public ClientAlarm[] newArray(int size) {
            return new ClientAlarm[size];
        }
    };

    /**
     * 描述内容 直接 return 0;
     */
    @Override
    public int describeContents() {
        // Returns 0 because no field is a file descriptor, so no content flags apply.
        return 0;
    }

    // 传递数据，注意写入的顺序
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(alarmTypeName);
        dest.writeString(puid);
        dest.writeInt(nChannelIdx);
        dest.writeLong(lAlarmTime);
        dest.writeInt(nSourceType);
        dest.writeInt(nPicSize);
        dest.writeString(pPicture);
    }

    public String getAlarmTypeName() {
        return alarmTypeName;
    }

    public void setAlarmTypeName(String alarmTypeName) {
        this.alarmTypeName = alarmTypeName;
    }

    public String getPuid() {
        return puid;
    }

    public void setPuid(String puid) {
        this.puid = puid;
    }

    public int getnChannelIdx() {
        return nChannelIdx;
    }

    public void setnChannelIdx(int nChannelIdx) {
        this.nChannelIdx = nChannelIdx;
    }

    public long getlAlarmTime() {
        return lAlarmTime;
    }

    public void setlAlarmTime(long lAlarmTime) {
        this.lAlarmTime = lAlarmTime;
    }

    public int getnSourceType() {
        return nSourceType;
    }

    public void setnSourceType(int nSourceType) {
        this.nSourceType = nSourceType;
    }

    public int getnPicSize() {
        return nPicSize;
    }

    public void setnPicSize(int nPicSize) {
        this.nPicSize = nPicSize;
    }

    public String getpPicture() {
        return pPicture;
    }

    public void setpPicture(String pPicture) {
        this.pPicture = pPicture;
    }

    @Override
    public String toString() {
        return "ClientAlarm{" +
                "alarmTypeName='" + alarmTypeName + '\'' +
                ", puid='" + puid + '\'' +
                ", nChannelIdx=" + nChannelIdx +
                ", lAlarmTime=" + lAlarmTime +
                ", nSourceType=" + nSourceType +
                ", nPicSize=" + nPicSize +
                ", pPicture='" + pPicture + '\'' +
                '}';
    }
}
