/*
 * A plain holder for the filter of a maintenance order query. Each setter stores its value as
 * given, with no check that the start time precedes the end time.
 */
package com.garroto.vmssdk.Model;

/**
 * Conditions of a maintenance order query: creation time range (epoch seconds), handle status
 * and reporter ("" for any).
 */
public class MaintenanceCondition {
    /**
     * Until their setters run, both times and nHandleStatus stay 0.
     */
    private long lStartTime;
    private long lEndTime;
    private int nHandleStatus;
    /**
     * Stays null until set, which is not the same as the "" that means any reporter.
     */
    private String szReportUserid;

    public MaintenanceCondition() {

    }

    public long getlStartTime() {
        return lStartTime;
    }

    public void setlStartTime(long lStartTime) {
        this.lStartTime = lStartTime;
    }

    public long getlEndTime() {
        return lEndTime;
    }

    public void setlEndTime(long lEndTime) {
        this.lEndTime = lEndTime;
    }

    public int getnHandleStatus() {
        return nHandleStatus;
    }

    public void setnHandleStatus(int nHandleStatus) {
        this.nHandleStatus = nHandleStatus;
    }

    public String getSzReportUserid() {
        return szReportUserid;
    }

    public void setSzReportUserid(String szReportUserid) {
        this.szReportUserid = szReportUserid;
    }
}
