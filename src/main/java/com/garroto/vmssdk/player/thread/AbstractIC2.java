/*
 * Runs a receive loop on its own thread that pulls frames from a BaseSteamController into a
 * reusable buffer and passes each one to the onRead hook; onPreExecute and onPostExecute run
 * around the loop for subclasses. Errors and buffering events are posted as messages to a Handler
 * bound to the constructing thread's looper, or to the main looper, so listeners run there rather
 * than on the receive thread. The controller must be set before start. stopRecev and close end the
 * loop with a flag and an interrupt, then block on mSync until run has finished its cleanup.
 */
package com.garroto.vmssdk.player.thread;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.garroto.vmssdk.Controller.BaseSteamController;
import com.garroto.vmssdk.player.util.IC2Status;
import com.garroto.vmssdk.player.util.SyncOperation;
import com.garroto.vmssdk.util.SDKError;

import java.nio.ByteBuffer;

//收到数据流线程
public class AbstractIC2 extends Thread {
    private static final int IC2_ERROR = 100;
    private static final int IC2_INFO = 200;
    public static final int IC2_INFO_BUFFERING_START = 701;
    public static final int IC2_INFO_BUFFERING_END = 702;
    private static final String TAG = "AbstractIC2";
    private OnErrorListener mErrorListener = null;
    private OnInfoListener mInfoListener = null;
    private EventHandler mEventHandler = null;
    private boolean bExit = false;
    /**
     * Makes the buffering-start info message go out only for the first frame received.
     */
    private boolean bReadOnce = true;
    public boolean pause = false;
    private boolean normalEnd = false;
    protected BaseSteamController videoStreamControler;
    protected BaseSteamController videoRecordController;

    protected IC2Status mStatus = IC2Status.UnInit;
    public SyncOperation mSync = new SyncOperation();

    /**
     * One-element arrays let recvFrame return the frame length, type and key-frame flag through
     * its arguments.
     */
    private int[] mFramelen = {0};
    private int[] mFrametype = {0};
    private int[] mKeyFrame = {0};

    public void setVideoStreamControler(BaseSteamController videoStreamControler) {
        this.videoStreamControler = videoStreamControler;
    }

    public void setVideoRecordController(BaseSteamController videoRecordController) {
        this.videoRecordController = videoRecordController;
    }

    public AbstractIC2() {
        super("frameRecv");
        Log.i(TAG, "frameReceviceOnce");
        Looper looper;
        // Binds the handler to the looper of whichever thread constructs this object, falling back
        // to the main looper.
        looper = Looper.myLooper();
        if (looper != null) {
            mEventHandler = new EventHandler(this, looper);
        } else {
            looper = Looper.getMainLooper();
            if (looper != null) {
                mEventHandler = new EventHandler(this, looper);
            } else {
                mEventHandler = null;
            }
        }
    }

    public void setOnErrorListener(OnErrorListener l) {
        mErrorListener = l;
    }

    public void setOnInfoListener(OnInfoListener i) {
        mInfoListener = i;
    }

    /**
     * Forwards IC2_ERROR and IC2_INFO messages to whichever listener is set when the message is
     * handled, passing arg1 and arg2 through.
     */
    private class EventHandler extends Handler {
        private AbstractIC2 mDTCPlayer;

        public EventHandler(AbstractIC2 mp, Looper looper) {
            super(looper);
            mDTCPlayer = mp;
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case IC2_ERROR:
                    if (mErrorListener != null)
                        mErrorListener.onError(mDTCPlayer, msg.arg1, msg.arg2);
                    break;
                case IC2_INFO:
                    if (mInfoListener != null)
                        mInfoListener.onInfo(mDTCPlayer, msg.arg1, msg.arg2);
                    break;
            }

        }
    }

    @Override
    public void run() {
        Log.d(TAG, "数据接收线程开始");
        int result = -1;
        try {
            try {
                // Starts at 1 MiB; the loop replaces it with a larger buffer whenever recvFrame
                // reports that the frame does not fit.
                ByteBuffer list = ByteBuffer.allocate(1024 * 1024);

                FrameInfo frameInfo = new FrameInfo();

                if (videoStreamControler == null) {
                    throw new RuntimeException("videoStreamControler is null, must set videoStreamControler");
                }

                result = onPreExecute();
                if (result != 0) {
                    throw new RuntimeException("onPreExecute have a problem");
                }
                long waitBufferTime = 0;
                while (!bExit) {
                    list.clear();
                    // Tells recvFrame how many bytes the buffer can take; on success the same slot
                    // is read back as the frame length.
                    mFramelen[0] = list.remaining();

                    result = videoStreamControler.recvFrame(list.array(), mFramelen, mFrametype, mKeyFrame);

                    if (result == SDKError.BufferLack.code()) {
                        // The new buffer is twice the length left in mFramelen[0], and the frame
                        // is fetched again on the next pass; for example 1,500,000 yields a
                        // 3,000,000-byte buffer.
                        list = ByteBuffer.allocate(mFramelen[0] * 2);
                        mFramelen[0] *=2;
                        mFrametype[0] = 0;
                        mKeyFrame[0] = 0;
                    } else if (result == SDKError.OK.code()) {
                        // Each received frame restarts the 60-second no-data timer used by the
                        // WouldBlock branch.
                        waitBufferTime = System.currentTimeMillis();
                        frameInfo.mFramelen = mFramelen[0];
                        frameInfo.mFrametype = mFrametype[0];
                        frameInfo.bKeyframe = mKeyFrame[0] == 1;


                        // only call once
                        if (bReadOnce) {
                            bReadOnce = false;
                            Message m = mEventHandler.obtainMessage(IC2_INFO, IC2_INFO_BUFFERING_START, result);
                            mEventHandler.sendMessage(m);
                        }


                        // Clamps the length below capacity so that position() stays valid; with
                        // the 1 MiB buffer, a reported 1,048,576 becomes 1,048,575.
                        if (list.capacity() <= frameInfo.mFramelen)
                            frameInfo.mFramelen = list.capacity() - 1;
                        // The position marks the end of the frame data, which is how onRead gets
                        // the frame length from the buffer.
                        list.position(frameInfo.mFramelen);

                        onRead(list, frameInfo);
                    } else if (result == SDKError.WouldBlock.code()) {
                        // If no frame has arrived yet, the timer starts at the first empty read.
                        if(waitBufferTime == 0){
                            waitBufferTime = System.currentTimeMillis();
                        }

                        // After 60 seconds without a frame while not paused, an error carrying 1
                        // and the last result is posted and the loop ends.
                        if(System.currentTimeMillis()-waitBufferTime>60 *1000){
                            if(!pause) {
                                // Send message
                                Message m = mEventHandler.obtainMessage(IC2_ERROR, 1, result);
                                mEventHandler.sendMessage(m);
                                // recv failed and exit thread
                                bExit = true;
                                break;
                            }
                        }

                        // While paused, the timer is reset on each empty read, so a pause of any
                        // length never triggers the timeout.
                        if(pause){
                            waitBufferTime = System.currentTimeMillis();
                        }
                        // An interrupt from stopRecev during this sleep throws
                        // InterruptedException, which leaves the loop without posting an error.
                        Thread.sleep(10);
                    } else if(result == SDKError.RecvEnd.code()){
                        // The only path that sets normalEnd, so onPostExecute posts buffering-end
                        // only when the stream ends this way.
                        normalEnd = true;
                        bExit = true;
                        break;
                    } else {
                        // Send message
                        Message m = mEventHandler.obtainMessage(IC2_ERROR, 1, result);
                        // Any other result is reported as an error and ends the loop.
                        mEventHandler.sendMessage(m);

                        // recv failed and exit thread
                        mStatus = IC2Status.Close;
                        bExit = true;
                    }
                }
            } catch (InterruptedException e) {
                Log.d(TAG, "InterruptedException" + result);
            } catch (Exception e) {
                Log.d(TAG, "Exception" + result);
                // A failure after a successful read is only logged; otherwise an error carrying
                // the last result is posted.
                if (result != SDKError.OK.code()) {
                    Message m = mEventHandler.obtainMessage(IC2_ERROR, 1, result);
                    mEventHandler.sendMessage(m);

                    // Exception and exit recv
                    mStatus = IC2Status.Close;
                }

                Log.d(TAG, Log.getStackTraceString(e));
            }
        } finally {
            // Runs on every exit path, so status becomes Close and mSync is released even after an
            // exception, letting stopRecev's waitFor return.
            mStatus = IC2Status.Close;
            try {
                onPostExecute(result);
            } catch (Exception e) {
                Log.d(TAG, Log.getStackTraceString(e));
            }
            mSync.setFinish();
        }
        Log.d(TAG, "数据接收线程结束" + result);
    }

    /**
     * Posts buffering-end with the final result only after a RecvEnd; other endings are reported
     * through the error message instead.
     */
    protected void onPostExecute(int result) {
        if(normalEnd) {
            Message m = mEventHandler.obtainMessage(IC2_INFO, IC2_INFO_BUFFERING_END, result);
            mEventHandler.sendMessage(m);
            mStatus = IC2Status.Close;
        }
    }

    protected int onPreExecute() {
        return 0;
    }

    /**
     * Called on the receive thread for each frame; the same buffer is cleared and refilled on the
     * next pass, so any data needed later must be copied.
     */
    protected void onRead(ByteBuffer buff, FrameInfo frameInfo) {

    }

    public interface OnErrorListener {
        void onError(AbstractIC2 mp, int what, int extra);
    }

    public interface OnInfoListener {
        void onInfo(AbstractIC2 ic2, int mode, int value);
    }

    public static class FrameInfo {
        public boolean bKeyframe;
        public int mFramelen;
        public int mFrametype;
    }

    /**
     * Sends info 13 straight to the listener on the calling thread, then clears both listeners so
     * that messages still queued for the handler are dropped, and waits for the thread to end.
     */
    public void close() {
        if (mInfoListener != null) {
            mInfoListener.onInfo(this, 13, 0);
        }

        mInfoListener = null;
        mErrorListener = null;
        stopRecev();
    }

    public void stopRecev() {
        // Setting bExit stops the loop at its next check, and the interrupt breaks a sleep in
        // progress; waitFor then blocks the caller until run's finally has called setFinish.
        bExit = true;
        mStatus = IC2Status.Close;
        interrupt();
        mSync.waitFor();
    }
}
