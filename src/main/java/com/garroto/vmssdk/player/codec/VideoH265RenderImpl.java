/*
 * Decodes H.265 video with an Android MediaCodec that renders straight to a Surface. onData builds
 * the codec from the first frame whose payload, after a 40-byte header, holds VPS, SPS and PPS
 * units, then copies each payload into a codec input buffer stamped with the header time in
 * microseconds. doRender drains decoded output buffers and releases them to the surface, staying
 * idle until bStartRender shows a frame was queued. onDataStop releases the codec so the next
 * frame builds a new one, and the position comes from the first and latest output timestamps.
 */
package com.garroto.vmssdk.player.codec;

import android.annotation.SuppressLint;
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

public class VideoH265RenderImpl implements VideoRender {
    private static final String TAG=VideoRenderImpl.class.getName();
    private MediaCodec mMediaCodec;
    private int mWidth;
    private int mHeight;
    private boolean bPause = false;
    private boolean bFixVideoRender = false;
    private float mSpeed = 1.0f;
    private long mFirstPresentationTimeUs = -1;
    /**
     * Timestamp of the latest released output buffer, whether it was rendered or not.
     */
    private long mLastPresentationTimeUs = -1;
    private long mLastWallTime = -1;
    private long mLastQueuedTimeUs = -1;
    boolean bFirstShow = false;
    boolean bStartRender=false;

    private Surface mSurface;
    private MediaPlayer.OnInfoListener mInfoListener;
    private MediaPlayer.OnProgressListener mProgressListener;
    private MediaPlayer.OnPreparedListener mPreparedListener;
    private static final int NAL_VPS = 0X20; // VPS stream as defined in T-REC H.265
    private static final int NAL_SPS = 0X21; // SPS stream as defined in T-REC H.265
    private static final int NAL_PPS = 0X22; // PPS stream as defined in T-REC H.265

    public VideoH265RenderImpl(Surface surface, MediaPlayer.OnInfoListener infoListener,
                               MediaPlayer.OnPreparedListener preparedListener) {
        mSurface = surface;
        mInfoListener = infoListener;
        mPreparedListener = preparedListener;
    }


    @Override
    public MediaCodec getMediaCodeC() {
        return mMediaCodec;
    }

    @Override
    public void setMediaCodec(MediaCodec mediaCodec) {
        mMediaCodec = mediaCodec;
    }

    @Override
    public void onDataStart(int width, int height) {
        Log.i("PlayVideo_DataStart", "硬解码265:" + width + "," + height);
        // Both sides must be under 500 to be replaced: 352x288 becomes 1080x720, 640x480 is kept.
        if (width < 500 && height < 500) {
            width = 1080;
            height = 720;
        }
        mWidth = width;
        mHeight = height;

        if (mPreparedListener != null) {
            mPreparedListener.onPrepared(null);
        }
    }

    @Override
    public void setSurface(Surface surface) {

    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
    @Override
    public void onData(ByteBuffer data) {
       try {
           long presentationTimeUs = uint2Long(data.getInt(4));
           // Once a codec exists initCodec returns at once; otherwise it may leave mMediaCodec
           // null, dropping this frame so the next one retries.
           initCodec(ByteBuffer.wrap(data.array(), 40, data.position() - 40));//初始化解码器
           if (mMediaCodec == null) return;

           ByteBuffer[] inputBuffers = mMediaCodec.getInputBuffers();
           int inputBufferIndex = -1;
           // Waits in 20 ms slices for a free input buffer, stopping only if the thread is
           // interrupted.
           do {
               inputBufferIndex = mMediaCodec.dequeueInputBuffer(20000);
           } while (inputBufferIndex < 0 && !Thread.currentThread().isInterrupted());

           if (inputBufferIndex >= 0) {
               ByteBuffer inputBuffer = inputBuffers[inputBufferIndex];
               inputBuffer.clear();
               inputBuffer.put(data.array(), 40, data.position() - 40);
               // The header time is taken as milliseconds: 1500 becomes 1,500,000 microseconds.
               mLastQueuedTimeUs = presentationTimeUs * 1000;
               mMediaCodec.queueInputBuffer(inputBufferIndex, 0, data.position() - 40, mLastQueuedTimeUs, 0);
               bStartRender=true;
           }
       }catch (Exception e) {
           e.printStackTrace();
           Log.i("videoRendel_Exception",e.toString());
       }

    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
    @Override
    public void doRender() {
        try {
            if (!bStartRender)return;
            MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
            // Drains every ready buffer, waiting up to 20 ms each; any negative index, including
            // format or buffer change notices, ends the pass.
            int outputBufferIndex = mMediaCodec.dequeueOutputBuffer(info, 20000);

            while (outputBufferIndex >= 0) {
                if (!bFirstShow&&!bPause) {
                    bFirstShow=true;
                    mFirstPresentationTimeUs = info.presentationTimeUs;
                    mInfoListener.onInfo(null, 5, 0);
                }

                // Paused frames are released unrendered, so output buffers keep returning to the
                // codec.
                mMediaCodec.releaseOutputBuffer(outputBufferIndex, !bPause);
                // Thread CPU time, not wall-clock time.
                mLastWallTime = SystemClock.currentThreadTimeMillis();
                mLastPresentationTimeUs = info.presentationTimeUs;
                outputBufferIndex = mMediaCodec.dequeueOutputBuffer(info, 20000);
            }
        }catch (Exception e) {
            e.printStackTrace();
            Log.i(TAG,"");
        }
    }
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public void onDataStop() {
        if (mMediaCodec != null) {
            // The next onData then runs initCodec again and needs fresh parameter sets.
            mMediaCodec.stop();
            mMediaCodec.release();
            mMediaCodec = null;
        }
    }
    private MediaFormat mediaFormat;

    @SuppressLint("NewApi")
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private void initCodec(ByteBuffer data) {
        if (mMediaCodec != null) {
            return;
        }
        try {
            mediaFormat = MediaFormat.createVideoFormat(MediaFormat.MIMETYPE_VIDEO_HEVC, mWidth, mHeight);
            mMediaCodec = MediaCodec.createDecoderByType(MediaFormat.MIMETYPE_VIDEO_HEVC);
            mediaFormat.setInteger("width", mWidth);
            mediaFormat.setInteger("height", mHeight);
            // Set to 0 so no blank frames are pushed to the surface when the decoder shuts down.
            mediaFormat.setInteger("push-blank-buffers-on-shutdown", 0);
            // data.array() is the whole frame, so the search covers frame bytes 40 up to 200, or
            // the array end if shorter; the parameter sets must lie there.
            byte[] vps_sps_pps_buf = getvps_sps_pps(data.array(),40,Math.min(data.array().length,200));
            if (vps_sps_pps_buf!=null){

                ByteBuffer vps_sps_pps = ByteBuffer.wrap(vps_sps_pps_buf);
                mediaFormat.setByteBuffer("csd-0",vps_sps_pps);
            }
            else {
                // Without parameter sets the codec cannot be configured, so it is released and
                // left null for a later frame.
                mMediaCodec.release();
                mMediaCodec=null;
                return;
            }

            mediaFormat.setInteger(MediaFormat.KEY_WIDTH, mWidth);
            mediaFormat.setInteger(MediaFormat.KEY_HEIGHT, mHeight);
            mediaFormat.setString(MediaFormat.KEY_MIME, MediaFormat.MIMETYPE_VIDEO_HEVC);
            mMediaCodec.configure(mediaFormat, mSurface, null, 0);

            mMediaCodec.setVideoScalingMode(MediaCodec.VIDEO_SCALING_MODE_SCALE_TO_FIT);
            mMediaCodec.start();
        } catch (IOException e) {
            e.printStackTrace();
        }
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
    public void setSpeed(float speed) {
        mSpeed = speed;
    }

    @Override
    public int getCurrentPosition() {
        // Whole seconds: 1,500,000 and 4,700,000 microseconds give 3.
        return (int) ((mLastPresentationTimeUs - mFirstPresentationTimeUs) / 1000000);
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
     * Reads the 32-bit value as unsigned: -1 becomes 4294967295.
     */
    private static long uint2Long(int v) {
        long vv = (long) v;
        if (vv >= 0) return vv;
        return 4294967296L + vv;
    }

    /**
     * Returns the bytes from the VPS start code up to the next start code after the PPS, or null.
     * length is an end index, not a count, and the last four bytes before it are never tested.
     */
    private static byte[] getvps_sps_pps(byte[] buf,int offset,int length){
        int vps=-1,sps=-1,pps=-1,endOffset=-1;
        if (vps==-1) {
            for (int i = offset; i < length - 4; i++) {

                // The NAL type is bits 1 to 6 of the header byte: 0x40 gives (0x40 >> 1) & 0x3f =
                // 0x20, a VPS.
                if (buf[i] == 0 && buf[i + 1] == 0 && 1 == buf[i + 2] && (buf[i + 3] >> 1 & 0x3f) == NAL_VPS) {
                    vps = i - 1;//得到了vps
                    // A zero just before widens the match to the four-byte code 00 00 00 01;
                    // otherwise the unit begins at i.
                    if (buf[vps] != 0)
                        vps = i;
                    break;
                }
            }
        }
        if (sps==-1 && vps!=-1){
            // Each search starts at the previous unit, so the units must come in VPS, SPS, PPS
            // order.
            for (int i = vps; i < length - 4; i++) {
                if (buf[i] == 0 && buf[i + 1] == 0 && 1 == buf[i + 2] && (buf[i + 3] >> 1 & 0x3f) == NAL_SPS) {
                    sps = i - 1;//得到了sps
                    if (buf[sps] != 0)
                        sps = i;
                    break;
                }
            }
        }
        if (pps==-1 && sps!=-1){
            for (int i = sps; i < length - 4; i++) {
                if (buf[i] == 0 && buf[i + 1] == 0 && 1 == buf[i + 2] && (buf[i + 3] >> 1 & 0x3f) == NAL_PPS) {
                    pps = i - 1;//得到了pps
                    if (buf[pps] != 0)
                        pps = i;
                    break;
                }
            }
        }

        if (vps==-1||sps==-1||pps==-1)return null;
        endOffset=-1;
        // Scanning starts just past the PPS start code, and the first 00 00 01 found sets where the copied
        // bytes end.
        for (int i=pps+4;i<length-4;i++){
            if (buf[i] == 0 && buf[i+1] == 0 && 1 == buf[i+2]) {
                endOffset=i-1;
                if (buf[endOffset]!=0) {
                    endOffset = i;
                }
                break;
            }
        }

        // A start code must follow the PPS inside the window; otherwise nothing is returned. With
        // the VPS at 40 and that code at 120, 80 bytes are copied.
        if (endOffset==-1||endOffset<vps)return null;
        byte[] csdData=new byte[endOffset-vps];
        System.arraycopy(buf,vps,csdData,0,csdData.length);
        return csdData;
    }

}
