package com.example.feng.ioa7000.ui.activity.police;

import java.io.Serializable;

/**
 * An alarm type that can be attached to devices or channels; handed back as the Serializable
 * extra "typeList". The id keys the selection.
 */
public class PoliceType implements Serializable {

    private long id;
    private String name;

    public long getId() {
        return id;
    }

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
