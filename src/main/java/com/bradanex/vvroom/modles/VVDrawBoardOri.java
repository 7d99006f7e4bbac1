package com.bradanex.vvroom.modles;

/**
 * The orientation of one draw board, {"id": boardId, "ori": n}.
 */
public class VVDrawBoardOri {
    private String id;
    private int ori;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getOri() {
        return ori;
    }

    public void setOri(int ori) {
        this.ori = ori;
    }
}
