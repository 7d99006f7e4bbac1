/*
 * Builds a pager over a fixed list of ready-made page views, and wires up each page that holds a
 * que view with a calendar and three number pickers. viewInfo stores that page's widgets and the
 * chosen day and time in fields that its listeners share. Calendar taps and picker changes update
 * those fields as they happen. Pressing que joins them into one string for the registered
 * listener, and the close icon only calls onClose.
 */
package com.example.feng.ioa7000.ui.activity.police;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.example.feng.ioa7000.R;
import com.othershe.calendarview.bean.DateBean;
import com.othershe.calendarview.listener.OnPagerChangeListener;
import com.othershe.calendarview.listener.OnSingleChooseListener;
import com.othershe.calendarview.utils.CalendarUtil;
import com.othershe.calendarview.weiget.CalendarView;

import java.util.Calendar;
import java.util.List;

public class ViewPagerAdapter extends PagerAdapter {

    /**
     * Callbacks for the wired page; onEnsureClick receives the text built from the chosen day and
     * time.
     */
    public interface OnPagerItemClickListener
    {
        public void onClose();

        public void onEnsureClick(String time);
    }

    private Context mContext;
    private List<View> list;

    private NumberPicker mHourSpinner;
    private NumberPicker mMinuteSpinner;
    private NumberPicker mSecondSpinner;
    /**
     * Read once when the adapter is built; its first three elements seed the calendar, the title
     * and mdate.
     */
    private int[] cDate = CalendarUtil.getCurrentDate();
    String startTim;
    String mdate;
    OnPagerItemClickListener onPagerItemClickListener;

    private Calendar mDate;

    public ViewPagerAdapter(Context context, List<View> list) {
        this.mContext = context;
        this.list = list;
        // Pages without a que view go into the pager as they are, with no listeners set here.
        for (View page : list) {
            if (page.findViewById(R.id.que) != null) {
                viewInfo(page);
            }
        }
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        return view == o;
    }

    /**
     * Pages are the caller's own views, made once and reused: each is added on demand and returned
     * itself as the key, which isViewFromObject matches by identity.
     */
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        container.addView(list.get(position));

        return list.get(position);
    }

    private TextView que;
    private int mHour;
    private int mMinute;
    private int mSecond;

    private CalendarView calendarView;

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Only detaches the view; it stays in the list, so the same instance can be added again
        // later.
        container.removeView((View) object);
    }

    /**
     * The click handlers read this field each time they fire, so it can be set at any point; while
     * it is null, clicks do nothing.
     */
    public void setOnPagerClickLisenter(OnPagerItemClickListener onPagerItemClickListener)
    {
        this.onPagerItemClickListener = onPagerItemClickListener;
    }
    private void viewInfo(View view)
    {
        ((ImageView)view.findViewById(R.id.close)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(onPagerItemClickListener != null)
                {
                    onPagerItemClickListener.onClose();
                }
            }
        });
        que = (TextView) view.findViewById(R.id.que);
        final TextView title = (TextView) view.findViewById(R.id.title);
        calendarView = (CalendarView) view.findViewById(R.id.calendar);

        // The pickers start at the current clock time, not at any earlier choice.
        mDate = Calendar.getInstance();
        mHour = mDate.get(Calendar.HOUR_OF_DAY);
        mMinute = mDate.get(Calendar.MINUTE);
        mSecond = mDate.get(Calendar.SECOND);

        mHourSpinner = (NumberPicker) view.findViewById(R.id.np_datetime_hour);
        mHourSpinner.setMaxValue(23);
        mHourSpinner.setMinValue(0);
        mHourSpinner.setValue(mHour);
        // Blocking descendant focus keeps the picker's inner text field from taking focus, so
        // values change by scrolling rather than typing.
        mHourSpinner.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        // minute
        mMinuteSpinner = (NumberPicker) view.findViewById(R.id.np_datetime_minute);
        mMinuteSpinner.setMaxValue(59);
        mMinuteSpinner.setMinValue(0);
        mMinuteSpinner.setValue(mMinute);
        mMinuteSpinner.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);

        // second
        mSecondSpinner = (NumberPicker) view.findViewById(R.id.np_datetime_second);
        mSecondSpinner.setMaxValue(59);
        mSecondSpinner.setMinValue(0);
        mSecondSpinner.setValue(mSecond);
        mSecondSpinner.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);


        calendarView.setDisableStartEndDate("2010.10.10", "2050.10.10")
                .setInitDate(cDate[0] + "." + cDate[1])
                .setSingleDate(cDate[0] + "." + cDate[1] + "." + cDate[2])
                .init();


        title.setText(cDate[0] + "-" + cDate[1]);

        mdate = cDate[0] + "-" + cDate[1] + "-" + cDate[2];
        // Paging changes only the month title; mdate keeps the last chosen day.
        calendarView.setOnPagerChangeListener(new OnPagerChangeListener() {
            @Override
            public void onPagerChanged(int[] date) {
                title.setText(date[0] + "-" + date[1]);
            }
        });

        calendarView.setOnSingleChooseListener(new OnSingleChooseListener() {
            @Override
            public void onSingleChoose(View view, DateBean date) {
                title.setText(date.getSolar()[0] + "-" + date.getSolar()[1]);
                // mdate changes only when the chosen DateBean reports type 1; for other types the
                // title follows the tap, but the stored day stays the same.
                if (date.getType() == 1) {
                    mdate = date.getSolar()[0] + "-" + date.getSolar()[1] + "-" + date.getSolar()[2];
                }
            }
        });

        mHourSpinner.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                mHour = newVal;
            }
        });

        mMinuteSpinner.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                mMinute = newVal;
            }
        });

        mSecondSpinner.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                mSecond = newVal;
            }
        });


        que.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // There is no zero padding: hour 9, minute 5 and second 7 give 9:5:7, placed two
                // spaces after the dash-joined day.
                startTim = mdate + "  " + mHour + ":"
                        + mMinute + ":" + mSecond;
                if(onPagerItemClickListener != null)
                {
                    onPagerItemClickListener.onEnsureClick(startTim);
                }
            }
        });


    }
}
