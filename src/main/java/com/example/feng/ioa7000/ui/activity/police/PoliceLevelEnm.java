/*
 * Maps the five alarm-level codes 1 to 5 to their fixed description texts.
 */
package com.example.feng.ioa7000.ui.activity.police;

public enum PoliceLevelEnm {

    ONE(1, "紧急"),
    TWO(2, "严重"),
    THREE(3, "次要"),
    FORUR(4, "警告"),
    FIVE(5, "提示");

    private int code;
    private String desc;

    PoliceLevelEnm(int code, String desc) {
        this.code = code;
        this.desc = desc;
    }

    public int code() {
        return this.code;
    }

    public String desc() {
        return this.desc;
    }

    /**
     * Scans every constant for a matching code. An unknown code such as 0 or 6 falls back to ONE's
     * description, the same text as code 1.
     */
    public static String getMsgByCode(int code) {
        for (PoliceLevelEnm type : PoliceLevelEnm.values()) {
            if (type.code == code) {
                return type.desc;
            }
        }
        return ONE.desc;
    }

}
