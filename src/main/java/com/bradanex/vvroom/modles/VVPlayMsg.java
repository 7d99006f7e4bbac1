/*
 * Describes a playback command for a media item by id, with a float position in point.
 */
package com.bradanex.vvroom.modles;

public class VVPlayMsg {
    public static final int METHOD_PLAY = 1;
    public static final int METHOD_STOP = 2;
    private int method;
    private String id;
    private float point;

    public int getMethod() {
        return method;
    }

    public void setMethod(int method) {
        this.method = method;
    }

    public String getId() {
        return this.id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * Any method other than 1 or 2, such as the default 0, makes both isPlay and isStop false.
     */
    public boolean isPlay() { return METHOD_PLAY == this.method;}
    public boolean isStop() { return METHOD_STOP == this.method;}

    public float getPoint() {
        return point;
    }

    public void setPoint(float point) {
        this.point = point;
    }
}
