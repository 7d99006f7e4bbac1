package com.garroto.vmssdk.Model;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * A device or channel picked as a query condition: iType 1 device / 2 channel, iChannelIdx -1 for
 * the whole device. Goes through Intents as Serializable and inside QueryRecrodCondition as a
 * Parcelable.
 */
public class DeviceInfo implements Parcelable, Serializable {
    public int iType;
    public int iChannelIdx;
    public String puid;
    public int iDevAddr;

    public DeviceInfo() {

    }

    protected DeviceInfo(Parcel in) {
        iType = in.readInt();
        iChannelIdx = in.readInt();
        puid = in.readString();
        iDevAddr = in.readInt();
    }

    public static final Creator<DeviceInfo> CREATOR = new Creator<DeviceInfo>() {
        @Override
        public DeviceInfo createFromParcel(Parcel in) {
            return new DeviceInfo(in);
        }

        @Override
        public DeviceInfo[] newArray(int size) {
            return new DeviceInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(iType);
        dest.writeInt(iChannelIdx);
        dest.writeString(puid);
        dest.writeInt(iDevAddr);
    }
}
