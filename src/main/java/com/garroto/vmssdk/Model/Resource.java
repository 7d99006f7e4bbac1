/*
 * Holds the settings and status values of one resource as plain fields with getters and setters,
 * and passes them between Android components as a Parcelable. writeToParcel flattens all 37 fields
 * in one fixed order, and the Parcel constructor, reached through CREATOR, reads them back in that
 * same order, so the two lists together form a single positional layout. No method validates or
 * converts a value: each setter stores its argument as given, and each getter returns it
 * unchanged.
 */
package com.garroto.vmssdk.Model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Instances are mutable and have no synchronization, so a Resource shared between threads needs
 * locking outside this class.
 */
public class Resource implements Parcelable {
    /**
     * session and handle are the only long fields, written with writeLong and read with readLong;
     * changing either to int would shift every value read after it.
     */
    private long session;
    private int nodeIndex;
    private int nodeType;
    /**
     * Like the other String fields, puid may be null: writeString accepts null and readString
     * returns null for it, so a Resource with unset strings still round-trips without error.
     */
    private String puid;
    private long handle;
    private int index;
    private String type;
    private int useable;
    private String name;
    private String desc;
    private int enable;
    private int connectStatus;
    private int cameraStatus;
    private int brightness;
    private int constrast;
    private int hue;
    private int saturation;
    /**
     * Several settings come in Main/Sub pairs; each half is its own field, parcelled next to its
     * partner with Main before Sub, and no code here keeps the two consistent.
     */
    private String resolutionMain;
    private String resolutionSub;
    private int bitRateMain;
    private int bitRateSub;
    private int frameRateMain;
    private int frameRateSub;
    private int imageDefinitionMain;
    private int imageDefinitionSub;
    private int addTimeMain;
    private int addTimeSub;
    private int enableAddTextMain;
    private int enableAddTextSub;
    private String addText;
    private String audioDecoder;
    private String audioDecoderProducerId;
    private int baudRate;
    private int dataBits;
    private String parity;
    private int stopBits;
    private int ptzSpeed;

    /**
     * Leaves every numeric field at 0 and every String at null until the setters fill them.
     */
    public Resource() {

    }

    public long getSession() {
        return session;
    }

    public void setSession(long session) {
        this.session = session;
    }

    /**
     * Reads the fields in exactly the sequence writeToParcel writes them, because a Parcel carries
     * positions, not field names. Example: if writeToParcel swapped nodeIndex and nodeType, both
     * are ints, so this reader would put each value into the other field without any error; if a
     * String and an int traded places, every later read would be misaligned.
     */
    protected Resource(Parcel in) {
        session = in.readLong();
        nodeIndex = in.readInt();
        nodeType = in.readInt();
        puid = in.readString();
        handle = in.readLong();
        index = in.readInt();
        type = in.readString();
        useable = in.readInt();
        name = in.readString();
        desc = in.readString();
        enable = in.readInt();
        connectStatus = in.readInt();
        cameraStatus = in.readInt();
        brightness = in.readInt();
        constrast = in.readInt();
        hue = in.readInt();
        saturation = in.readInt();
        resolutionMain = in.readString();
        resolutionSub = in.readString();
        bitRateMain = in.readInt();
        bitRateSub = in.readInt();
        frameRateMain = in.readInt();
        frameRateSub = in.readInt();
        imageDefinitionMain = in.readInt();
        imageDefinitionSub = in.readInt();
        addTimeMain = in.readInt();
        addTimeSub = in.readInt();
        enableAddTextMain = in.readInt();
        enableAddTextSub = in.readInt();
        addText = in.readString();
        audioDecoder = in.readString();
        audioDecoderProducerId = in.readString();
        baudRate = in.readInt();
        dataBits = in.readInt();
        parity = in.readString();
        stopBits = in.readInt();
        ptzSpeed = in.readInt();
    }

    /**
     * Android finds this field by name when unparcelling a Resource, so it must stay public,
     * static, final and named CREATOR; createFromParcel just hands the Parcel to the constructor
     * above.
     */
    public static final Creator<Resource> CREATOR = new Creator<Resource>() {
        @Override
        public Resource createFromParcel(Parcel in) {
            return new Resource(in);
        }

        @Override
        public Resource[] newArray(int size) {
            return new Resource[size];
        }
    };

    public int getNodeIndex() {
        return nodeIndex;
    }

    public void setNodeIndex(int nodeIndex) {
        this.nodeIndex = nodeIndex;
    }


    public int getNodeType() {
        return nodeType;
    }

    public void setNodeType(int nodeType) {
        this.nodeType = nodeType;
    }


    public String getPuid() {
        return puid;
    }

    public void setPuid(String puid) {
        this.puid = puid;
    }


    public long getHandle() {
        return handle;
    }

    public void setHandle(long handle) {
        this.handle = handle;
    }


    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }


    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }


    public int getUseable() {
        return useable;
    }

    public void setUseable(int useable) {
        this.useable = useable;
    }


    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }


    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }


    public int getEnable() {
        return enable;
    }

    public void setEnable(int enable) {
        this.enable = enable;
    }


    public int getConnectStatus() {
        return connectStatus;
    }

    public void setConnectStatus(int connectStatus) {
        this.connectStatus = connectStatus;
    }


    public int getCameraStatus() {
        return cameraStatus;
    }

    public void setCameraStatus(int cameraStatus) {
        this.cameraStatus = cameraStatus;
    }

    public int getBrightness() {
        return brightness;
    }

    public void setBrightness(int brightness) {
        this.brightness = brightness;
    }


    /**
     * Accessor names follow the field names exactly, including constrast; renaming a field changes
     * nothing in the parcel, since only the order of writes and reads matters there.
     */
    public int getConstrast() {
        return constrast;
    }

    public void setConstrast(int constrast) {
        this.constrast = constrast;
    }


    public int getHue() {
        return hue;
    }

    public void setHue(int hue) {
        this.hue = hue;
    }


    public int getSaturation() {
        return saturation;
    }

    public void setSaturation(int saturation) {
        this.saturation = saturation;
    }


    public String getResolutionMain() {
        return resolutionMain;
    }

    public void setResolutionMain(String resolutionMain) {
        this.resolutionMain = resolutionMain;
    }


    public String getResolutionSub() {
        return resolutionSub;
    }

    public void setResolutionSub(String resolutionSub) {
        this.resolutionSub = resolutionSub;
    }

    public int getBitRateMain() {
        return bitRateMain;
    }

    public void setBitRateMain(int bitRateMain) {
        this.bitRateMain = bitRateMain;
    }

    public int getBitRateSub() {
        return bitRateSub;
    }

    public void setBitRateSub(int bitRateSub) {
        this.bitRateSub = bitRateSub;
    }

    public int getFrameRateMain() {
        return frameRateMain;
    }

    public void setFrameRateMain(int frameRateMain) {
        this.frameRateMain = frameRateMain;
    }

    public int getFrameRateSub() {
        return frameRateSub;
    }

    public void setFrameRateSub(int frameRateSub) {
        this.frameRateSub = frameRateSub;
    }

    public int getImageDefinitionMain() {
        return imageDefinitionMain;
    }

    public void setImageDefinitionMain(int imageDefinitionMain) {
        this.imageDefinitionMain = imageDefinitionMain;
    }

    public int getImageDefinitionSub() {
        return imageDefinitionSub;
    }

    public void setImageDefinitionSub(int imageDefinitionSub) {
        this.imageDefinitionSub = imageDefinitionSub;
    }

    public int getAddTimeMain() {
        return addTimeMain;
    }

    public void setAddTimeMain(int addTimeMain) {
        this.addTimeMain = addTimeMain;
    }

    public int getAddTimeSub() {
        return addTimeSub;
    }

    public void setAddTimeSub(int addTimeSub) {
        this.addTimeSub = addTimeSub;
    }

    public int getEnableAddTextMain() {
        return enableAddTextMain;
    }

    public void setEnableAddTextMain(int enableAddTextMain) {
        this.enableAddTextMain = enableAddTextMain;
    }

    public int getEnableAddTextSub() {
        return enableAddTextSub;
    }

    public void setEnableAddTextSub(int enableAddTextSub) {
        this.enableAddTextSub = enableAddTextSub;
    }

    public String getAddText() {
        return addText;
    }

    public void setAddText(String addText) {
        this.addText = addText;
    }

    public String getAudioDecoder() {
        return audioDecoder;
    }

    public void setAudioDecoder(String audioDecoder) {
        this.audioDecoder = audioDecoder;
    }

    public String getAudioDecoderProducerId() {
        return audioDecoderProducerId;
    }

    public void setAudioDecoderProducerId(String audioDecoderProducerId) {
        this.audioDecoderProducerId = audioDecoderProducerId;
    }

    public int getBaudRate() {
        return baudRate;
    }

    public void setBaudRate(int baudRate) {
        this.baudRate = baudRate;
    }

    public int getDataBits() {
        return dataBits;
    }

    public void setDataBits(int dataBits) {
        this.dataBits = dataBits;
    }

    public String getParity() {
        return parity;
    }

    public void setParity(String parity) {
        this.parity = parity;
    }

    public int getStopBits() {
        return stopBits;
    }

    public void setStopBits(int stopBits) {
        this.stopBits = stopBits;
    }

    /**
     * ptzSpeed is the last value written and read, so a new field appended after it in both
     * writeToParcel and the Parcel constructor leaves every earlier position unchanged.
     */
    public int getPtzSpeed() {
        return ptzSpeed;
    }

    public void setPtzSpeed(int ptzSpeed) {
        this.ptzSpeed = ptzSpeed;
    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(session);
        dest.writeInt(nodeIndex);
        dest.writeInt(nodeType);
        dest.writeString(puid);
        dest.writeLong(handle);
        dest.writeInt(index);
        dest.writeString(type);
        dest.writeInt(useable);
        dest.writeString(name);
        dest.writeString(desc);
        dest.writeInt(enable);
        dest.writeInt(connectStatus);
        dest.writeInt(cameraStatus);
        dest.writeInt(brightness);
        dest.writeInt(constrast);
        dest.writeInt(hue);
        dest.writeInt(saturation);
        dest.writeString(resolutionMain);
        dest.writeString(resolutionSub);
        dest.writeInt(bitRateMain);
        dest.writeInt(bitRateSub);
        dest.writeInt(frameRateMain);
        dest.writeInt(frameRateSub);
        dest.writeInt(imageDefinitionMain);
        dest.writeInt(imageDefinitionSub);
        dest.writeInt(addTimeMain);
        dest.writeInt(addTimeSub);
        dest.writeInt(enableAddTextMain);
        dest.writeInt(enableAddTextSub);
        dest.writeString(addText);
        dest.writeString(audioDecoder);
        dest.writeString(audioDecoderProducerId);
        dest.writeInt(baudRate);
        dest.writeInt(dataBits);
        dest.writeString(parity);
        dest.writeInt(stopBits);
        dest.writeInt(ptzSpeed);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
