/*
 * Feeds H.264 frames into an Android MediaCodec decoder that draws straight to a Surface.
 * onDataStart stores the frame size. The first onData that carries both an SPS and a PPS builds
 * and starts the decoder from them, and each onData then queues the payload that follows a 40-byte
 * header. doRender runs on its own schedule, draining every ready output buffer to the Surface
 * under mCodecLock and recording the first and newest presentation times for getCurrentPosition.
 * pause and play only flip a flag that both paths read: input is dropped while paused, and output
 * is released without being drawn.
 */
package com.garroto.vmssdk.player.codec;

import android.annotation.TargetApi;
import android.media.MediaCodec;
import android.media.MediaFormat;
import android.os.Build;
import android.os.SystemClock;
import android.util.Log;
import android.view.Surface;

import com.garroto.vmssdk.player.MediaPlayer;

import java.io.IOException;
import java.nio.ByteBuffer;

/**
 * Decodes an H.264 stream into a Surface. Callers must call onDataStart before the first onData so
 * the width and height are set. onData feeds the decoder and doRender drains it; setSurface takes
 * both of their locks before it rebuilds the decoder.
 */
public class VideoRenderImpl implements VideoRender{
    private static final String TAG = VideoRenderImpl.class.getName();
    private Surface mSurface;

    private MediaCodec mMediaCodec;
    private MediaFormat mediaFormat;

    /**
     * Read by onData and doRender: while set, each incoming frame is discarded after a 20 ms sleep
     * and decoded frames are released without being drawn.
     */
    private boolean bPause = false;
    private final Object mCodecLock = new Object();
    private int mWidth;
    private int mHeight;

    private boolean bFixVideoRender = false;
    private float mSpeed = 1.0f;

    /**
     * Both stay -1 until doRender releases its first frame, so getCurrentPosition reports 0 before
     * then.
     */
    private long mFirstPresentationTimeUs = -1;
    private long mLastPresentationTimeUs = -1;
    private long mLastWallTime = -1;
    private long mLastQueuedTimeUs = -1;

    private MediaPlayer.OnInfoListener mInfoListener;
    private MediaPlayer.OnPreparedListener mPreparedListener;

    /**
     * bFirstShow makes the first-frame info callback fire once per instance; bStartRender stays
     * false until onData queues its first input buffer, so doRender does nothing before decoding
     * has begun.
     */
    boolean bFirstShow = false;
    boolean bStartRender = false;

    /**
     * Constructor
     * @param surface 显示的surface
     * @param infoListener 视频播放信息回调
     * @param preparedListener 视频准备就绪回调
     */
    public VideoRenderImpl(Surface surface, MediaPlayer.OnInfoListener infoListener,
                           MediaPlayer.OnPreparedListener preparedListener) {
        mSurface = surface;
        mInfoListener = infoListener;
        mPreparedListener = preparedListener;
    }

    /**
     * 收到数据流开始回调
     * @param width 视频宽度
     * @param height 视频高度
     */
    @Override
    public void onDataStart(int width, int height) {
        Log.i("PlayVideo_DataStart", "硬解码" + width + "," + height);
        // A size is replaced only when both sides are under 500; for example 352x288 becomes
        // 1080x720, while 640x360 is kept because its width is not under 500.
        if (width < 500 && height < 500) {
            width = 1080;
            height = 720;
        }
        this.mWidth = width;
        this.mHeight = height;
        if (mPreparedListener != null) {
            mPreparedListener.onPrepared(null);
        }
    }

    private static final long fixSleepTime(long sleepTime,long startTime, long endTime)
    {
        return (long) (sleepTime * Math.exp((endTime - startTime) / 1e6) + 0.5);
    }

    /**
     * 设备的Surface发生变化
     * @param surface 设备的surface
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public void setSurface(Surface surface) {
        // While the decoder is rebuilt, onData and doRender wait on their locks instead of
        // touching it. Without a decoder built by initCodec only the surface is stored; otherwise
        // the stored format (with csd-0 and csd-1) is reused.
        synchronized (this) {
            synchronized (mCodecLock) {
                mSurface = surface;
                if (mMediaCodec == null) {
                    return;
                }
                mMediaCodec.release();
                mMediaCodec = null;
                try {
                    mMediaCodec = MediaCodec.createDecoderByType("video/avc");
                } catch (IOException e) {
                    e.printStackTrace();
                }
                if (mMediaCodec != null) {
                    mMediaCodec.configure(mediaFormat, mSurface, null, 0);
                    mMediaCodec.setVideoScalingMode(MediaCodec.VIDEO_SCALING_MODE_SCALE_TO_FIT);
                    mMediaCodec.start();
                }
            }
        }
    }

    /**
     * 收到数据回调
     * @param data 收到的视频数据
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
    @Override
    public synchronized void onData(ByteBuffer data) {
        try {
            if (bPause) {
                Thread.sleep(20);
                return;
            }
            // The 4 bytes at offset 4 are read as an unsigned 32-bit value, so a header holding
            // 0xFFFFFFFF gives 4294967295 rather than -1.
            long timeUs = uint2Long(data.getInt(4));
            byte[] datas = data.array();
            // The caller's position marks the end of the frame, so the payload runs from byte 40
            // up to position; this view over the same array lets initCodec scan it for parameter
            // sets.
            ByteBuffer buffer = ByteBuffer.wrap(datas, 40, data.position() - 40);
            // Does nothing once a decoder exists. Otherwise, a frame that lacks either parameter
            // set leaves the decoder null, and the check below drops that frame, so decoding
            // starts at the first frame that carries both.
            initCodec(buffer);
            if (mMediaCodec == null) {
                return;
            }
            ByteBuffer[] inputBuffers = mMediaCodec.getInputBuffers();
            int inputBufferIndex;
            // Retries in 20 ms waits until the decoder frees an input slot, so onData blocks the
            // feeding thread while the decoder is full; only an interrupt ends the loop without a
            // slot.
            do {
                inputBufferIndex = mMediaCodec.dequeueInputBuffer(20000);
            } while (inputBufferIndex < 0 && !Thread.currentThread().isInterrupted());
            if (inputBufferIndex >= 0) {
                ByteBuffer inputBuffer = inputBuffers[inputBufferIndex];
                inputBuffer.clear();
                inputBuffer.put(data.array(), 40, data.position() - 40);
                // The header timestamp is multiplied by 1000 to form the presentation time given
                // to the decoder, which doRender later reads back from the output buffer info.
                mLastQueuedTimeUs = timeUs * 1000;
                mMediaCodec.queueInputBuffer(inputBufferIndex, 0,
                        data.position() - 40, mLastQueuedTimeUs, 0);
                bStartRender = true;
            }
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * 渲染视频，需要进行异步渲染
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void doRender() {
        try {
            // Read without a lock; doRender returns at once until the first input has been queued.
            if (!bStartRender) {
                return;
            }
            synchronized (mCodecLock) {
                // When paused, or when no decoder exists (not built yet, or released by
                // onDataStop), each call sleeps 20 ms so the render loop does not spin.
                if (bPause || mMediaCodec == null) {
                    Thread.sleep(20);
                    return;
                }
                MediaCodec.BufferInfo bufferInfo = new MediaCodec.BufferInfo();
                int index = mMediaCodec.dequeueOutputBuffer(bufferInfo, 20000);
                // Drains every output buffer that becomes ready within 20 ms of the previous one,
                // so one call can render several frames and returns only after a 20 ms wait with
                // nothing ready.
                while (index >= 0) {
                    // The first frame released while playing records the starting presentation
                    // time and notifies the info listener once.
                    if (!bFirstShow && !bPause) {
                        bFirstShow = true;
                        mFirstPresentationTimeUs = bufferInfo.presentationTimeUs;
                        //信息回调
                        mInfoListener.onInfo(null, 5, 0);
                    }
                    //如果是暂停状态，e则不渲染
                    mMediaCodec.releaseOutputBuffer(index, !bPause);
                    mLastWallTime = SystemClock.currentThreadTimeMillis();
                    // Holds the time of the newest frame released, whether it was drawn or, while
                    // paused, discarded.
                    mLastPresentationTimeUs = bufferInfo.presentationTimeUs;
                    index = mMediaCodec.dequeueOutputBuffer(bufferInfo, 20000);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 数据接收停止
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public void onDataStop() {
        try {
            // After the decoder is released and set to null, the next onData builds a new one from
            // that frame's parameter sets; bFirstShow is not reset, so the first-frame callback
            // does not fire again.
            if (null != mMediaCodec) {
                //释放资源
                mMediaCodec.stop();
                mMediaCodec.release();
                mMediaCodec = null;
            }
        } catch (Exception e) {
            // Even if stop or release throws, the reference is dropped so that initCodec builds a
            // fresh decoder.
            mMediaCodec = null;
        }
    }

    // Copies the NAL unit of the given type into xps, prefixed with a zero byte
    private static int getXPS(byte[] buffer, int start, int end, byte[] xps, int[] xpsLength, int nalu_type)
    {
        // Stopping 4 bytes short of end keeps buffer[i + 3] in range for every candidate position.
        int limit = end - 4;

        // Find start
        int from = start;
        start = -1;
        // Matches a 3-byte start code 00 00 01 whose next byte holds nalu_type in its low 4 bits;
        // initCodec asks for 7 and then 8.
        for (int i = from ; i < limit ; i++) {
            if (buffer[i] == 0x00 && buffer[i + 1] == 0x00 && buffer[i + 2] == 0x01 &&
                    nalu_type == (buffer[i + 3] & 0x0f)) {
                start = i;
                break;
            }
        }
        if (start == -1) {
            return -1;
        }

        // Find Next
        end = -1;
        // The unit ends where three zero bytes appear, which is where a following 4-byte start
        // code begins; if no such marker appears before the limit, the result is -2.
        for (int i = start + 4 ; i < limit ; i++) {
            if (buffer[i] == 0x00 && buffer[i + 1] == 0x00 && buffer[i + 2] == 0x00) {
                end = i;
                break;
            }
        }
        if (end == -1) {
            return -2;
        }

        int length = end - start;
        // Worked case: a start code at offset 10 and the next 00 00 00 at offset 30 give length
        // 20, which needs 21 bytes of xps, and xpsLength[0] is then set to 21.
        if (length + 1 > xpsLength[0]) {
            return -3;
        }

        // The zero byte placed before the copied 00 00 01 turns it into the 4-byte start code 00
        // 00 00 01.
        xps[0] = 0;
        System.arraycopy(buffer, start, xps, 1, length);
        xpsLength[0] = length + 1;

        return 0;
    }

    /**
     * 初始化MediaCodec，根据视频流格式特征
     * @param buffer 数据流
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private void initCodec(ByteBuffer buffer) {
        // Runs on every onData while no decoder exists, so a frame lacking the SPS or PPS simply
        // leaves mMediaCodec null and the next frame is tried.
        if (mMediaCodec == null) {
            try {
                Log.i(TAG, "开始初始化");
                mediaFormat = MediaFormat.createVideoFormat("video/avc", mWidth, mHeight);
                mediaFormat.setInteger(MediaFormat.KEY_WIDTH, mWidth);
                mediaFormat.setInteger(MediaFormat.KEY_HEIGHT, mHeight);
                mediaFormat.setInteger(MediaFormat.KEY_PUSH_BLANK_BUFFERS_ON_STOP, 0);
                byte[] bytes = new byte[128];
                int[] lengths = new int[]{bytes.length};
                // Searches the payload, from its position (byte 40 of the frame) to its limit, for
                // the type-7 unit that becomes csd-0.
                int result = getXPS(buffer.array(), buffer.position(), buffer.limit(), bytes, lengths, 7);
                if (result != 0) {
                    mMediaCodec = null;
                    return;
                } else {
                    byte[] msps = new byte[lengths[0]];
                    System.arraycopy(bytes, 0, msps, 0, lengths[0]);
                    ByteBuffer sps = ByteBuffer.allocate(msps.length).put(msps);
                    // put moved the position to the end; clear resets it to 0 so the decoder reads
                    // the whole parameter set.
                    sps.clear();
                    mediaFormat.setByteBuffer("csd-0", sps);
                }
                // getXPS overwrote lengths[0] with the SPS size, so the full 128-byte capacity is
                // restored before the PPS search reuses the same array.
                lengths[0] = bytes.length;
                result = getXPS(buffer.array(), buffer.position(), buffer.limit(), bytes, lengths, 8);
                if (result != 0) {
                    mMediaCodec = null;
                    return;
                }
                else {
                    byte[] msps = new byte[lengths[0]];
                    System.arraycopy(bytes, 0, msps, 0, lengths[0]);
                    ByteBuffer sps = ByteBuffer.allocate(msps.length).put(msps);
                    sps.clear();
                    mediaFormat.setByteBuffer("csd-1", sps);
                }
                mediaFormat.setString(MediaFormat.KEY_MIME, "video/avc");
                mMediaCodec = MediaCodec.createDecoderByType("video/avc");
                // The decoder draws directly into mSurface; setSurface later rebuilds it against a
                // new surface using this same mediaFormat.
                mMediaCodec.configure(mediaFormat, mSurface, null, 0);
                //设置scalingMode为视频尺寸适配宽高
                mMediaCodec.setVideoScalingMode(MediaCodec.VIDEO_SCALING_MODE_SCALE_TO_FIT_WITH_CROPPING);
                mMediaCodec.start();
            } catch (IOException e) {
                e.printStackTrace();
                mMediaCodec = null;
                Log.i(TAG, "初始化异常");
            }
        }
    }

    /**
     * 暂停视频渲染，数据流继续接收
     */
    @Override
    public void pause() {
        this.bPause = true;
    }

    /**
     * 开始视频渲染
     */
    @Override
    public void play() {
        this.bPause = false;
    }

    /**
     * 设在速度
     * @param rate 速度
     */
    @Override
    public void setSpeed(float rate) {
        mSpeed = rate;
    }

    /**
     * 获取视频当前播放位置
     * @return 位置s
     */
    @Override
    public int getCurrentPosition() {
        // Whole seconds between the first and the newest released frame, truncated; for example
        // 2,000,000 and 7,500,000 give 5.
        return (int) ((mLastPresentationTimeUs - mFirstPresentationTimeUs) / 1000000);
    }

    /**
     * 获取视频高度
     * @return 高度
     */
    @Override
    public int getVideoHeight() {
        return mHeight;
    }

    /**
     * 获取视频宽度
     * @return 宽度
     */
    @Override
    public int getVideoWidth() {
        return mWidth;
    }

    /**
     * 设置是否固定渲染时间
     * @param fix 是否固定时间
     */
    @Override
    public void setFixRenderTime(boolean fix) {
        bFixVideoRender = fix;
    }

    private static long uint2Long(int s)
    {
        // Reads a signed int as unsigned 32 bits: -1 becomes 4294967296 - 1 = 4294967295, and
        // non-negative values pass through unchanged.
        return s >= 0 ? s : 4294967296L + s;
    }

    /**
     * 获取当前解码器
     * @return 解码器
     */
    @Override
    public MediaCodec getMediaCodeC() {
        return mMediaCodec;
    }

    /**
     * 设置解码器
     * @param mediaCodeC 解码器
     */
    @Override
    public void setMediaCodec(MediaCodec mediaCodeC) {
        // Replaces only the reference used by onData, doRender, setSurface and onDataStop;
        // mediaFormat is left as initCodec stored it.
        this.mMediaCodec = mediaCodeC;
    }
}
