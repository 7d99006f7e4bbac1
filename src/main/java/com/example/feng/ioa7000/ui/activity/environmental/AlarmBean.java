package com.example.feng.ioa7000.ui.activity.environmental;

import java.io.Serializable;

/**
 * One cell of the dust and noise grid: its icon, its title and the last reading shown. The cells
 * are kept per device by PreferencesUtil.setRealData / getRealData.
 */
public class AlarmBean implements Serializable {

    private int resId;
    private String title;
    private String data;

    public int getResId() {
        return resId;
    }

    public void setResId(int resId) {
        this.resId = resId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
