package com.bradanex.vvroom.modles;

/**
 * A chat message, sent and received inside {"message": ...}: who sent it and its text.
 */
public class VVChatMsg {
    private String peerName;
    private String displayName;
    private String text;

    public VVChatMsg() {
    }

    public String getPeerName() {
        return peerName;
    }

    public void setPeerName(String peerName) {
        this.peerName = peerName;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}
