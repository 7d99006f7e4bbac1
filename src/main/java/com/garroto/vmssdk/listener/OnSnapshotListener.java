package com.garroto.vmssdk.listener;

import com.garroto.vmssdk.util.SDKError;

import java.util.List;

public interface OnSnapshotListener {
    /**
     * Delivers the paths of the saved pictures, or null with the error.
     */
    void onSnapShot(List<String> paths, SDKError error);
}
