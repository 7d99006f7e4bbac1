package com.example.feng.ioa7000.ui.activity.police;

/**
 * Choices of the dispatcher for a handled alarm: 5 passes the review, 6 sends it back.
 */
public enum HLJPoliceDealEnm2 {
    FIVE(5, "审核"), SIX(6, "审核不通过");

    private int code;
    private String desc;

    HLJPoliceDealEnm2(int code, String desc) {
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
