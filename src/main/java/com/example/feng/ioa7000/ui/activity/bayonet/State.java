/*
 * One option in a filter grid: a display label, a searchType code, a state flag and an isOpen
 * flag. Both flags are changed in place by the adapters, which read state 1 as selected and 0 as
 * not selected.
 */
package com.example.feng.ioa7000.ui.activity.bayonet;

public class State {

    private String messageContent;
    private int state;
    /**
     * The constructor does not set isOpen, so it starts at 0. ListAdapter flips it only on the
     * first State of each row.
     */
    private int isOpen;
    private String searchType;

    public State(String messageContent, int state,String searchType) {
        this.messageContent = messageContent;
        this.state = state;
        this.searchType = searchType;

    }

    public String getMessageContent() {
        return messageContent;
    }

    public void setMessageContent(String messageContent) {
        this.messageContent = messageContent;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public String getSearchType() {
        return searchType;
    }

    public void setSearchType(String searchType) {
        this.searchType = searchType;
    }

    public int getIsOpen() {
        return isOpen;
    }

    public void setIsOpen(int isOpen) {
        this.isOpen = isOpen;
    }
}
