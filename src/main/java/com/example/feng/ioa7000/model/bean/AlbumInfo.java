/*
 * Holds one album entry, a picture or an mp4 recording, with its URL, local path, timestamp and a
 * day string used to group entries. All members are plain getters and setters except setDate,
 * which derives the day string from a millisecond time.
 */
package com.example.feng.ioa7000.model.bean;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 相册里的一张图片或一段录像
 */
public class AlbumInfo {
    private int id;
    private String url;
    private String filePath;
    private long time;
    /**
     * 文件日期 yyyy-MM-dd，相册按它分组
     */
    private String date;
    /**
     * 0 录像(mp4)，1 图片
     */
    private int fileType;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public String getDate() {
        return date;
    }

    /**
     * Takes milliseconds, not a string, and formats them in the default time zone. setTime does
     * not call it, so time and date are set separately. For example, 0 gives 1970-01-01 in UTC.
     */
    public void setDate(long time) {
        this.date = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(time));
    }

    public int getFileType() {
        return fileType;
    }

    public void setFileType(int fileType) {
        this.fileType = fileType;
    }
}
