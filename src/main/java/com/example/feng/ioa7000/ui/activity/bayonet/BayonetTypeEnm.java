/*
 * Checkpoint type choices, each pairing a numeric code with a display label. getMsgByCode turns a
 * code back into its label.
 */
package com.example.feng.ioa7000.ui.activity.bayonet;

public enum  BayonetTypeEnm {
    ONE(1, "车辆卡口"),
    TWO(2,"人脸卡口"),
    THREE(3,"全部");
    private int code;
    private String desc;

     BayonetTypeEnm(int code, String desc) {
        this.code = code;
        this.desc = desc;
    }

    public int code() {
        return code;
    }

    public String desc() {
        return desc;
    }

    /**
     * Returns the label of the first constant with this code. An unknown code, for example 0 or 4,
     * falls back to ONE's label rather than null.
     */
    public static String getMsgByCode(int code) {
        for (BayonetTypeEnm e : BayonetTypeEnm.values()) {
            if (e.code == code) {
                return e.desc;
            }
        }
        return BayonetTypeEnm.ONE.desc;
    }

}
