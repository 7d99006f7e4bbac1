// Stand-in for the calendarview library's month calendar widget
// (com.othershe.calendarview.weiget.CalendarView): a week-day header and a 6 x 7 grid of day cells
// for one month, days outside the enabled range greyed and not clickable, one day chosen at a time;
// lastMonth()/nextMonth() page through months. Only the members this project calls.
package com.othershe.calendarview.weiget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.othershe.calendarview.bean.DateBean;
import com.othershe.calendarview.listener.OnPagerChangeListener;
import com.othershe.calendarview.listener.OnSingleChooseListener;

import java.util.Calendar;

public class CalendarView extends LinearLayout {

    private static final String[] WEEK = {"日", "一", "二", "三", "四", "五", "六"};
    private static final int ROWS = 6;

    private final TextView[] cells = new TextView[ROWS * 7];
    private final DateBean[] cellDates = new DateBean[ROWS * 7];

    private int[] disableStart = {1900, 1, 1};
    private int[] disableEnd = {2100, 12, 31};
    private int shownYear;
    private int shownMonth;
    private int[] chosen;

    private OnPagerChangeListener pagerChangeListener;
    private OnSingleChooseListener singleChooseListener;

    public CalendarView(Context context) {
        this(context, null);
    }

    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        Calendar now = Calendar.getInstance();
        shownYear = now.get(Calendar.YEAR);
        shownMonth = now.get(Calendar.MONTH) + 1;
        int pad = (int) (8 * getResources().getDisplayMetrics().density);

        LinearLayout header = new LinearLayout(context);
        for (String w : WEEK) {
            TextView tv = new TextView(context);
            tv.setText(w);
            tv.setGravity(Gravity.CENTER);
            tv.setPadding(0, pad, 0, pad);
            tv.setTextColor(Color.DKGRAY);
            header.addView(tv, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
        addView(header, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        for (int r = 0; r < ROWS; r++) {
            LinearLayout row = new LinearLayout(context);
            for (int c = 0; c < 7; c++) {
                final int index = r * 7 + c;
                TextView tv = new TextView(context);
                tv.setGravity(Gravity.CENTER);
                tv.setPadding(0, pad, 0, pad);
                tv.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        choose(v, index);
                    }
                });
                cells[index] = tv;
                row.addView(tv, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
            }
            addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
    }

    /** Days before start or after end ("y.M.d") are shown grey and cannot be chosen. */
    public CalendarView setDisableStartEndDate(String start, String end) {
        disableStart = parse(start);
        disableEnd = parse(end);
        return this;
    }

    /** The month ("y.M") shown first. */
    public CalendarView setInitDate(String date) {
        int[] d = parse(date);
        shownYear = d[0];
        shownMonth = d[1];
        return this;
    }

    /** The day ("y.M.d") chosen at the start. */
    public CalendarView setSingleDate(String date) {
        chosen = parse(date);
        return this;
    }

    public void init() {
        fill();
    }

    public void setOnPagerChangeListener(OnPagerChangeListener listener) {
        pagerChangeListener = listener;
    }

    public void setOnSingleChooseListener(OnSingleChooseListener listener) {
        singleChooseListener = listener;
    }

    public void lastMonth() {
        if (shownMonth == 1) {
            shownMonth = 12;
            shownYear--;
        } else {
            shownMonth--;
        }
        pageChanged();
    }

    public void nextMonth() {
        if (shownMonth == 12) {
            shownMonth = 1;
            shownYear++;
        } else {
            shownMonth++;
        }
        pageChanged();
    }

    private void pageChanged() {
        fill();
        if (pagerChangeListener != null) {
            pagerChangeListener.onPagerChanged(new int[]{shownYear, shownMonth, 1});
        }
    }

    private void choose(View view, int index) {
        DateBean bean = cellDates[index];
        if (!view.isEnabled()) return;
        if (bean.getType() == 1) {
            chosen = bean.getSolar();
            fill();
        }
        if (singleChooseListener != null) {
            singleChooseListener.onSingleChoose(view, bean);
        }
    }

    private void fill() {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(shownYear, shownMonth - 1, 1);
        // Step back to the Sunday that opens the first row.
        c.add(Calendar.DAY_OF_MONTH, -(c.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY));
        for (int i = 0; i < cells.length; i++) {
            int y = c.get(Calendar.YEAR);
            int m = c.get(Calendar.MONTH) + 1;
            int d = c.get(Calendar.DAY_OF_MONTH);
            int type = (y * 12 + m) < (shownYear * 12 + shownMonth) ? 0
                    : (y * 12 + m) > (shownYear * 12 + shownMonth) ? 2 : 1;
            int[] solar = {y, m, d};
            cellDates[i] = new DateBean(solar, type);
            boolean enabled = key(solar) >= key(disableStart) && key(solar) <= key(disableEnd);
            boolean selected = type == 1 && chosen != null && key(solar) == key(chosen);
            TextView tv = cells[i];
            tv.setText(String.valueOf(d));
            tv.setEnabled(enabled);
            tv.setClickable(enabled);
            tv.setSelected(selected);
            tv.setBackgroundColor(selected ? Color.rgb(0x1E, 0x88, 0xE5) : Color.TRANSPARENT);
            tv.setTextColor(selected ? Color.WHITE
                    : !enabled ? Color.rgb(0xDD, 0xDD, 0xDD)
                    : type == 1 ? Color.BLACK : Color.rgb(0x99, 0x99, 0x99));
            c.add(Calendar.DAY_OF_MONTH, 1);
        }
    }

    private static int key(int[] date) {
        return date[0] * 10000 + date[1] * 100 + (date.length > 2 ? date[2] : 1);
    }

    private static int[] parse(String date) {
        String[] parts = date.split("\\.");
        int[] out = new int[parts.length];
        for (int i = 0; i < parts.length; i++) {
            out[i] = Integer.parseInt(parts[i].trim());
        }
        return out;
    }
}
