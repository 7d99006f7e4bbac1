/*
 * Carries one alarm record between Android components as a Parcelable: a flat set of text, id and
 * int fields with plain getters and setters. The only constructor takes a Parcel and is protected.
 * Code outside this package and its subclasses therefore gets instances through CREATOR, which
 * unpacks what writeToParcel packed. Nothing here checks or parses values; numbers such as
 * readings or coordinates stay as strings exactly as they were set.
 */
package com.example.feng.ioa7000.ui.activity.push;

import android.os.Parcel;
import android.os.Parcelable;

public class PushDataBean implements Parcelable {

    /**
     * The Parcelable framework finds this field by name to rebuild instances, so it must stay
     * public, static and named CREATOR.
     */
    public static final Creator<PushDataBean> CREATOR = new Creator<PushDataBean>() {
        @Override
        public PushDataBean createFromParcel(Parcel in) {
            return new PushDataBean(in);
        }

        @Override
        public PushDataBean[] newArray(int size) {
            return new PushDataBean[size];
        }
    };

    private String alarmTypeName;
    private String TypeRemark;
    private String reportTime;
    private int AlarmGrade;
    private String puid;
    private String puName;
    private int channelIdx;
    private String channelName;
    /**
     * These values are kept as text; callers that need numbers must parse them themselves.
     */
    private String Temperature;
    private String Humidity;
    private String PM25;
    private String PM10;
    private String windSpeed;
    private String windDirection;
    private String Noise;
    private String TSP;
    private String Latitude;
    private String Longitude;
    private String position;
    private String uid;
    private int Stat;
    private int SourceType;

    /**
     * Reads fields in the exact order writeToParcel writes them. Adding, removing or reordering a
     * field on one side only shifts every later read and corrupts the record.
     */
    protected PushDataBean(Parcel in) {
        alarmTypeName = in.readString();
        TypeRemark = in.readString();
        reportTime = in.readString();
        AlarmGrade = in.readInt();
        puid = in.readString();
        puName = in.readString();
        channelIdx = in.readInt();
        channelName = in.readString();
        Temperature = in.readString();
        Humidity = in.readString();
        PM25 = in.readString();
        PM10 = in.readString();
        windSpeed = in.readString();
        windDirection = in.readString();
        Noise = in.readString();
        TSP = in.readString();
        Latitude = in.readString();
        Longitude = in.readString();
        position = in.readString();
        uid = in.readString();
        Stat = in.readInt();
        SourceType = in.readInt();
    }

    @Override
    public int describeContents() {
        // Zero declares that the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Null strings are written and later read back as null, so unset fields survive the trip.
        // Int fields that were never set travel as 0.
        dest.writeString(alarmTypeName);
        dest.writeString(TypeRemark);
        dest.writeString(reportTime);
        dest.writeInt(AlarmGrade);
        dest.writeString(puid);
        dest.writeString(puName);
        dest.writeInt(channelIdx);
        dest.writeString(channelName);
        dest.writeString(Temperature);
        dest.writeString(Humidity);
        dest.writeString(PM25);
        dest.writeString(PM10);
        dest.writeString(windSpeed);
        dest.writeString(windDirection);
        dest.writeString(Noise);
        dest.writeString(TSP);
        dest.writeString(Latitude);
        dest.writeString(Longitude);
        dest.writeString(position);
        dest.writeString(uid);
        dest.writeInt(Stat);
        dest.writeInt(SourceType);
    }

    /**
     * The accessors below read and write fields directly, with no validation or copying.
     */
    public String getAlarmTypeName() {
        return alarmTypeName;
    }

    public void setAlarmTypeName(String alarmTypeName) {
        this.alarmTypeName = alarmTypeName;
    }

    public String getTypeRemark() {
        return TypeRemark;
    }

    public void setTypeRemark(String TypeRemark) {
        this.TypeRemark = TypeRemark;
    }

    public String getReportTime() {
        return reportTime;
    }

    public void setReportTime(String reportTime) {
        this.reportTime = reportTime;
    }

    public int getAlarmGrade() {
        return AlarmGrade;
    }

    public void setAlarmGrade(int AlarmGrade) {
        this.AlarmGrade = AlarmGrade;
    }

    public String getPuid() {
        return puid;
    }

    public void setPuid(String puid) {
        this.puid = puid;
    }

    public String getPuName() {
        return puName;
    }

    public void setPuName(String puName) {
        this.puName = puName;
    }

    public int getChannelIdx() {
        return channelIdx;
    }

    public void setChannelIdx(int channelIdx) {
        this.channelIdx = channelIdx;
    }

    public String getChannelName() {
        return channelName;
    }

    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }

    public String getTemperature() {
        return Temperature;
    }

    public void setTemperature(String Temperature) {
        this.Temperature = Temperature;
    }

    public String getHumidity() {
        return Humidity;
    }

    public void setHumidity(String Humidity) {
        this.Humidity = Humidity;
    }

    public String getPM25() {
        return PM25;
    }

    public void setPM25(String PM25) {
        this.PM25 = PM25;
    }

    public String getPM10() {
        return PM10;
    }

    public void setPM10(String PM10) {
        this.PM10 = PM10;
    }



    public String getWindSpeed() {
        return windSpeed;
    }

    public void setWindSpeed(String windSpeed) {
        this.windSpeed = windSpeed;
    }

    public String getWindDirection() {
        return windDirection;
    }

    public void setWindDirection(String windDirection) {
        this.windDirection = windDirection;
    }

    public String getNoise() {
        return Noise;
    }

    public void setNoise(String Noise) {
        this.Noise = Noise;
    }

    public String getTSP() {
        return TSP;
    }

    public void setTSP(String TSP) {
        this.TSP = TSP;
    }

    public String getLatitude() {
        return Latitude;
    }

    public void setLatitude(String Latitude) {
        this.Latitude = Latitude;
    }

    public String getLongitude() {
        return Longitude;
    }

    public void setLongitude(String Longitude) {
        this.Longitude = Longitude;
    }

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public int getStat() {
        return Stat;
    }

    public void setStat(int Stat) {
        this.Stat = Stat;
    }

    public int getSourceType() {
        return SourceType;
    }

    public void setSourceType(int SourceType) {
        this.SourceType = SourceType;
    }
}
