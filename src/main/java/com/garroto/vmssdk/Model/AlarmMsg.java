/*
 * Carries one alarm record between Android components as a Parcelable. The record holds the source
 * device and channel, time and level, a linked-alarm detail object and a dust/noise detail object,
 * handling status, location strings, and routing and category strings. The Parcel constructor
 * reads fields in exactly the order and type that writeToParcel writes them, and the two nested
 * objects go through writeParcelable/readParcelable. A field added to the class must be written
 * and read at the same position in both methods, or every later field will be misread.
 */
package com.garroto.vmssdk.Model;

import android.os.Parcel;
import android.os.Parcelable;

public class AlarmMsg implements Parcelable {
    private String      alarmTypeName;
    private String      typeRemark;
    private String      puid;
    private int         iChannelIdx;

    /**
     * The only long field; it travels with writeLong/readLong, while the other numbers use int.
     */
    private long        lAlarmTime; //报警时间
    private int         iAlarmLevel;//报警级别

    private int         iDevAddr;
    private int         iLinkType;
    private String      alarmRootDeviceName;

    private String      ChannelName;
    private String      Name;            //摄像头 资源 名称

    private int         iChannelType;


    /**
     * May be null; writeParcelable writes a null marker for it and readParcelable returns null, so
     * a message without link details survives the round trip.
     */
    private LinkAlarmInfo stLinkInfo;	    //关联报警详情

    private String      LinkChnName;
    private int         iLinkChnType;		//联动通道 类型
    private String      details ;			//报警描述
    /**
     * Same null handling as stLinkInfo, since it is also written with writeParcelable.
     */
    private DustNoiseMsg stDnMsg;			//某个类型的报警详细信息

    private String      devName;

    private int         iHandleStatus;
    private String      HandleMessage;

    private int         iAlarmId;	        //报警ID
    /**
     * Coordinates are kept as strings and parcelled with writeString, with no numeric parsing
     * here.
     */
    private String      latitude;
    private String      longitude;
    private String      position;		    //位置

    private String      HandleUser;
    private String      uid;			    //流转信息对象 UID

    private  String     OrgName;	        //片区名

    private int     iSourceType;
    /**
     * Separate from latitude/longitude, and parcelled after iSourceType.
     */
    private String  pointLatitude;			//设置警点纬度
    private String  pointLongitude;			//设置警点经度
    private String  extend;                 //扩展字段
    private int     nStat;

    /**
     * Declared before ack_status and Business but parcelled after both; declaration order does not
     * set the Parcel layout.
     */
    private  String ReceiveUser;            //收到报警信息的角色列表
    private  int ack_status;                //自动确认的状态
    private  String Business;               //业务分类

    /**
     * Leaves every field null or zero; instances built this way are filled through the setters.
     */
    public AlarmMsg(){

    }

    /**
     * The accessors below read and assign the fields directly, with no checks or copying; nested
     * objects are shared with the caller.
     */
    public String getAlarmTypeName() {
        return alarmTypeName;
    }

    public void setAlarmTypeName(String alarmTypeName) {
        this.alarmTypeName = alarmTypeName;
    }

    public String getTypeRemark() {
        return typeRemark;
    }

    public void setTypeRemark(String typeRemark) {
        this.typeRemark = typeRemark;
    }

    public String getPuid() {
        return puid;
    }

    public void setPuid(String puid) {
        this.puid = puid;
    }

    public int getiChannelIdx() {
        return iChannelIdx;
    }

    public void setiChannelIdx(int iChannelIdx) {
        this.iChannelIdx = iChannelIdx;
    }

    public long getlAlarmTime() {
        return lAlarmTime;
    }

    public void setlAlarmTime(long lAlarmTime) {
        this.lAlarmTime = lAlarmTime;
    }

    public int getiAlarmLevel() {
        return iAlarmLevel;
    }

    public void setiAlarmLevel(int iAlarmLevel) {
        this.iAlarmLevel = iAlarmLevel;
    }

    public int getiDevAddr() {
        return iDevAddr;
    }

    public void setiDevAddr(int iDevAddr) {
        this.iDevAddr = iDevAddr;
    }

    public int getiLinkType() {
        return iLinkType;
    }

    public void setiLinkType(int iLinkType) {
        this.iLinkType = iLinkType;
    }

    public String getAlarmRootDeviceName() {
        return alarmRootDeviceName;
    }

    public void setAlarmRootDeviceName(String alarmRootDeviceName) {
        this.alarmRootDeviceName = alarmRootDeviceName;
    }

    public String getChannelName() {
        return ChannelName;
    }

    /**
     * Assigns the capitalised field; the parameter is lower case, so no this qualifier is needed.
     */
    public void setChannelName(String channelName) {
        ChannelName = channelName;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public int getiChannelType() {
        return iChannelType;
    }

    public void setiChannelType(int iChannelType) {
        this.iChannelType = iChannelType;
    }

    public LinkAlarmInfo getStLinkInfo() {
        return stLinkInfo;
    }

    public void setStLinkInfo(LinkAlarmInfo stLinkInfo) {
        this.stLinkInfo = stLinkInfo;
    }

    public String getLinkChnName() {
        return LinkChnName;
    }

    public void setLinkChnName(String linkChnName) {
        LinkChnName = linkChnName;
    }

    public int getiLinkChnType() {
        return iLinkChnType;
    }

    public void setiLinkChnType(int iLinkChnType) {
        this.iLinkChnType = iLinkChnType;
    }

    public String getDetails() {
        return details;
    }

    public void setDetails(String details) {
        this.details = details;
    }

    public DustNoiseMsg getStDnMsg() {
        return stDnMsg;
    }

    public void setStDnMsg(DustNoiseMsg stDnMsg) {
        this.stDnMsg = stDnMsg;
    }

    public String getDevName() {
        return devName;
    }

    public void setDevName(String devName) {
        this.devName = devName;
    }

    public int getiHandleStatus() {
        return iHandleStatus;
    }

    public void setiHandleStatus(int iHandleStatus) {
        this.iHandleStatus = iHandleStatus;
    }

    public String getHandleMessage() {
        return HandleMessage;
    }

    public void setHandleMessage(String handleMessage) {
        HandleMessage = handleMessage;
    }

    public int getiAlarmId() {
        return iAlarmId;
    }

    public void setiAlarmId(int iAlarmId) {
        this.iAlarmId = iAlarmId;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public String getHandleUser() {
        return HandleUser;
    }

    public void setHandleUser(String handleUser) {
        HandleUser = handleUser;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getOrgName() {
        return OrgName;
    }

    public void setOrgName(String orgName) {
        OrgName = orgName;
    }

    public int getiSourceType() {
        return iSourceType;
    }

    public void setiSourceType(int iSourceType) {
        this.iSourceType = iSourceType;
    }

    public String getPointLatitude() {
        return pointLatitude;
    }

    public void setPointLatitude(String pointLatitude) {
        this.pointLatitude = pointLatitude;
    }

    public String getPointLongitude() {
        return pointLongitude;
    }

    public void setPointLongitude(String pointLongitude) {
        this.pointLongitude = pointLongitude;
    }

    public String getExtend() {
        return extend;
    }

    public void setExtend(String extend) {
        this.extend = extend;
    }

    public int getnStat() {
        return nStat;
    }

    public void setnStat(int nStat) {
        this.nStat = nStat;
    }

    public String getReceiveUser() {
        return ReceiveUser;
    }

    public void setReceiveUser(String receiveUser) {
        ReceiveUser = receiveUser;
    }

    public int getAck_status() {
        return ack_status;
    }

    public void setAck_status(int ack_status) {
        this.ack_status = ack_status;
    }

    public String getBusiness() {
        return Business;
    }

    public void setBusiness(String business) {
        Business = business;
    }

    /**
     * Reached through CREATOR when a Parcel is unpacked. Each read must match the type and
     * position of the matching write in writeToParcel; one mismatch shifts every field after it.
     */
    protected AlarmMsg(Parcel in) {
        alarmTypeName = in.readString();
        typeRemark = in.readString();
        puid = in.readString();
        iChannelIdx = in.readInt();
        lAlarmTime = in.readLong();
        iAlarmLevel = in.readInt();

        iDevAddr = in.readInt();
        iLinkType = in.readInt();
        alarmRootDeviceName = in.readString();

        ChannelName = in.readString();
        Name = in.readString();
        iChannelType = in.readInt();

        // readParcelable reads the class name stored by writeParcelable and uses the given loader
        // to build the nested object.
        stLinkInfo = in.readParcelable(LinkAlarmInfo.class.getClassLoader());
        LinkChnName = in.readString();
        iLinkChnType = in.readInt();
        details = in.readString();
        stDnMsg = in.readParcelable(DustNoiseMsg.class.getClassLoader());
        devName = in.readString();
        iHandleStatus = in.readInt();
        HandleMessage = in.readString();
        iAlarmId = in.readInt();
        latitude = in.readString();
        longitude = in.readString();
        position = in.readString();
        HandleUser = in.readString();
        uid = in.readString();
        OrgName=in.readString();
        iSourceType = in.readInt();
        pointLatitude = in.readString();
        pointLongitude = in.readString();
        extend = in.readString();
        // The tail order is nStat, ack_status, Business, ReceiveUser, matching the writes at the
        // end of writeToParcel.
        nStat = in.readInt();
        ack_status=in.readInt();
        Business=in.readString();
        ReceiveUser=in.readString();
    }

    /**
     * The Parcelable machinery uses CREATOR to rebuild instances; newArray gives typed arrays when
     * an array of messages is read.
     */
    public static final Creator<AlarmMsg> CREATOR = new Creator<AlarmMsg>() {
        @Override
        public AlarmMsg createFromParcel(Parcel in) {
            return new AlarmMsg(in);
        }

        @Override
        public AlarmMsg[] newArray(int size) {
            return new AlarmMsg[size];
        }
    };

    /**
     * 0 reports no special contents such as file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Fields are written in the order the Parcel constructor reads them, and flags are forwarded
     * to the two nested parcelables.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(alarmTypeName);
        dest.writeString(typeRemark);
        dest.writeString(puid);
        dest.writeInt(iChannelIdx);
        dest.writeLong(lAlarmTime);
        dest.writeInt(iAlarmLevel);
        dest.writeInt(iDevAddr);
        dest.writeInt(iLinkType);
        dest.writeString(alarmRootDeviceName);
        dest.writeString(ChannelName);
        dest.writeString(Name);
        dest.writeInt(iChannelType);
        dest.writeParcelable(stLinkInfo,flags);
        dest.writeString(LinkChnName);
        dest.writeInt(iLinkChnType);
        dest.writeString(details);
        dest.writeParcelable(stDnMsg,flags);
        dest.writeString(devName);
        dest.writeInt(iHandleStatus);
        dest.writeString(HandleMessage);
        dest.writeInt(iAlarmId);
        dest.writeString(latitude);
        dest.writeString(longitude);
        dest.writeString(position);
        dest.writeString(HandleUser);
        dest.writeString(uid);
        dest.writeString(OrgName);
        dest.writeInt(iSourceType);
        dest.writeString(pointLatitude);
        dest.writeString(pointLongitude);
        dest.writeString(extend);
        dest.writeInt(nStat);
        // ack_status, Business and ReceiveUser must stay last and in this order to match the
        // reads.
        dest.writeInt(ack_status);
        dest.writeString(Business);
        dest.writeString(ReceiveUser);
    }
}
