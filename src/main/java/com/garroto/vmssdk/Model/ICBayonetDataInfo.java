/*
 * Holds one checkpoint capture: the PU and channel it came from, big and small picture paths, a
 * time, the vehicle's area point, and nested vehicle and face records. It is Serializable, so its
 * object fields are serialized along with it when they are set. stCarInfo and stFaceInfo stay null
 * until their setters are called.
 */
package com.garroto.vmssdk.Model;

import java.io.Serializable;

//数据
public class ICBayonetDataInfo implements Serializable{

    private String szPUID;               //PUID
    private int nChnIdx;                 //通道ID
    private String szChnName;            //通道名称
    private String szPicPath;            //大图
    private String szSmallPicPath;       //小图
    /**
     * Stored as an int, the same width as the nStartTime and nEndTime bounds in
     * ICBayonetSearchCondition.
     */
    private int nTime;
    private String szAreaPoint;          //车辆当前坐标
    /**
     * This is the top-level ICBayonetCarInfo with szCarNumber, not the nested class of the same
     * name inside ICBayonetSearchCondition.
     */
    private ICBayonetCarInfo stCarInfo;  //车辆信息
    private ICBayonetFaceInfo stFaceInfo;  //人脸信息

    public String getSzPUID() {
        return szPUID;
    }

    public void setSzPUID(String szPUID) {
        this.szPUID = szPUID;
    }

    public int getnChnIdx() {
        return nChnIdx;
    }

    public void setnChnIdx(int nChnIdx) {
        this.nChnIdx = nChnIdx;
    }

    public String getSzChnName() {
        return szChnName;
    }

    public void setSzChnName(String szChnName) {
        this.szChnName = szChnName;
    }

    public String getSzPicPath() {
        return szPicPath;
    }

    public void setSzPicPath(String szPicPath) {
        this.szPicPath = szPicPath;
    }

    public String getSzSmallPicPath() {
        return szSmallPicPath;
    }

    public void setSzSmallPicPath(String szSmallPicPath) {
        this.szSmallPicPath = szSmallPicPath;
    }

    public int getnTime() {
        return nTime;
    }

    public void setnTime(int nTime) {
        this.nTime = nTime;
    }

    public String getSzAreaPoint() {
        return szAreaPoint;
    }

    public void setSzAreaPoint(String szAreaPoint) {
        this.szAreaPoint = szAreaPoint;
    }

    public ICBayonetCarInfo getStCarInfo() {
        return stCarInfo;
    }

    public void setStCarInfo(ICBayonetCarInfo stCarInfo) {
        this.stCarInfo = stCarInfo;
    }

    public ICBayonetFaceInfo getStFaceInfo() {
        return stFaceInfo;
    }

    public void setStFaceInfo(ICBayonetFaceInfo stFaceInfo) {
        this.stFaceInfo = stFaceInfo;
    }
}
