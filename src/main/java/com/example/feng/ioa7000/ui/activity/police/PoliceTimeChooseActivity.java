/*
 * Lets the user choose a start and end date-time and hands them back to the calling screen as the
 * `startTime` and `stopTime` extras of a `RESULT_OK` result. Tapping either time field opens a
 * bottom-sheet dialog with a calendar and hour, minute and second pickers. Its confirm button
 * builds a date-time string, checks it against the current time and against the other field, then
 * writes it into that field. The end dialog can only be opened once the start field has text. The
 * two dialogs share the picker and date fields of the activity, and each opening resets them.
 * Submit returns the two field texts. The back button and system back return a default range from
 * ten minutes ago until now.
 */
package com.example.feng.ioa7000.ui.activity.police;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.design.widget.BottomSheetBehavior;
import android.support.design.widget.BottomSheetDialog;
import android.support.design.widget.CoordinatorLayout;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.NumberPicker;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.example.feng.ioa7000.R;
import com.example.feng.ioa7000.base.BaseActivity;
import com.feng.widget.utils.DateUtil;
import com.othershe.calendarview.bean.DateBean;
import com.othershe.calendarview.listener.OnPagerChangeListener;
import com.othershe.calendarview.listener.OnSingleChooseListener;
import com.othershe.calendarview.utils.CalendarUtil;
import com.othershe.calendarview.weiget.CalendarView;

import java.lang.reflect.Field;
import java.util.Calendar;
import java.util.Date;

public class PoliceTimeChooseActivity extends BaseActivity {

    private static final String TAG = PoliceTimeChooseActivity.class.getName();

    @Bind(R.id.back)
    ImageView back;
    @Bind(R.id.start_time_tv)
    TextView startTimeTv;
    @Bind(R.id.stop_time_tv)
    TextView stopTimeTv;
    /**
     * Read only to seed the hour, minute and second with the current clock time each time a dialog
     * opens.
     */
    private Calendar mDate;
    /**
     * Shared by both dialogs: reset to the current time when a dialog opens, updated by the
     * pickers' value-change listeners, and read by the confirm button to build the time part.
     */
    private int mHour, mMinute, mSecond;
    /**
     * Taken once when the activity object is created and reused by every dialog. Its first three
     * entries, joined with dots or hyphens, give the calendar's starting month and its preselected
     * day.
     */
    private int[] cDate = CalendarUtil.getCurrentDate();
    private NumberPicker mHourSpinner, mMinuteSpinner, mSecondSpinner;
    private CalendarView calendarView;
    /**
     * `mdate` is the chosen day as year-month-day joined by hyphens without zero padding;
     * `startTim` and `endTim` hold the last strings composed by the start and end confirm buttons.
     */
    String mdate, startTim, endTim;

    /**
     * Confirm button of whichever dialog was opened last; each dialog reassigns it.
     */
    private TextView que;

    /**
     * Prefills the fields only when the caller passed both `start` and `stop`; with either one
     * missing, both fields stay empty. Any exception here is logged and the screen continues with
     * empty fields.
     */
    @Override
    protected void initData() {
        try {
            if (getIntent().getStringExtra("start") != null && getIntent().getStringExtra("stop") != null) {
                startTimeTv.setText(getIntent().getStringExtra("start"));
                stopTimeTv.setText(getIntent().getStringExtra("stop"));
            }
        } catch (Exception e) {
            Log.e(TAG, "initData: 报警时间数据异常");
        }
    }

    /**
     * Single entry point for the four clicks routed by the view binder.
     */
    @OnClick({R.id.back, R.id.start_time_tv, R.id.stop_time_tv, R.id.submit_btn})
    public void onClick(View view) {
        switch (view.getId()) {
            // Returns a default window instead of nothing: start is now minus `10*60000` ms
            // (600000 ms, ten minutes), stop is now. Each is formatted by a different `DateUtil`
            // method.
            case R.id.back:
                Intent intent = new Intent();
                intent.putExtra("startTime", DateUtil.transferLongToDate(System.currentTimeMillis()-10*60000));
                intent.putExtra("stopTime", DateUtil.getDateFull(new Date()));
                setResult(RESULT_OK, intent);
                finish();
                break;
            case R.id.start_time_tv:
                ShowDialog();
                break;
            // The end dialog compares against the start text, so it opens only when
            // `isStringNull(startTimeTv)` is false; otherwise a snackbar asks for the start time
            // first.
            case R.id.stop_time_tv:
                if (!isStringNull(startTimeTv)) {
                    ShowDialog1();
                } else {
                    showSnackBar("请先选择开始时间!");
                }
                break;
            case R.id.submit_btn:
                onCommitClick();
                break;
        }
    }

    /**
     * System back behaves exactly like the back icon: the caller gets `RESULT_OK` with the
     * last-ten-minutes window, not a cancelled result.
     */
    @Override
    public void onBackPressed() {
        Intent intent = new Intent();
        intent.putExtra("startTime", DateUtil.transferLongToDate(System.currentTimeMillis()-10*60000));
        intent.putExtra("stopTime", DateUtil.getDateFull(new Date()));
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * Checks only that both texts are non-empty and returns them unchanged. Their order and their
     * limit against the current time were already enforced by the dialogs' confirm buttons.
     */
    public void onCommitClick() {
        String startTime = startTimeTv.getText().toString();
        String stopTime = stopTimeTv.getText().toString();
        if (TextUtils.isEmpty(startTime)) {
            showShortToast("请选择开始时间");
            return;
        }
        if (TextUtils.isEmpty(stopTime)) {
            showShortToast("请选择结束时间");
            return;
        }
        Intent intent = new Intent();
        intent.putExtra("startTime", startTime);
        intent.putExtra("stopTime", stopTime);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    protected int setRootViewId() {
        return R.layout.activity_time_choose;
    }

    /**
     * 用户选择开始日期时间对话框
     */
    private void ShowDialog() {
        // Start-time dialog. The calendar's single-choose listener sets `mdate`, and the pickers'
        // listeners set `mHour`, `mMinute` and `mSecond`. On confirm these are combined into
        // `startTim` and validated before `startTimeTv` is set.
        final BottomSheetDialog dialog  = new BottomSheetDialog(this);
        // 内容布局，自定义
        View dialogView = LayoutInflater.from(this).inflate(R.layout.datelayout,null);
        final ImageView close  = (ImageView) dialogView.findViewById(R.id.close);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setCanceledOnTouchOutside(false); // 外部点击是否可以取消显示 ，默认是true

        // Only the start dialog adds the translucent-status flag; the end dialog does not.
        dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        dialog.setContentView(dialogView);
        // The sheet container exists only after `setContentView` has wrapped the content view, so
        // this lookup and `BottomSheetBehavior.from` must come after that call.
        final View parent = (View) dialogView.getParent();
        BottomSheetBehavior mDialogBehavior = BottomSheetBehavior.from(parent);
        // Measuring with 0 (unspecified) for both dimensions gives the layout's natural height.
        // Using it as the peek height makes the sheet open showing the whole content instead of
        // partly collapsed.
        dialogView.measure(0,0);
        mDialogBehavior.setPeekHeight(dialogView.getMeasuredHeight());

        CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) parent.getLayoutParams();
        params.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
        parent.setLayoutParams(params);
        dialog.show();

        // Replaces the identical close listener set above; a view keeps only one click listener.
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        que= (TextView) dialogView.findViewById(R.id.que);
        final TextView title= (TextView) dialogView.findViewById(R.id.title);
        calendarView = (CalendarView) dialogView.findViewById(R.id.calendar);

        // Every opening starts from the current clock time, so picker values from an earlier
        // dialog are discarded.
        mDate = Calendar.getInstance();
        mHour = mDate.get(Calendar.HOUR_OF_DAY);
        mMinute = mDate.get(Calendar.MINUTE);
        mSecond = mDate.get(Calendar.SECOND);

        mHourSpinner = (NumberPicker) dialogView.findViewById(R.id.np_datetime_hour);
        mHourSpinner.setMaxValue(23);
        mHourSpinner.setMinValue(0);
        mHourSpinner.setValue(mHour);
        mHourSpinner.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        mMinuteSpinner = (NumberPicker) dialogView.findViewById(R.id.np_datetime_minute);
        mMinuteSpinner.setMaxValue(59);
        mMinuteSpinner.setMinValue(0);
        mMinuteSpinner.setValue(mMinute);
        mMinuteSpinner.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        mSecondSpinner = (NumberPicker) dialogView.findViewById(R.id.np_datetime_second);
        mSecondSpinner.setMaxValue(59);
        mSecondSpinner.setMinValue(0);
        mSecondSpinner.setValue(mSecond);
        mSecondSpinner.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);

        /* 更改时间滚轮颜色 */
        setNumberPickerDividerColor(mHourSpinner, Color.parseColor("#CFCFCF"));
        setNumberPickerDividerColor(mMinuteSpinner, Color.parseColor("#CFCFCF"));
        setNumberPickerDividerColor(mSecondSpinner, Color.parseColor("#CFCFCF"));

        // Dates outside the two given bounds are shown greyed and cannot be chosen. The view opens
        // on `cDate`'s month with `cDate`'s day preselected, and `init` applies these settings.
        calendarView.setDisableStartEndDate("2010.10.10", "2050.10.10")//设置灰度时间段，不可选择
                .setInitDate(cDate[0] + "." + cDate[1])//初始化日期
                .setSingleDate(cDate[0] + "." + cDate[1] + "." + cDate[2])//设置单选日期
                .init();

        title.setText(cDate[0] + "-"+cDate[1]);
        // Defaults the day to `cDate`, so confirming without tapping a day uses that date.
        mdate=cDate[0]+"-"+cDate[1]+"-"+cDate[2];

        calendarView.setOnPagerChangeListener(new OnPagerChangeListener() {
            @Override
            public void onPagerChanged(int[] date) {
                title.setText(date[0] + "-"+date[1]);
            }
        });

        calendarView.setOnSingleChooseListener(new OnSingleChooseListener() {
            @Override
            public void onSingleChoose(View view, DateBean date) {
                title.setText(date.getSolar()[0] + "-"+date.getSolar()[1]);
                //只能选择没有被遮蔽的日期
                if (date.getType() == 1) {
                    mdate=date.getSolar()[0] + "-"+date.getSolar()[1]+"-"+date.getSolar()[2];
                }
            }
        });
        // Without these listeners the confirm button would always use the time the dialog opened
        // with.
        mHourSpinner.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            public void onValueChange(NumberPicker view, int oldValue, int newValue) {
                mHour = newValue;
            }
        });
        mMinuteSpinner.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            public void onValueChange(NumberPicker view, int oldValue, int newValue) {
                mMinute = newValue;
            }
        });
        mSecondSpinner.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            public void onValueChange(NumberPicker view, int oldValue, int newValue) {
                mSecond = newValue;
            }
        });

        que.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Zero-pads each of hour, minute and second to two digits and puts two spaces
                // between date and time. All eight small/large combinations are covered, some
                // twice with the same result, so `startTim` is always set. Example: 9, 5, 30
                // matches two branches, and both give `mdate + "  09:05:30"`.
                if(mHour<10 && mMinute<10 &&mSecond<10){
                    startTim=mdate+"  0"+mHour+":0"+mMinute+":0"+mSecond;
                }
                if(mHour>=10 && mMinute>=10 && mSecond>=10){
                    startTim=mdate+"  "+mHour+":"+mMinute+":"+mSecond;
                }
                if(mHour<10 && mMinute>=10 && mSecond >=10){
                    startTim=mdate+"  0"+mHour+":"+mMinute+":"+mSecond;
                }
                if(mHour<10 && mMinute>=10 && mSecond <10){
                    startTim=mdate+"  0"+mHour+":"+mMinute+":0"+mSecond;
                }
                if(mHour<10 && mMinute<10 && mSecond >=10){
                    startTim=mdate+"  0"+mHour+":0"+mMinute+":"+mSecond;
                }
                if(mMinute<10 && mHour>=10 && mSecond >=10){
                    startTim=mdate+"  "+mHour+":0"+mMinute+":"+mSecond;
                }
                if(mMinute<10 && mHour>=10 && mSecond <10){
                    startTim=mdate+"  "+mHour+":0"+mMinute+":0"+mSecond;
                }
                if(mMinute<10 && mHour<10 && mSecond >=10){
                    startTim=mdate+"  0"+mHour+":0"+mMinute+":"+mSecond;
                }
                if(mSecond<10 && mHour>=10 && mMinute >=10){
                    startTim=mdate+"  "+mHour+":"+mMinute+":0"+mSecond;
                }
                if(mSecond<10 && mHour>=10 && mMinute <10){
                    startTim=mdate+"  "+mHour+":0"+mMinute+":0"+mSecond;
                }
                if(mSecond<10 && mHour<10 && mMinute >=10){
                    startTim=mdate+"  0"+mHour+":"+mMinute+":0"+mSecond;
                }

                // A start later than now shows a toast and returns, leaving the dialog open so the
                // user can adjust.
                if (DateUtil.getStringToLong(startTim) > System.currentTimeMillis()) {// 判断开始时间是否大于当前时间
                    Toast.makeText(PoliceTimeChooseActivity.this, "开始不能超出当前时间", Toast.LENGTH_SHORT).show();
                    return;
                }
                // When an end time already exists, the start must be strictly earlier. A
                // difference of 0 or less is rejected, so equal times fail.
                if (!isStringNull(stopTimeTv)) {
                    Log.e(TAG, "onClick: stop-start " + (DateUtil.getStringToLong(stopTimeTv.getText().toString().trim()) - DateUtil.getStringToLong(startTim)));
                    if (DateUtil.getStringToLong(stopTimeTv.getText().toString().trim()) - DateUtil.getStringToLong(startTim) <= 0) {
                        Toast.makeText(PoliceTimeChooseActivity.this, "开始时间必须小于结束时间！", Toast.LENGTH_SHORT).show();
                        return;
                    }
                }

                // The field changes and the dialog closes only after both checks pass.
                startTimeTv.setText(startTim);
                dialog.dismiss();
            }

        });

    }

    /**
     * 用户选择结束日期时间对话框
     */
    private void ShowDialog1() {
        // End-time dialog. It uses the same layout and the same shared fields as the start dialog,
        // so opening it overwrites `mdate` and the picker values. It composes `endTim` and
        // validates it against now and against the start field.
        final BottomSheetDialog dialog  = new BottomSheetDialog(this);
        // 内容布局，自定义
        View dialogView = LayoutInflater.from(this).inflate(R.layout.datelayout,null);
        final ImageView close  = (ImageView) dialogView.findViewById(R.id.close);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setCanceledOnTouchOutside(false); // 外部点击是否可以取消显示 ，默认是true
        dialog.setContentView(dialogView);
        final View parent = (View) dialogView.getParent();
        BottomSheetBehavior mDialogBehavior = BottomSheetBehavior.from(parent);
        dialogView.measure(0,0);
        mDialogBehavior.setPeekHeight(dialogView.getMeasuredHeight());

        CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) parent.getLayoutParams();
        params.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
        parent.setLayoutParams(params);
        dialog.show();

        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        que= (TextView) dialogView.findViewById(R.id.que);
        final TextView title= (TextView) dialogView.findViewById(R.id.title);
        calendarView = (CalendarView) dialogView.findViewById(R.id.calendar);

        mDate = Calendar.getInstance();
        mHour = mDate.get(Calendar.HOUR_OF_DAY);
        mMinute = mDate.get(Calendar.MINUTE);
        mSecond = mDate.get(Calendar.SECOND);

        mHourSpinner = (NumberPicker) dialogView.findViewById(R.id.np_datetime_hour);
        mHourSpinner.setMaxValue(23);
        mHourSpinner.setMinValue(0);
        mHourSpinner.setValue(mHour);
        mHourSpinner.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        mMinuteSpinner = (NumberPicker) dialogView.findViewById(R.id.np_datetime_minute);
        mMinuteSpinner.setMaxValue(59);
        mMinuteSpinner.setMinValue(0);
        mMinuteSpinner.setValue(mMinute);
        mMinuteSpinner.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        mSecondSpinner = (NumberPicker) dialogView.findViewById(R.id.np_datetime_second);
        mSecondSpinner.setMaxValue(59);
        mSecondSpinner.setMinValue(0);
        mSecondSpinner.setValue(mSecond);
        mSecondSpinner.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);


        /* 更改时间滚轮颜色 */
        setNumberPickerDividerColor(mHourSpinner, Color.parseColor("#CFCFCF"));
        setNumberPickerDividerColor(mMinuteSpinner, Color.parseColor("#CFCFCF"));
        setNumberPickerDividerColor(mSecondSpinner, Color.parseColor("#CFCFCF"));

        calendarView.setDisableStartEndDate("2010.10.10", "2050.10.10")//设置灰度时间段，不可选择
                .setInitDate(cDate[0] + "." + cDate[1])//初始化日期
                .setSingleDate(cDate[0] + "." + cDate[1] + "." + cDate[2])//设置单选日期
                .init();

        title.setText(cDate[0] + "-"+cDate[1]);
        mdate=cDate[0]+"-"+cDate[1]+"-"+cDate[2];

        calendarView.setOnPagerChangeListener(new OnPagerChangeListener() {
            @Override
            public void onPagerChanged(int[] date) {
                title.setText(date[0] + "-"+date[1]);
            }
        });

        calendarView.setOnSingleChooseListener(new OnSingleChooseListener() {
            @Override
            public void onSingleChoose(View view, DateBean date) {
                title.setText(date.getSolar()[0] + "-"+date.getSolar()[1]);
                //只能选择没有被遮蔽的日期
                if (date.getType() == 1) {
                    mdate=date.getSolar()[0] + "-"+date.getSolar()[1]+"-"+date.getSolar()[2];

                }
            }
        });

        mHourSpinner.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            public void onValueChange(NumberPicker view, int oldValue, int newValue) {
                mHour = newValue;
            }
        });

        mMinuteSpinner.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            public void onValueChange(NumberPicker view, int oldValue, int newValue) {
                mMinute = newValue;
            }
        });

        mSecondSpinner.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            public void onValueChange(NumberPicker view, int oldValue, int newValue) {
                mSecond = newValue;
            }
        });

        que.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Same padding rules as the start dialog's confirm button. For example, 14, 3, 7
                // gives `mdate + "  14:03:07"`.
                if(mHour<10 && mMinute<10 &&mSecond<10){
                    endTim=mdate+"  0"+mHour+":0"+mMinute+":0"+mSecond;
                }
                if(mHour>=10 && mMinute>=10 && mSecond>=10){
                    endTim=mdate+"  "+mHour+":"+mMinute+":"+mSecond;
                }
                if(mHour<10 && mMinute>=10 && mSecond >=10){
                    endTim=mdate+"  0"+mHour+":"+mMinute+":"+mSecond;
                }
                if(mHour<10 && mMinute>=10 && mSecond <10){
                    endTim=mdate+"  0"+mHour+":"+mMinute+":0"+mSecond;
                }
                if(mHour<10 && mMinute<10 && mSecond >=10){
                    endTim=mdate+"  0"+mHour+":0"+mMinute+":"+mSecond;
                }
                if(mMinute<10 && mHour>=10 && mSecond >=10){
                    endTim=mdate+"  "+mHour+":0"+mMinute+":"+mSecond;
                }
                if(mMinute<10 && mHour>=10 && mSecond <10){
                    endTim=mdate+"  "+mHour+":0"+mMinute+":0"+mSecond;
                }
                if(mMinute<10 && mHour<10 && mSecond >=10){
                    endTim=mdate+"  0"+mHour+":0"+mMinute+":"+mSecond;
                }
                if(mSecond<10 && mHour>=10 && mMinute >=10){
                    endTim=mdate+"  "+mHour+":"+mMinute+":0"+mSecond;
                }
                if(mSecond<10 && mHour>=10 && mMinute <10){
                    endTim=mdate+"  "+mHour+":0"+mMinute+":0"+mSecond;
                }
                if(mSecond<10 && mHour<10 && mMinute >=10){
                    endTim=mdate+"  0"+mHour+":"+mMinute+":0"+mSecond;
                }

                // An end later than now is rejected and the dialog stays open.
                if (DateUtil.getStringToLong(endTim) > System.currentTimeMillis()) {// 判断结束时间是否大于当前时间
                    Toast.makeText(PoliceTimeChooseActivity.this, "结束时间不能超出当前时间", Toast.LENGTH_SHORT).show();
                    return;
                }

                // The end must be strictly after the start text, which is non-empty because
                // `onClick` opens this dialog only after that check.
                if (DateUtil.getStringToLong(endTim) - DateUtil.getStringToLong(startTimeTv.getText().toString().trim()) <= 0) {
                    Toast.makeText(PoliceTimeChooseActivity.this, "结束时间必须大于开始时间！", Toast.LENGTH_SHORT).show();
                    return;
                }
                stopTimeTv.setText(endTim);
                dialog.dismiss();
            }
        });
    }


    /**
     * Pages the calendar of the most recently opened dialog, since `calendarView` is reassigned on
     * each opening. Before any dialog has opened, `calendarView` is null.
     */
    public void lastMonth(View view) {
        calendarView.lastMonth();
    }

    public void nextMonth(View view) {
        calendarView.nextMonth();
    }


    /**
     * 更改NumberPicker Divider的颜色
     *
     * @param numberPicker NumberPicker对象
     * @param color        颜色
     */
    public void setNumberPickerDividerColor(NumberPicker numberPicker, int color) {

        // Works through reflection on `NumberPicker`'s private fields. `setDividerColor` replaces
        // the divider drawable, then the loop sets the field named `mSelectionDividerHeight` to 1
        // dp in pixels. If no field has that name, the loop ends and the height is left unchanged.
        Field[] pickerFields = NumberPicker.class.getDeclaredFields();

        //修改NumberPicker分割线的颜色值
        setDividerColor(numberPicker, color);

        //修改NumberPicker分割线的高度
        for (Field pf : pickerFields) {
            if (pf.getName().equals("mSelectionDividerHeight")) {
                pf.setAccessible(true);
                try {
                    pf.set(numberPicker, dp2px(PoliceTimeChooseActivity.this, 1));
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
                break;
            }
        }

    }

    /**
     * Replaces the picker's `mSelectionDivider` drawable with a solid `ColorDrawable` of the given
     * color. If the field is not found, the stack trace is printed and the picker keeps its
     * divider.
     */
    private void setDividerColor(NumberPicker picker, int color) {
        Field f = null;
        try {
            f = NumberPicker.class.getDeclaredField("mSelectionDivider");
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        }
        if (f != null) {
            f.setAccessible(true);
            try {
                ColorDrawable colorDrawable = new ColorDrawable(color);
                f.set(picker, colorDrawable);
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Converts dp to pixels by multiplying by the screen density and adding 0.5 before truncating,
     * which rounds to the nearest pixel for positive values. For 1 dp, a density of 2.0 gives 2.5,
     * truncated to 2; a density of 2.75 gives 3.25, truncated to 3.
     */
    public int dp2px(Context context, float dpValue) {
        return (int) (dpValue * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
