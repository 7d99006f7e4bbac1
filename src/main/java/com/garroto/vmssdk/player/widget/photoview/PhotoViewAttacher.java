package com.garroto.vmssdk.player.widget.photoview;

import android.graphics.Matrix;
import android.graphics.RectF;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

import com.garroto.vmssdk.player.widget.TSTextureView;

/**
 * Pinch zoom, drag and tap on a TSTextureView, done through the view's transform matrix. The base
 * matrix fits the picture to the view's drawing size, centred; the user's zoom and drag are kept
 * in a second matrix on top of it, never below the base scale and never leaving a gap at an edge
 * the picture could cover.
 */
public class PhotoViewAttacher implements View.OnTouchListener {

    private TSTextureView mView;
    private final Matrix mBaseMatrix = new Matrix();
    private final Matrix mSuppMatrix = new Matrix();
    private final Matrix mDrawMatrix = new Matrix();
    private final RectF mDisplayRect = new RectF();
    private final float[] mValues = new float[9];
    private float mMaxScale = 3f;
    private ScaleGestureDetector mScaleDetector;
    private GestureDetector mGestureDetector;
    private OnMatrixChangedListener mMatrixChangeListener;
    private OnPhotoTapListener mPhotoTapListener;

    public interface OnMatrixChangedListener {
        /**
         * The picture's new rectangle in view coordinates.
         */
        void onMatrixChanged(RectF rect);
    }

    public interface OnPhotoTapListener {
        /**
         * x and y are the tap's place inside the picture, as fractions of its width and height.
         */
        void onPhotoTap(View view, float x, float y);
    }

    public PhotoViewAttacher(TSTextureView view) {
        mView = view;
        mScaleDetector = new ScaleGestureDetector(view.getContext(),
                new ScaleGestureDetector.SimpleOnScaleGestureListener() {
                    @Override
                    public boolean onScale(ScaleGestureDetector detector) {
                        float scale = getScale();
                        float factor = detector.getScaleFactor();
                        if (scale * factor > mMaxScale) {
                            factor = mMaxScale / scale;
                        } else if (scale * factor < 1f) {
                            factor = 1f / scale;
                        }
                        mSuppMatrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                        checkAndApply();
                        return true;
                    }
                });
        mGestureDetector = new GestureDetector(view.getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                if (mScaleDetector.isInProgress()) {
                    return false;
                }
                mSuppMatrix.postTranslate(-distanceX, -distanceY);
                checkAndApply();
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                if (mPhotoTapListener != null) {
                    RectF rect = getDisplayRect();
                    if (rect.contains(e.getX(), e.getY())) {
                        mPhotoTapListener.onPhotoTap(mView, (e.getX() - rect.left) / rect.width(),
                                (e.getY() - rect.top) / rect.height());
                    }
                }
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // Zoomed in: back to the fitted picture; otherwise zoom to the middle of the range.
                float scale = getScale();
                if (scale > 1f) {
                    mSuppMatrix.reset();
                } else {
                    float target = Math.max(1f, (1f + mMaxScale) / 2f);
                    mSuppMatrix.postScale(target, target, e.getX(), e.getY());
                }
                checkAndApply();
                return true;
            }
        });
        mView.setOnTouchListener(this);
        update();
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (mView == null) {
            return false;
        }
        mScaleDetector.onTouchEvent(event);
        mGestureDetector.onTouchEvent(event);
        return true;
    }

    public void setOnMatrixChangeListener(OnMatrixChangedListener listener) {
        mMatrixChangeListener = listener;
    }

    public void setOnPhotoTapListener(OnPhotoTapListener listener) {
        mPhotoTapListener = listener;
    }

    /**
     * Relative to the fitted picture: 5 lets the user zoom to five times it.
     */
    public void setMaximumScale(float maxScale) {
        mMaxScale = maxScale;
    }

    /**
     * Detaches from the view; the attacher does nothing afterwards.
     */
    public void cleanup() {
        if (mView != null) {
            mView.setOnTouchListener(null);
        }
        mView = null;
        mMatrixChangeListener = null;
        mPhotoTapListener = null;
    }

    /**
     * Fits the picture again after the view or video size changed, dropping the user's zoom.
     */
    public void update() {
        if (mView == null) {
            return;
        }
        mBaseMatrix.reset();
        float viewWidth = mView.getWidth();
        float viewHeight = mView.getHeight();
        int drawingWidth = mView.getDrawingWidth();
        int drawingHeight = mView.getDrawingHeight();
        if (viewWidth > 0 && viewHeight > 0 && drawingWidth > 0 && drawingHeight > 0) {
            // The texture is stretched over the whole view; shrink it to the drawing size, centred.
            mBaseMatrix.setScale(drawingWidth / viewWidth, drawingHeight / viewHeight);
            mBaseMatrix.postTranslate((viewWidth - drawingWidth) / 2f, (viewHeight - drawingHeight) / 2f);
        }
        mSuppMatrix.reset();
        checkAndApply();
    }

    private float getScale() {
        mSuppMatrix.getValues(mValues);
        return mValues[Matrix.MSCALE_X];
    }

    private RectF getDisplayRect() {
        mDrawMatrix.set(mBaseMatrix);
        mDrawMatrix.postConcat(mSuppMatrix);
        mDisplayRect.set(0, 0, mView.getWidth(), mView.getHeight());
        mDrawMatrix.mapRect(mDisplayRect);
        return mDisplayRect;
    }

    /**
     * Keeps the picture centred where it is smaller than the view and its edges at the view's
     * edges where it is larger, then shows it.
     */
    private void checkAndApply() {
        if (mView == null) {
            return;
        }
        RectF rect = getDisplayRect();
        float viewWidth = mView.getWidth();
        float viewHeight = mView.getHeight();
        float dx = 0;
        float dy = 0;
        if (rect.width() <= viewWidth) {
            dx = (viewWidth - rect.width()) / 2f - rect.left;
        } else if (rect.left > 0) {
            dx = -rect.left;
        } else if (rect.right < viewWidth) {
            dx = viewWidth - rect.right;
        }
        if (rect.height() <= viewHeight) {
            dy = (viewHeight - rect.height()) / 2f - rect.top;
        } else if (rect.top > 0) {
            dy = -rect.top;
        } else if (rect.bottom < viewHeight) {
            dy = viewHeight - rect.bottom;
        }
        mSuppMatrix.postTranslate(dx, dy);
        RectF shown = getDisplayRect();
        mView.setTransform(mDrawMatrix);
        mView.invalidate();
        if (mMatrixChangeListener != null) {
            mMatrixChangeListener.onMatrixChanged(new RectF(shown));
        }
    }
}
