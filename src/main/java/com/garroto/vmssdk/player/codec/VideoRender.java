package com.garroto.vmssdk.player.codec;

import android.media.MediaCodec;
import android.view.Surface;

import java.nio.ByteBuffer;

/**
 * A video render: frames come in through onData on the receiving thread, and the render thread
 * calls doRender to show them.
 */
public interface VideoRender {

    /**
     * The size read from the frame header, before the frame itself.
     */
    void onDataStart(int width, int height);

    void setSurface(Surface surface);

    void onData(ByteBuffer data);

    void doRender();

    void onDataStop();

    void pause();

    void play();

    void setSpeed(float speed);

    int getCurrentPosition();

    int getVideoHeight();

    int getVideoWidth();

    void setFixRenderTime(boolean fixRenderTime);

    MediaCodec getMediaCodeC();

    void setMediaCodec(MediaCodec mediaCodec);
}
