/*
 * Holds one repair request: the faulty site and part, the reason, a contact name and phone, the
 * repairer, when the request was reported and handled, and its handling status and message. It is
 * a plain Serializable bean with getter and setter pairs, so it can go into an Intent extra or
 * Bundle without Parcel code. Java serialization writes field names into its stream, so renaming a
 * field changes the serialized form.
 */
package com.garroto.vmssdk.Model;

import java.io.Serializable;

public class MaintenanceInfo implements Serializable {
    /**
     * A new instance holds 0 here, as in every int and long field, while all String fields start
     * null.
     */
    private int nId;
    public String szSiteName;//故障站点
    private String szPosition;//故障部位
    private String szReason;//维修原因
    private String szLiaison;//联系人
    private String szPhoneNumber;//手机号
    private String szReportUserid;//维修人员
    private long lCreateTime;//报修时间
    private long lHandleTime;//维修时间
    /**
     * The setter stores any int, so values other than 0 and 1 are not rejected here.
     */
    private int nHandleStatus;//维修状态（0或1）待审核 审核通过
    /**
     * Free text about how the request was handled, read and written only through its getter and
     * setter.
     */
    private String szHandleMessage;

    public int getnId() {
        return nId;
    }

    public void setnId(int nId) {
        this.nId = nId;
    }

    public String getSzSiteName() {
        return szSiteName;
    }

    public void setSzSiteName(String szSiteName) {
        this.szSiteName = szSiteName;
    }

    public String getSzPosition() {
        return szPosition;
    }

    public void setSzPosition(String szPosition) {
        this.szPosition = szPosition;
    }

    public String getSzReason() {
        return szReason;
    }

    public void setSzReason(String szReason) {
        this.szReason = szReason;
    }

    public String getSzLiaison() {
        return szLiaison;
    }

    public void setSzLiaison(String szLiaison) {
        this.szLiaison = szLiaison;
    }

    public String getSzReportUserid() {
        return szReportUserid;
    }

    public void setSzReportUserid(String szReportUserid) {
        this.szReportUserid = szReportUserid;
    }

    public long getlCreateTime() {
        return lCreateTime;
    }

    public void setlCreateTime(long lCreateTime) {
        this.lCreateTime = lCreateTime;
    }

    public long getlHandleTime() {
        return lHandleTime;
    }

    public void setlHandleTime(long lHandleTime) {
        this.lHandleTime = lHandleTime;
    }

    public int getnHandleStatus() {
        return nHandleStatus;
    }

    public void setnHandleStatus(int nHandleStatus) {
        this.nHandleStatus = nHandleStatus;
    }

    public String getSzHandleMessage() {
        return szHandleMessage;
    }

    public void setSzHandleMessage(String szHandleMessage) {
        this.szHandleMessage = szHandleMessage;
    }

    public String getSzPhoneNumber() {
        return szPhoneNumber;
    }

    public void setSzPhoneNumber(String szPhoneNumber) {
        this.szPhoneNumber = szPhoneNumber;
    }
}
