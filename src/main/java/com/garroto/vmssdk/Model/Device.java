package com.garroto.vmssdk.Model;

/**
 * One device under an organisation node. modelType is the device kind ("ENC" encoder, "DN"
 * dust/noise monitor ...), online is 1 when the device is on line.
 */
public class Device {
    private String puid;
    private String name;
    private String modelType;
    private int online;
    private int nodeIndex;

    public Device() {

    }

    public String getPuid() {
        return puid;
    }

    public void setPuid(String puid) {
        this.puid = puid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getModelType() {
        return modelType;
    }

    public void setModelType(String modelType) {
        this.modelType = modelType;
    }

    public int getOnline() {
        return online;
    }

    public void setOnline(int online) {
        this.online = online;
    }

    public int getNodeIndex() {
        return nodeIndex;
    }

    public void setNodeIndex(int nodeIndex) {
        this.nodeIndex = nodeIndex;
    }
}
