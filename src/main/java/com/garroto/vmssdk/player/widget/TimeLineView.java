/*
 * Draws a 24-hour ruler with hour ticks, half-hour ticks, centred hour labels and coloured
 * interval markers, sized for a TimeLineScrollView to scroll through. The view is one screen wider
 * than 24 hours of ruler, with half a screen of margin on each side, so both 00:00 and 24:00 can
 * be scrolled to the screen's centre. The scale is 60 dp per hour, and markers are converted to
 * pixels once, when markInterval is called.
 */
package com.garroto.vmssdk.player.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;

public class TimeLineView extends View {
    private int mPixelPerHour;
    private float[] mPoints;
    private Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Paint mMarkerPaint;
    private float mTextHeight;
    private ArrayList<TimeLineMarker> mMarkers;
    Paint mTimeSplitPaint;
    private float mPixelPerSecond = 0f;
    private int mOffsetSecond = 0;

    public TimeLineView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mPaint.setColor(Color.GRAY);
        int pxSize = (int) (10 * getResources().getDisplayMetrics().density + 0.5f);
        mPaint.setTextSize(pxSize);
        mTextHeight = mPaint.getFontMetrics().descent - mPaint.getFontMetrics().ascent;
        mMarkerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mMarkerPaint.setStyle(Style.FILL);
        mTimeSplitPaint = new Paint(mPaint);
        mTimeSplitPaint.setColor(Color.WHITE);

        initData();
    }

    private void initData() {
        // Rounded to whole pixels first, and mPixelPerSecond derives from that rounded value so
        // second-to-pixel conversions land on the drawn ticks; at density 3 this is 180 px per
        // hour and 0.05 px per second.
        mPixelPerHour = (int) (60 * getResources().getDisplayMetrics().density + 0.5f);
        mPixelPerSecond = mPixelPerHour / 3600f;
    }

    public TimeLineView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TimeLineView(Context context) {
        this(context, null);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Keeps the height from the parent's constraints and forces the width to 24 hours plus one
        // screen width.
        setMeasuredDimension(mPixelPerHour * 24 + getResources().getDisplayMetrics().widthPixels, getMeasuredHeight());
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        // 预留出一个屏幕宽度的位置
        int leftMargin = (int) (getResources().getDisplayMetrics().widthPixels * 0.5 + 0.5d);
        // Left, top, right and bottom of the ruler box; the top third is left for labels, and
        // onDraw reads this array, so it needs layout first.
        mPoints = new float[] { leftMargin, (bottom - top) / 3, (right - left) - leftMargin, bottom - top };
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (mMarkers != null) {
            for (TimeLineMarker marker : mMarkers) {
                mMarkerPaint.setColor(marker.mColor);
                // Inset by one pixel so the filled marker stays inside the box's top and bottom
                // borders.
                canvas.drawRect(marker.mBegin, mPoints[1] + 1, marker.mEnd, mPoints[3] - 1, mMarkerPaint);
            }
        }
        RectF rectf = new RectF(mPoints[0], mPoints[1], mPoints[2], mPoints[3]);
        mPaint.setStyle(Style.STROKE);
        canvas.drawRect(rectf, mPaint);

        float startX = mPoints[0];
        float textY = mPoints[1] - mTextHeight;
        int pxSize = (int) (5 * getResources().getDisplayMetrics().density + 0.5f);
        // The baseline starts a label height above the box and is pushed down by 1.5 times 5 dp.
        textY = (int) (textY + pxSize * 1.5 + 0.5f);
        int lineHeight = (int) (pxSize * 2 + 0.5f);
        // Every label has the same five-character HH:00 form, so one widths array fits all.
        float[] widths = new float[String.format("%02d:%02d", 1, 0).length()];

        // Twenty-five passes draw 00:00 through 24:00; from the second pass on, a half-height tick
        // is added half an hour to the left.
        for (int i = 0; i < 25; i++) { // 绘制时间刻度
            float adjustX = startX + mPixelPerHour * i;
            canvas.drawLine(adjustX, mPoints[1], adjustX, mPoints[1] + lineHeight, mTimeSplitPaint);
            if (i > 0) {
                canvas.drawLine(adjustX - mPixelPerHour / 2, mPoints[1], adjustX - mPixelPerHour / 2, mPoints[1]
                        + lineHeight / 2, mTimeSplitPaint);
            }
            // 时间格式为: 00:00
            String s = String.format("%02d:%02d", i, 0);
            mPaint.getTextWidths(s, widths);
            float length = 0;
            for (float w : widths) {
                length += w;
            }
            // Centres the label on its tick by shifting left by half the summed glyph widths.
            canvas.drawText(s, adjustX - length / 2, textY, mPaint);
        }
    }

    public void markInterval(int beginSecond, int endSecond, boolean force) {
        if (mMarkers == null) {
            mMarkers = new ArrayList<TimeLineMarker>();
        }
        try {
            TimeLineMarker tm = new TimeLineMarker();
            // Offset by half a screen width to line up with the box's left margin.
            tm.mBegin = Math.round((beginSecond * getPixelPerSecond()))
                    + getResources().getDisplayMetrics().widthPixels / 2;
            tm.mEnd = Math.round(endSecond * getPixelPerSecond()) + getResources().getDisplayMetrics().widthPixels / 2;
            tm.mColor = 0xff12B0F9;
            mMarkers.add(tm);
        } finally {
            if (force) {
                invalidate();
            }
        }
    }

    public void clearMarker() {
        if (mMarkers != null) {
            mMarkers.clear();
            // Dropping the list makes onDraw skip markers; the next markInterval creates a new
            // one.
            mMarkers = null;
            invalidate();
        }
    }

    public int getTimeSpanInScreen() {
        // Measured width minus one screen width, which is 24 hours of pixels: the scroll range.
        return getWidth() - getResources().getDisplayMetrics().widthPixels;
    }

    public float getPixelPerSecond() {
        return mPixelPerSecond;
    }

    class TimeLineMarker {
        int mBegin;
        int mEnd;
        int mColor;
    }
}
