// Stand-in for the calendarview library's com.othershe.calendarview.bean.DateBean: one day cell of
// the month grid. type: 0 = a day of the month before, 1 = a day of the shown month, 2 = a day of
// the month after.
package com.othershe.calendarview.bean;

public class DateBean {

    private final int[] solar;
    private final int type;

    public DateBean(int[] solar, int type) {
        this.solar = solar;
        this.type = type;
    }

    /** {year, month (1-12), day}. */
    public int[] getSolar() {
        return solar;
    }

    public int getType() {
        return type;
    }
}
