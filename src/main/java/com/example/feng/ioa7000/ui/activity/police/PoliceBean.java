package com.example.feng.ioa7000.ui.activity.police;

import java.io.Serializable;

/**
 * A camera offered by CameraSelectActivity; the list comes in as the Serializable extra
 * "cameraList" and the id keys the selection.
 */
public class PoliceBean implements Serializable {

    private long id;
    private String deviceName;

    public long getId() {
        return id;
    }

    public String getDeviceName() {
        return deviceName;
    }
}
