/*
 * Describes one cruise entry (its code, name and status) as a Parcelable so it can be handed
 * between Android components. The Parcel constructor reads int, string, int in exactly the order
 * writeToParcel writes them, and CREATOR is the entry point Android uses to rebuild an instance.
 */
package com.garroto.vmssdk.Model;

import android.os.Parcel;
import android.os.Parcelable;

//巡航
public class CycleInfo implements Parcelable {

    private int uiCuriseCode;     /* 巡航编码*/
    private String szCuriseName;  /* 巡航名称*/
    private int uiStat;           /* 巡航状态*/

    public CycleInfo() {
    }

    protected CycleInfo(Parcel in) {
        // Any reordering here must be mirrored in writeToParcel, or the name string would be read
        // from the int data.
        uiCuriseCode = in.readInt();
        szCuriseName = in.readString();
        uiStat = in.readInt();
    }

    public static final Creator<CycleInfo> CREATOR = new Creator<CycleInfo>() {
        @Override
        public CycleInfo createFromParcel(Parcel in) {
            return new CycleInfo(in);
        }

        @Override
        public CycleInfo[] newArray(int size) {
            return new CycleInfo[size];
        }
    };

    public int getUiCuriseCode() {
        return uiCuriseCode;
    }

    public void setUiCuriseCode(int uiCuriseCode) {
        this.uiCuriseCode = uiCuriseCode;
    }

    public String getSzCuriseName() {
        return szCuriseName;
    }

    public void setSzCuriseName(String szCuriseName) {
        this.szCuriseName = szCuriseName;
    }

    public int getUiStat() {
        return uiStat;
    }

    public void setUiStat(int uiStat) {
        this.uiStat = uiStat;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(uiCuriseCode);
        dest.writeString(szCuriseName);
        dest.writeInt(uiStat);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
