/*
 * A selectable channel with a settable id and name; the selection flag and the attached alarm
 * types come from BaseSelectBean.
 */
package com.example.feng.ioa7000.ui.activity.police;

/**
 * A channel row of PoliceManagerActivity.
 */
public class PoliceChannel extends BaseSelectBean {

    private long id;
    private String name;

    public void setId(long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
