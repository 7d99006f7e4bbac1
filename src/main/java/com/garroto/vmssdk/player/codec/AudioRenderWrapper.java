package com.garroto.vmssdk.player.codec;

import java.nio.ByteBuffer;

/**
 * Hands every call to the wrapped render. The player calls onDataStart before every audio frame;
 * only the first one reaches the render until onDataStop, so one decoder and one AudioTrack serve
 * the whole stream. onDataStop reaches the render only after a start.
 */
public class AudioRenderWrapper implements AudioRender {
    private final AudioRender mRender;
    private volatile boolean bStarted = false;

    public AudioRenderWrapper(AudioRender render) {
        mRender = render;
    }

    @Override
    public synchronized void onDataStart(int sampleRate, int channels) {
        if (bStarted) {
            return;
        }
        mRender.onDataStart(sampleRate, channels);
        bStarted = true;
    }

    @Override
    public void onData(ByteBuffer data) {
        mRender.onData(data);
    }

    @Override
    public void doRender() {
        mRender.doRender();
    }

    @Override
    public synchronized void onDataStop() {
        if (!bStarted) {
            return;
        }
        bStarted = false;
        mRender.onDataStop();
    }

    @Override
    public void play() {
        mRender.play();
    }

    @Override
    public void pause() {
        mRender.pause();
    }

    @Override
    public boolean isPause() {
        return mRender.isPause();
    }
}
