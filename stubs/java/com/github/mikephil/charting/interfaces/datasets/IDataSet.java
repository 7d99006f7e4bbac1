// Stand-in for MPAndroidChart's com.github.mikephil.charting.interfaces.datasets.IDataSet: the
// data-set view the project's code loops over; only setDrawValues is called on it.
package com.github.mikephil.charting.interfaces.datasets;

public interface IDataSet<T> {
    /** Whether the chart draws this set's values on or beside its slices. */
    void setDrawValues(boolean enabled);
}
