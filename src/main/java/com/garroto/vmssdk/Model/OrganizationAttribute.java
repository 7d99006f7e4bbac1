/*
 * Describes one organization node in a tree: its name, number, parent number and tree code, how
 * many channels it owns and how many are online, and the control configuration it belongs to. It
 * is a plain bean with getter and setter pairs and implements neither Parcelable nor Serializable.
 */
package com.garroto.vmssdk.Model;

public class OrganizationAttribute {
    private String szOrgName;//机构名称
    private int nIndex;//机构编号
    private int nParentIndex;//父机构编号 单级结构时
    private String szTreeCode;//机构树形码
    /**
     * The total and online counts are set independently; nothing here keeps the online count at or
     * below the total.
     */
    private int nChnTotalCount;//机构拥有的通道总数
    private int nOnlineChnCount;//机构拥有的在线通道总数
    private int nAsacconfigId;//所属布控配置ID

    public String getSzOrgName() {
        return szOrgName;
    }

    public void setSzOrgName(String szOrgName) {
        this.szOrgName = szOrgName;
    }

    public int getnIndex() {
        return nIndex;
    }

    public void setnIndex(int nIndex) {
        this.nIndex = nIndex;
    }

    public int getnParentIndex() {
        return nParentIndex;
    }

    public void setnParentIndex(int nParentIndex) {
        this.nParentIndex = nParentIndex;
    }

    public String getSzTreeCode() {
        return szTreeCode;
    }

    public void setSzTreeCode(String szTreeCode) {
        this.szTreeCode = szTreeCode;
    }

    public int getnChnTotalCount() {
        return nChnTotalCount;
    }

    public void setnChnTotalCount(int nChnTotalCount) {
        this.nChnTotalCount = nChnTotalCount;
    }

    public int getnOnlineChnCount() {
        return nOnlineChnCount;
    }

    public void setnOnlineChnCount(int nOnlineChnCount) {
        this.nOnlineChnCount = nOnlineChnCount;
    }

    public int getnAsacconfigId() {
        return nAsacconfigId;
    }

    public void setnAsacconfigId(int nAsacconfigId) {
        this.nAsacconfigId = nAsacconfigId;
    }
}
