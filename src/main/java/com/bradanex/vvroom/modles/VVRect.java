/*
 * Holds the start and end points that bound a shape; either one is null until set.
 */
package com.bradanex.vvroom.modles;

public class VVRect {
    private VVPoint start;
    private VVPoint end;

    public VVPoint getStart() {
        return this.start;
    }

    public void setStart(VVPoint start) {
        this.start = start;
    }

    public VVPoint getEnd() {
        return this.end;
    }

    public void setEnd(VVPoint end) {
        this.end = end;
    }
}
