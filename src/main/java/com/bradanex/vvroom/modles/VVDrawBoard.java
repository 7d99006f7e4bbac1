/*
 * Keeps one draw board's id and its stroke history in insertion order. add appends a stroke and
 * clear empties the list. getHistory returns the live list rather than a copy, so callers' changes
 * show up here.
 */
package com.bradanex.vvroom.modles;

import java.util.ArrayList;
import java.util.List;

public class VVDrawBoard {
    /**
     * These are format patterns: String.format(DEFAULT_DRAWBOARD_ID, 2) gives room/canvas?index=2.
     * The PPT pattern takes two arguments, and the first fills the path segment.
     */
    public static final String DEFAULT_DRAWBOARD_ID = "room/canvas?index=%s";
    public static final String PPT_DRAWBOARD_ID = "room/ppt/%s?index=%s";
    private String drawBoardId;
    private List<VVPathMsg> history = new ArrayList<VVPathMsg>();

    public  String getDrawBoardId() {
        return drawBoardId;
    }

    public void setDrawBoardId(String drawBoardId) {
        this.drawBoardId = drawBoardId;
    }

    public  List<VVPathMsg> getHistory() {
        return history;
    }

    public  void setHistory(List<VVPathMsg> history) {
        this.history = history;
    }

    public void clear() {
        this.history.clear();
    }

    public void add(VVPathMsg msg) {
        this.history.add(msg);
    }
}
