/*
 * Groups small static helpers: dp to pixel conversion, reading a video file's duration, and
 * escaping LIKE wildcards.
 */
package com.example.feng.ioa7000.support.utils;

import android.content.Context;
import android.media.MediaMetadataRetriever;

/**
 * 常用小工具
 */
public class CommonUtil {

    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the cast rounds to nearest: 10 dp at density 2.75 gives 27.5 + 0.5, so
        // 28 px.
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * 录像文件的时长（毫秒），读不出时为0
     */
    public static long getPlayTime(String path) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            String duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            // Any failure, such as a bad path or a non-numeric value, yields 0, and release runs
            // in every case.
            return duration == null ? 0 : Long.parseLong(duration);
        } catch (Exception e) {
            return 0;
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * 按名称模糊查询前，转义查询里的通配符 \ % _
     */
    public static String escapeQueryChars(String s) {
        if (s == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            // Backslash is escaped too so it stays literal; "a_b%" becomes "a\_b\%". The LIKE
            // query must declare ESCAPE '\' for this to apply.
            if (c == '\\' || c == '%' || c == '_') {
                sb.append('\\');
            }
            sb.append(c);
        }
        return sb.toString();
    }
}
