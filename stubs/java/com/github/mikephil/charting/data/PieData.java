// Stand-in for MPAndroidChart's com.github.mikephil.charting.data.PieData: the data a PieChart
// draws (one data set); its value settings are handed on to the set.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.formatter.ValueFormatter;

import java.util.Collections;
import java.util.List;

public class PieData {

    private final PieDataSet dataSet;

    public PieData(PieDataSet dataSet) {
        this.dataSet = dataSet;
    }

    public PieDataSet getDataSet() {
        return dataSet;
    }

    public List<PieDataSet> getDataSets() {
        return Collections.singletonList(dataSet);
    }

    public void setValueFormatter(ValueFormatter formatter) {
        dataSet.setValueFormatter(formatter);
    }

    public void setValueTextSize(float dp) {
        dataSet.setValueTextSize(dp);
    }

    public void setValueTextColor(int color) {
        dataSet.setValueTextColor(color);
    }
}
