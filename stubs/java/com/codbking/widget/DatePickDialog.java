// Stand-in for the codbking date-time picker dialog (com.codbking.widget.DatePickDialog): a title,
// the picked date written in the message format, wheels for year, month, day, hour and minute
// (starting at now, years now +/- the year limit), and 取消/确定 buttons; 确定 closes the dialog
// and hands the picked date to the OnSureLisener. Views are built in code.
package com.codbking.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.codbking.widget.bean.DateType;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class DatePickDialog extends Dialog {

    private int yearLimit = 10;
    private CharSequence title = "";
    private DateType type = DateType.TYPE_ALL;
    private String messageFormat = "yyyy-MM-dd HH:mm";
    private OnChangeLisener changeLisener;
    private OnSureLisener sureLisener;

    private final Calendar picked = Calendar.getInstance();
    private TextView titleView;
    private TextView messageView;
    private NumberPicker yearPicker, monthPicker, dayPicker, hourPicker, minutePicker;

    public DatePickDialog(Context context) {
        super(context);
        picked.set(Calendar.SECOND, 0);
        picked.set(Calendar.MILLISECOND, 0);
    }

    /** How many years before and after the current one can be picked. */
    public void setYearLimt(int yearLimit) {
        this.yearLimit = yearLimit;
    }

    @Override
    public void setTitle(CharSequence title) {
        this.title = title;
        if (titleView != null) titleView.setText(title);
    }

    public void setType(DateType type) {
        this.type = type;
    }

    /** The SimpleDateFormat pattern the picked date is shown in above the wheels. */
    public void setMessageFormat(String messageFormat) {
        this.messageFormat = messageFormat;
        updateMessage();
    }

    public void setOnChangeLisener(OnChangeLisener listener) {
        changeLisener = listener;
    }

    public void setOnSureLisener(OnSureLisener listener) {
        sureLisener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        Context context = getContext();
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density);

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(pad, pad, pad, pad);

        titleView = new TextView(context);
        titleView.setText(title);
        titleView.setTextSize(18);
        titleView.setGravity(Gravity.CENTER);
        root.addView(titleView);

        messageView = new TextView(context);
        messageView.setGravity(Gravity.CENTER);
        messageView.setPadding(0, pad / 2, 0, pad / 2);
        root.addView(messageView);

        LinearLayout wheels = new LinearLayout(context);
        wheels.setOrientation(LinearLayout.HORIZONTAL);
        int year = picked.get(Calendar.YEAR);
        yearPicker = wheel(wheels, year - yearLimit, year + yearLimit, year);
        monthPicker = wheel(wheels, 1, 12, picked.get(Calendar.MONTH) + 1);
        dayPicker = wheel(wheels, 1, picked.getActualMaximum(Calendar.DAY_OF_MONTH), picked.get(Calendar.DAY_OF_MONTH));
        if (type == DateType.TYPE_ALL) {
            hourPicker = wheel(wheels, 0, 23, picked.get(Calendar.HOUR_OF_DAY));
            minutePicker = wheel(wheels, 0, 59, picked.get(Calendar.MINUTE));
        }
        root.addView(wheels);

        LinearLayout buttons = new LinearLayout(context);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        Button cancel = new Button(context);
        cancel.setText("取消");
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        Button sure = new Button(context);
        sure.setText("确定");
        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (sureLisener != null) sureLisener.onSure(picked.getTime());
            }
        });
        buttons.addView(cancel, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        buttons.addView(sure, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        root.addView(buttons);

        setContentView(root);
        updateMessage();
    }

    private NumberPicker wheel(LinearLayout parent, int min, int max, int value) {
        NumberPicker picker = new NumberPicker(getContext());
        picker.setMinValue(min);
        picker.setMaxValue(max);
        picker.setValue(value);
        picker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        picker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker p, int oldVal, int newVal) {
                readWheels();
            }
        });
        parent.addView(picker, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        return picker;
    }

    /** Takes the wheels' values into the picked date, keeping the day within the chosen month. */
    private void readWheels() {
        picked.set(Calendar.DAY_OF_MONTH, 1);
        picked.set(Calendar.YEAR, yearPicker.getValue());
        picked.set(Calendar.MONTH, monthPicker.getValue() - 1);
        int maxDay = picked.getActualMaximum(Calendar.DAY_OF_MONTH);
        dayPicker.setMaxValue(maxDay);
        picked.set(Calendar.DAY_OF_MONTH, Math.min(dayPicker.getValue(), maxDay));
        if (hourPicker != null) picked.set(Calendar.HOUR_OF_DAY, hourPicker.getValue());
        if (minutePicker != null) picked.set(Calendar.MINUTE, minutePicker.getValue());
        updateMessage();
        if (changeLisener != null) changeLisener.onChanged(picked.getTime());
    }

    private void updateMessage() {
        if (messageView != null) {
            messageView.setText(new SimpleDateFormat(messageFormat).format(picked.getTime()));
        }
    }
}
