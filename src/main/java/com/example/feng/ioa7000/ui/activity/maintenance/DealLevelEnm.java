/*
 * Handling-state filter values, each pairing an int code with a text label, plus a reverse lookup
 * from code to label.
 */
package com.example.feng.ioa7000.ui.activity.maintenance;

public enum DealLevelEnm {

    ONE(0, "未处理"), TWO(1, "已处理"), THREE(-2, "全部");

    private int code;
    private String desc;

    DealLevelEnm(int code, String desc) {
        this.code = code;
        this.desc = desc;
    }

    public int code() {
        return this.code;
    }

    public String desc() {
        return this.desc;
    }

    public static String getMsgByCode(int code) {
        DealLevelEnm[] enums = DealLevelEnm.values();
        for (DealLevelEnm aEnum : enums) {
            if (aEnum.code == code) {
                return aEnum.desc;
            }
        }
        // Unmatched codes fall back to ONE's label: code 5 matches none of 0, 1 or -2, so the
        // code-0 text is returned.
        return DealLevelEnm.ONE.desc;
    }

}
