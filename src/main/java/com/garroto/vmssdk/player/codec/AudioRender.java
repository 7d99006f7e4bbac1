package com.garroto.vmssdk.player.codec;

import java.nio.ByteBuffer;

/**
 * An audio render: frames come in through onData, and the audio thread calls doRender to decode
 * and play them.
 */
public interface AudioRender {

    void onDataStart(int sampleRate, int channels);

    void onData(ByteBuffer data);

    void doRender();

    void onDataStop();

    void play();

    void pause();

    boolean isPause();
}
