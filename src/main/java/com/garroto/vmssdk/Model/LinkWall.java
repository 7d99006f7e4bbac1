/*
 * Names the video-wall target of an alarm linkage as a plan number and a wall-mode ID, both ints
 * passed through a Parcel in that order.
 */
package com.garroto.vmssdk.Model;

import android.os.Parcel;
import android.os.Parcelable;

public class LinkWall implements Parcelable {
    private int iPlanId;//上墙计划号（布防计划号）
    /**
     * Following the numbering in the note, screen n gets 255 + n: screen 1 is 256 and screen 2 is
     * 257. The setter stores any int unchecked.
     */
    private int iWallId;//墙模式ID（第一屏即为256，第二屏即为257…）

    public LinkWall() {
    }

    protected LinkWall(Parcel in) {
        iPlanId = in.readInt();
        iWallId = in.readInt();
    }

    public static final Creator<LinkWall> CREATOR = new Creator<LinkWall>() {
        @Override
        public LinkWall createFromParcel(Parcel in) {
            return new LinkWall(in);
        }

        @Override
        public LinkWall[] newArray(int size) {
            return new LinkWall[size];
        }
    };

    public int getiPlanId() {
        return iPlanId;
    }

    public void setiPlanId(int iPlanId) {
        this.iPlanId = iPlanId;
    }

    public int getiWallId() {
        return iWallId;
    }

    public void setiWallId(int iWallId) {
        this.iWallId = iWallId;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(iPlanId);
        parcel.writeInt(iWallId);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
