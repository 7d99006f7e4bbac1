/*
 * Bundles a preset-point cruise setup: the list of per-preset cruise parameters, the overall cycle
 * settings, and a separate count of valid entries. It is parcelled as a typed list, a nested
 * Parcelable and an int. Rebuilding the nested objects relies on CyclePointInfo.CREATOR and on
 * CycleInfo's class loader.
 */
package com.garroto.vmssdk.Model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class PreCyclePointInfo implements Parcelable {

    private List<CyclePointInfo> cyclePointInfo;//预置位巡航参数
    private CycleInfo cycleInfo;//巡航预置位循环使能1-是
    /**
     * Kept apart from the list and parcelled as its own int, so it can differ from the list's
     * size(); nothing here keeps the two equal.
     */
    private int nCyclePointArraySize;//数组有效的数量

    public PreCyclePointInfo() {
    }
    /**
     * Reads the list with CyclePointInfo.CREATOR, then the nested CycleInfo with its class loader,
     * then the count, matching the order of writeToParcel.
     */
    protected PreCyclePointInfo(Parcel in) {
        cyclePointInfo = in.createTypedArrayList(CyclePointInfo.CREATOR);
        cycleInfo = in.readParcelable(CycleInfo.class.getClassLoader());
        nCyclePointArraySize = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeTypedList(cyclePointInfo);
        parcel.writeParcelable(cycleInfo, i);
        parcel.writeInt(nCyclePointArraySize);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<PreCyclePointInfo> CREATOR = new Creator<PreCyclePointInfo>() {
        @Override
        public PreCyclePointInfo createFromParcel(Parcel in) {
            return new PreCyclePointInfo(in);
        }

        @Override
        public PreCyclePointInfo[] newArray(int size) {
            return new PreCyclePointInfo[size];
        }
    };

    public List<CyclePointInfo> getCyclePointInfo() {
        return cyclePointInfo;
    }

    public void setCyclePointInfo(List<CyclePointInfo> cyclePointInfo) {
        this.cyclePointInfo = cyclePointInfo;
    }

    public CycleInfo getCycleInfo() {
        return cycleInfo;
    }

    public void setCycleInfo(CycleInfo cycleInfo) {
        this.cycleInfo = cycleInfo;
    }

    public int getnCyclePointArraySize() {
        return nCyclePointArraySize;
    }

    public void setnCyclePointArraySize(int nCyclePointArraySize) {
        this.nCyclePointArraySize = nCyclePointArraySize;
    }

}
