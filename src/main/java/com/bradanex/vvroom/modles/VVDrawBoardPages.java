package com.bradanex.vvroom.modles;

/**
 * The draw board's page count, {"pages": n}.
 */
public class VVDrawBoardPages {
    private int pages;

    public int getPages() {
        return pages;
    }

    public void setPages(int pages) {
        this.pages = pages;
    }
}
