package com.garroto.vmssdk.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Where snapshots and recordings are kept. Everything lives under one root, the app's external
 * files folder (shared storage when that is not available); a caller's sub folder, such as the
 * per-server/user name the app passes, is appended to it, so saveFile(.., dir), createMP4File(dir)
 * and getDefaultSavePath("/" + dir) name the same folder.
 */
public class FileUtils {

    /**
     * The root followed by subPath ("" or "/name"). The folder is not created here.
     */
    public static String getDefaultSavePath(String subPath) {
        File root = null;
        Context context = NotifyUtils.appContext();
        if (context != null) {
            root = context.getExternalFilesDir(null);
        }
        if (root == null) {
            root = new File(Environment.getExternalStorageDirectory(), "vmssdk");
        }
        return root.getAbsolutePath() + (subPath == null ? "" : subPath);
    }

    /**
     * Writes the bitmap into the folder dir under the root and returns the file's path. A name
     * ending in ".png" is stored as PNG, any other as JPEG.
     */
    public static String saveFile(Bitmap bitmap, String fileName, String dir) throws IOException {
        File folder = new File(getDefaultSavePath("/" + dir));
        if (!folder.exists() && !folder.mkdirs()) {
            throw new IOException("cannot create " + folder);
        }
        File file = new File(folder, fileName);
        Bitmap.CompressFormat format = fileName.endsWith(".png")
                ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG;
        FileOutputStream out = new FileOutputStream(file);
        try {
            if (!bitmap.compress(format, 100, out)) {
                throw new IOException("cannot encode " + file);
            }
            out.flush();
        } finally {
            out.close();
        }
        return file.getAbsolutePath();
    }

    /**
     * A path for a new recording in the folder name under the root, named by the current time.
     * The folder is created; the file itself is left to the recorder.
     */
    public static String createMP4File(String name) {
        File folder = new File(getDefaultSavePath("/" + name));
        if (!folder.exists()) {
            folder.mkdirs();
        }
        return new File(folder, System.currentTimeMillis() + ".mp4").getAbsolutePath();
    }
}
