/*
 * Describes one stroke sent to a shared draw board: action, color, pen size, pen type, canvas
 * width and height, target board id and guid. The pen type puts a stroke in one of two groups.
 * Freehand types travel as VVPathPenMSg, which holds a point list, and shape types as
 * VVPathRectMsg, which holds a start and end point. A board id of "*" addresses all boards at
 * once.
 */
package com.bradanex.vvroom.modles;

import java.util.Arrays;

public class VVPathMsg {
    public static int ACTION_PEN = 1;
    public static int ACTION_ERASE = 2;
    public static int ACTION_CLEAR = 3;
    public static int PEN_TYPE_PEN = 1;
    public static int PEN_TYPE_LIGHT_PEN = 2;
    public static int PEN_TYPE_LINE = 3;
    public static int PEN_TYPE_ARROW = 4;
    public static int PEN_TYPE_RECT = 5;
    public static int PEN_TYPE_CIRCLE = 6;
    public static int PEN_TYPE_ERASE = 10;
    /**
     * This is the board id that means every board. isDrawBoardApplyAll compares against it
     * exactly, so a null id gives false.
     */
    public static final String DRAWBOARDID_APPLY_ALL = "*";


    private int actiontype;
    private String color;
    private int pensize;
    private int pentype;
    private int width;
    private int height;
    private String drawBoardId;
    private String guid;

    public int getActiontype() {
        return this.actiontype;
    }

    public void setActiontype(int actiontype) {
        this.actiontype = actiontype;
    }

    public String getColor() {
        return this.color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public int getPensize() {
        return this.pensize;
    }

    public void setPensize(int pensize) {
        this.pensize = pensize;
    }

    public int getPentype() {
        return this.pentype;
    }

    public void setPentype(int pentype) {
        this.pentype = pentype;
    }

    public int getWidth() {
        return this.width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return this.height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public String getDrawBoardId() {
        return drawBoardId;
    }

    public boolean isDrawBoardApplyAll(){
        return DRAWBOARDID_APPLY_ALL.equals(this.drawBoardId);
    }

    public void setDrawBoardId(String drawBoardId) {
        this.drawBoardId = drawBoardId;
    }

    public String getGuid() {
        return guid;
    }

    public void setGuid(String guid) {
        this.guid = guid;
    }

    /**
     * Tests pentype, not the object's class. Pen, light pen and eraser (10) count here. The ints
     * are boxed, so contains compares Integer values. The default pentype 0 matches neither this
     * check nor isRectMsg.
     */
    public boolean isPenMsg(){
        return Arrays.asList(PEN_TYPE_PEN,PEN_TYPE_LIGHT_PEN,PEN_TYPE_ERASE).contains(this.pentype);
    }

    public boolean isRectMsg(){
        return Arrays.asList(PEN_TYPE_LINE,PEN_TYPE_ARROW,PEN_TYPE_RECT,PEN_TYPE_CIRCLE).contains(this.pentype);
    }

    /**
     * A freehand stroke carrying its point list, matching the isPenMsg pen types.
     */
    public static class VVPathPenMSg extends VVPathMsg{
        private VVPoints pos;

        public VVPoints getPos() {
            return pos;
        }

        public void setPos(VVPoints pos) {
            this.pos = pos;
        }
    }

    /**
     * A shape stroke carrying a start and end point, matching the isRectMsg pen types.
     */
    public static class VVPathRectMsg extends VVPathMsg {
        private VVRect pos;

        public VVRect getPos() {
            return pos;
        }

        public void setPos(VVRect pos) {
            this.pos = pos;
        }
    }
}
