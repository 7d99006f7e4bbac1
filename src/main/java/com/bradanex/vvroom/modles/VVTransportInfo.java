/*
 * Carries one peer's transport statistics: quality level, frame rate, packet and byte counts,
 * packet loss, loss rate and current delay. Values are stored as given. Nothing here derives
 * lossRate from packetLoss and packets or keeps the fields consistent, so whoever fills the object
 * must set each one.
 */
package com.bradanex.vvroom.modles;

public class VVTransportInfo {
    /**
     * Quality levels rise from 0 (low) to 3 (high). setLevel does not check that a value falls
     * inside this range.
     */
    public static final int LEVEL_LOW = 0;
    public static final int LEVEL_WEEK = 1;
    public static final int LEVEL_MID = 2;
    public static final int LEVEL_HIGH = 3;
    private String peerId;
    private int level;
    private int fps;
    private int packets;
    private int packetLoss;
    private float lossRate;
    private int bytes;
    private int currentDelayMs;

    public String getPeerId() {
        return this.peerId;
    }

    public void setPeerId(String peerId) {
        this.peerId = peerId;
    }

    public int getLevel() {
        return this.level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public int getFps() {
        return this.fps;
    }

    public void setFps(int fps) {
        this.fps = fps;
    }

    public int getPackets() {
        return this.packets;
    }

    public void setPackets(int packets) {
        this.packets = packets;
    }

    public int getPacketLoss() {
        return this.packetLoss;
    }

    public void setPacketLoss(int packetLoss) {
        this.packetLoss = packetLoss;
    }

    public int getBytes() {
        return this.bytes;
    }

    public void setBytes(int bytes) {
        this.bytes = bytes;
    }

    public float getLossRate() {
        return this.lossRate;
    }

    public void setLossRate(float lossRate) {
        this.lossRate = lossRate;
    }

    public int getCurrentDelayMs() {
        return this.currentDelayMs;
    }

    public void setCurrentDelayMs(int currentDelayMs) {
        this.currentDelayMs = currentDelayMs;
    }
}
