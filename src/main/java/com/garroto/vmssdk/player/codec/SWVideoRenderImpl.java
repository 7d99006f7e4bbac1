/*
 * Decodes video frames through VideoDecoder onto a Surface. onData checks each frame, which
 * carries a 40-byte header, copies it into a pooled buffer and queues it; doRender takes one frame
 * at a time, hands its payload and an RGB scratch buffer to decodeAndRender, then returns the
 * buffer to the pool. The decoder opens lazily on the first render after data arrives, at the size
 * onDataStart fixed, and onDataStop closes it. bStartRender gates rendering: onData sets it when a
 * frame is queued and clears it when a frame is refused.
 */
package com.garroto.vmssdk.player.codec;

import android.media.MediaCodec;
import android.util.Log;
import android.view.Surface;

import com.garroto.media.util.codec.VideoDecoder;
import com.garroto.vmssdk.player.MediaPlayer;

import java.nio.ByteBuffer;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.TimeUnit;

public class SWVideoRenderImpl implements VideoRender {
    private static final String TAG = "SWVideoRenderImpl_";
    private VideoDecoder mVideoDecoder;
    private MediaPlayer.OnInfoListener mInfoListener;
    private MediaPlayer.OnErrorListener onErrorListener;
    private MediaPlayer.OnPreparedListener mPreparedListener;
    private int mWidth;
    private int mHeight;
    private boolean bPause = false;
    private boolean bFixVideoRender = false;
    private float mSpeed = 1.0f;
    /**
     * Unsigned timestamp from header bytes 4 to 7 of the most recently queued frame; -1 until one
     * arrives.
     */
    private long mPresentationTime = -1;
    /**
     * Captured from mPresentationTime when the first frame is shown, giving the base for
     * getCurrentPosition.
     */
    private long mFirstPresentationTime = -1;
    boolean bFirstShow = false;
    private ArrayBlockingQueue<ByteBuffer> mFrameCache;

    private ArrayBlockingQueue<ByteBuffer> mVideoFrameQueue;
    boolean bStartRender=false;
    /**
     * One parameter object is refilled for every frame.
     */
    VideoDecoder.DecodeParam mParam=new VideoDecoder.DecodeParam();



    private Surface mSurface;
    /**
     * Two bytes per pixel; the 1080x720 default needs 1,555,200 bytes.
     */
    private byte[] mRGB;

    public SWVideoRenderImpl(Surface surface, MediaPlayer.OnInfoListener infoListener,
                             MediaPlayer.OnPreparedListener preparedListener,
                             MediaPlayer.OnErrorListener errorListener) {
        mSurface = surface;
        mInfoListener = infoListener;
        mPreparedListener = preparedListener;
        onErrorListener = errorListener;
        mFrameCache = new ArrayBlockingQueue(20);
        mVideoFrameQueue = new ArrayBlockingQueue<ByteBuffer>(40);
    }


    @Override
    public void onDataStart(int width, int height) {
        Log.i("PlayVideo_DataStart", "软解码" + width + "," + height);
        mWidth = width;
        mHeight = height;
        // One zero side replaces both, so 0x480 becomes 1080x720.
        if (mWidth == 0 || mHeight == 0) {//宽高未知时使用默认值
            mWidth = 1080;
            mHeight = 720;
        }

        if (mPreparedListener != null) {
            mPreparedListener.onPrepared(null);
        }
        mRGB=new byte[mWidth*mHeight*2];
    }
    @Override
    public void setMediaCodec(MediaCodec mediaCodec) {

    }

    @Override
    public MediaCodec getMediaCodeC() {
        return null;
    }

    @Override
    public void setSurface(Surface surface) {

    }

    @Override
    public void onData(ByteBuffer data) {
       try {
           // mWidth is zero only before onDataStart, so early frames are dropped like paused ones,
           // and doRender stays idle until a frame is accepted.
           if (bPause || mWidth == 0) {
               bStartRender = false;
            return;
        }

        if (data.position() < 40) {
            return;
        }

        // ByteBuffer is big-endian by default, so byte 4 is the most significant.
        mPresentationTime = uint2Long(data.getInt(4));

        //进入缓存队列
        ByteBuffer buffer = mFrameCache.poll();
        if (buffer == null) {
            buffer = ByteBuffer.allocate(921600);
        }
        try {
            buffer.clear();
            // A frame larger than the pool buffer throws BufferOverflowException, which the outer
            // catch swallows, dropping the frame.
            buffer.put(data.array(), 0, data.position());
            // Nothing is dropped to make room, so put blocks the caller while 40 frames wait.
            mVideoFrameQueue.put(buffer);
            bStartRender=true;
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
       }catch (Exception e) {
           e.printStackTrace();
       }
    }
    private static boolean isH265(ByteBuffer data) {
        byte H265_VERSION = 6;
        // Header byte 28 equal to 6 marks the frame as H.265; any other value is decoded as not
        // H.265.
        return data.get(28) == H265_VERSION;
    }

    @Override
    public void doRender() {
        if (!bStartRender) {
            return;
        }

        if (mVideoDecoder == null) {
            mVideoDecoder = new VideoDecoder();
            Log.i("分辨率", mWidth + " x " + mHeight);

            // Opened at the size from onDataStart; a new size needs onDataStop to drop this
            // decoder first.
            mVideoDecoder.open(mWidth,mHeight,mSurface);
        }

            try {
                ByteBuffer buffer=null;
                try {
                    buffer = mVideoFrameQueue.poll(20, TimeUnit.MILLISECONDS);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }

                if (buffer != null) {

                    mParam.buffer=buffer.array();
                    // The decoder reads straight from the backing array past the header; a
                    // 1000-byte frame gives length 960.
                    mParam.offset=40;
                    mParam.length=buffer.position()-40;
                    mParam.rgb=mRGB;
                    mParam.rgb_offset=0;
                    mParam.rgb_length=mRGB.length;
                    mParam.width=mWidth;
                    mParam.height=mHeight;
                    mParam.h265= isH265(buffer)?1:0;
                    Log.i(TAG, "ish265="+mParam.h265);
                    // Info code 5 fires for the first frame handled while not paused; bFirstShow
                    // is never reset, so once per instance.
                    if (!bFirstShow&&!bPause) {
                        bFirstShow=true;
                        mInfoListener.onInfo(null, 5, 0);
                        mFirstPresentationTime = mPresentationTime;
                    }

                    mVideoDecoder.decodeAndRender(mParam);

                    try {
                        // put blocks rendering while the pool holds 20 buffers, until onData takes
                        // one.
                        mFrameCache.put(buffer);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
    }

    @Override
    public void onDataStop() {
        // The decoder is dropped with the stream, so the next start's first render opens a new one
        // at that start's size.
        if (mVideoDecoder != null) {
            mVideoDecoder.close();
            mVideoDecoder = null;
        }
        bStartRender = false;
        mFrameCache.clear();
        mVideoFrameQueue.clear();
    }

    @Override
    public void setSpeed(float speed) {

    }

    @Override
    public void pause() {
        bPause = true;
    }

    @Override
    public void play() {
        bPause = false;
    }

    @Override
    public int getCurrentPosition() {
        // Raw header timestamps in their own units, cast to int; before the first frame is shown
        // the base is -1.
        return (int) (mPresentationTime - mFirstPresentationTime);
    }

    @Override
    public int getVideoHeight() {
        return mHeight;
    }

    @Override
    public int getVideoWidth() {
        return mWidth;
    }

    @Override
    public void setFixRenderTime(boolean fixRenderTime) {
        bFixVideoRender = fixRenderTime;
    }
    /**
     * Non-negative values pass through unchanged. A negative one has 2^32 added, so -1 becomes
     * 4294967295.
     */
    protected long uint2Long(int v) {
        long vv = (long) v;
        if (vv >= 0) return vv;
        return 4294967296L + vv;
    }
}
