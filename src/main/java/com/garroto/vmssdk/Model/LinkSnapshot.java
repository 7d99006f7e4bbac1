/*
 * Records a snapshot taken by an alarm linkage: the device Puid and channel number that captured
 * it, and the address where the picture is stored. It is marshalled through a Parcel as string,
 * int, string.
 */
package com.garroto.vmssdk.Model;

import android.os.Parcel;
import android.os.Parcelable;

public class LinkSnapshot implements Parcelable {

    private String Puid;//设备Puid
    private int idx;//通道号
    private String PictureAddress;//图片存放地址

    public LinkSnapshot() {
    }

    /**
     * Reads in exactly the order writeToParcel writes. The first and last fields are both strings,
     * so a swap here would not fail but would misplace the values.
     */
    protected LinkSnapshot(Parcel in) {
        Puid = in.readString();
        idx = in.readInt();
        PictureAddress = in.readString();
    }

    public static final Creator<LinkSnapshot> CREATOR = new Creator<LinkSnapshot>() {
        @Override
        public LinkSnapshot createFromParcel(Parcel in) {
            return new LinkSnapshot(in);
        }

        @Override
        public LinkSnapshot[] newArray(int size) {
            return new LinkSnapshot[size];
        }
    };

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(Puid);
        parcel.writeInt(idx);
        parcel.writeString(PictureAddress);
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

    public String getPictureAddress() {
        return PictureAddress;
    }

    public void setPictureAddress(String pictureAddress) {
        PictureAddress = pictureAddress;
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
