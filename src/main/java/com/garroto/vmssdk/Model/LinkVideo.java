/*
 * Carries one video-linkage step for an alarm: which camera (Puid and channel, with its channel
 * type) acts, the preset point it moves to, and how long it stays before the next step. The five
 * fields go through a Parcel as three strings and then two ints, in the order the Parcel
 * constructor and writeToParcel share.
 */
package com.garroto.vmssdk.Model;

import android.os.Parcel;
import android.os.Parcelable;

public class LinkVideo implements Parcelable {

    /**
     * Stored as a string rather than a number; a new instance holds null here, because no code in
     * this class supplies a value.
     */
    private String StayTime;//停留时间，默认是5秒；（代表动作间的停留时间）
    private String Prepoint;//预置点号；用于云台动作
    private String Puid;//Puid（代表动作执行的云台）
    private int idx;//通道号
    private int iDevType;//通道类型

    public LinkVideo() {
    }
    protected LinkVideo(Parcel in) {
        StayTime = in.readString();
        Prepoint = in.readString();
        Puid = in.readString();
        idx = in.readInt();
        iDevType = in.readInt();
    }

    /**
     * Writes StayTime, Prepoint, Puid, idx and then iDevType; the constructor above must read them
     * back in that same order.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(StayTime);
        parcel.writeString(Prepoint);
        parcel.writeString(Puid);
        parcel.writeInt(idx);
        parcel.writeInt(iDevType);
    }

    public String getStayTime() {
        return StayTime;
    }

    public void setStayTime(String stayTime) {
        StayTime = stayTime;
    }

    public String getPrepoint() {
        return Prepoint;
    }

    public void setPrepoint(String prepoint) {
        Prepoint = prepoint;
    }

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

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<LinkVideo> CREATOR = new Creator<LinkVideo>() {
        @Override
        public LinkVideo createFromParcel(Parcel in) {
            return new LinkVideo(in);
        }

        @Override
        public LinkVideo[] newArray(int size) {
            return new LinkVideo[size];
        }
    };
}
