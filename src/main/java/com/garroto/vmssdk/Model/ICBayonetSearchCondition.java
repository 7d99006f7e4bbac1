/*
 * Bundles the filters for a checkpoint search: whether vehicles or people are sought, which
 * organisation node or explicit channel list to search, a time window, a channel name, and vehicle
 * or face attributes. Every field is public and also has a getter and setter, so values can be set
 * either way. The vehicle and face attribute holders are inner classes declared here. The two
 * fields create them eagerly, so a new condition has no null attribute objects unless a setter
 * replaces them.
 */
package com.garroto.vmssdk.Model;

//查询条件
public class ICBayonetSearchCondition {

    //基本
    public  int nOptType;// 1:车   2：人
    public  int nOrgIndex; //组织結构点编号
    /**
     * Works together with nDevCount when nType is 0. Nothing here keeps nDevCount equal to the
     * array's length, so whoever fills the condition must set both.
     */
    public  DeviceInfo[] stDeviceInfo;//通道信息结构数组，这里传入的是一个数组
    public  int nDevCount;//通道信息结构的数组大小；
    /**
     * With 1, the organisation node in nOrgIndex selects the cameras instead of the array.
     */
    public  int nType;//查询类型： 0： 该结构数组中的相机，1：该点下的相机
    public  int nStartTime;//起始时间
    public  int nEndTime;//截止时间
    public  String szChnName;//通道名称
    /**
     * Resolves to the nested ICBayonetCarInfo declared below, not the top-level class of that
     * name, because a member type shadows the package type inside this class.
     */
    public ICBayonetCarInfo icBayonetCarInfo = new ICBayonetCarInfo();//车信息
    public  ICBayonetFaceInfo icBayonetFaceInfo = new ICBayonetFaceInfo();//人信息

    public int getnOptType() {
        return nOptType;
    }

    public void setnOptType(int nOptType) {
        this.nOptType = nOptType;
    }

    public int getnOrgIndex() {
        return nOrgIndex;
    }

    public void setnOrgIndex(int nOrgIndex) {
        this.nOrgIndex = nOrgIndex;
    }

    public DeviceInfo[] getStDeviceInfo() {
        return stDeviceInfo;
    }

    public void setStDeviceInfo(DeviceInfo[] stDeviceInfo) {
        this.stDeviceInfo = stDeviceInfo;
    }

    public int getnDevCount() {
        return nDevCount;
    }

    public void setnDevCount(int nDevCount) {
        this.nDevCount = nDevCount;
    }

    public int getnType() {
        return nType;
    }

    public void setnType(int nType) {
        this.nType = nType;
    }

    public int getnStartTime() {
        return nStartTime;
    }

    public void setnStartTime(int nStartTime) {
        this.nStartTime = nStartTime;
    }

    public int getnEndTime() {
        return nEndTime;
    }

    public void setnEndTime(int nEndTime) {
        this.nEndTime = nEndTime;
    }

    public String getSzChnName() {
        return szChnName;
    }

    public void setSzChnName(String szChnName) {
        this.szChnName = szChnName;
    }

    public ICBayonetCarInfo getIcBayonetCarInfo() {
        return icBayonetCarInfo;
    }

    public void setIcBayonetCarInfo(ICBayonetCarInfo icBayonetCarInfo) {
        this.icBayonetCarInfo = icBayonetCarInfo;
    }

    public ICBayonetFaceInfo getIcBayonetFaceInfo() {
        return icBayonetFaceInfo;
    }

    public void setIcBayonetFaceInfo(ICBayonetFaceInfo icBayonetFaceInfo) {
        this.icBayonetFaceInfo = icBayonetFaceInfo;
    }

    /**
     * A non-static inner class, so each instance is tied to an enclosing ICBayonetSearchCondition,
     * and code outside needs condition.new ICBayonetCarInfo() to build one. Its plate field is
     * szCardNum, unlike szCarNumber in the top-level type.
     */
    public class ICBayonetCarInfo{

        public String szCardNum;//车牌号码
        public String szType;//车辆类型
        public String szCardColor;//卡颜色
        public String szDevColor;//车的颜色

        public String getSzCardNum() {
            return szCardNum;
        }

        public void setSzCardNum(String szCardNum) {
            this.szCardNum = szCardNum;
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

    /**
     * Also a non-static inner class. When the condition is created, all its int attributes start
     * at 0 and szSex starts as null.
     */
    public class ICBayonetFaceInfo {

        public String szSex;
        public int age;
        public int eye;
        public int mouth;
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

        public int getMouth() {
            return mouth;
        }

        public void setMouth(int mouth) {
            this.mouth = mouth;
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



}
