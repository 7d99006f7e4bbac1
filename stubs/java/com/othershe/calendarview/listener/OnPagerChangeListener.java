// Stand-in for the calendarview library's com.othershe.calendarview.listener.OnPagerChangeListener.
package com.othershe.calendarview.listener;

public interface OnPagerChangeListener {
    /** date: {year, month (1-12), 1} of the month now shown. */
    void onPagerChanged(int[] date);
}
