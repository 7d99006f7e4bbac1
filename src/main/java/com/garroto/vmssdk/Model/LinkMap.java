/*
 * Identifies one device channel, by Puid and channel number, to be linked on a GIS map, and
 * marshals the pair through a Parcel as a string followed by an int.
 */
package com.garroto.vmssdk.Model;

import android.os.Parcel;
import android.os.Parcelable;

public class LinkMap implements Parcelable {
    private String Puid;//设备Puid
    private int idx;//通道号

    public LinkMap() {
    }

    /**
     * Must read Puid before idx, mirroring writeToParcel. On an object built by the no-argument
     * constructor, idx is 0 and Puid is null.
     */
    protected LinkMap(Parcel in) {
        Puid = in.readString();
        idx = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(Puid);
        parcel.writeInt(idx);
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

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<LinkMap> CREATOR = new Creator<LinkMap>() {
        @Override
        public LinkMap createFromParcel(Parcel in) {
            return new LinkMap(in);
        }

        @Override
        public LinkMap[] newArray(int size) {
            return new LinkMap[size];
        }
    };
}
