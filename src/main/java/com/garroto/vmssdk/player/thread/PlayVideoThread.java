/*
 * Runs video rendering on a dedicated thread: the producer calls onVideo, which creates or
 * replaces the renderer on a key frame and feeds it data, while run keeps calling doRender on
 * whatever renderer is current. The renderer field is volatile because the producer writes it and
 * the loop reads it. Decoder callbacks come back through the MediaPlayer listener methods and are
 * turned into handler messages, and on exit the surface is cleared to black.
 */
package com.garroto.vmssdk.player.thread;

import android.opengl.EGL14;
import android.opengl.GLES20;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Surface;

import com.garroto.vmssdk.player.MediaPlayer;
import com.garroto.vmssdk.player.codec.SWVideoRenderImpl;
import com.garroto.vmssdk.player.codec.VideoH265RenderImpl;
import com.garroto.vmssdk.player.codec.VideoRender;
import com.garroto.vmssdk.player.codec.VideoRenderImpl;
import com.garroto.vmssdk.player.codec.VideoRenderWrapper;
import com.garroto.vmssdk.player.util.SyncOperation;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;
import javax.microedition.khronos.egl.EGLSurface;

public class PlayVideoThread extends Thread implements MediaPlayer.OnInfoListener,
        MediaPlayer.OnPreparedListener, MediaPlayer.OnErrorListener {

    private static final String TAG = PlayVideoThread.class.getName();
    Handler mEventHandler;
    //错误回调设置
    private VideoExceptionLisenter videoExceptionLisenter;
    /**
     * This field is volatile so the loop sees the flag that release sets without any locking.
     */
    private volatile boolean bExit = false;
    private boolean bPause = false;
    private boolean mVideoEnable = true;
    protected boolean bVodFileStream = false;
    private SyncOperation mSync = new SyncOperation();
    private volatile VideoRender mVideoRender;
    Surface mSurface;
    private long timestamp;

    private boolean useHA = true;
    //判断surface是否有变化 用于重新设置surface后重新初始化解码器
    private boolean hasChanged = false;

    private boolean isH265(ByteBuffer buf){
        // The byte at absolute index 28 is read without regard to the position, so the buffer must
        // hold at least 29 bytes, and a value of 6 selects the H.265 renderer.
        if(buf.get(28)==6){//是h265数据
            return true;
        }
        return false;
    }

    public void setEventHandler(Handler mEventHandler){
        this.mEventHandler=mEventHandler;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    /**
     * 错误回调函数接口
     */
    public interface VideoExceptionLisenter {
        void onErr(int what, int extra);
    }

    public void setExceptErrorLisenter(VideoExceptionLisenter videoExceptionLisenter) {
        this.videoExceptionLisenter = videoExceptionLisenter;
    }

    /**
     * This only flags the change, and the renderer is rebuilt by the next onVideo call, on the
     * next key frame.
     */
    public void setSurface(Surface surface) {
        mSurface = surface;
        hasChanged = true;
    }

    public void setUseHA(boolean useHA) {
        this.useHA = useHA;
    }

    public PlayVideoThread() {
        super("threadPlayerVideo");
    }

    @Override
    public void run() {
        super.run();
        Log.d(TAG, "视频render线程开始");
        timestamp = 0;
        // The loop spins without sleeping until release sets bExit, and while no renderer exists
        // it just keeps looping.
        while (true) {
            if (bExit) {
                break;
            }
            // The renderer is read once into a local so that a replacement made at the same time
            // in onVideo cannot swap it partway through the call.
            VideoRender render = mVideoRender;
            if (render != null) {
                render.doRender();
            }

        }

        // The surface is cleared only when a renderer existed, and only after that renderer has
        // stopped using it.
        if (mVideoRender != null) {
            mVideoRender.onDataStop();
            clearSurface(mSurface);
        }
        mVideoRender = null;
        mSync.setFinish();
        Log.d(TAG, "视频render线程 结束");
    }

    /**
     * 渲染线程结束时把surface清成黑色
     */
    private void clearSurface(Surface surface) {
        EGL10 egl = (EGL10) EGLContext.getEGL();
        EGLDisplay dpy = egl.eglGetDisplay(EGL10.EGL_DEFAULT_DISPLAY);
        egl.eglInitialize(dpy, null);
        // This asks for an 8-bit RGBA config, and since the first EGL_NONE ends the list, the
        // entries after it are not read.
        int[] configSpec = {
                EGL10.EGL_RED_SIZE, 8,
                EGL10.EGL_GREEN_SIZE, 8,
                EGL10.EGL_BLUE_SIZE, 8,
                EGL10.EGL_ALPHA_SIZE, 8,
                EGL10.EGL_RENDERABLE_TYPE, 4,
                EGL10.EGL_NONE, 0,
                EGL10.EGL_NONE
        };

        EGLConfig[] configs = new EGLConfig[1];
        int[] numConfig = new int[1];
        egl.eglChooseConfig(dpy, configSpec, configs, configs.length, numConfig);
        EGLConfig config = configs[0];
        EGLContext context = egl.eglCreateContext(dpy, config, EGL10.EGL_NO_CONTEXT, new int[]{
                EGL14.EGL_CONTEXT_CLIENT_VERSION, 2,
                EGL10.EGL_NONE
        });
        EGLSurface eglSurface = egl.eglCreateWindowSurface(dpy, config, surface,
                new int[]{
                        EGL10.EGL_NONE
                });

        // A throwaway context is bound to the surface, which is then cleared to black and one
        // frame is presented.
        egl.eglMakeCurrent(dpy, eglSurface, eglSurface, context);
        GLES20.glClearColor(0, 0, 0, 1);
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
        egl.eglSwapBuffers(dpy, eglSurface);

        // The teardown destroys the surface, unbinds, destroys the context and then terminates the
        // display, which releases everything created above.
        egl.eglDestroySurface(dpy, eglSurface);
        egl.eglMakeCurrent(dpy, EGL10.EGL_NO_SURFACE, EGL10.EGL_NO_SURFACE,
                EGL10.EGL_NO_CONTEXT);
        egl.eglDestroyContext(dpy, context);
        egl.eglTerminate(dpy);
    }

    public void onVideo(ByteBuffer buffer, boolean bKey) {
        //音视频播放关闭 渠道数据不处理
        if (!mVideoEnable) {
            return;
        }

        // Little-endian order has to be set before the getShort calls below read the two shorts at
        // offsets 12 and 14.
        buffer.order(ByteOrder.LITTLE_ENDIAN);

        // A new renderer is built when none exists or the surface has changed. The old renderer is
        // detached and stopped first, and until a key frame arrives every frame returns here
        // without being rendered.
        if (mVideoRender == null || hasChanged){
            hasChanged = false;
            VideoRender oldRender = mVideoRender;
            mVideoRender = null;
            if (oldRender != null) {
                oldRender.onDataStop();
            }
            if (bKey) {
                // Hardware decoding needs API 16 or higher and useHA. In that case the byte check
                // picks either the H.265 renderer or the other hardware renderer, and the other
                // one uses fixed render timing unless bVodFileStream is set. Otherwise the
                // software renderer is used.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN && useHA) {
                    if(isH265(buffer)){
                        mVideoRender = new VideoRenderWrapper(new VideoH265RenderImpl(mSurface, this, this));
                    }else{
                        mVideoRender = new VideoRenderWrapper(new VideoRenderImpl(mSurface, this, this));
                        mVideoRender.setFixRenderTime(!bVodFileStream);
                    }
                } else {
                    mVideoRender = new VideoRenderWrapper(new SWVideoRenderImpl(mSurface, this, this,this));
                }
            } else {
                return;
            }
        }
        // These are absolute reads, so the buffer position is left unchanged.
        mVideoRender.onDataStart(buffer.getShort(12), buffer.getShort(14));

        mVideoRender.onData(buffer);
    }

    /**
     * The caller is blocked until run reaches setFinish.
     */
    public void release() {
        bExit = true;
        interrupt();
        mSync.waitFor();
    }

    public void play() {
        bPause = false;
        if (mVideoRender != null) {
            mVideoRender.play();
        }
    }

    public void pause() {
        bPause = true;
        if (mVideoRender != null) {
            mVideoRender.pause();
        }
    }

    public void setSpeed(float speed){
        if (mVideoRender != null) {
            mVideoRender.setSpeed(speed);
        }
    }

    public int getVideoHeight() {
        if (mVideoRender != null) {
            return mVideoRender.getVideoHeight();
        }
        return 0;
    }

    public int getVideoWidth() {
        if (mVideoRender != null) {
            return mVideoRender.getVideoWidth();
        }
        return 0;
    }

    public boolean isPlaying() {
        return !bPause;
    }

    public int getCurrentPosition() {
        return 0;
    }

    @Override
    public boolean onInfo(MediaPlayer mp, int what, int extra) {
        // Decoder info is posted as message 3 carrying what and extra.
        Message m = mEventHandler.obtainMessage(3, what, extra);
        mEventHandler.sendMessage(m);
        return true;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        Message m = mEventHandler.obtainMessage(9);
        mEventHandler.sendMessage(m);
    }

    @Override
    public boolean onError(MediaPlayer mp, final int what, final int extra){
        //停止视频渲染
        release();
        if(videoExceptionLisenter != null){
            //异常回调
            handler.post(new Runnable() {
                @Override
                public void run() {
                    videoExceptionLisenter.onErr(what, extra);
                }
            });
        }

        return false;
    }

    /**
     * The Handler made with no arguments binds to the Looper of the thread that constructs this
     * object, so construction needs a thread that has a Looper, and onErr is delivered on that
     * thread.
     */
    private Handler handler = new Handler();
}
