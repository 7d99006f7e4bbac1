/*
 * Groups the six kinds of linkage an alarm can carry: plan-view video, GIS map, recording, video
 * wall, snapshot and email. Each is a reference to its own Parcelable model from this package,
 * with a getter and setter per link. Instances are built with the no-argument constructor and
 * filled through the setters. The class declares Parcelable so it can sit beside the other models
 * in Intents or Bundles.
 */
package com.garroto.vmssdk.Model;

import android.os.Parcel;
import android.os.Parcelable;

public class LinkAlarmInfo implements Parcelable {

    private LinkVideo stLinkVideo;//平面图联动信息列表
    private LinkMap stLinkMap;//GIS地图联动信息列表
    private LinkRecord stLinkRecord;//录像联动信息列表
    private LinkWall stLinkWall;//上墙信息列表
    private LinkSnapshot stLinkSnapshot;//抓拍图片联动信息列表
    private LinkEmail stLinkEmail;//Email联动信息

    /**
     * Leaves every link null, so callers set only the linkages that apply, and any getter may
     * return null for a kind that was never set.
     */
    public LinkAlarmInfo() {
    }

    // The linked fields are not carried through a Parcel.
    protected LinkAlarmInfo(Parcel in) {
    }

    public LinkVideo getStLinkVideo() {
        return stLinkVideo;
    }

    public void setStLinkVideo(LinkVideo stLinkVideo) {
        this.stLinkVideo = stLinkVideo;
    }

    public LinkMap getStLinkMap() {
        return stLinkMap;
    }

    public void setStLinkMap(LinkMap stLinkMap) {
        this.stLinkMap = stLinkMap;
    }

    public LinkRecord getStLinkRecord() {
        return stLinkRecord;
    }

    public void setStLinkRecord(LinkRecord stLinkRecord) {
        this.stLinkRecord = stLinkRecord;
    }

    public LinkWall getStLinkWall() {
        return stLinkWall;
    }

    public void setStLinkWall(LinkWall stLinkWall) {
        this.stLinkWall = stLinkWall;
    }

    public LinkSnapshot getStLinkSnapshot() {
        return stLinkSnapshot;
    }

    public void setStLinkSnapshot(LinkSnapshot stLinkSnapshot) {
        this.stLinkSnapshot = stLinkSnapshot;
    }

    public LinkEmail getStLinkEmail() {
        return stLinkEmail;
    }

    public void setStLinkEmail(LinkEmail stLinkEmail) {
        this.stLinkEmail = stLinkEmail;
    }

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

    }

    /**
     * The Parcelable contract looks up this static CREATOR to rebuild instances; it delegates to
     * the Parcel constructor, and newArray serves typed-array reads.
     */
    public static final Creator<LinkAlarmInfo> CREATOR = new Creator<LinkAlarmInfo>() {
        @Override
        public LinkAlarmInfo createFromParcel(Parcel in) {
            return new LinkAlarmInfo(in);
        }

        @Override
        public LinkAlarmInfo[] newArray(int size) {
            return new LinkAlarmInfo[size];
        }
    };
}
