// Stand-in for MPAndroidChart's pie/ring chart view (com.github.mikephil.charting.charts.PieChart):
// draws its PieData on a Canvas in onDraw (slices clockwise from 12 o'clock, optional hole and
// translucent ring, values and entry labels inside or outside the slices, a legend beside the pie),
// and a tap raises the slice under it when highlighting per tap is on. Sizes given in dp.
// Only the members this project calls; no rotation gesture and no centre text.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;

import java.util.ArrayList;
import java.util.List;

/**
 * Works out all layout inside onDraw and again in sliceAt, so nothing is cached between frames.
 * Both call layoutChart first, which rebuilds the slice sweeps, the legend items and the centre,
 * radius and hole radius from the current size, padding, offsets and data. A tap that ends on a
 * slice stores its index in highlighted, and a tap on that slice again clears it. shiftOf reads
 * that index to push that slice and its texts outward by the data set's selection shift. setData
 * resets the highlight, since an index from older data could point at another slice.
 */
public class PieChart extends View {

    private static final float START_ANGLE = 270f;

    private PieData data;
    private String noDataText = "";
    private final Legend legend = new Legend();
    private final Description description = new Description();

    private boolean drawHole = true;
    private int holeColor = Color.WHITE;
    private float holeRadiusPercent = 50f;
    private int transparentCircleColor = Color.WHITE;
    private int transparentCircleAlpha = 100;
    private float transparentCircleRadiusPercent = 55f;
    private boolean highlightPerTap = true;
    private boolean usePercentValues;
    private boolean drawEntryLabels = true;
    private int entryLabelColor = Color.WHITE;
    private float entryLabelTextSize = 13f;
    private float extraLeft, extraTop, extraRight, extraBottom;
    private int highlighted = -1;

    private final Paint slicePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    // Geometry of the last layout, used to draw and to find the slice under a tap.
    private float centerX, centerY, radius, holeRadius;
    private float[] sweeps = new float[0];
    private final List<LegendItem> legendItems = new ArrayList<>();
    private float legendLeft, legendTop, legendWidth, legendHeight;

    public PieChart(Context context) {
        super(context);
    }

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PieChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setData(PieData data) {
        this.data = data;
        highlighted = -1;
    }

    public PieData getData() {
        return data;
    }

    public void setNoDataText(String text) {
        noDataText = text;
    }

    public Legend getLegend() {
        return legend;
    }

    /**
     * The description is never drawn here, even when it is enabled, whereas the library draws its
     * description text at the chart's bottom right when it is enabled.
     */
    public Description getDescription() {
        return description;
    }

    public void setDrawHoleEnabled(boolean enabled) {
        drawHole = enabled;
    }

    public void setHoleColor(int color) {
        holeColor = color;
    }

    /** Radius of the hole, in percent of the pie's radius. */
    public void setHoleRadius(float percent) {
        holeRadiusPercent = percent;
    }

    public void setTransparentCircleColor(int color) {
        transparentCircleColor = color;
    }

    public void setTransparentCircleAlpha(int alpha) {
        transparentCircleAlpha = alpha;
    }

    /** Outer radius of the translucent ring round the hole, in percent of the pie's radius. */
    public void setTransparentCircleRadius(float percent) {
        transparentCircleRadiusPercent = percent;
    }

    /** This stand-in has no centre text, so there is nothing to switch. */
    public void setDrawCenterText(boolean enabled) {
    }

    /** This stand-in has no rotation gesture, so there is nothing to switch. */
    public void setRotationEnabled(boolean enabled) {
    }

    /** This stand-in has no rotation gesture, so no fling to slow down. */
    public void setDragDecelerationFrictionCoef(float coef) {
    }

    public void setHighlightPerTapEnabled(boolean enabled) {
        highlightPerTap = enabled;
        if (!enabled) highlighted = -1;
    }

    /** When on, slice values are drawn as percentages of the total. */
    public void setUsePercentValues(boolean enabled) {
        usePercentValues = enabled;
    }

    public boolean isUsePercentValuesEnabled() {
        return usePercentValues;
    }

    public void setDrawEntryLabels(boolean enabled) {
        drawEntryLabels = enabled;
    }

    public void setEntryLabelColor(int color) {
        entryLabelColor = color;
    }

    public void setEntryLabelTextSize(float dp) {
        entryLabelTextSize = dp;
    }

    public void setExtraOffsets(float left, float top, float right, float bottom) {
        extraLeft = left;
        extraTop = top;
        extraRight = right;
        extraBottom = bottom;
    }

    private float dp(float value) {
        return value * getResources().getDisplayMetrics().density;
    }

    private PieDataSet dataSet() {
        return data == null ? null : data.getDataSet();
    }

    private static float total(PieDataSet set) {
        float sum = 0;
        for (PieEntry e : set.getEntries()) sum += e.getValue();
        return sum;
    }

    private boolean hasData() {
        PieDataSet set = dataSet();
        return set != null && !set.getEntries().isEmpty() && total(set) > 0;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!hasData()) {
            if (noDataText != null && noDataText.length() > 0) {
                textPaint.setColor(Color.GRAY);
                textPaint.setTextSize(dp(14));
                textPaint.setTextAlign(Paint.Align.CENTER);
                canvas.drawText(noDataText, getWidth() / 2f, getHeight() / 2f, textPaint);
            }
            return;
        }
        PieDataSet set = dataSet();
        layoutChart(set);
        List<PieEntry> entries = set.getEntries();
        float total = total(set);

        // Slices.
        float angle = START_ANGLE;
        float space = set.getSliceSpace() > 0 ? (float) Math.toDegrees(dp(set.getSliceSpace()) / radius) : 0;
        for (int i = 0; i < entries.size(); i++) {
            float sweep = sweeps[i];
            if (sweep > 0) {
                float gap = entries.size() > 1 ? Math.min(space, sweep / 2) : 0;
                float[] shift = shiftOf(i, angle + sweep / 2, set);
                slicePaint.setStyle(Paint.Style.FILL);
                slicePaint.setColor(set.getColor(i));
                canvas.drawPath(slicePath(centerX + shift[0], centerY + shift[1],
                        angle + gap / 2, sweep - gap), slicePaint);
            }
            angle += sweep;
        }

        // Translucent ring round the hole, then the hole itself.
        if (drawHole) {
            float ringRadius = radius * transparentCircleRadiusPercent / 100f;
            if (ringRadius > holeRadius && Color.alpha(transparentCircleColor) > 0) {
                slicePaint.setColor(transparentCircleColor);
                slicePaint.setAlpha(transparentCircleAlpha);
                Path ring = new Path();
                ring.setFillType(Path.FillType.EVEN_ODD);
                ring.addCircle(centerX, centerY, ringRadius, Path.Direction.CW);
                ring.addCircle(centerX, centerY, holeRadius, Path.Direction.CW);
                canvas.drawPath(ring, slicePaint);
            }
            if (Color.alpha(holeColor) > 0) {
                slicePaint.setColor(holeColor);
                canvas.drawCircle(centerX, centerY, holeRadius, slicePaint);
            }
        }

        // Values (y) and entry labels (x).
        textPaint.setTextAlign(Paint.Align.CENTER);
        angle = START_ANGLE;
        for (int i = 0; i < entries.size(); i++) {
            float sweep = sweeps[i];
            PieEntry e = entries.get(i);
            if (e.getValue() != 0) {
                float mid = angle + sweep / 2;
                float[] shift = shiftOf(i, mid, set);
                String value = null;
                if (set.isDrawValuesEnabled() && set.getValueFormatter() != null) {
                    value = set.getValueFormatter().getFormattedValue(
                            usePercentValues ? e.getValue() / total * 100f : e.getValue());
                }
                String label = drawEntryLabels ? e.getLabel() : null;
                boolean valueInside = set.getYValuePosition() == PieDataSet.ValuePosition.INSIDE_SLICE;
                boolean labelInside = set.getXValuePosition() == PieDataSet.ValuePosition.INSIDE_SLICE;
                // A value and a label at the same place are written one above the other.
                boolean stacked = value != null && label != null && valueInside == labelInside;
                if (value != null) {
                    drawSliceText(canvas, value, set.getValueTextColor(), set.getValueTextSize(),
                            valueInside, mid, shift, stacked ? -1 : 0, set.getColor(i));
                }
                if (label != null) {
                    drawSliceText(canvas, label, entryLabelColor, entryLabelTextSize,
                            labelInside, mid, shift, stacked ? 1 : 0, set.getColor(i));
                }
            }
            angle += sweep;
        }

        drawLegend(canvas);
    }

    /** line: -1 above the anchor point, 0 on it, 1 below it. */
    private void drawSliceText(Canvas canvas, String text, int color, float sizeDp, boolean inside,
                               float angle, float[] shift, int line, int sliceColor) {
        double rad = Math.toRadians(angle);
        float cos = (float) Math.cos(rad);
        float sin = (float) Math.sin(rad);
        textPaint.setTextSize(dp(sizeDp));
        float lineHeight = textPaint.getFontSpacing();
        float x, y;
        if (inside) {
            float r = drawHole ? (radius + holeRadius) / 2f : radius * 0.6f;
            x = centerX + shift[0] + r * cos;
            y = centerY + shift[1] + r * sin;
            textPaint.setTextAlign(Paint.Align.CENTER);
        } else {
            float edge = radius + dp(2);
            float out = radius + dp(10);
            slicePaint.setColor(sliceColor);
            slicePaint.setStrokeWidth(dp(1));
            canvas.drawLine(centerX + shift[0] + edge * cos, centerY + shift[1] + edge * sin,
                    centerX + shift[0] + out * cos, centerY + shift[1] + out * sin, slicePaint);
            x = centerX + shift[0] + (out + dp(2)) * cos;
            y = centerY + shift[1] + out * sin;
            textPaint.setTextAlign(cos >= 0 ? Paint.Align.LEFT : Paint.Align.RIGHT);
        }
        // Baseline so the text is centred on its line.
        y += line * lineHeight / 2f - (textPaint.ascent() + textPaint.descent()) / 2f;
        textPaint.setColor(color);
        canvas.drawText(text, x, y, textPaint);
    }

    private float[] shiftOf(int index, float midAngle, PieDataSet set) {
        if (index != highlighted) return new float[]{0, 0};
        double rad = Math.toRadians(midAngle);
        float s = dp(set.getSelectionShift());
        return new float[]{(float) Math.cos(rad) * s, (float) Math.sin(rad) * s};
    }

    private Path slicePath(float cx, float cy, float start, float sweep) {
        Path path = new Path();
        RectF outer = new RectF(cx - radius, cy - radius, cx + radius, cy + radius);
        if (sweep >= 360f) {
            path.addCircle(cx, cy, radius, Path.Direction.CW);
            if (drawHole && holeRadius > 0) {
                path.setFillType(Path.FillType.EVEN_ODD);
                path.addCircle(cx, cy, holeRadius, Path.Direction.CW);
            }
            return path;
        }
        if (drawHole && holeRadius > 0) {
            RectF inner = new RectF(cx - holeRadius, cy - holeRadius, cx + holeRadius, cy + holeRadius);
            path.arcTo(outer, start, sweep, true);
            path.arcTo(inner, start + sweep, -sweep);
        } else {
            path.moveTo(cx, cy);
            path.arcTo(outer, start, sweep);
        }
        path.close();
        return path;
    }

    /** Works out the legend's place and the pie's centre and radius for the current size. */
    private void layoutChart(PieDataSet set) {
        float left = getPaddingLeft() + dp(extraLeft);
        float top = getPaddingTop() + dp(extraTop);
        float right = getWidth() - getPaddingRight() - dp(extraRight);
        float bottom = getHeight() - getPaddingBottom() - dp(extraBottom);

        List<PieEntry> entries = set.getEntries();
        float total = total(set);
        sweeps = new float[entries.size()];
        for (int i = 0; i < entries.size(); i++) {
            sweeps[i] = entries.get(i).getValue() / total * 360f;
        }

        legendItems.clear();
        legendWidth = legendHeight = 0;
        if (legend.isEnabled()) {
            for (int i = 0; i < entries.size(); i++) {
                legendItems.add(new LegendItem(set.getColor(i), entries.get(i).getLabel()));
            }
            if (set.getLabel() != null && set.getLabel().length() > 0) {
                legendItems.add(new LegendItem(null, set.getLabel()));
            }
            measureLegend(right - left);
            Legend.LegendVerticalAlignment v = legend.getVerticalAlignment();
            Legend.LegendHorizontalAlignment h = legend.getHorizontalAlignment();
            legendLeft = h == Legend.LegendHorizontalAlignment.LEFT ? left
                    : h == Legend.LegendHorizontalAlignment.RIGHT ? right - legendWidth
                    : (left + right - legendWidth) / 2f;
            legendTop = v == Legend.LegendVerticalAlignment.TOP ? top
                    : v == Legend.LegendVerticalAlignment.BOTTOM ? bottom - legendHeight
                    : (top + bottom - legendHeight) / 2f;
            if (!legend.isDrawInsideEnabled()) {
                // The pie gives the legend room on the side the legend sits against.
                if (legend.getOrientation() == Legend.LegendOrientation.VERTICAL
                        && h != Legend.LegendHorizontalAlignment.CENTER) {
                    if (h == Legend.LegendHorizontalAlignment.RIGHT) right -= legendWidth;
                    else left += legendWidth;
                } else if (v == Legend.LegendVerticalAlignment.TOP) {
                    top += legendHeight;
                } else if (v == Legend.LegendVerticalAlignment.BOTTOM) {
                    bottom -= legendHeight;
                }
            }
        }

        float margin = dp(set.getSelectionShift());
        boolean outside = (set.isDrawValuesEnabled() && set.getYValuePosition() == PieDataSet.ValuePosition.OUTSIDE_SLICE)
                || (drawEntryLabels && set.getXValuePosition() == PieDataSet.ValuePosition.OUTSIDE_SLICE);
        if (outside) {
            textPaint.setTextSize(dp(Math.max(set.getValueTextSize(), entryLabelTextSize)));
            margin = Math.max(margin, dp(14) + textPaint.getFontSpacing());
        }
        centerX = (left + right) / 2f;
        centerY = (top + bottom) / 2f;
        radius = Math.max(0, Math.min(right - left, bottom - top) / 2f - margin);
        holeRadius = drawHole ? radius * holeRadiusPercent / 100f : 0;
    }

    private float legendTextHeight() {
        textPaint.setTextSize(dp(legend.getTextSize()));
        return Math.max(textPaint.getFontSpacing(), dp(legend.getFormSize()));
    }

    private float itemWidth(LegendItem item) {
        textPaint.setTextSize(dp(legend.getTextSize()));
        float w = textPaint.measureText(item.label == null ? "" : item.label);
        if (item.color != null) w += dp(legend.getFormSize()) + dp(5);
        return w;
    }

    private void measureLegend(float available) {
        float line = legendTextHeight();
        float gap = dp(6);
        if (legend.getOrientation() == Legend.LegendOrientation.VERTICAL) {
            for (LegendItem item : legendItems) {
                legendWidth = Math.max(legendWidth, itemWidth(item));
            }
            legendHeight = legendItems.isEmpty() ? 0 : legendItems.size() * line + (legendItems.size() - 1) * gap / 2;
            legendWidth += gap;
        } else {
            float rowWidth = 0;
            int rows = legendItems.isEmpty() ? 0 : 1;
            for (LegendItem item : legendItems) {
                float w = itemWidth(item);
                if (rowWidth > 0 && rowWidth + gap + w > available) {
                    rows++;
                    rowWidth = w;
                } else {
                    rowWidth += (rowWidth > 0 ? gap : 0) + w;
                }
                legendWidth = Math.max(legendWidth, rowWidth);
            }
            legendHeight = rows * line + (rows > 0 ? gap : 0);
        }
    }

    private void drawLegend(Canvas canvas) {
        if (!legend.isEnabled() || legendItems.isEmpty()) return;
        float line = legendTextHeight();
        float gap = dp(6);
        float form = dp(legend.getFormSize());
        textPaint.setColor(Color.BLACK);
        textPaint.setTextAlign(Paint.Align.LEFT);
        float x = legendLeft;
        float y = legendTop;
        if (legend.getOrientation() == Legend.LegendOrientation.HORIZONTAL
                && legend.getVerticalAlignment() == Legend.LegendVerticalAlignment.BOTTOM) {
            y += gap;
        }
        for (LegendItem item : legendItems) {
            float w = itemWidth(item);
            if (legend.getOrientation() == Legend.LegendOrientation.HORIZONTAL
                    && x > legendLeft && x + w > legendLeft + legendWidth + 1) {
                x = legendLeft;
                y += line;
            }
            float mid = y + line / 2f;
            float tx = x;
            if (item.color != null) {
                slicePaint.setColor(item.color);
                if (legend.getForm() == Legend.LegendForm.CIRCLE) {
                    canvas.drawCircle(x + form / 2f, mid, form / 2f, slicePaint);
                } else {
                    canvas.drawRect(x, mid - form / 2f, x + form, mid + form / 2f, slicePaint);
                }
                tx += form + dp(5);
            }
            textPaint.setTextSize(dp(legend.getTextSize()));
            canvas.drawText(item.label == null ? "" : item.label, tx,
                    mid - (textPaint.ascent() + textPaint.descent()) / 2f, textPaint);
            if (legend.getOrientation() == Legend.LegendOrientation.VERTICAL) {
                y += line + gap / 2;
            } else {
                x += w + gap;
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!highlightPerTap || !hasData()) return super.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                return true;
            case MotionEvent.ACTION_UP:
                int index = sliceAt(event.getX(), event.getY());
                highlighted = index == highlighted ? -1 : index;
                invalidate();
                performClick();
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    /** The slice under a point, or -1 for none (outside the pie or in its hole). */
    private int sliceAt(float x, float y) {
        PieDataSet set = dataSet();
        layoutChart(set);
        float dx = x - centerX;
        float dy = y - centerY;
        double d = Math.sqrt(dx * dx + dy * dy);
        if (d > radius || d < holeRadius) return -1;
        float a = (float) Math.toDegrees(Math.atan2(dy, dx));
        float rel = ((a - START_ANGLE) % 360f + 360f) % 360f;
        float acc = 0;
        for (int i = 0; i < sweeps.length; i++) {
            acc += sweeps[i];
            if (rel < acc) return i;
        }
        return -1;
    }

    private static class LegendItem {
        final Integer color;
        final String label;

        LegendItem(Integer color, String label) {
            this.color = color;
            this.label = label;
        }
    }
}
