/*
 * Represents one node of the camera tree, either an organisation or a channel, with its parent id,
 * name, online flag and camera type. It also carries three UI-only flags that the constructors
 * leave false. Identity is the id alone: equals and hashCode both use only id, so collections find
 * a node by id even when its name, status or UI flags differ.
 */
package com.example.feng.ioa7000.model.bean;

import java.io.Serializable;
import java.util.Objects;

/**
 * 摄像头树的一个节点（tree.do 返回的组织或通道），收藏的通道存于表 DEVICE_TREE_NODE，id为主键。
 * 通道的id含"$"，pId为所属组织的id
 */
public class DeviceTreeNode implements Serializable {
    /**
     * Fixing the version id stops Java serialization from deriving one from the class shape.
     */
    private static final long serialVersionUID = 1L;

    private String id;
    private String pId;
    private String name;
    /**
     * 1 在线
     */
    private String onlineStatus;
    /**
     * 1 枪机，2 球机，3 半球
     */
    private String cameraType;
    /**
     * 以下为界面状态，不存库
     */
    private boolean checked;
    private boolean played;
    private boolean hasChecked;

    public DeviceTreeNode() {
    }

    public DeviceTreeNode(String id, String pId, String name, String onlineStatus, String cameraType) {
        this.id = id;
        this.pId = pId;
        this.name = name;
        this.onlineStatus = onlineStatus;
        this.cameraType = cameraType;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getpId() {
        return pId;
    }

    public void setpId(String pId) {
        this.pId = pId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getOnlineStatus() {
        return onlineStatus;
    }

    public void setOnlineStatus(String onlineStatus) {
        this.onlineStatus = onlineStatus;
    }

    /** Online status 1 is online; any other number, or a non-number, is not. */
    public boolean isOnline() {
        try {
            // parseInt does not trim and throws on null, so "1" and "01" are online, while " 1"
            // and null are not.
            return Integer.parseInt(onlineStatus) == 1;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    public String getCameraType() {
        return cameraType;
    }

    public void setCameraType(String cameraType) {
        this.cameraType = cameraType;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public boolean isPlayed() {
        return played;
    }

    public void setPlayed(boolean played) {
        this.played = played;
    }

    public boolean isHasChecked() {
        return hasChecked;
    }

    public void setHasChecked(boolean hasChecked) {
        this.hasChecked = hasChecked;
    }

    /** Two nodes are the same node of the tree when their ids are equal, copies included. */
    @Override
    public boolean equals(Object o) {
        // Two nodes with null ids are equal; the instanceof check makes a null argument false.
        return o instanceof DeviceTreeNode && Objects.equals(id, ((DeviceTreeNode) o).id);
    }

    @Override
    public int hashCode() {
        // Matches equals: a null id hashes to 0, so equal nodes share a bucket.
        return Objects.hashCode(id);
    }
}
