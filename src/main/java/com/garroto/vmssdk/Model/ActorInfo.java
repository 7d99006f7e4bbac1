/*
 * Serializable holder for a name string and an integer nGrand, read and written through plain
 * getters and setters.
 */
package com.garroto.vmssdk.Model;

import java.io.Serializable;

public class ActorInfo implements Serializable {
    private String szName;
    private int nGrand;


    public String getSzName() {
        return szName;
    }

    public void setSzName(String szName) {
        this.szName = szName;
    }

    public int getnGrand() {
        return nGrand;
    }

    public void setnGrand(int nGrand) {
        this.nGrand = nGrand;
    }
}
