/*
 * Shows video on a TextureView, relays the texture's lifecycle callbacks to any number of
 * registered listeners, and works out a drawing size from the video size and a scale mode. The
 * constructor reads the mode and video size from XML attributes and installs lisenterApiBelow23 as
 * the only listener the base class knows about; callers register through
 * setSurfaceTextureListenerT. An available texture is wrapped in mSurface, which getSurface hands
 * out. setVideoSize recomputes the drawing size from the view's current width and height, so it
 * gives useful results only after layout.
 */
package com.garroto.vmssdk.player.widget;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.SurfaceTexture;
import android.os.Build;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Surface;
import android.view.TextureView;

import com.garroto.vmssdk.R;
import com.garroto.vmssdk.player.widget.photoview.PhotoViewAttacher;

import java.util.ArrayList;
import java.util.List;

@TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
public class TSTextureView extends TextureView {

    private static final String TAG = "TSTextureView";
    private static final boolean DEBUG = true;
    public final static int SCALE_MODE_FIX_WIDTH = 0; // 固定宽度, 长宽比根据视频宽高设置
    public final static int SCALE_MODE_FIX_HEIGHT = 1; // 固定高度, 长宽比根据视频宽高设置
    public final static int SCALE_MODE_FILL_WINDOW = 2; // 完全填充窗口
    public final static int SCALE_MODE_MATCH_PARENT_WIDTH = 3; // 宽度填满父窗口宽度
    public final static int SCALE_MODE_MATCH_PARENT_HEIGHT = 4; // 高度填满父窗口高度
    public final static int SCALE_MODE_FIX_AUTO = 5; // 视频宽或高和父view的宽或高相等
    protected Surface mSurface;
    private TextureView.SurfaceTextureListener mListener;
    /**
     * Listeners are only ever appended, so registering the same one twice makes it receive each
     * lifecycle callback twice.
     */
    private List<TextureView.SurfaceTextureListener> mListeners=new ArrayList<TextureView.SurfaceTextureListener>();
    private int mVideoWidth;
    private int mVideoHeight;
    private int mScaleMode;
    private int mDrawingWidth;
    private int mDrawingHeight;
    private PhotoViewAttacher mAttacher;
    /**
     * First SurfaceTexture seen by lisenterApi23, kept so it can be given back to the view when a
     * new texture becomes available.
     */
    private SurfaceTexture surfaceTexture;

    public TSTextureView(Context context) {
        this(context, null);
    }

    public TSTextureView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TSTextureView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        TypedArray a = null;
        try {
            a = context.obtainStyledAttributes(attrs, R.styleable.TSTextureView2);
            // Defaults apply when an attribute is absent: fixed-width mode and a 1280x720 video.
            mScaleMode = a.getInteger(R.styleable.TSTextureView2_scaleMode2, SCALE_MODE_FIX_WIDTH);
            mVideoWidth = a.getInteger(R.styleable.TSTextureView2_video_width2, 1280);
            mVideoHeight = a.getInteger(R.styleable.TSTextureView2_video_height2, 720);
        } catch (NoClassDefFoundError e) {
            mScaleMode = SCALE_MODE_FIX_HEIGHT;
            e.printStackTrace();
        }catch (Exception e){
            mScaleMode = SCALE_MODE_FIX_HEIGHT;
            e.printStackTrace();
        }  finally {
            if (a != null)
                a.recycle();
        }
        // The base class holds one listener, so this forwarding listener must stay installed;
        // calling setSurfaceTextureListener directly would cut off every listener added through
        // setSurfaceTextureListenerT.
        setSurfaceTextureListener(lisenterApiBelow23);

    }

    TextureView.SurfaceTextureListener lisenterApiBelow23= new TextureView.SurfaceTextureListener(){

        @SuppressLint("NewApi")
        @Override
        public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
            Log.i(TAG, "onSurfaceTextureAvailable");
            // The texture is wrapped before the listeners are told, so they can already fetch it
            // through getSurface.
            mSurface = new Surface(surface);
            for(TextureView.SurfaceTextureListener surfaceTextureListener:mListeners){
                surfaceTextureListener.onSurfaceTextureAvailable(surface, width, height);
            }
        }

        @Override
        public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
            Log.i(TAG, "onSurfaceTextureSizeChanged");
            for(TextureView.SurfaceTextureListener surfaceTextureListener:mListeners){
                surfaceTextureListener.onSurfaceTextureSizeChanged(surface, width, height);
            }
        }

        @Override
        public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
            for(TextureView.SurfaceTextureListener surfaceTextureListener:mListeners){
                surfaceTextureListener.onSurfaceTextureDestroyed(surface);
            }
            // Returning true lets TextureView release the SurfaceTexture after this call, so
            // listeners must stop using it and mSurface here.
            return true;
        }

        @Override
        public void onSurfaceTextureUpdated(SurfaceTexture surface) {
            // Per-frame updates reach only the most recently registered listener, not the whole
            // list.
            if (mListener != null) {
                mListener.onSurfaceTextureUpdated(surface);
            }
        }
    };

    TextureView.SurfaceTextureListener lisenterApi23= new TextureView.SurfaceTextureListener(){

        @SuppressLint("NewApi")
        @Override
        public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
            Log.i(TAG, "onSurfaceTextureAvailable");
            // A texture kept from an earlier cycle is put back into the view instead of the fresh
            // one, and listeners are not told again, so the Surface they already hold stays the
            // one shown.
            if (surfaceTexture != null) {
                setSurfaceTexture(surfaceTexture);
            } else {
                surfaceTexture = surface;
                mSurface = new Surface(surface);
                for(TextureView.SurfaceTextureListener surfaceTextureListener:mListeners){
                    surfaceTextureListener.onSurfaceTextureAvailable(surface, width, height);
                }

            }
        }

        @Override
        public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
            Log.i(TAG, "onSurfaceTextureSizeChanged");
            for(TextureView.SurfaceTextureListener surfaceTextureListener:mListeners){
                surfaceTextureListener.onSurfaceTextureSizeChanged(surface, width, height);
            }
        }

        @Override
        public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
            for(TextureView.SurfaceTextureListener surfaceTextureListener:mListeners){
                surfaceTextureListener.onSurfaceTextureDestroyed(surface);
            }
            // Returning false keeps the SurfaceTexture alive after the view lets go of it, which
            // is what allows it to be restored in onSurfaceTextureAvailable.
            return false;
        }

        @Override
        public void onSurfaceTextureUpdated(SurfaceTexture surface) {
            if (mListener != null) {
                mListener.onSurfaceTextureUpdated(surface);
            }
        }
    };

    /**
     * Also makes this listener the one that gets frame updates and is returned by
     * getSurfaceTextureListener; a later call takes over that role, but both stay in the list.
     */
    public void setSurfaceTextureListenerT(SurfaceTextureListener listener) {
        mListener = listener;
        mListeners.add(listener);
    }

    @Override
    public SurfaceTextureListener getSurfaceTextureListener() {
        return mListener;
    }

    public void setVideoSize(int width, int height) {
        mVideoWidth = width;
        mVideoHeight = height;
        initDrawingSize();
        if (mAttacher != null) {
            // Posted so the update runs on the UI thread after the current message; the null check
            // is repeated because setAttacher may clear the attacher before it runs.
            post(new Runnable() {
                @Override
                public void run() {
                    if (mAttacher != null) {
                        mAttacher.update();
                    }
                }
            });
        }
    }

    /**
     * Fixed-width and fixed-height modes never exceed the video's own size, while the match-parent
     * modes always take the view's dimension and may scale up; an unknown mode leaves the old
     * size.
     */
    protected void initDrawingSize() {
        int scaleMode = mScaleMode;
        if (scaleMode == SCALE_MODE_FIX_AUTO) {
            // With a 1080x1920 view (0.5625) and a 1280x720 video (about 1.78) the view is
            // narrower, so width is fixed: 1080 wide and 720/1280*1080 = 607 high after
            // truncation.
            float sourceWHRatio = getWidth() / (getHeight() * 1.0f);
            float videoWHRatio = mVideoWidth / (mVideoHeight * 1.0f);
            if (sourceWHRatio < videoWHRatio) {
                scaleMode = SCALE_MODE_FIX_WIDTH;
            } else {
                scaleMode = SCALE_MODE_FIX_HEIGHT;
            }
        }
        // 未知的缩放模式保持原有绘制尺寸不变
        if (scaleMode == SCALE_MODE_FIX_WIDTH) {
            int drawingWidth = getWidth();
            mDrawingWidth = Math.min(mVideoWidth, drawingWidth);
            mDrawingHeight = (int) ((mVideoHeight / (mVideoWidth * 1.0f)) * mDrawingWidth);
        } else if (scaleMode == SCALE_MODE_FIX_HEIGHT) {
            int drawingHeight = getHeight();
            mDrawingHeight = Math.min(mVideoHeight, drawingHeight);
            mDrawingWidth = (int) ((mVideoWidth / (mVideoHeight * 1.0f)) * mDrawingHeight);
        } else if (scaleMode == SCALE_MODE_MATCH_PARENT_WIDTH) {
            mDrawingWidth = getWidth();
            mDrawingHeight = (int) ((mVideoHeight / (mVideoWidth * 1.0f)) * mDrawingWidth);
        } else if (scaleMode == SCALE_MODE_MATCH_PARENT_HEIGHT) {
            mDrawingHeight = getHeight();
            mDrawingWidth = (int) ((mVideoWidth / (mVideoHeight * 1.0f)) * mDrawingHeight);
        } else if (scaleMode == SCALE_MODE_FILL_WINDOW) {
            mDrawingWidth = getWidth();
            mDrawingHeight = getHeight();
        }
    }

    public int getVideoWidth() {
        return mVideoWidth;
    }

    public int getVideoHeight() {
        return mVideoHeight;
    }

    public int getDrawingWidth() {
        return mDrawingWidth;
    }

    public int getDrawingHeight() {
        return mDrawingHeight;
    }

    /**
     * Does not recompute the drawing size; the new mode takes effect on the next setVideoSize.
     */
    public void setScaleMode(int mode) {
        mScaleMode = mode;
    }

    public int getScaleMode() {
        return mScaleMode;
    }

    public Surface getSurface() {
        return mSurface;
    }

    public void setSurface(Surface surface) {
        mSurface = surface;
    }

    public void setAttacher(PhotoViewAttacher attacher) {
        mAttacher = attacher;
    }

}
