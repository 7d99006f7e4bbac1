package com.bradanex.vvroom.modles;

import java.util.Map;

/**
 * Draw-board state: current page index, page count and the orientation of each board by id.
 */
public class VVDrawBoardSetting {
    private int index;
    private int pages;
    private Map<String, Integer> orientations;

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public int getPages() {
        return pages;
    }

    public void setPages(int pages) {
        this.pages = pages;
    }

    public Map<String, Integer> getOrientations() {
        return orientations;
    }

    public void setOrientations(Map<String, Integer> orientations) {
        this.orientations = orientations;
    }
}
