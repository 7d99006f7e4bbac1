/*
 * Runs an audio render loop on its own thread: onAudio feeds frames from the producer into the
 * render, while run keeps calling doRender until release. release sets the exit flag, interrupts
 * the thread and blocks until run has stopped the render and signalled that it is finished.
 */
package com.garroto.vmssdk.player.thread;

import android.util.Log;

import com.garroto.vmssdk.player.codec.AudioRender;
import com.garroto.vmssdk.player.codec.AudioRenderImpl;
import com.garroto.vmssdk.player.codec.AudioRenderWrapper;
import com.garroto.vmssdk.player.util.SyncOperation;

import java.nio.ByteBuffer;

public class PlayAudioThread extends Thread {
    private static final String TAG = PlayAudioThread.class.getName();
    private boolean bExit = false;
    private SyncOperation mSync = new SyncOperation();
    private boolean mAudioEnable = true;
    private AudioRender mAudioRender = new AudioRenderWrapper(
            new AudioRenderImpl());

    public PlayAudioThread() {
        super("threadPlayAudio");
    }

    @Override
    public void run() {
        Log.d(TAG, "音频render线程开始");
        super.run();

        // The loop stops on either the exit flag or an interrupt, since release sets both.
        while (!bExit) {
            if (Thread.currentThread().isInterrupted()) {
                System.out.println("i has interputed");
                break;
            }
            mAudioRender.doRender();
        }
        if (mAudioRender != null) {
            mAudioRender.onDataStop();
        }
        mAudioRender = null;
        // setFinish unblocks the waitFor in release, and because the render has already been
        // cleared, play and pause then do nothing.
        mSync.setFinish();
        Log.d(TAG, "音频render线程 结束");
    }

    public void onAudio(ByteBuffer buffer) {
        if (!mAudioEnable) {
            return;
        }

        // onDataStart is called with zero sizes before every frame, not only before the first one.
        mAudioRender.onDataStart(0, 0);

        mAudioRender.onData(buffer);
    }

    public void release() {
        bExit = true;
        interrupt();
        if (mSync != null) {
            mSync.waitFor();
        }
    }

    public void play(){
        if (mAudioRender != null) {
            mAudioRender.play();
        }
    }

    public void pause() {
        if (mAudioRender != null) {
            mAudioRender.pause();
        }
    }

    public boolean isPause() {
        if (mAudioRender != null) {
            return mAudioRender.isPause();
        }
        return false;
    }
}
