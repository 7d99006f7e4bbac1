/*
 * Groups a room's state snapshot: the current route, the draw board setting, the draw board
 * history as strings, the video playback state and the per-page PPT states. Every field starts
 * null. The setters store references as given, so the lists are shared with the caller.
 */
package com.bradanex.vvroom.modles;

import java.util.List;

public class VVRoomData {
    private List<String> drawBoardHistory;
    private String route;
    private VVDrawBoardSetting drawBoard;
    private VVPlayMsg videoState;
    private List<VVPageMsg> pptStates;


    public String getRoute() {
        return route;
    }

    public void setRoute(String route) {
        this.route = route;
    }

    public List<String> getDrawBoardHistory() {
        return drawBoardHistory;
    }

    public void setDrawBoardHistory(List<String> drawBoardHistory) {
        this.drawBoardHistory = drawBoardHistory;
    }

    public VVDrawBoardSetting getDrawBoard() {
        return drawBoard;
    }

    public void setDrawBoard(VVDrawBoardSetting drawBoard) {
        this.drawBoard = drawBoard;
    }

    public VVPlayMsg getVideoState() {
        return videoState;
    }

    public void setVideoState(VVPlayMsg videoState) {
        this.videoState = videoState;
    }

    public  List<VVPageMsg> getPptStates() {
        return pptStates;
    }

    public void setPptStates(List<VVPageMsg> pptStates) {
        this.pptStates = pptStates;
    }
}
