package com.garroto.vmssdk.Model;

/**
 * One system setting of a given type. For type 27 Par1/Par2 are the inner and outer "ip:port" of
 * the picture and recording server; type 31 Par1 is a level, type 38 Par1 a url.
 */
public class ICSystemConfig {
    private int type;
    private String par1;
    private String par2;

    public ICSystemConfig() {

    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getPar1() {
        return par1;
    }

    public void setPar1(String par1) {
        this.par1 = par1;
    }

    public String getPar2() {
        return par2;
    }

    public void setPar2(String par2) {
        this.par2 = par2;
    }
}
