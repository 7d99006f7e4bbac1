package com.garroto.vmssdk.Model;

/**
 * One recording found by a file query: where it is stored (path + name), whose it is (puid,
 * resType "IV" centre / "SG" front end, channelIndex) and the time it covers, in epoch seconds.
 */
public class VideoFileInfo {
    private String id;
    private String path;
    private String name;
    private long beginTime;
    private long endTime;
    private String puid;
    private String resType;
    private int channelIndex;

    public VideoFileInfo() {

    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public long getBeginTime() {
        return beginTime;
    }

    public void setBeginTime(long beginTime) {
        this.beginTime = beginTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public String getPuid() {
        return puid;
    }

    public void setPuid(String puid) {
        this.puid = puid;
    }

    public String getResType() {
        return resType;
    }

    public void setResType(String resType) {
        this.resType = resType;
    }

    public int getChannelIndex() {
        return channelIndex;
    }

    public void setChannelIndex(int channelIndex) {
        this.channelIndex = channelIndex;
    }
}
