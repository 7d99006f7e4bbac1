package com.example.feng.ioa7000.ui.activity.bayonet;

import java.util.List;

/**
 * One row of ListAdapter: a filter group title and its options.
 */
public class GrideItem {

    private String title;
    private List<State> states;

    public GrideItem(String title, List<State> states) {
        this.title = title;
        this.states = states;
    }

    public String getTitle() {
        return title;
    }

    public List<State> getStates() {
        return states;
    }
}
