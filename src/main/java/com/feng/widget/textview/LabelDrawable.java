/*
 * Draws a pill-shaped label: a filled rectangle with corner radius half its height and short text
 * centred on it. Its size is fixed in the constructor from the text width and screen density. The
 * edit texts in this package put it in their right compound drawable slot and hit-test touches
 * against getIntrinsicWidth.
 */
package com.feng.widget.textview;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

/**
 * 输入框右侧按钮的图形：一个实心圆角底块，上面写一个短词
 */
class LabelDrawable extends Drawable {

    private final Paint backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private final RectF rect = new RectF();

    private final String text;

    private final int width;

    private final int height;

    LabelDrawable(String text, int backgroundColor, int textColor, float density) {
        this.text = text;
        backgroundPaint.setColor(backgroundColor);
        textPaint.setColor(textColor);
        // 11 dp text, e.g. 22 px at density 2.
        textPaint.setTextSize(11 * density);
        textPaint.setTextAlign(Paint.Align.CENTER);
        height = Math.round(20 * density);
        // Height is 20 dp; width is the text width plus 10 dp of padding but never less than the
        // height, so short text gives a circle. Example at density 2: text measuring 12 px gives
        // max(40, 32) = 40, a 40 x 40 circle.
        width = Math.max(height, Math.round(textPaint.measureText(text) + 10 * density));
        // TextView.setCompoundDrawables uses the drawable's existing bounds, so they must be set
        // before the drawable is handed over.
        setBounds(0, 0, width, height);
    }

    @Override
    public void draw(Canvas canvas) {
        Rect bounds = getBounds();
        rect.set(bounds);
        // Half the height as radius turns both ends into semicircles.
        float radius = bounds.height() / 2f;
        canvas.drawRoundRect(rect, radius, radius, backgroundPaint);
        Paint.FontMetrics metrics = textPaint.getFontMetrics();
        // ascent is negative and descent positive, so this puts the middle of the glyph box on the
        // centre line. Example: ascent -10, descent 3 gives baseline = centerY + 3.5.
        float baseline = rect.centerY() - (metrics.ascent + metrics.descent) / 2;
        canvas.drawText(text, rect.centerX(), baseline, textPaint);
    }

    @Override
    public int getIntrinsicWidth() {
        return width;
    }

    @Override
    public int getIntrinsicHeight() {
        return height;
    }

    @Override
    public void setAlpha(int alpha) {
        backgroundPaint.setAlpha(alpha);
        textPaint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        backgroundPaint.setColorFilter(colorFilter);
        textPaint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        // The rounded corners leave transparent pixels, so the drawable cannot report itself
        // opaque.
        return PixelFormat.TRANSLUCENT;
    }
}
