/*
 * Holds one collection point (channel) together with the PU it belongs to: names, type codes,
 * online states, coordinates, organisation and tree placement, and algorithm-related keys. Every
 * field is private and is reached only through a plain getter/setter pair. None of these accessors
 * checks or converts its argument, so callers own the meaning of each numeric code. The class is
 * Serializable, so whole instances can go through Java serialization, and toString dumps every
 * field for logging.
 */
package com.garroto.vmssdk.Model;

import java.io.Serializable;

//通道信息
public class ChannelInfo implements Serializable{

    private String szChnName;                 // 采集点名称
    /**
     * Stored as the raw int. An instance whose setter is never called reads 0, which the listed
     * codes map to the PTZ type, so a default object cannot be told apart from a real type 0.
     */
    private int nChnModelType;                // 采集点模块类型,0,云台；1,云台锁定；2，轮询
    /**
     * Defaults to 0, which the listed codes call unknown, so a freshly built object reports
     * unknown rather than offline.
     */
    private int nChnlOnlineFlag;              // 采集点的在线态,0:未知；1：离线;2:在线
    /**
     * Coordinates are stored as double with no range check. Unset ones read 0.0, which is a real
     * point on the equator, not a missing value.
     */
    private double dbChnLongitude;            // 采集点经度
    private double dbChnLatitude;             // 采集点纬度
    /**
     * Three codes are listed, but values outside 0 to 2 pass through the setter unchanged.
     */
    private int nChannelType;                 // 采集点类型 0 视频，1 音频, 2 数据
    /**
     * ClientAlarm and ICBayonetDataInfo carry the same PUID plus channel-index pair, so this index
     * and szPUID are the values to match against them.
     */
    private int nChnIdx;                      // 采集点Index
    private String szChnGaCode;               // 国标编码
    private int nMark;                        // 自定义标识
    private int nOrgIndex;                    // 通道所从属的组织的Index
    private String szTreeCode;                // 树编码
    private String szPUID;                    // PUID
    private String szPUName;                  // PU名称
    private String szPUModelType;             // PU模块类型
    /**
     * Kept apart from nChnlOnlineFlag, so a channel and its PU can report different online states,
     * both using the same 0/1/2 codes.
     */
    private int nPUOnlineFlag;                // PU的在线态,0:未知；1：离线;2:在线
    /**
     * PU coordinates are independent of the channel's own dbChnLongitude and dbChnLatitude, and
     * nothing here copies one into the other.
     */
    private double dbPULongitude;             // PU经度
    private double dbPULatitude;              // PU纬度
    private int nAsacconfigId;                // 算法主键
    private int nAttrType;                    // 图源属性值
    private String szLinkIdx;                 // 视联Id
    /**
     * The default is null, so a ChannelInfo whose setter is never called counts as a non-algorithm
     * channel under the rule stated here.
     */
    private String szBusiness;                // 算法主业务，Null为非算法通道



    public String getSzChnName() {
        return szChnName;
    }

    public void setSzChnName(String szChnName) {
        this.szChnName = szChnName;
    }

    public int getnChnModelType() {
        return nChnModelType;
    }

    public void setnChnModelType(int nChnModelType) {
        this.nChnModelType = nChnModelType;
    }

    public int getnChnlOnlineFlag() {
        return nChnlOnlineFlag;
    }

    public void setnChnlOnlineFlag(int nChnlOnlineFlag) {
        this.nChnlOnlineFlag = nChnlOnlineFlag;
    }

    public double getDbChnLongitude() {
        return dbChnLongitude;
    }

    public void setDbChnLongitude(double dbChnLongitude) {
        this.dbChnLongitude = dbChnLongitude;
    }

    public double getDbChnLatitude() {
        return dbChnLatitude;
    }

    public void setDbChnLatitude(double dbChnLatitude) {
        this.dbChnLatitude = dbChnLatitude;
    }

    public int getnChannelType() {
        return nChannelType;
    }

    public void setnChannelType(int nChannelType) {
        this.nChannelType = nChannelType;
    }

    public int getnChnIdx() {
        return nChnIdx;
    }

    public void setnChnIdx(int nChnIdx) {
        this.nChnIdx = nChnIdx;
    }

    public String getSzChnGaCode() {
        return szChnGaCode;
    }

    public void setSzChnGaCode(String szChnGaCode) {
        this.szChnGaCode = szChnGaCode;
    }

    public int getnMark() {
        return nMark;
    }

    public void setnMark(int nMark) {
        this.nMark = nMark;
    }

    public int getnOrgIndex() {
        return nOrgIndex;
    }

    public void setnOrgIndex(int nOrgIndex) {
        this.nOrgIndex = nOrgIndex;
    }

    public String getSzTreeCode() {
        return szTreeCode;
    }

    public void setSzTreeCode(String szTreeCode) {
        this.szTreeCode = szTreeCode;
    }

    public String getSzPUID() {
        return szPUID;
    }

    public void setSzPUID(String szPUID) {
        this.szPUID = szPUID;
    }

    public String getSzPUName() {
        return szPUName;
    }

    public void setSzPUName(String szPUName) {
        this.szPUName = szPUName;
    }

    public String getSzPUModelType() {
        return szPUModelType;
    }

    public void setSzPUModelType(String szPUModelType) {
        this.szPUModelType = szPUModelType;
    }

    public int getnPUOnlineFlag() {
        return nPUOnlineFlag;
    }

    public void setnPUOnlineFlag(int nPUOnlineFlag) {
        this.nPUOnlineFlag = nPUOnlineFlag;
    }

    public double getDbPULongitude() {
        return dbPULongitude;
    }

    public void setDbPULongitude(double dbPULongitude) {
        this.dbPULongitude = dbPULongitude;
    }

    public double getDbPULatitude() {
        return dbPULatitude;
    }

    public void setDbPULatitude(double dbPULatitude) {
        this.dbPULatitude = dbPULatitude;
    }

    public int getnAsacconfigId() {
        return nAsacconfigId;
    }

    public void setnAsacconfigId(int nAsacconfigId) {
        this.nAsacconfigId = nAsacconfigId;
    }

    public int getnAttrType() {
        return nAttrType;
    }

    public void setnAttrType(int nAttrType) {
        this.nAttrType = nAttrType;
    }

    public String getSzLinkIdx() {
        return szLinkIdx;
    }

    public void setSzLinkIdx(String szLinkIdx) {
        this.szLinkIdx = szLinkIdx;
    }

    public String getSzBusiness() {
        return szBusiness;
    }

    public void setSzBusiness(String szBusiness) {
        this.szBusiness = szBusiness;
    }

    @Override
    public String toString() {
        // Builds one line with every field in declaration order. String fields are wrapped in
        // single quotes and print as null when unset, and numeric fields print their raw codes.
        return "ChannelInfo{" +
                "szChnName='" + szChnName + '\'' +
                ", nChnModelType=" + nChnModelType +
                ", nChnlOnlineFlag=" + nChnlOnlineFlag +
                ", dbChnLongitude=" + dbChnLongitude +
                ", dbChnLatitude=" + dbChnLatitude +
                ", nChannelType=" + nChannelType +
                ", nChnIdx=" + nChnIdx +
                ", szChnGaCode='" + szChnGaCode + '\'' +
                ", nMark=" + nMark +
                ", nOrgIndex=" + nOrgIndex +
                ", szTreeCode='" + szTreeCode + '\'' +
                ", szPUID='" + szPUID + '\'' +
                ", szPUName='" + szPUName + '\'' +
                ", szPUModelType='" + szPUModelType + '\'' +
                ", nPUOnlineFlag=" + nPUOnlineFlag +
                ", dbPULongitude=" + dbPULongitude +
                ", dbPULatitude=" + dbPULatitude +
                ", nAsacconfigId=" + nAsacconfigId +
                ", nAttrType=" + nAttrType +
                ", szLinkIdx='" + szLinkIdx + '\'' +
                ", szBusiness='" + szBusiness + '\'' +
                '}';
    }

    public void ChannelInfo() {
    }
}
