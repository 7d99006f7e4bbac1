// Stand-in for MPAndroidChart's com.github.mikephil.charting.formatter.ValueFormatter: turns a
// slice's value into the text drawn for it.
package com.github.mikephil.charting.formatter;

public abstract class ValueFormatter {
    public abstract String getFormattedValue(float value);
}
