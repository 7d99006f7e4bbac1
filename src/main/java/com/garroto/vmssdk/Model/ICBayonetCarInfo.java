/*
 * Describes a vehicle seen at a checkpoint (plate number, vehicle type, card colour and body
 * colour) as public String fields that also have getters and setters. It is Serializable so it can
 * be serialized as part of ICBayonetDataInfo, which is Serializable too.
 */
package com.garroto.vmssdk.Model;

import java.io.Serializable;

//车辆类型
public class ICBayonetCarInfo implements Serializable{

    public String szCarNumber;//车牌号码
    public String szType;//车辆类型
    public String szCardColor;//卡颜色
    public String szDevColor;//车的颜色

    public String getSzCarNumber() {
        return szCarNumber;
    }

    public void setSzCarNumber(String szCarNumber) {
        this.szCarNumber = szCarNumber;
    }

    public String getSzType() {
        return szType;
    }

    public void setSzType(String szType) {
        this.szType = szType;
    }

    public String getSzCardColor() {
        return szCardColor;
    }

    public void setSzCardColor(String szCardColor) {
        this.szCardColor = szCardColor;
    }

    public String getSzDevColor() {
        return szDevColor;
    }

    public void setSzDevColor(String szDevColor) {
        this.szDevColor = szDevColor;
    }
}
