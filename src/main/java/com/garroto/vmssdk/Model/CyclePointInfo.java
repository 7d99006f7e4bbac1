/*
 * Describes one stop of a cruise: the point code, its sort position and how long to stay there. It
 * is Parcelable, with a read order that matches writeToParcel's write order.
 */
package com.garroto.vmssdk.Model;

import android.os.Parcel;
import android.os.Parcelable;

//巡航点
public class CyclePointInfo implements Parcelable {

    private int uiPointCode;      /* 巡航点编码 */
    /**
     * Kept as a plain int. Nothing here sorts or removes duplicate points, so ordering a cruise by
     * this value is up to the caller.
     */
    private int uiSort;           /* 巡航点序号 */
    private int uiStayTime;       /* 巡航停留时间 */

    protected CyclePointInfo(Parcel in) {
        // All three fields are ints, so an order mismatch with writeToParcel would raise no error
        // but would assign values to the wrong fields.
        uiPointCode = in.readInt();
        uiSort = in.readInt();
        uiStayTime = in.readInt();
    }

    public CyclePointInfo() {
    }

    public static final Creator<CyclePointInfo> CREATOR = new Creator<CyclePointInfo>() {
        @Override
        public CyclePointInfo createFromParcel(Parcel in) {
            return new CyclePointInfo(in);
        }

        @Override
        public CyclePointInfo[] newArray(int size) {
            return new CyclePointInfo[size];
        }
    };

    public int getUiPointCode() {
        return uiPointCode;
    }

    public void setUiPointCode(int uiPointCode) {
        this.uiPointCode = uiPointCode;
    }

    public int getUiSort() {
        return uiSort;
    }

    public void setUiSort(int uiSort) {
        this.uiSort = uiSort;
    }

    public int getUiStayTime() {
        return uiStayTime;
    }

    public void setUiStayTime(int uiStayTime) {
        this.uiStayTime = uiStayTime;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(uiPointCode);
        dest.writeInt(uiSort);
        dest.writeInt(uiStayTime);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
