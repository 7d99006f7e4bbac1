/*
 * Base adapter that supplies the image list to NineGridView, loads each cell with Glide and leaves
 * the click action to subclasses. The grid calls getImageInfo once per setAdapter, then
 * onDisplayImage for each cell it creates, and later onImageItemClick with the tapped cell's list
 * index.
 */
package com.feng.widget.ninegirdview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.util.List;

/**
 * 九宫格的数据与行为：提供图片列表，用 Glide 加载缩略图，点击由子类处理
 */
public abstract class NineGridViewAdapter {

    protected final Context context;

    private List<ImageInfo> imageInfo;

    public NineGridViewAdapter(Context context, List<ImageInfo> imageInfo) {
        this.context = context;
        this.imageInfo = imageInfo;
    }

    public List<ImageInfo> getImageInfo() {
        return imageInfo;
    }

    /**
     * 加载缩略图；加载中显示浅灰，失败显示深灰
     */
    protected void onDisplayImage(ImageView imageView, ImageInfo info) {
        // Prefers the thumbnail and falls back to the big image when the thumbnail is null.
        String url = info.getThumbnailUrl() != null ? info.getThumbnailUrl() : info.getBigImageUrl();
        Glide.with(context)
                .load(url)
                .placeholder(new ColorDrawable(Color.parseColor("#E0E0E0")))
                .error(new ColorDrawable(Color.parseColor("#757575")))
                .centerCrop()
                .into(imageView);
    }

    /**
     * 点击第 index 张图
     */
    protected abstract void onImageItemClick(int index);
}
