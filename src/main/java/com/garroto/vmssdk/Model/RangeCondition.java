/*
 * Describes a rectangular longitude/latitude range by a start and end value on each axis, as a
 * Serializable bean with getters, setters and a readable toString.
 */
package com.garroto.vmssdk.Model;

import java.io.Serializable;

public class RangeCondition implements Serializable {
    /**
     * Unset bounds stay 0.0; nothing here checks that a start lies below its end.
     */
    private double dLongitudeStart;  //经度：起始值，如-3.0
    private double dLongitudeEnd;    //经度：结束值，如3.0
    private double dLatitudeStart;   //纬度：起始值，如5.0
    private double dLatitudeEnd;     //纬度：结束值，如9.0

    public double getdLongitudeStart() {
        return dLongitudeStart;
    }

    public void setdLongitudeStart(double dLongitudeStart) {
        this.dLongitudeStart = dLongitudeStart;
    }

    public double getdLongitudeEnd() {
        return dLongitudeEnd;
    }

    public void setdLongitudeEnd(double dLongitudeEnd) {
        this.dLongitudeEnd = dLongitudeEnd;
    }

    public double getdLatitudeStart() {
        return dLatitudeStart;
    }

    public void setdLatitudeStart(double dLatitudeStart) {
        this.dLatitudeStart = dLatitudeStart;
    }

    public double getdLatitudeEnd() {
        return dLatitudeEnd;
    }

    public void setdLatitudeEnd(double dLatitudeEnd) {
        this.dLatitudeEnd = dLatitudeEnd;
    }

    /**
     * With the sample bounds -3.0, 3.0, 5.0 and 9.0 this yields
     * RangeCondition{dLongitudeStart=-3.0, dLongitudeEnd=3.0, dLatitudeStart=5.0,
     * dLatitudeEnd=9.0}.
     */
    @Override
    public String toString() {
        return "RangeCondition{" +
                "dLongitudeStart=" + dLongitudeStart +
                ", dLongitudeEnd=" + dLongitudeEnd +
                ", dLatitudeStart=" + dLatitudeStart +
                ", dLatitudeEnd=" + dLatitudeEnd +
                '}';
    }
}
