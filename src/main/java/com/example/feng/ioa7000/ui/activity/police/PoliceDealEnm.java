/*
 * Maps the handled-state codes 1, 0 and -1 to display text. getMsgByCode scans the three constants
 * by code and falls back to ONE's text when none matches.
 */
package com.example.feng.ioa7000.ui.activity.police;

public enum PoliceDealEnm {
    ONE(1, "已处理"), TWO(0, "未处理"), ALL(-1, "全部");

    private int code;
    private String desc;

    PoliceDealEnm(int code, String desc) {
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
     * 根据编码获取描述，未匹配时返回已处理
     */
    public static String getMsgByCode(int code) {
        for (PoliceDealEnm nt : values()) {
            if (nt.code == code) {
                return nt.desc;
            }
        }
        // For example, code 5 matches no constant and ends here.
        return PoliceDealEnm.ONE.desc;
    }
}
