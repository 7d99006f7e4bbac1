package com.bradanex.vvroom.modles;

/**
 * The current draw-board page, {"index": n}.
 */
public class VVDrawBoardIndex {
    private int index;

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }
}
