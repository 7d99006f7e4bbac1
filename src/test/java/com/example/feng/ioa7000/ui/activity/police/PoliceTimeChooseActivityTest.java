/*
 * Exercises PoliceTimeChooseActivity's start and stop fields, each of which opens a calendar sheet
 * in a dialog. pick drives that sheet: it steps the calendar by whole months with the activity's
 * lastMonth and nextMonth, finds the day cell with dayCell, and presses the sheet's confirm
 * button, keeping the time the sheet already shows. The tests check the toasts for a future start,
 * a stop before the start and a future stop. They also check that a rejected pick leaves the field
 * empty and that submit returns both shown strings as "startTime" and "stopTime".
 */
package com.example.feng.ioa7000.ui.activity.police;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.feng.ioa7000.R;
import com.othershe.calendarview.weiget.CalendarView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Calendar;

import static com.example.feng.ioa7000.TestSupport.lastToast;
import static com.example.feng.ioa7000.ui.activity.police.AlarmScreens.latestDialog;
import static com.example.feng.ioa7000.ui.activity.police.AlarmScreens.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The time range screen: a start and a stop picked on the calendar sheet, checked against each other and now. */
@RunWith(RobolectricTestRunner.class)
public class PoliceTimeChooseActivityTest {

    /** Opens the sheet of the field, picks the day (days from today) at the sheet's current time, confirms. */
    private static void pick(PoliceTimeChooseActivity a, int field, int daysFromToday) {
        tap(a, field);
        View sheet = latestDialog();
        CalendarView cal = sheet.findViewById(R.id.calendar);
        Calendar today = Calendar.getInstance();
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, daysFromToday);
        // Month distance between today and the target, counted across years. For example, from 31
        // December, one day ahead gives 1*12 + 0 - 11 = 1, so nextMonth is called once.
        int months = (day.get(Calendar.YEAR) - today.get(Calendar.YEAR)) * 12 + day.get(Calendar.MONTH) - today.get(Calendar.MONTH);
        // A negative distance steps back and a positive one steps forward; at most one of the two
        // loops runs.
        for (; months < 0; months++) {
            a.lastMonth(cal);
        }
        for (; months > 0; months--) {
            a.nextMonth(cal);
        }
        // By now the calendar shows the target's month, which dayCell relies on.
        dayCell(cal, day.get(Calendar.DAY_OF_MONTH)).performClick();
        sheet.findViewById(R.id.que).performClick();
    }

    /** The cell of that day of the shown month: counted from the first cell showing "1". */
    private static View dayCell(CalendarView cal, int day) {
        int n = 0;
        // Row 0 is skipped, and the day cells are read from row 1 on.
        for (int r = 1; r < cal.getChildCount(); r++) {
            ViewGroup row = (ViewGroup) cal.getChildAt(r);
            for (int c = 0; c < row.getChildCount(); c++) {
                TextView cell = (TextView) row.getChildAt(c);
                // Cells before the first one showing "1" are skipped. From there every cell counts
                // as the next day, so the n-th counted cell is day n.
                if (n == 0 && !"1".equals(cell.getText().toString())) {
                    continue;
                }
                if (++n == day) {
                    return cell;
                }
            }
        }
        // Reached when the month shows fewer counted cells than the day asked for.
        throw new AssertionError("no day " + day);
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void startMayNotLieInTheFuture() {
        PoliceTimeChooseActivity a = Robolectric.buildActivity(PoliceTimeChooseActivity.class).setup().get();
        // A start one day ahead lies in the future, so it is refused with a toast and the field
        // stays empty; submitting then asks for a start time.
        pick(a, R.id.start_time_tv, 1);
        assertEquals("开始不能超出当前时间", lastToast());
        assertEquals("", text(a, R.id.start_time_tv));
        tap(a, R.id.submit_btn);
        assertEquals("请选择开始时间", lastToast());
    }

    @Test
    public void stopMustFollowStartAndNotLieInTheFutureThenTheRangeIsReturned() {
        PoliceTimeChooseActivity a = Robolectric.buildActivity(PoliceTimeChooseActivity.class).setup().get();
        pick(a, R.id.start_time_tv, -1);
        String start = text(a, R.id.start_time_tv);
        // The shown format is a date with unpadded month and day, two spaces, then two-digit
        // hours, minutes and seconds.
        assertTrue(start, start.matches("\\d{4}-\\d{1,2}-\\d{1,2}  \\d\\d:\\d\\d:\\d\\d"));

        // A stop two days back lies before the start one day back, so it is refused.
        pick(a, R.id.stop_time_tv, -2);
        assertEquals("结束时间必须大于开始时间！", lastToast());
        pick(a, R.id.stop_time_tv, 1);
        assertEquals("结束时间不能超出当前时间", lastToast());
        assertEquals("", text(a, R.id.stop_time_tv));
        // A stop on today's date is accepted and fills the field.
        pick(a, R.id.stop_time_tv, 0);
        String stop = text(a, R.id.stop_time_tv);
        assertTrue(stop, stop.length() > 0);

        tap(a, R.id.submit_btn);
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        Intent r = shadowOf(a).getResultIntent();
        // The result carries exactly the strings the fields displayed.
        assertEquals(start, r.getStringExtra("startTime"));
        assertEquals(stop, r.getStringExtra("stopTime"));
    }
}
