/*
 * Grid adapter whose click handler passes the tapped image's big-image address to the system as a
 * view intent, picking a video or image type from the address suffix.
 */
package com.feng.widget.ninegirdview.preview;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.widget.Toast;

import com.feng.widget.ninegirdview.ImageInfo;
import com.feng.widget.ninegirdview.NineGridViewAdapter;

import java.util.List;

/**
 * 点击即查看的九宫格适配器：点一张图，交给系统查看它的大图地址（.mp4 按视频打开）
 */
public class NineGridViewClickAdapter extends NineGridViewAdapter {

    private static final String TAG = "NineGridViewClick";

    public NineGridViewClickAdapter(Context context, List<ImageInfo> imageInfo) {
        super(context, imageInfo);
    }

    @Override
    protected void onImageItemClick(int index) {
        // index is the cell's position in the same list the grid was built from; a null address
        // ends the click silently.
        String url = getImageInfo().get(index).getBigImageUrl();
        if (url == null) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.parse(url), url.toLowerCase().endsWith(".mp4") ? "video/mp4" : "image/*");
        // The context may not be an Activity, and starting an activity from a non-Activity context
        // requires a new task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Log.e(TAG, "no viewer for " + url, e);
            Toast.makeText(context, "没有可打开该文件的应用", Toast.LENGTH_SHORT).show();
        }
    }
}
