/*
 * Records how an intelligent alarm was handled: who handled it, a free-text detail, a handling
 * time and an action code. It has no serialization support and provides a toString for logging.
 */
package com.garroto.vmssdk.Model;

//智能告警
public class ICAlarmDispatchInfo {

    private String HandleUser;
    private String HandleDetail;
    /**
     * Held as a 32-bit int, unlike ClientAlarm's long lAlarmTime, so the two time values cannot be
     * assumed to share a scale.
     */
    private int nHandleTime;
    private int nHandleAction;

    public ICAlarmDispatchInfo() {
    }

    public String getHandleUser() {
        return HandleUser;
    }

    public void setHandleUser(String handleUser) {
        HandleUser = handleUser;
    }

    public String getHandleDetail() {
        return HandleDetail;
    }

    public void setHandleDetail(String handleDetail) {
        HandleDetail = handleDetail;
    }

    public int getnHandleTime() {
        return nHandleTime;
    }

    public void setnHandleTime(int nHandleTime) {
        this.nHandleTime = nHandleTime;
    }

    public int getnHandleAction() {
        return nHandleAction;
    }

    public void setnHandleAction(int nHandleAction) {
        this.nHandleAction = nHandleAction;
    }

    @Override
    public String toString() {
        return "ICAlarmDispatchInfo{" +
                "HandleUser='" + HandleUser + '\'' +
                ", HandleDetail='" + HandleDetail + '\'' +
                ", nHandleTime=" + nHandleTime +
                ", nHandleAction=" + nHandleAction +
                '}';
    }
}
