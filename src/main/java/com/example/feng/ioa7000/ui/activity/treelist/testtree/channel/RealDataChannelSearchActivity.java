/*
 * Searches channels by name, shows the results in a paged pull-to-refresh list, and returns the
 * channels the user selects to the calling activity. A search click sets offset to 0 and calls
 * getData, which queries QueryController. The callback keeps only matching model types, appends
 * them to list, and posts an adapter refresh to the UI handler. Load more resumes from nextOffset,
 * which counts every returned row, filtered ones included. Two bottom-sheet pickers share the
 * calendar and time fields to build a start and a stop time on the same day. A socket timeout
 * shows a reconnect-or-relogin dialog.
 */
package com.example.feng.ioa7000.ui.activity.treelist.testtree.channel;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.BottomSheetBehavior;
import android.support.design.widget.BottomSheetDialog;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.garroto.vmssdk.Controller.QueryController;
import com.garroto.vmssdk.Model.Channel;
import com.garroto.vmssdk.Model.Session;
import com.garroto.vmssdk.listener.LoginListener;
import com.garroto.vmssdk.listener.OnSearchChannelListener;
import com.garroto.vmssdk.util.NotifyUtils;
import com.garroto.vmssdk.util.SDKError;
import com.example.feng.ioa7000.R;
import com.example.feng.ioa7000.base.BaseActivity;
import com.example.feng.ioa7000.support.utils.AppManager;
import com.example.feng.ioa7000.support.utils.CommonUtil;
import com.example.feng.ioa7000.support.utils.NetUtils;
import com.example.feng.ioa7000.ui.activity.LoginActivity;
import com.example.rvlibrary.util.LogUtil;
import com.feng.widget.dialog.normal.AlertView;
import com.feng.widget.dialog.normal.OnItemClickListener;
import com.feng.widget.utils.DateUtil;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.othershe.calendarview.bean.DateBean;
import com.othershe.calendarview.listener.OnPagerChangeListener;
import com.othershe.calendarview.listener.OnSingleChooseListener;
import com.othershe.calendarview.utils.CalendarUtil;
import com.othershe.calendarview.weiget.CalendarView;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class RealDataChannelSearchActivity extends BaseActivity {
    private static final String TAG = "ChannelSearchActivity";

    @Bind(R.id.searchEdit)
    EditText editText;
    @Bind(R.id.back)
    ImageView back;
    @Bind(R.id.backLayout)
    LinearLayout backLayout; // 回放界面布局
    @Bind(R.id.beginSearch)
    TextView tvSearch;
    @Bind(R.id.submit_btn)
    TextView submit_btn;
    @Bind(R.id.recyclerView)
    XRecyclerView xRecyclerView;
    @Bind(R.id.start_time_tv)
    TextView startTimeTv;
    @Bind(R.id.stop_time_tv)
    TextView stopTimeTv;
    @Bind(R.id.backLine)
    View backLine;
    @Bind(R.id.type_tv)
    TextView typeTv; // 源类型

    /**
     * Built in initData over the same list instance, so adding to list and calling
     * notifyDataSetChanged is enough to update the screen.
     */
    private RealDataSearchAdapter adapter;

    /**
     * All results loaded so far for the current search. It is cleared only when a response for
     * offset 0 arrives.
     */
    private List<Channel> list = new ArrayList<>();
    //已播放的通道，用于标记搜索结果中的播放状态
    private List<Channel> hasPlayChannel = new ArrayList<>();

    /**
     * Page size sent with every query, so each response holds at most 20 rows before filtering.
     */
    private int queryCount = 20;
    /**
     * Start index sent to the server. It is 0 for a new search or a refresh, and nextOffset for
     * load more.
     */
    private int offset = 0;
    /**
     * Index just past the last result the server returned, counted before filtering.
     */
    private int nextOffset = 0;
    /**
     * Created when the activity is constructed, so the runnables posted from query callbacks run
     * on the UI thread.
     */
    private Handler handler = new Handler();

    /**
     * Escaped query text. It stays null until the first valid search, and refresh and load more do
     * nothing while it is empty.
     */
    private String searchText = null;
    /**
     * The submit button is shown only while this is negative, so the default of -1 shows it.
     */
    int videoId = -1;
    /**
     * Labels for the source type picker. The picker position becomes sourceType, so index 0 and 1
     * here match sourceType 0 and 1.
     */
    private String[] types = new String[]{"平台", "设备"};
    private String startBackTime = null;
    private String stopBackTime = null;
    /**
     * A value of -1 means no type is chosen. initData writes a label only when the value is 0 or
     * more, because -1 would be out of range for types.
     */
    private int sourceType = -1;
    private boolean isBack = false;
    @Override
    protected int setRootViewId() {
        return R.layout.activity_search_channel;
    }


    @Override
    protected void initData() {
        submit_btn.setVisibility(videoId < 0 ? View.VISIBLE : View.GONE);
        // The playback row and its divider appear only in this mode, prefilled with any times and
        // type already set.
        if (isBack) {
            backLayout.setVisibility(View.VISIBLE);
            backLine.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(startBackTime)) {
                startTimeTv.setText(startBackTime);
            }
            if (!TextUtils.isEmpty(stopBackTime)) {
                stopTimeTv.setText(stopBackTime);
            }
            if (sourceType >= 0) {
                typeTv.setText(types[sourceType]);
            }
        }
        // The edit text must be focusable in touch mode and hold focus before showSoftInput, or
        // the keyboard would not open.
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
        InputMethodManager inputManager =
                (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        inputManager.showSoftInput(editText, 0);

        submit_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //提交选择的监控点
                List<Channel> channels = adapter.getSelectChannels();
                // A null or empty selection shows a toast instead of returning an empty result.
                if (channels != null && channels.size() > 0) {
                    onRealCommitClick(channels);
                } else {
                    Toast.makeText(RealDataChannelSearchActivity.this, "请选择要查询的设备!",
                            Toast.LENGTH_SHORT).show();
                }
            }
        });
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Focus is cleared and the keyboard hidden before finish, so the keyboard does not
                // stay open over the previous screen.
                editText.clearFocus();
                InputMethodManager inputManager =
                        (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.hideSoftInputFromWindow(editText.getWindowToken(), 0);
                finish();
            }
        });
        //搜索按钮被单击，执行搜索
        tvSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The empty check runs after trimming and escaping, so input of only spaces is
                // rejected.
                searchText = editText.getText().toString().trim();
                searchText = CommonUtil.escapeQueryChars(searchText);
                if (TextUtils.isEmpty(searchText)) {
                    Toast.makeText(RealDataChannelSearchActivity.this,
                            "搜索内容不能为空", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Resetting offset makes the callback clear the old results instead of appending
                // to them.
                offset = 0;
                // The start and stop labels must fall on the same day, as reported by
                // DateUtil.getStrDate. Otherwise the search is refused before any query is sent.
                if (!(DateUtil.getStrDate(startTimeTv.getText().toString().trim()).
                        equals(DateUtil.getStrDate(stopTimeTv.getText().toString().trim())))) {
                    Toast.makeText(RealDataChannelSearchActivity.this, "回放搜索时间段不能跨天", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Only an explicit search shows the progress dialog. Refresh and load more rely on
                // the list's own indicator.
                getData(true);
            }
        });
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        adapter = new RealDataSearchAdapter(list, this);
        xRecyclerView.setLayoutManager(linearLayoutManager);
        xRecyclerView.setAdapter(adapter);
        xRecyclerView.setPullRefreshEnabled(true);
        xRecyclerView.setLoadingMoreEnabled(true);
        xRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {

            @Override
            public void onRefresh() {
                Log.i(TAG, "onRefresh");
                // Without a search term there is nothing to reload, so the indicator is stopped at
                // once.
                if (TextUtils.isEmpty(searchText)) {
                    stopRefresh();
                    return;
                }
                // Both gestures stay disabled while a request is in flight, so a second request
                // cannot change offset mid-query. stopRefresh turns them back on in both the
                // success and the error path of getData.
                xRecyclerView.setPullRefreshEnabled(false);
                xRecyclerView.setLoadingMoreEnabled(false);
                offset = 0;
                getData(false);
            }

            @Override
            public void onLoadMore() {
                if (TextUtils.isEmpty(searchText)) {
                    stopRefresh();
                    return;
                }
                xRecyclerView.setPullRefreshEnabled(false);
                xRecyclerView.setLoadingMoreEnabled(false);
                // The next page starts after the rows the server has already returned, counting
                // those filtered out. With 20 rows returned, offset is 20.
                offset = nextOffset;
                Log.i(TAG, "onLoadMore");
                getData(false);
            }
        });
    }

    //提交选择的监控点
    public void onRealCommitClick(List<Channel> channels) {
            // Returns the selected channels as a Serializable under the key "camera_list" with
            // RESULT_OK, then closes. The caller must read that same key.
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putSerializable("camera_list", (Serializable) channels);
            intent.putExtras(bundle);
            this.setResult(Activity.RESULT_OK, intent);
            finish();
    }

    //网络异常，提示是否重连
    @Override
    protected void onReceiveSocketTimeOut() {
        // Resets the shared interception state before asking the user. The dialog appears only
        // when this screen is in front.
        NetUtils.socketIntercept = 0;
        if (isFront())
            Dialog();
    }

    private boolean isFront() {
        // True only when the activity AppManager reports as resumed is an instance of this class.
        Activity activity = AppManager.getAppManager().getResumeActivity();
        return activity != null && activity instanceof RealDataChannelSearchActivity;
    }

    AlertDialog alertDialog;

    /**
     * The dialog cannot be dismissed, so the user must choose either to reconnect or to log in
     * again.
     */
    private void Dialog() {
        alertDialog = new AlertDialog.Builder(this).
                setTitle("").
                setCancelable(false).
                setMessage("网络异常是否尝试重新连接?").
                setPositiveButton("再次连接", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        alertDialog.dismiss();
                        showProgress("正在重连");
                        // A failed relogin calls Dialog again, so the prompt returns until
                        // reconnection succeeds or the user goes back to login.
                        NetUtils.relogin(new LoginListener() {
                            @Override
                            public void onLogin(int code, Session session) {
                                stopProgress();
                                if (code == SDKError.OK.code()) {
                                    NetUtils.socketIntercept = 2;
                                    showShortToast("重新连接成功");
                                } else
                                    Dialog();
                            }

                            @Override
                            public void onLogout(int code) {

                            }
                        });
                    }
                }).
                setNegativeButton("重新登录", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        alertDialog.dismiss();
                        // All tracked activities are finished before the login screen starts, so
                        // nothing stale remains on the back stack.
                        AppManager.getAppManager().finishAllActivity();
                        Intent intent = new Intent(RealDataChannelSearchActivity.this,
                                LoginActivity.class);
                        startActivity(intent);
                        finish();
                    }
                }).create();
        alertDialog.show();
    }


    /**
     * Queries one page from offset with queryCount rows. isSearch is captured so the callback
     * stops the progress dialog only when this call showed it.
     */
    private void getData(boolean showProgress) {
        if (showProgress) {
            showProgress("加载中");
        }
        final boolean isSearch = showProgress;
        QueryController.queryChannelsByName(searchText, offset, queryCount, new OnSearchChannelListener() {
            @Override
            public void onChannelFinish(final int errorCode, final List<Channel> channels, int currentCount, int totalCount) {
                if (isSearch) {
                    stopProgress();
                }
                if (errorCode == SDKError.OK.code()) {
                    // The list is cleared inside the callback, not before the request, so old
                    // results stay visible until new ones arrive.
                    if (offset == 0) {
                        list.clear();
                    }
                    // nextOffset is computed before filtering. At offset 0, with 20 rows returned
                    // and 5 removed, nextOffset is 20 while the list grows by 15.
                    nextOffset = offset + channels.size();
                    // This removes rows from the SDK's list in place. After each removal, i steps
                    // back so the element that shifts into that index is still checked. Example:
                    // for types [13, 5, 5, 13], both 5s are removed and two rows are kept.
                    for (int i = 0; i < channels.size(); i++) {
                        Log.e("getModelType", channels.get(i).getName() + "----" + channels.get(i).getModelType() + "----");
                        if (channels.get(i).getModelType() != 13) {
                            channels.remove(i);
                            i--;
                            continue;
                        }
                    }
                    // Channels already played are marked in the new page before it joins the list.
                    if (hasPlayChannel.size() > 0) {
                        setChannelPlaying(hasPlayChannel, channels);
                    }
                    list.addAll(channels);
                    // Adapter and view changes go through the handler because this callback comes
                    // from the SDK.
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            stopRefresh();
                            adapter.notifyDataSetChanged();
                        }
                    });
                } else {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            stopRefresh();
                            // Error codes that NotifyUtils.isSocketIntercept accepts produce no
                            // toast. Every other code shows the SDK's message.
                            if (!NotifyUtils.isSocketIntercept(errorCode))
                                showShortToast(SDKError.getMsgByCode(errorCode));
                        }
                    });

                }
            }
        });
    }

    /**
     * Re-enables both gestures and ends both indicators. A single call therefore covers a request
     * started by either refresh or load more.
     */
    private void stopRefresh() {
        xRecyclerView.setPullRefreshEnabled(true);
        xRecyclerView.setLoadingMoreEnabled(true);
        xRecyclerView.refreshComplete();
        xRecyclerView.loadMoreComplete();
    }

    /**
     * Marks each channel whose puid and index both match a played channel by setting its online
     * flag to -10. The inner loop stops at the first match, so duplicates in playingChannels
     * change nothing.
     */
    private void setChannelPlaying(List<Channel> playingChannels, List<Channel> channels) {
        for (Channel channel : channels) {
            for (Channel playingChannel : playingChannels) {
                if (channel.getPuid().equals(playingChannel.getPuid()) &&
                        channel.getIndex() == playingChannel.getIndex()) {
                    channel.setOnlineFlag(-10);
                    break;
                }
            }
        }
    }

    @OnClick({R.id.type_tv, R.id.start_time_tv, R.id.stop_time_tv})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.type_tv:
                new AlertView(null, null, getText(R.string.cancel) + "", null, types,
                        RealDataChannelSearchActivity.this, AlertView.Style.ActionSheet,
                        new OnItemClickListener() {
                            @Override
                            public void onItemClick(Object o, int position) {
                                // Negative positions are ignored. Position 0 sets sourceType to 0,
                                // and every other position sets it to 1.
                                if (position >= 0) {
                                    try {
                                        typeTv.setText(types[position]);
                                        if (position == 0) {
                                            sourceType = 0;
                                            Log.e("111", "onItemClick: 选择了平台 sourcetype设置为 0");
                                        } else {
                                            sourceType = 1;
                                            Log.e("111", "onItemClick: 选择了前端 sourcetype设置为 1");
                                        }
                                    } catch (Exception e) {
                                        LogUtil.log(getClass().getSimpleName(), e);
                                    }
                                }
                            }
                        }).setCancelable(true).show();
                break;
            case R.id.start_time_tv:
                ShowDialog();
                break;
            case R.id.stop_time_tv:
                // A stop time can be picked only after a start time exists, because ShowDialog1
                // checks the stop time against the start label.
                if (!isStringNull(startTimeTv)) {
                    ShowDialog1();
                } else
                    showSnackBar("请先选择开始时间!");
                break;
        }
    }
    /**
     * Reassigned each time a picker dialog opens, so these always refer to the most recent
     * dialog's pickers.
     */
    private NumberPicker mHourSpinner;
    private NumberPicker mMinuteSpinner;

    /**
     * Opens the start-time bottom sheet with the calendar set to cDate and the pickers set to the
     * current time. Its confirm button writes a zero-padded start time into startTimeTv and clears
     * the stop time.
     */
    private void ShowDialog() {
        final BottomSheetDialog dialog = new BottomSheetDialog(this);
        View view = LayoutInflater.from(this).inflate(R.layout.datelayout, null);
        final ImageView close = (ImageView) view.findViewById(R.id.close);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setCanceledOnTouchOutside(false);
        dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        dialog.setContentView(view);
        View parent = (View) view.getParent();
        BottomSheetBehavior behavior = BottomSheetBehavior.from(parent);
        // Measuring with 0, which is UNSPECIFIED in both directions, gives the content's full
        // height. Using it as the peek height opens the sheet fully expanded.
        view.measure(0, 0);
        behavior.setPeekHeight(view.getMeasuredHeight());

        // The sheet's parent sits in the dialog's CoordinatorLayout, so its params can be cast.
        // Top gravity pins the sheet to the top of the screen.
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
        que = (TextView) view.findViewById(R.id.que);
        final TextView title = (TextView) view.findViewById(R.id.title);
        calendarView = (CalendarView) view.findViewById(R.id.calendar);

        // The pickers start at the current hour, minute and second, and the fields hold those
        // values until a picker changes.
        mDate = Calendar.getInstance();
        mHour = mDate.get(Calendar.HOUR_OF_DAY);
        mMinute = mDate.get(Calendar.MINUTE);
        mSecond = mDate.get(Calendar.SECOND);
        mHourSpinner = (NumberPicker) view.findViewById(R.id.np_datetime_hour);
        mHourSpinner.setMaxValue(23);
        //小时最小值为0
        mHourSpinner.setMinValue(0);
        mHourSpinner.setValue(mHour);
        mHourSpinner.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);

        mMinuteSpinner = (NumberPicker) view.findViewById(R.id.np_datetime_minute);
        mMinuteSpinner.setMaxValue(59);
        //分钟最小值为0
        mMinuteSpinner.setMinValue(0);
        mMinuteSpinner.setValue(mMinute);
        mMinuteSpinner.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);

        mSecondSpinner = (NumberPicker) view.findViewById(R.id.np_datetime_second);
        mSecondSpinner.setMaxValue(59);
        //秒最小值为0
        mSecondSpinner.setMinValue(0);
        mSecondSpinner.setValue(mSecond);
        mSecondSpinner.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);

        setNumberPickerDividerColor(mHourSpinner, Color.parseColor("#CFCFCF"));
        setNumberPickerDividerColor(mMinuteSpinner, Color.parseColor("#CFCFCF"));
        setNumberPickerDividerColor(mSecondSpinner, Color.parseColor("#CFCFCF"));

        // Dates can be chosen only within the given range. Both the shown month and the selected
        // day start from cDate.
        calendarView.setDisableStartEndDate("2010.10.10", "2050.10.10")//只能选择这之间的日期
                .setInitDate(cDate[0] + "." + cDate[1])//初始化当前日期
                .setSingleDate(cDate[0] + "." + cDate[1] + "." + cDate[2])
                .init();

        title.setText(cDate[0] + "-" + cDate[1]);
        // The default date is cDate as unpadded year-month-day, used when the user confirms
        // without tapping a day.
        mdate = cDate[0] + "-" + cDate[1] + "-" + cDate[2];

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
                // Only a chosen date of type 1 replaces mdate. Other types update only the title.
                if (date.getType() == 1) {
                    mdate = date.getSolar()[0] + "-" + date.getSolar()[1] + "-" + date.getSolar()[2];
                }
            }
        });
        // These listeners keep mHour, mMinute and mSecond in step with the pickers, because the
        // confirm button reads the fields, not the pickers.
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
                // Taken together, the branches cover all eight combinations of one-digit and
                // two-digit fields, so hour, minute and second always come out as two digits. For
                // example, 9:5:30 becomes "09:05:30" and 14:3:7 becomes "14:03:07". Two spaces
                // separate the date from the time.
                startTim = mdate + "  " + mHour + ":" + mMinute + ":" + mSecond;
                if (mHour < 10 && mMinute < 10 && mSecond < 10) {
                    startTim = mdate + "  0" + mHour + ":0" + mMinute + ":0" + mSecond;
                }
                if (mHour >= 10 && mMinute >= 10 && mSecond >= 10) {
                    startTim = mdate + "  " + mHour + ":" + mMinute + ":" + mSecond;
                }
                if (mHour < 10 && mMinute >= 10 && mSecond >= 10) {
                    startTim = mdate + "  0" + mHour + ":" + mMinute + ":" + mSecond;
                }
                if (mHour < 10 && mMinute >= 10 && mSecond < 10) {
                    startTim = mdate + "  0" + mHour + ":" + mMinute + ":0" + mSecond;
                }
                if (mHour < 10 && mMinute < 10 && mSecond >= 10) {
                    startTim = mdate + "  0" + mHour + ":0" + mMinute + ":" + mSecond;
                }
                if (mMinute < 10 && mHour >= 10 && mSecond >= 10) {
                    startTim = mdate + "  " + mHour + ":0" + mMinute + ":" + mSecond;
                }
                if (mMinute < 10 && mHour >= 10 && mSecond < 10) {
                    startTim = mdate + "  " + mHour + ":0" + mMinute + ":0" + mSecond;
                }
                if (mMinute < 10 && mHour < 10 && mSecond >= 10) {
                    startTim = mdate + "  0" + mHour + ":0" + mMinute + ":" + mSecond;
                }
                if (mSecond < 10 && mHour >= 10 && mMinute >= 10) {
                    startTim = mdate + "  " + mHour + ":" + mMinute + ":0" + mSecond;
                }
                if (mSecond < 10 && mHour >= 10 && mMinute < 10) {
                    startTim = mdate + "  " + mHour + ":0" + mMinute + ":0" + mSecond;
                }
                if (mSecond < 10 && mHour < 10 && mMinute >= 10) {
                    startTim = mdate + "  0" + mHour + ":" + mMinute + ":0" + mSecond;
                }
                // A start in the future is rejected, and the dialog stays open.
                long startLongTime = DateUtil.getStringToLong(startTim);
                if (startLongTime > System.currentTimeMillis()) {
                    Toast.makeText(RealDataChannelSearchActivity.this, "选择时间不得大于当前时间", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Changing the start clears the stop time, so the user must pick a stop time again
                // and the same-day and 5-second checks are rerun.
                endTim = "";
                stopTimeTv.setText(endTim);
                startTimeTv.setText(startTim);
                dialog.dismiss();
            }
        });
    }


    /**
     * Same sheet as ShowDialog, but for the stop time, and without the translucent status-bar
     * flag. It is accepted only on the start's day, more than 5 seconds after the start, and not
     * in the future.
     */
    private void ShowDialog1() {
        final BottomSheetDialog dialog = new BottomSheetDialog(this);
        View view = LayoutInflater.from(this).inflate(R.layout.datelayout, null);
        final ImageView close = (ImageView) view.findViewById(R.id.close);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(view);
        View parent = (View) view.getParent();
        BottomSheetBehavior behavior = BottomSheetBehavior.from(parent);
        view.measure(0, 0);
        behavior.setPeekHeight(view.getMeasuredHeight());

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
        que = (TextView) view.findViewById(R.id.que);
        final TextView title = (TextView) view.findViewById(R.id.title);
        calendarView = (CalendarView) view.findViewById(R.id.calendar);

        mDate = Calendar.getInstance();
        mHour = mDate.get(Calendar.HOUR_OF_DAY);
        mMinute = mDate.get(Calendar.MINUTE);
        mSecond = mDate.get(Calendar.SECOND);
        mHourSpinner = (NumberPicker) view.findViewById(R.id.np_datetime_hour);
        mHourSpinner.setMaxValue(23);
        //小时最小值为0
        mHourSpinner.setMinValue(0);
        mHourSpinner.setValue(mHour);
        mHourSpinner.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);

        mMinuteSpinner = (NumberPicker) view.findViewById(R.id.np_datetime_minute);
        mMinuteSpinner.setMaxValue(59);
        //分钟最小值为0
        mMinuteSpinner.setMinValue(0);
        mMinuteSpinner.setValue(mMinute);
        mMinuteSpinner.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);

        mSecondSpinner = (NumberPicker) view.findViewById(R.id.np_datetime_second);
        mSecondSpinner.setMaxValue(59);
        //秒最小值为0
        mSecondSpinner.setMinValue(0);
        mSecondSpinner.setValue(mSecond);
        mSecondSpinner.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);

        setNumberPickerDividerColor(mHourSpinner, Color.parseColor("#CFCFCF"));
        setNumberPickerDividerColor(mMinuteSpinner, Color.parseColor("#CFCFCF"));
        setNumberPickerDividerColor(mSecondSpinner, Color.parseColor("#CFCFCF"));

        calendarView.setDisableStartEndDate("2010.10.10", "2050.10.10")//只能选择这之间的日期
                .setInitDate(cDate[0] + "." + cDate[1])//初始化当前日期
                .setSingleDate(cDate[0] + "." + cDate[1] + "." + cDate[2])
                .init();

        title.setText(cDate[0] + "-" + cDate[1]);
        mdate = cDate[0] + "-" + cDate[1] + "-" + cDate[2];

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
                // This uses the same zero padding as the start picker. DateUtil then parses both
                // labels in the same format.
                endTim = mdate + "  " + mHour + ":" + mMinute + ":" + mSecond;
                if (mHour < 10 && mMinute < 10 && mSecond < 10) {
                    endTim = mdate + "  0" + mHour + ":0" + mMinute + ":0" + mSecond;
                }
                if (mHour >= 10 && mMinute >= 10 && mSecond >= 10) {
                    endTim = mdate + "  " + mHour + ":" + mMinute + ":" + mSecond;
                }
                if (mHour < 10 && mMinute >= 10 && mSecond >= 10) {
                    endTim = mdate + "  0" + mHour + ":" + mMinute + ":" + mSecond;
                }
                if (mHour < 10 && mMinute >= 10 && mSecond < 10) {
                    endTim = mdate + "  0" + mHour + ":" + mMinute + ":0" + mSecond;
                }
                if (mHour < 10 && mMinute < 10 && mSecond >= 10) {
                    endTim = mdate + "  0" + mHour + ":0" + mMinute + ":" + mSecond;
                }
                if (mMinute < 10 && mHour >= 10 && mSecond >= 10) {
                    endTim = mdate + "  " + mHour + ":0" + mMinute + ":" + mSecond;
                }
                if (mMinute < 10 && mHour >= 10 && mSecond < 10) {
                    endTim = mdate + "  " + mHour + ":0" + mMinute + ":0" + mSecond;
                }
                if (mMinute < 10 && mHour < 10 && mSecond >= 10) {
                    endTim = mdate + "  0" + mHour + ":0" + mMinute + ":" + mSecond;
                }
                if (mSecond < 10 && mHour >= 10 && mMinute >= 10) {
                    endTim = mdate + "  " + mHour + ":" + mMinute + ":0" + mSecond;
                }
                if (mSecond < 10 && mHour >= 10 && mMinute < 10) {
                    endTim = mdate + "  " + mHour + ":0" + mMinute + ":0" + mSecond;
                }
                if (mSecond < 10 && mHour < 10 && mMinute >= 10) {
                    endTim = mdate + "  0" + mHour + ":" + mMinute + ":0" + mSecond;
                }
                Log.e(TAG, "onClick: 结束日期： " + DateUtil.getStrDate(endTim) + "  " + DateUtil.getStrDate(startTimeTv.getText().toString().trim()));
                // The day part of the new end must equal the day part of the current start label.
                if (!(DateUtil.getStrDate(endTim).equals(DateUtil.getStrDate(startTimeTv.getText().toString().trim())))) {
                    Toast.makeText(RealDataChannelSearchActivity.this, "回放时间段不能跨天",
                            Toast.LENGTH_SHORT).show();
                    return;
                }
                // The gap must exceed 5000 ms. A start of 10:00:00 with an end of 10:00:05 is a
                // gap of 5000, which is rejected, while 10:00:06 is accepted.
                if ((DateUtil.getStringToLong(endTim) - DateUtil.getStringToLong(startTimeTv.getText().toString().trim())) <= 5000) {
                    Toast.makeText(RealDataChannelSearchActivity.this, "结束时间必须大于开始时间5s！", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (DateUtil.getStringToLong(endTim) > System.currentTimeMillis()) {
                    Toast.makeText(RealDataChannelSearchActivity.this, "选择时间不得大于当前时间", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The stop label changes only after all three checks pass.
                stopTimeTv.setText(endTim);
                dialog.dismiss();
            }
        });
    }

    /**
     * These calendar and time fields are shared by both dialogs. Opening one dialog overwrites the
     * values left by the other.
     */
    private Calendar mDate;
    private CalendarView calendarView;
    /**
     * Read once when the activity is created. Its first three elements build the calendar's
     * initial month, selected day and default mdate.
     */
    private int[] cDate = CalendarUtil.getCurrentDate();
    private TextView que;
    String mdate;
    private int mHour, mMinute, mSecond;
    String startTim, endTim;
    private NumberPicker mSecondSpinner;

    /**
     * calendarView is assigned only when a picker dialog opens, so this needs a dialog to have
     * been opened first.
     */
    public void lastMonth(View view) {
        //上个月
        calendarView.lastMonth();
    }

    public void nextMonth(View view) {
        //下个月
        calendarView.nextMonth();
    }

    /**
     * 设置NumberPicker 分割线的颜色值
     *
     * @param numberPicker
     * @param color
     */
    public void setNumberPickerDividerColor(NumberPicker numberPicker, int color) {

        // Sets the divider color through setDividerColor, then looks up the private
        // mSelectionDividerHeight field and sets it to 1 dp. If that field does not exist, only
        // the color is applied.
        NumberPicker picker = numberPicker;
        Field[] pickerFields = NumberPicker.class.getDeclaredFields();
        setDividerColor(numberPicker, color);
        for (Field pf : pickerFields) {
            if (pf.getName().equals("mSelectionDividerHeight")) {
                pf.setAccessible(true);
                try {
                    pf.set(picker, dp2px(this, 1f));
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
                break;
            }
        }

    }

    private void setDividerColor(NumberPicker picker, int color) {
        Field pf = null;
        try {
            // A missing field leaves pf null, so the picker keeps its own divider.
            pf = NumberPicker.class.getDeclaredField("mSelectionDivider");
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        }
        if (pf != null) {
            pf.setAccessible(true);
            ColorDrawable colorDrawable = new ColorDrawable(color);
            try {
                // The picker's private divider drawable is replaced with a solid drawable in the
                // given color.
                pf.set(picker, colorDrawable);
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
    }

    public int dp2px(Context context, float dp) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the cast rounds to the nearest pixel. At density 1.5, 1 dp gives 2.0,
        // which is 2 px. At density 3, 1 dp gives 3.5, which truncates to 3 px.
        return (int) (dp * scale + 0.5f);
    }
    
}
