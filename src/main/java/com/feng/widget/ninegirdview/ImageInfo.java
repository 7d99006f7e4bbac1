/*
 * A plain Serializable holder for one grid picture: the address shown in its cell and the address
 * opened when it is tapped.
 */
package com.feng.widget.ninegirdview;

import java.io.Serializable;

/**
 * 九宫格中的一张图：缩略图地址与大图地址
 */
public class ImageInfo implements Serializable {

    /**
     * May be null; the adapter then loads bigImageUrl into the cell instead.
     */
    private String thumbnailUrl;

    private String bigImageUrl;

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    public void setThumbnailUrl(String thumbnailUrl) {
        this.thumbnailUrl = thumbnailUrl;
    }

    public String getBigImageUrl() {
        return bigImageUrl;
    }

    public void setBigImageUrl(String bigImageUrl) {
        this.bigImageUrl = bigImageUrl;
    }
}
