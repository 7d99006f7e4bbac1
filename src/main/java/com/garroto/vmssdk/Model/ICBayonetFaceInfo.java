/*
 * Holds the attributes recognised for one face: sex as text, and age, eye, mask and beard as ints.
 * Each field has a plain getter and setter, and the class is Serializable so the whole object can
 * be passed on.
 */
package com.garroto.vmssdk.Model;

import java.io.Serializable;

//人脸信息
public class ICBayonetFaceInfo implements Serializable {

    public String szSex;//"man" / "woman"
    /**
     * Stored and returned as given; no range is checked.
     */
    public int age;
    public int eye;
    public int mask;
    public int beard;

    public String getSzSex() {
        return szSex;
    }

    public void setSzSex(String szSex) {
        this.szSex = szSex;
    }

    public int getAge() {
        return age;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public int getEye() {
        return eye;
    }

    public void setEye(int eye) {
        this.eye = eye;
    }

    public int getMask() {
        return mask;
    }

    public void setMask(int mask) {
        this.mask = mask;
    }

    public int getBeard() {
        return beard;
    }

    public void setBeard(int beard) {
        this.beard = beard;
    }
}
