/*
 * Describes a recording tied to an alarm: the device channel and stream it came from, its start
 * and end times, where the file is stored and whether it is available. All nine fields travel
 * through an Android Parcel. The Parcel constructor and writeToParcel must keep the same type
 * sequence (string, int, int, long, long, int, string, string, int), or every later field is read
 * from the wrong bytes.
 */
package com.garroto.vmssdk.Model;

import android.os.Parcel;
import android.os.Parcelable;

public class LinkRecord implements Parcelable {
    private String Puid;//设备Puid
    private int idx;//通道号
    private int iDevType;//通道类型
    private long lRecordTime;//录像开始时间
    /**
     * The two times are separate longs; nothing in this class checks that the end follows the
     * start or converts their units.
     */
    private long lPerecordTime;//录像结束时间查询请使用该时间
    private int iStreamType;//码流类型
    private String StorageType;//录像类型
    private String FilePath;//文件路径
    private int iFileAvailable;//文件状态


    public LinkRecord() {
    }

    /**
     * Mirrors writeToParcel field by field, so adding a field means inserting the same read and
     * write at the same position in both methods.
     */
    protected LinkRecord(Parcel in) {
        Puid = in.readString();
        idx = in.readInt();
        iDevType = in.readInt();
        lRecordTime = in.readLong();
        lPerecordTime = in.readLong();
        iStreamType = in.readInt();
        StorageType = in.readString();
        FilePath = in.readString();
        iFileAvailable = in.readInt();
    }

    /**
     * Rebuilds instances on the receiving side; newArray backs Parcel reads of LinkRecord arrays.
     */
    public static final Creator<LinkRecord> CREATOR = new Creator<LinkRecord>() {
        @Override
        public LinkRecord createFromParcel(Parcel in) {
            return new LinkRecord(in);
        }

        @Override
        public LinkRecord[] newArray(int size) {
            return new LinkRecord[size];
        }
    };

    public String getPuid() {
        return Puid;
    }

    public void setPuid(String puid) {
        Puid = puid;
    }

    public int getIdx() {
        return idx;
    }

    public void setIdx(int idx) {
        this.idx = idx;
    }

    public int getiDevType() {
        return iDevType;
    }

    public void setiDevType(int iDevType) {
        this.iDevType = iDevType;
    }

    public long getlRecordTime() {
        return lRecordTime;
    }

    public void setlRecordTime(long lRecordTime) {
        this.lRecordTime = lRecordTime;
    }

    public long getlPerecordTime() {
        return lPerecordTime;
    }

    public void setlPerecordTime(long lPerecordTime) {
        this.lPerecordTime = lPerecordTime;
    }

    public int getiStreamType() {
        return iStreamType;
    }

    public void setiStreamType(int iStreamType) {
        this.iStreamType = iStreamType;
    }

    public String getStorageType() {
        return StorageType;
    }

    public void setStorageType(String storageType) {
        StorageType = storageType;
    }

    public String getFilePath() {
        return FilePath;
    }

    public void setFilePath(String filePath) {
        FilePath = filePath;
    }

    public int getiFileAvailable() {
        return iFileAvailable;
    }

    public void setiFileAvailable(int iFileAvailable) {
        this.iFileAvailable = iFileAvailable;
    }

    /**
     * Both times go out as 64-bit longs, so values beyond int range survive. Reading either one
     * back with readInt instead would misalign every field after it.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(Puid);
        parcel.writeInt(idx);
        parcel.writeInt(iDevType);
        parcel.writeLong(lRecordTime);
        parcel.writeLong(lPerecordTime);
        parcel.writeInt(iStreamType);
        parcel.writeString(StorageType);
        parcel.writeString(FilePath);
        parcel.writeInt(iFileAvailable);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
