/*
 * Decodes incoming audio frames and plays the PCM through an AudioTrack. onDataStart builds the
 * decoder, the track and, where supported, reverb and loudness effects; onData copies each frame
 * into a pooled buffer and queues it; doRender decodes one queued frame and writes it out;
 * onDataStop tears all of it down. Two bounded queues share the buffers: mAudioFrameQueue holds
 * frames waiting to be decoded and mFrameCache holds emptied buffers for reuse. While bPause is
 * set, new frames are refused and nothing is written, but queued frames still drain.
 */
package com.garroto.vmssdk.player.codec;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.media.audiofx.AudioEffect;
import android.media.audiofx.EnvironmentalReverb;
import android.media.audiofx.LoudnessEnhancer;
import android.os.Build;
import android.util.Log;

import com.garroto.media.util.codec.AudioDecoder;
import com.garroto.media.util.codec.Speex;

import java.nio.ByteBuffer;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.TimeUnit;

public class AudioRenderImpl implements AudioRender {
    private static final int FRAME_STORAGE_HEAD_LENGTH = 36;
    private static final String TAG = "AudioRenderImpl";
    private AudioTrack mAudioTrack;
    /**
     * Effects kept so onDataStop can release them; only slots 0 and 1 are ever filled.
     */
    private Object[] mAes = new Object[10];
    private boolean bPause = false;
    public static final int STORAGE_DATA_LENGTH = 12;
    int[] mOutLen = new int[1];
    short[] mPCM;

    private ArrayBlockingQueue<ByteBuffer> mFrameCache = new ArrayBlockingQueue(20);
    private ArrayBlockingQueue<ByteBuffer> mAudioFrameQueue = new ArrayBlockingQueue(40);

    @Override
    public void onDataStart(int mSampleRate, int mNumChannels) {
        mDecoder = new AudioDecoder();
        mDecoder.create();
        Speex.init(320);

        //初始化AudioTrack，播放pcm数据流
        int mMinBufferSize = AudioTrack.getMinBufferSize(8000,
                AudioFormat.CHANNEL_CONFIGURATION_MONO, AudioFormat.ENCODING_PCM_16BIT);
        // Output is fixed at 8000 Hz mono 16-bit PCM whatever arguments are passed, with twice the
        // platform's minimum buffer.
        mAudioTrack = new AudioTrack(AudioManager.STREAM_MUSIC, 8000,
                AudioFormat.CHANNEL_CONFIGURATION_MONO, AudioFormat.ENCODING_PCM_16BIT, mMinBufferSize * 2,
                AudioTrack.MODE_STREAM);

         /* 混响效果 */

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // 下一个音效存放的位置
            int aeIndex = 0;
            try {
                EnvironmentalReverb enverbe1 = new EnvironmentalReverb(0, mAudioTrack.getAudioSessionId());
                enverbe1.setEnabled(true);
                mAes[0] = enverbe1;
                // aeIndex advances only when the reverb attached, so if it fails the loudness
                // enhancer takes slot 0.
                aeIndex = 1;
            } catch (Exception e) {
                e.printStackTrace();
            }

            /* 增益提升 */
            try {
                LoudnessEnhancer enverbe2 = new LoudnessEnhancer(mAudioTrack.getAudioSessionId());

                enverbe2.setEnabled(true);
                mAes[aeIndex] = enverbe2;
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        mAudioTrack.setStereoVolume(1.0f, 1.0f);
        mAudioTrack.play();
    }

    AudioDecoder mDecoder;

    @Override
    public void onData(ByteBuffer data) {
        if (bPause) return;
        // Sizes are read from position, so data must arrive in write mode; only 36 to 2048 bytes
        // are kept, which fits the 2048-byte pool buffers.
        if (data.position() > 2048 || data.position() < FRAME_STORAGE_HEAD_LENGTH) {
            return;
        }
        //进入缓存队列
        ByteBuffer buffer = mFrameCache.poll();

        // With 40 frames waiting the oldest is dropped to make room for the put below; that buffer
        // is not returned to the pool.
        if (mAudioFrameQueue.size() == 40) {
            mAudioFrameQueue.poll();
        }
        if (buffer == null) {
            buffer = ByteBuffer.allocate(2048);
        }
        try {
            buffer.clear();
            buffer.put(data.array(), 0, data.position());
            mAudioFrameQueue.put(buffer);
        } catch (InterruptedException e) {
            Log.d(TAG, Log.getStackTraceString(e));
        }
    }

    @Override
    public void doRender() {
        ByteBuffer bufferDeque = null;
        // 获取音频帧
        if (mAudioFrameQueue != null) {
            try {
                bufferDeque = mAudioFrameQueue.poll(20, TimeUnit.MILLISECONDS);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        // 如果有数据,解码后播放
        if (null != bufferDeque) {
            // A 100-byte frame gives a 64-sample PCM array and mOutLen of 64, while the decoder
            // reads the 88 bytes after the 12-byte header.
            mOutLen[0] = bufferDeque.position() - 36;
            mPCM = new short[bufferDeque.position() - 36];

            bufferDeque.flip();
            byte[] conver = conver(bufferDeque);
            int ret=mDecoder.decode(conver, 12, conver.length - 12, mPCM, 0, mOutLen);
            // The whole array is written, not mOutLen[0]; when paused the frame is decoded and
            // discarded.
            if (ret==0&&!bPause)
                mAudioTrack.write(mPCM, 0, mPCM.length);

            if (null != mFrameCache) {
                if (bufferDeque.hasArray()){
                    bufferDeque.clear();
                    // offer drops the buffer silently when the pool already holds 20.
                    mFrameCache.offer(bufferDeque);
                }
            }
        }

    }

    /**
     * Copies the bytes from position to limit and advances position to limit; a read-only buffer
     * yields null.
     */
    public byte[] conver(ByteBuffer byteBuffer) {
        byte[] bytesPeriod = new byte[byteBuffer.limit() - byteBuffer.position()];
        //从ByteBuffer中读取数据
        if (byteBuffer.isReadOnly())   //只读缓冲区不读取
            return null;
        else
            byteBuffer.get(bytesPeriod);

        return bytesPeriod;
    }

    @Override
    public void onDataStop() {
        // Requires onDataStart to have run, since the decoder and track are created there.
        mDecoder.close();
        for (int i = 0; i < mAes.length; i++) {
            if (mAes[i] instanceof AudioEffect) {
                ((AudioEffect) mAes[i]).release();
            }
            mAes[i] = null;
        }
        mAudioTrack.flush();
        mAudioTrack.stop();
        mAudioTrack.release();
        mFrameCache.clear();
        mAudioFrameQueue.clear();
    }

    @Override
    public void play() {
        bPause = false;
    }

    @Override
    public void pause() {
        bPause = true;
    }

    @Override
    public boolean isPause() {
        return bPause;
    }

}
