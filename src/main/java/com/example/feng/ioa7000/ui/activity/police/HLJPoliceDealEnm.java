package com.example.feng.ioa7000.ui.activity.police;

/**
 * Choices of the dispatcher for a new alarm: 1 marks it a false alarm, 2 dispatches it.
 */
public enum HLJPoliceDealEnm {
    ONE(1, "误报"), TWO(2, "派发");

    private int code;
    private String desc;

    HLJPoliceDealEnm(int code, String desc) {
        this.code = code;
        this.desc = desc;
    }

    public int code() {
        return this.code;
    }

    public String desc() {
        return this.desc;
    }
}
