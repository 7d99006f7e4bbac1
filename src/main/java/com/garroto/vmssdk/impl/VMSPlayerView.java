/*
 * Shows video in a frame that holds a texture render and a waiting spinner, both inflated from a
 * layout, and links them to a MediaPlayer. The player gets the render as its output whichever
 * arrives second: setMediaPlayer when the surface already exists, or onSurfaceTextureAvailable
 * once a player has been set. Player callbacks drive the view: prepared sets the render's video
 * size, info toggles the spinner and binds a zoom attacher, and error stops playback and unbinds
 * zoom. Orientation changes swap the render size between the stored video size and the surface
 * size, and toggle the window's fullscreen flag.
 */
package com.garroto.vmssdk.impl;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.graphics.RectF;
import android.graphics.SurfaceTexture;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.garroto.vmssdk.R;
import com.garroto.vmssdk.player.MediaPlayer;
import com.garroto.vmssdk.player.widget.TSTextureView;
import com.garroto.vmssdk.player.widget.photoview.PhotoViewAttacher;

/**
 * 视频播放控件
 */
public class VMSPlayerView extends FrameLayout implements TextureView.SurfaceTextureListener {
    private static final String TAG = "VMSPlayerImpl";

    private MediaPlayer mMediaPlayer;
    private PhotoViewAttacher mAttacher;
    private TSTextureView mVideoRender;
    private ProgressBar mWaitting;

    /**
     * Video size taken from onPrepared, or read back from the render on the first landscape size
     * change; portrait size changes reapply it.
     */
    private int mVideoWidth;
    private int mVideoHeight;
    /**
     * Scale mode read in initStyle: the attribute value, 0 when unset, 1 when reading fails. Only
     * initView hands it to the render; setScaleMode goes to the render without updating this
     * field.
     */
    private int mScaleMode;
    /**
     * View size recorded when the configuration turns landscape; here it is only logged.
     */
    private int mOrigWidth = 0;
    private int mOrigHeight = 0;
    /**
     * True from the first landscape size change until the next portrait one, so only the first
     * landscape change saves the video size.
     */
    private boolean mLandscapeSized = false;

    public VMSPlayerView(Context context) {
        this(context, null);
    }

    /**
     * Inflation comes first so findViewById in initView finds the children, and initStyle runs
     * before initView because initView passes mScaleMode to the render.
     */
    public VMSPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.fl_video_player, this);
        initStyle(context, attrs);
        initView();
    }

    public VMSPlayerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.fl_video_player, this);
        this.initStyle(context, attrs);
        this.initView();
    }

    /**
     * defStyleRes is not used; styling comes from attrs and defStyleAttr only.
     */
    public VMSPlayerView(Context context, AttributeSet attrs, int defStyleAttr,
                         int defStyleRes) {
        this(context, attrs, defStyleAttr);
    }

    public TSTextureView getTsTextureView() {
        return mVideoRender;
    }

    public void initView() {
        mVideoRender = (TSTextureView) findViewById(R.id.tv_video_display);
        mVideoRender.setScaleMode(mScaleMode);
        mVideoRender.setSurfaceTextureListenerT(this);
        mWaitting = (ProgressBar) findViewById(R.id.waiting);
    }

    public void initStyle(Context context, AttributeSet attrs) {
        TypedArray typedArray = null;
        try {
            typedArray = context.obtainStyledAttributes(attrs, R.styleable.VMSPlayerView);
            // Falls back to 0 when the attribute is absent.
            mScaleMode = typedArray.getInteger(R.styleable.VMSPlayerView_scaleMode, 0);
        } catch (NoClassDefFoundError error) {
            // Any failure while reading the attributes leaves scale mode 1.
            mScaleMode = 1;
            error.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
            mScaleMode = 1;
        } finally {
            // Recycling in finally returns the TypedArray on every path; it is null only if
            // obtainStyledAttributes itself threw.
            if (typedArray != null) {
                typedArray.recycle();
            }
        }

    }

    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        Log.d(TAG, "onSurfaceTextureAvailable");
        // Without a player nothing happens here; setMediaPlayer attaches the render later because
        // it checks isAvailable.
        if (mMediaPlayer != null)
            mMediaPlayer.setTextureView(mVideoRender);
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
        // Portrait reapplies the video size saved in onPrepared. On the first landscape change,
        // the render's current video size is stored in the fields; each landscape change then
        // sets the render's video size to the surface size, so a later return to portrait can
        // restore the stored size.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            Log.d(TAG,"onSurfaceTextureSizeChanged_Por:"+mVideoWidth+","+mVideoHeight);
            mVideoRender.setVideoSize(mVideoWidth, mVideoHeight);
            mLandscapeSized = false;
        } else {
            Log.d(TAG,"onSurfaceTextureSizeChanged_lan:"+mVideoWidth+","+mVideoHeight);
            // Keeps the first saved size across repeated landscape changes: with a 1920x1080 video
            // and a 2340x1080 surface, the first change saves 1920x1080 and sets the render to
            // 2340x1080; a second change would otherwise read 2340x1080 back from the render and
            // overwrite the saved size.
            if (!mLandscapeSized) {
                mVideoHeight=mVideoRender.getVideoHeight();
                mVideoWidth=mVideoRender.getVideoWidth();
                mLandscapeSized = true;
            }
            mVideoRender.setVideoSize(width, height);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {

        // Returning false tells TextureView not to release the SurfaceTexture after this callback.
        return false;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {

    }

    public Surface getSurface() {
        return mVideoRender.getSurface();
    }

    /**
     * Goes to the render's plain setSurfaceTextureListener, not the setSurfaceTextureListenerT
     * call that initView uses to register this view.
     */
    public void setSurfaceTextureListener(TextureView.SurfaceTextureListener l) {
        mVideoRender.setSurfaceTextureListener(l);
    }

    private void setWaittingVisibility(int visibility) {
        mWaitting.setVisibility(visibility);
    }

    public void setPlayVisiBility(int visibility) {
        mVideoRender.setVisibility(visibility);
    }

    public void setMediaPlayer(MediaPlayer mediaPlayer) {
        // mediaPlayer must be non-null. Each call registers a fresh set of three listeners on the
        // given player.
        mMediaPlayer = mediaPlayer;
        mMediaPlayer.registerInfoListener(new MyInfoListener());
        mMediaPlayer.registerErrorListener(new MyErrorListener());
        mMediaPlayer.registerPreparedListener(new MyPreparedListener());
        // Covers the case where the surface was created before the player was set.
        if (mVideoRender.isAvailable()) {
            Log.d(TAG, "setMediaPlayer surface:" + mVideoRender.getSurface());
            mMediaPlayer.setTextureView(mVideoRender);
        }
    }

    public void setScaleMode(int scaleMode) {
        mVideoRender.setScaleMode(scaleMode);
    }

    private class MyPreparedListener implements MediaPlayer.OnPreparedListener {

        @Override
        public void onPrepared(MediaPlayer mp) {
            Log.d(TAG, "onPrepared...... " + mp.getVideoWidth() + "x" + mp.getVideoHeight());
            // The size is also kept in the fields so a later portrait size change can restore it
            // after landscape replaced the render size.
            mVideoRender.setVideoSize(mp.getVideoWidth(), mp.getVideoHeight());
            mVideoWidth = mp.getVideoWidth();
            mVideoHeight = mp.getVideoHeight();
        }
    }

    private class MyErrorListener implements MediaPlayer.OnErrorListener {

        @Override
        public boolean onError(MediaPlayer mp, int what, int extra) {
            Log.d(TAG, "onError......");
            if (mMediaPlayer != null) {
                mMediaPlayer.stop();
            }
            setAngleViewVisibility(View.INVISIBLE);
            setWaittingVisibility(View.INVISIBLE);

            // Removes the zoom handling bound when the video became ready; does nothing if it was
            // never bound.
            unbindViewAttacher();
            return false;
        }
    }

    private class MyInfoListener implements MediaPlayer.OnInfoListener {

        @Override
        public boolean onInfo(MediaPlayer mp, int what, int extra) {
            Log.d(TAG, "onInfo......");
            // 5: video ready to show, 6: buffering started
            if (what == 5) {
                setWaittingVisibility(View.INVISIBLE);
                setAngleViewVisibility(View.VISIBLE);
                bindViewAttacher();
            } else if (what == 6) {
                setAngleViewVisibility(View.INVISIBLE);
                setWaittingVisibility(View.VISIBLE);
            } else {
                // Any other info code hides both the spinner and the angle view.
                setWaittingVisibility(View.INVISIBLE);
                setAngleViewVisibility(View.INVISIBLE);
            }
            return true;
        }
    }

    private void setAngleViewVisibility(int visibility) {
    }

    private void bindViewAttacher() {
        // A new attacher is created each time info code 5 arrives, replacing the reference to any
        // earlier one.
        mAttacher = new PhotoViewAttacher(mVideoRender);
        mAttacher.setOnMatrixChangeListener(new PhotoViewAttacher.OnMatrixChangedListener() {
            @Override
            public void onMatrixChanged(RectF rect) {

            }
        });

        mAttacher.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {
            @Override
            public void onPhotoTap(View view, float x, float y) {

            }
        });

        // Zoom is capped at five times the base scale.
        mAttacher.setMaximumScale(5f);
        if (mVideoRender instanceof TSTextureView) {
            ((TSTextureView) mVideoRender).setAttacher(mAttacher);
        }
    }

    private void unbindViewAttacher() {
        if (mAttacher != null) {
            mAttacher.cleanup();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        boolean isLandscape = newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE;

        // Both branches cast the context to Activity, so this view must sit in an Activity
        // context; fullscreen is added for landscape and cleared for any other orientation.
        if (isLandscape) {
            // Records the view size at the moment the landscape configuration arrives.
            if (mOrigHeight != getHeight() || mOrigWidth != getWidth()) {
                mOrigWidth = getWidth();
                mOrigHeight = getHeight();
            }
            Log.i(TAG, "mOrigWidth" + mOrigWidth + ",mOrigHeight" + mOrigHeight);
            ((Activity) getContext()).getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            ((Activity) getContext()).getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }

        // Both orientations set the params to fill the parent.
        ViewGroup.LayoutParams lp = getLayoutParams();
        if (isLandscape) {
            lp.height = LayoutParams.MATCH_PARENT;
            lp.width = LayoutParams.MATCH_PARENT;
        } else {
            lp.height = LayoutParams.MATCH_PARENT;
            lp.width = LayoutParams.MATCH_PARENT;
        }
    }
}
