package com.garroto.vmssdk.player.codec;

import android.media.MediaCodec;
import android.view.Surface;

import java.nio.ByteBuffer;

/**
 * Hands every call to the wrapped render. The player calls onDataStart before every frame; only
 * the first call, and a call with a new size, reach the render, so the prepared event is raised
 * once per stream and not per frame.
 */
public class VideoRenderWrapper implements VideoRender {
    private final VideoRender mRender;
    private boolean bStarted = false;
    private int mStartWidth;
    private int mStartHeight;

    public VideoRenderWrapper(VideoRender render) {
        mRender = render;
    }

    @Override
    public void onDataStart(int width, int height) {
        if (bStarted && width == mStartWidth && height == mStartHeight) {
            return;
        }
        bStarted = true;
        mStartWidth = width;
        mStartHeight = height;
        mRender.onDataStart(width, height);
    }

    @Override
    public void setSurface(Surface surface) {
        mRender.setSurface(surface);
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
    public void onDataStop() {
        bStarted = false;
        mRender.onDataStop();
    }

    @Override
    public void pause() {
        mRender.pause();
    }

    @Override
    public void play() {
        mRender.play();
    }

    @Override
    public void setSpeed(float speed) {
        mRender.setSpeed(speed);
    }

    @Override
    public int getCurrentPosition() {
        return mRender.getCurrentPosition();
    }

    @Override
    public int getVideoHeight() {
        return mRender.getVideoHeight();
    }

    @Override
    public int getVideoWidth() {
        return mRender.getVideoWidth();
    }

    @Override
    public void setFixRenderTime(boolean fixRenderTime) {
        mRender.setFixRenderTime(fixRenderTime);
    }

    @Override
    public MediaCodec getMediaCodeC() {
        return mRender.getMediaCodeC();
    }

    @Override
    public void setMediaCodec(MediaCodec mediaCodec) {
        mRender.setMediaCodec(mediaCodec);
    }
}
