/*
 * Captures microphone audio for a talk session and sends it over a stream controller. run creates
 * the AudioRecord if needed, starts it and calls doTalkStream, which opens the channel, reads PCM
 * chunks and sends each one with a 32-byte header. The caller learns of the start, the stop and
 * any errors through handler messages 14, 16 and 15, and releaseTalk ends the loop and sends the
 * end packet.
 */
package com.garroto.vmssdk.player.thread;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.garroto.vmssdk.Controller.BaseSteamController;
import com.garroto.vmssdk.Model.FrameHead;
import com.garroto.vmssdk.player.MediaPlayer;
import com.garroto.vmssdk.util.SDKError;

import java.nio.ByteBuffer;

/**
 * 录音线程
 */

public class RecordAudioThread extends Thread {
    private static final String TAG = RecordAudioThread.class.getName();
    /**
     * This field is volatile because releaseTalk clears it from another thread while the read loop
     * is polling it.
     */
    private volatile boolean isRecording = true;
    private AudioRecord audioRecord = null;
    /**
     * This is the number of bytes read per chunk, and init replaces it with the clamped minimum
     * buffer size.
     */
    private int recordBufSize = 2048;
    private BaseSteamController streamController = null;
    private Handler handler = null;
    private MediaPlayer.OnTalkStartListener onTalkStartListener;

    public RecordAudioThread(BaseSteamController streamControler) {
        super("RecordAudioThread");
        this.streamController = streamControler;
    }

    public void setHandler(Handler handler) {
        this.handler = handler;
    }

    public boolean isRecording() {
        return isRecording;
    }


    @Override
    public void run() {
        Log.d(TAG, "对讲流采集线程  开始");
        if (audioRecord == null) {
            init();
        }
        // Any exception is logged and reported as message 15 with code -9999, including one from
        // startRecording on a recorder that failed to initialise. The recorder is still released below.
        try {
            audioRecord.startRecording(); //开AudioRecord
            doTalkStream();
        } catch (Exception e) {
            e.printStackTrace();
            sendTalkError(-9999);
        }
        // The flag is cleared on every exit path, so isRecording reports false once the thread has
        // ended.
        isRecording = false;
        Log.d(TAG, "停止录音");
        if (audioRecord != null) {
            audioRecord.release();
        }
        audioRecord = null;
        Log.d(TAG, "对讲流采集线程  结束.");
    }

    /**
     * 开通道发起
     */
    private void doTalkStream() {
        // If the open fails, its result is sent as message 15 and the method returns at once.
        int ret = streamController.open();

        if (ret != SDKError.OK.code()) {
            Log.e(TAG, "打开音频通道失败:" + ret);
            sendTalkError(ret);
            return;
        }
        if (handler != null) {
            // Message 14 reports that the channel has opened.
            handler.sendEmptyMessage(14);
        }
        Log.d(TAG, "open:" + false);
        int len;
        byte[] buf = new byte[recordBufSize];
        //正常停止时为true，出错退出时为false
        boolean stopTalk = true;
        // Each pass reads a full chunk, and a read that returns zero or a negative error code ends
        // the talk with -9999.
        while (isRecording) {
            //读取AudioRecord 拿到数据
            len = audioRecord.read(buf, 0, recordBufSize);
            //没拿到数据时就不处理数据包了
            if (len <= 0) {
                sendTalkError(-9999);
                Log.i(TAG, "音频读取错误:" + len);
                stopTalk = false;
                break;
            }
            // Leaving the loop here still sends message 16 and calls close(). releaseTalk has
            // already sent the end packet.
            if (!isRecording) {
                break;
            }
            ret = sendOneFrame(buf);

            // WouldBlock is not treated as a failure, and the loop simply goes on to the next
            // chunk.
            if (ret != SDKError.OK.code() && ret != SDKError.WouldBlock.code()) {
                Log.i(TAG, "WouldBlock:" + ret);

                sendTalkError(ret);

                stopTalk = false;
                break;
            }
        }
        // Message 16 is sent only when the talk stops normally, because an error exit has already
        // sent message 15.
        if (stopTalk) {
            if (handler != null) {
                Log.i(TAG, "MEDIA_TALK_STOP:" + ret);
                handler.sendEmptyMessage(16);
            }
        }

        // The channel is closed after the loop on both normal and error exits.
        streamController.close();
    }

    /**
     * Ends the talk for the caller: message 15 with the error code in arg1.
     */
    private void sendTalkError(int code) {
        if (handler != null) {
            Message msg = Message.obtain();
            msg.what = 15;
            msg.arg1 = code;
            handler.sendMessage(msg);
        }
    }


    /**
     * 创建AudioRecord
     */
    public void init() {
        Log.d(TAG, "音频record线程init");
        int minBuffer = AudioRecord.getMinBufferSize(8000,
                AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT);
        // The read chunk is at least 768 bytes and the recorder's buffer is twice that. A minimum
        // of 640 gives 768 and 1536, a minimum of 4096 gives 4096 and 8192, and a negative error
        // result also becomes 768.
        if (minBuffer < 768) {
            minBuffer = 768;
        }
        this.recordBufSize = minBuffer;
        // MediaRecorder.AudioSource.VOICE_COMMUNICATION：回声消除
        // AudioSource.MIC：普通录音
        audioRecord = new AudioRecord(
                MediaRecorder.AudioSource.VOICE_COMMUNICATION, 8000,
                AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT,
                minBuffer * 2);  //参数分别是 声音来源 采样率 单声道 采样格式 缓冲区大小

        Log.d(TAG, "音频record线程init,minBuffer=" + minBuffer);
    }


    //@param len buf数据长度
    private byte[] getAudioHead(int len) {
        // The storage head, the audio head, a 0x02 byte and three zero bytes go into a fixed
        // 32-byte buffer, so the two heads together must fit in 28 bytes or put throws.
        ByteBuffer buf = ByteBuffer.allocate(32);
        FrameHead.X2A_STORAGE_HEAD storage_head = new FrameHead.X2A_STORAGE_HEAD();
        FrameHead.X2A_AUDIO_HEAD audio_head = new FrameHead.X2A_AUDIO_HEAD();
        buf.put(storage_head.getByteBuffer(len));
        buf.put(audio_head.getByteBuffer((short) len));
        buf.put((byte) 0x02);
        //存储信息
        buf.put((byte) 0);
        buf.put((byte) 0);
        buf.put((byte) 0);

        return buf.array();
    }


    /**
     * The fields are big-endian: first the low 32 bits of the current millisecond clock, then
     * constants. Only 31 of the 32 bytes are written, so the last byte stays zero.
     */
    public byte[] getAudioHeadDie(int len) {
        int bufsize = 32;
        ByteBuffer byteBuffer = ByteBuffer.allocate(bufsize);
        byteBuffer.putInt((int) System.currentTimeMillis());  //timestamp
        byteBuffer.putInt(0);
        byteBuffer.put((byte) 0); //标记位
        byteBuffer.put(new byte[3]); // resv[3]
        byteBuffer.putShort((short) 0);
        byteBuffer.put((byte) 0); //标记位
        byteBuffer.put((byte) 0); //标记位
        byteBuffer.putShort((short) 0);
        byteBuffer.putShort((short) 0);
        byteBuffer.putShort((short) 0);
        byteBuffer.put((byte) 0x80);

        byteBuffer.put((byte) 0x02); //音频
        byteBuffer.put(new byte[3]); // resv[3]
        byteBuffer.put((byte) 0x02);
        byteBuffer.put((byte) 0);
        byteBuffer.put((byte) 0);
        byteBuffer.put((byte) 0);

        return byteBuffer.array();
    }


    /**
     * 发送音频包
     */
    public int sendOneFrame(byte[] buf) {
        // The frame sent is the header plus the whole buffer, so a 768-byte chunk goes out as 800
        // bytes with frame type 97.
        byte[] head = getAudioHead(buf.length);
        byte[] send = new byte[buf.length + head.length];
        System.arraycopy(head, 0, send, 0, head.length);
        System.arraycopy(buf, 0, send, head.length, buf.length);
        //97为音频帧类型
        int ret = streamController.sendFrame(send, send.length, 97);
        Log.i("语音对讲返回_send", ret + "," + send.length);
        return ret;
    }

    /**
     * Clearing the flag first lets the read loop exit after its current read, and the end packet
     * is sent from the thread that calls this method.
     */
    public void releaseTalk() {
        isRecording = false;
        streamController.sendEndPacket();

    }
}
