/*
 * Holds the data for one alarm-detail row: a name, an optional media URL, the count text and the
 * list of images that PoliceDetailedAdapter reads. The three-argument constructor leaves
 * policeMediaUrl null. The count is kept as a String and shown exactly as given in the row's
 * label.
 */
package com.example.feng.ioa7000.ui.activity.police;

import com.feng.widget.ninegirdview.ImageInfo;

import java.util.List;

/**
 * 描述：报警详情
 */

public class PoliceDetailedItem {
    private String policeName;
    private String policeMediaUrl;
    private String policeMediaCount;
    /**
     * The adapter iterates this list directly and calls contains on each entry's big URL, so the
     * list and every big URL must be non-null.
     */
    private List<ImageInfo> images;

    public PoliceDetailedItem(String policeName, String policeMediaUrl, String policeMediaCount, List<ImageInfo> images) {
        this.policeName = policeName;
        this.policeMediaUrl = policeMediaUrl;
        this.policeMediaCount = policeMediaCount;
        this.images = images;
    }

    /**
     * Leaves policeMediaUrl null, so getPoliceMediaUrl returns null until it is set.
     */
    public PoliceDetailedItem(String policeName, String policeMediaCount, List<ImageInfo> images) {
        this.policeName = policeName;
        this.policeMediaCount = policeMediaCount;
        this.images = images;
    }

    public String getPoliceName() {
        return policeName;
    }

    public void setPoliceName(String policeName) {
        this.policeName = policeName;
    }

    public String getPoliceMediaUrl() {
        return policeMediaUrl;
    }

    public void setPoliceMediaUrl(String policeMediaUrl) {
        this.policeMediaUrl = policeMediaUrl;
    }

    public String getPoliceMediaCount() {
        return policeMediaCount;
    }

    public void setPoliceMediaCount(String policeMediaCount) {
        this.policeMediaCount = policeMediaCount;
    }

    public List<ImageInfo> getImages() {
        return images;
    }

    public void setImages(List<ImageInfo> images) {
        this.images = images;
    }
}
