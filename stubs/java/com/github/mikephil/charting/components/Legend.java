// Stand-in for MPAndroidChart's com.github.mikephil.charting.components.Legend: how and where a
// chart lists its slices (a coloured form and a label each). Sizes are in dp.
package com.github.mikephil.charting.components;

/**
 * Holds legend settings with the library's defaults, and PieChart reads them when it lays out and
 * draws. The form and direction enums carry fewer constants than the library's: it also has NONE,
 * EMPTY, DEFAULT and LINE forms and a RIGHT_TO_LEFT direction.
 */
public class Legend {

    public enum LegendOrientation {
        HORIZONTAL,
        VERTICAL
    }

    public enum LegendVerticalAlignment {
        TOP,
        CENTER,
        BOTTOM
    }

    public enum LegendHorizontalAlignment {
        LEFT,
        CENTER,
        RIGHT
    }

    public enum LegendForm {
        SQUARE,
        CIRCLE
    }

    /** The form is drawn before the text. */
    public enum LegendDirection {
        LEFT_TO_RIGHT
    }

    private boolean enabled = true;
    private LegendOrientation orientation = LegendOrientation.HORIZONTAL;
    private LegendVerticalAlignment verticalAlignment = LegendVerticalAlignment.BOTTOM;
    private LegendHorizontalAlignment horizontalAlignment = LegendHorizontalAlignment.LEFT;
    private LegendForm form = LegendForm.SQUARE;
    private LegendDirection direction = LegendDirection.LEFT_TO_RIGHT;
    private float formSize = 8f;
    private float textSize = 10f;
    private boolean drawInside = false;

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setOrientation(LegendOrientation orientation) {
        this.orientation = orientation;
    }

    public LegendOrientation getOrientation() {
        return orientation;
    }

    public void setVerticalAlignment(LegendVerticalAlignment alignment) {
        verticalAlignment = alignment;
    }

    public LegendVerticalAlignment getVerticalAlignment() {
        return verticalAlignment;
    }

    public void setHorizontalAlignment(LegendHorizontalAlignment alignment) {
        horizontalAlignment = alignment;
    }

    public LegendHorizontalAlignment getHorizontalAlignment() {
        return horizontalAlignment;
    }

    public void setForm(LegendForm form) {
        this.form = form;
    }

    public LegendForm getForm() {
        return form;
    }

    public void setDirection(LegendDirection direction) {
        this.direction = direction;
    }

    public LegendDirection getDirection() {
        return direction;
    }

    public void setFormSize(float dp) {
        formSize = dp;
    }

    public float getFormSize() {
        return formSize;
    }

    public void setTextSize(float dp) {
        textSize = dp;
    }

    public float getTextSize() {
        return textSize;
    }

    /** Whether the legend is drawn over the chart area instead of beside it. */
    public void setDrawInside(boolean drawInside) {
        this.drawInside = drawInside;
    }

    public boolean isDrawInsideEnabled() {
        return drawInside;
    }
}
