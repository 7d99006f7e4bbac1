package com.bradanex.vvroom.modles;

/**
 * One point of a path on the draw board.
 */
public class VVPoint {
    private float x;
    private float y;

    public VVPoint() {
    }

    public VVPoint(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public float getX() {
        return x;
    }

    public void setX(float x) {
        this.x = x;
    }

    public float getY() {
        return y;
    }

    public void setY(float y) {
        this.y = y;
    }
}
