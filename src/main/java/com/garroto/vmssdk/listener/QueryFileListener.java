package com.garroto.vmssdk.listener;

import com.garroto.vmssdk.Model.Resource;
import com.garroto.vmssdk.Model.VideoFileInfo;

import java.util.List;

public interface QueryFileListener {
    /**
     * Delivers the recordings of the resource; the list is empty when the code is not 0.
     */
    void onFiles(int code, Resource resource, int fileType, List<VideoFileInfo> files);
}
