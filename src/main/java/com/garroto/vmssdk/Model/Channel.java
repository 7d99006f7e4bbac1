/*
 * Describes one channel node: its session handle, node index and type, puid, index, name,
 * coordinates, model type, online flag and an array of Resource objects. It moves between
 * components as a Parcelable, and the Parcel constructor reads in the same order writeToParcel
 * writes. The resource array is written as a parcelable array and turned back into a typed
 * Resource[] on read. toString lists all fields, including each resource.
 */
package com.garroto.vmssdk.Model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Arrays;

public class Channel implements Parcelable{

    /**
     * Written and read with writeLong/readLong and only stored here; nothing in this class
     * interprets it.
     */
    private long session;
    private int nodeIndex;
    private int nodeType;
    private String puid;
    private int index;
    private String name;
    /**
     * Coordinates are doubles and parcel with writeDouble/readDouble.
     */
    private double longitude;
    private double latitude;
    private int modelType;
    private int onlineFlag;
    private Resource[] resources;

    public Channel(){

    }

    protected Channel(Parcel in) {
        session = in.readLong();
        nodeIndex = in.readInt();
        nodeType = in.readInt();
        puid = in.readString();
        index = in.readInt();
        name = in.readString();
        longitude = in.readDouble();
        latitude = in.readDouble();
        modelType = in.readInt();
        onlineFlag = in.readInt();

        // readParcelableArray returns an array of static type Parcelable[], so a plain cast to
        // Resource[] would throw ClassCastException. Arrays.copyOf with Resource[].class builds a
        // correctly typed copy, and it throws ArrayStoreException if any element is not a
        // Resource.
        Parcelable[] value = in.readParcelableArray(Resource.class.getClassLoader());
        // A null array written by writeParcelableArray reads back as null, and then resources
        // stays null.
        if(value != null)
        {
            resources = Arrays.copyOf(value,value.length, Resource[].class);
        }
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    /**
     * Returns the stored array itself, so changes the caller makes to its elements show up in this
     * channel.
     */
    public Resource[] getResources() {
        return resources;
    }

    /**
     * Keeps the given array without copying it; null is accepted and round-trips through the
     * Parcel as null.
     */
    public void setResources(Resource[] resources) {
        this.resources = resources;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public int getModelType() {
        return modelType;
    }

    public void setModelType(int modelType) {
        this.modelType = modelType;
    }

    public int getOnlineFlag() {
        return onlineFlag;
    }

    public void setOnlineFlag(int onlineFlag) {
        this.onlineFlag = onlineFlag;
    }

    public long getSession() {
        return session;
    }

    public void setSession(long session) {
        this.session = session;
    }

    public int getNodeIndex() {
        return nodeIndex;
    }

    public void setNodeIndex(int nodeIndex) {
        this.nodeIndex = nodeIndex;
    }

    public int getNodeType() {
        return nodeType;
    }

    public void setNodeType(int nodeType) {
        this.nodeType = nodeType;
    }

    public String getPuid() {
        return puid;
    }

    public void setPuid(String puid) {
        this.puid = puid;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The order here must match the Parcel constructor field for field.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(session);
        dest.writeInt(nodeIndex);
        dest.writeInt(nodeType);
        dest.writeString(puid);
        dest.writeInt(index);
        dest.writeString(name);
        dest.writeDouble(longitude);
        dest.writeDouble(latitude);
        dest.writeInt(modelType);
        dest.writeInt(onlineFlag);
        // flags are forwarded to each Resource's own writeToParcel.
        dest.writeParcelableArray(resources,flags);
    }

    /**
     * Used by the Parcelable machinery to rebuild a Channel from a Parcel; newArray allocates
     * typed arrays for array reads.
     */
    public static final Creator<Channel> CREATOR = new Creator<Channel>() {
        @Override
        public Channel createFromParcel(Parcel in) {
            return new Channel(in);
        }

        @Override
        public Channel[] newArray(int size) {
            return new Channel[size];
        }
    };

    /**
     * Arrays.toString prints "null" for a missing array and otherwise calls each Resource's
     * toString.
     */
    @Override
    public String toString() {
        return "Channel{" +
                "session=" + session +
                ", nodeIndex=" + nodeIndex +
                ", nodeType=" + nodeType +
                ", puid='" + puid + '\'' +
                ", index=" + index +
                ", name='" + name + '\'' +
                ", longitude=" + longitude +
                ", latitude=" + latitude +
                ", modelType=" + modelType +
                ", onlineFlag=" + onlineFlag +
                ", resources=" + Arrays.toString(resources) +
                '}';
    }
}
