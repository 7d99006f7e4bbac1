package com.example.feng.ioa7000.ui.activity.police;

import java.util.ArrayList;
import java.util.List;

/**
 * A selectable row that carries the alarm types attached to it. The status list starts empty,
 * never null, because the adapters count it before any type is attached.
 */
public class BaseSelectBean {

    private boolean selected;
    private List<PoliceType> statusList = new ArrayList<>();

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public List<PoliceType> getStatusList() {
        return statusList;
    }

    public void setStatusList(List<PoliceType> statusList) {
        this.statusList = statusList;
    }
}
