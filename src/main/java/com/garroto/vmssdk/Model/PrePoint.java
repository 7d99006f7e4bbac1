/*
 * Pairs a preset point's number with its name and marshals both through a Parcel, the int first
 * and then the string.
 */
package com.garroto.vmssdk.Model;

import android.os.Parcel;
import android.os.Parcelable;

public class PrePoint implements Parcelable {
    private int nPointCode;//预置点序号
    private String szPointName;//预置点名称

    public PrePoint(){

    }
    /**
     * The int-then-string order here must match writeToParcel below; reading the string first
     * would misread the stream.
     */
    protected PrePoint(Parcel in) {
        nPointCode = in.readInt();
        szPointName = in.readString();
    }

    public int getnPointCode() {
        return nPointCode;
    }

    public void setnPointCode(int nPointCode) {
        this.nPointCode = nPointCode;
    }

    public String getSzPointName() {
        return szPointName;
    }

    public void setSzPointName(String szPointName) {
        this.szPointName = szPointName;
    }

    /**
     * The Parcelable machinery uses this to rebuild PrePoint objects from a Parcel and to size
     * PrePoint arrays.
     */
    public static final Creator<PrePoint> CREATOR = new Creator<PrePoint>() {
        @Override
        public PrePoint createFromParcel(Parcel in) {
            return new PrePoint(in);
        }

        @Override
        public PrePoint[] newArray(int size) {
            return new PrePoint[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int i) {
        dest.writeInt(nPointCode);
        dest.writeString(szPointName);
    }
}
