/*
 * Lets the user search channels by name, page through the results, select channels and return them
 * to the calling screen for live or playback viewing. initData reads the launch extras and wires
 * the buttons and the XRecyclerView. getData runs the name query, drops unwanted model types,
 * marks channels that are already playing and appends the rest to the list the SearchAdapter
 * shows. In playback mode, two bottom-sheet pickers fill the start and stop time fields and an
 * action sheet sets sourceType. The commit methods check these values and the nine-channel limit
 * before putting the selection into the result intent.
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
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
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

/**
 * 搜索界面  和选择对应的通道
 */
public class ChannelSearchActivity extends BaseActivity {
    private static final String TAG = "ChannelSearchActivity";
    @Bind(R.id.searchEdit)
    EditText editText;
    @Bind(R.id.back)
    ImageView back;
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
    TextView typeTv;
    @Bind(R.id.backLayout)
    LinearLayout backLayout;
    /**
     * The adapter is built over list, so changes made to list appear after notifyDataSetChanged.
     */
    private SearchAdapter adapter;
    private List<Channel> list = new ArrayList<>();//查到所有通道
    /**
     * Channels already playing on the calling screen, read from the "select_camera_id" extra. They
     * count against the nine-channel limit, and matching search results are flagged.
     */
    private List<Channel> hasPlayChannel = new ArrayList<>();
    /**
     * Page size passed to every name query.
     */
    private int queryCount = 100;
    /**
     * Start index sent with the next query. It is 0 for a new search or a refresh and nextOffset
     * for load more. getData's callback clears list when it is 0.
     */
    private int offset = 0;
    /**
     * Index just past the last result the server returned, counted before filtering.
     */
    private int nextOffset = 0;
    /**
     * Created together with the activity; getData's callback posts its adapter and indicator
     * updates through it.
     */
    private Handler handler = new Handler();
    /**
     * Escaped term of the last accepted search. While it is empty or null, refresh and load more
     * stop at once without querying.
     */
    private String searchText = null;
    /**
     * Stays -1 unless a "video_id" extra is passed. It sets the result code, whether the submit
     * button shows, and whether the adapter allows only a single choice.
     */
    int videoId = -1;
    /**
     * Labels indexed by sourceType: index 0 is the first label, index 1 the second.
     */
    private String[] types = {"平台", "设备"};
    /**
     * When true the screen works in playback mode: backLayout and backLine are shown, passed-in
     * times are prefilled, and commits go through onBackCommitClick.
     */
    private boolean isBack;
    private String startBackTime = null;
    private String stopBackTime = null;
    /**
     * -1 until it is passed in or picked in the type action sheet; it is returned as "sourcetype"
     * in playback mode.
     */
    private int sourceType = -1;
    /**
     * Kept in a field so that the dialog's own button listeners can dismiss it.
     */
    AlertDialog alertDialog;

    /**
     * Reads the extras before touching any view, because the visibility and mode settings below
     * depend on videoId and isBack.
     */
    @Override
    protected void initData() {

        // If reading the extras throws, the exception is logged and the defaults stay: videoId -1,
        // isBack false and an empty hasPlayChannel.
        try {
            Bundle bundle = getIntent().getExtras();
            isBack = getIntent().getBooleanExtra("isBack", false);
            if (isBack) {
                startBackTime = getIntent().getStringExtra("start_time");
                stopBackTime = getIntent().getStringExtra("stop_time");
                sourceType = getIntent().getIntExtra("sourcetype", -1);
            }
            if (bundle != null) {
                videoId = bundle.getInt("video_id", -1);
                if (bundle.getSerializable("select_camera_id") != null) {
                    hasPlayChannel = (ArrayList<Channel>) bundle.getSerializable("select_camera_id");
                }
            }
        } catch (Exception e) {

            Log.d("Exception", e.getMessage());
        }
        // The submit button is shown only when no video_id was passed (multi-select). With a
        // video_id, a single tap on a row commits directly.
        submit_btn.setVisibility(videoId < 0 ? View.VISIBLE : View.GONE);
        if (isBack) {
            backLayout.setVisibility(View.VISIBLE);
            backLine.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(startBackTime)) {
                startTimeTv.setText(startBackTime);
            }
            if (!TextUtils.isEmpty(stopBackTime)) {
                stopTimeTv.setText(stopBackTime);
            }
            // The check stops a lookup with -1 when no source type was passed, so the type label
            // keeps its layout text.
            if (sourceType >= 0) {
                typeTv.setText(types[sourceType]);
            }
        }
        // Gives the search field focus and asks the input method to show the keyboard so the user
        // can type right away.
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        //请求获得焦点
        editText.requestFocus();
        //调用系统输入法
        InputMethodManager inputManager = (InputMethodManager) editText.getContext().getSystemService(this.INPUT_METHOD_SERVICE);
        inputManager.showSoftInput(editText, 0);
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        submit_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Takes the selection from the adapter at click time; isBack decides which commit
                // path checks and returns it.
                List<Channel> mList = adapter.getSelectChannels();

                if (isBack) {
                    //回放
                    onBackCommitClick(mList);
                }else {
                    //实况
                    onRealCommitClick(mList);
                }

            }
        });
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hides the soft keyboard tied to editText's window before finishing the activity.
                editText.clearFocus();
                //隐藏软键盘
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);

                finish();
            }
        });
        tvSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The input is trimmed and passed through CommonUtil.escapeQueryChars before the
                // empty check, so input of only spaces is rejected.
                searchText = CommonUtil.escapeQueryChars(editText.getText().toString().trim());
                if (TextUtils.isEmpty(searchText)) {
                    Toast.makeText(ChannelSearchActivity.this, "搜索内容不能为空", Toast.LENGTH_SHORT).show();
                    return;
                }
                // A new search starts from the first page; because offset is 0, the callback
                // clears the old results before adding new ones.
                offset = 0;
                //把搜索的日期转化成年月日格式---判断两个时间戳--开始时间和结束时间是否在同一天内
                String startDate = DateUtil.getStrDate(startTimeTv.getText().toString().trim());
                String endDate = DateUtil.getStrDate(stopTimeTv.getText().toString().trim());

                if (!(startDate.equals(endDate))) {

                    Toast.makeText(ChannelSearchActivity.this, "回放搜索时间段不能跨天", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Passing true shows a progress dialog for this request. The pull and load-more
                // paths pass false and rely on the list's own indicators.
                getData(true);
            }
        });


        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        adapter = new SearchAdapter(list, this);
        // With a video_id only one channel may be picked; the single-click listener below then
        // commits it at once.
        if (videoId >= 0) {
            adapter.setSingleChoose(true);//选择单个通道
        }
        xRecyclerView.setLayoutManager(manager);
        xRecyclerView.setAdapter(adapter);
        xRecyclerView.setPullRefreshEnabled(true);
        xRecyclerView.setLoadingMoreEnabled(true);
        xRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                Log.i(TAG, "onRefresh");
                // Without an accepted search there is nothing to reload, so the indicator is just
                // closed.
                if (TextUtils.isEmpty(searchText)) {
                    stopRefresh();
                    return;
                }
                // Pull refresh is turned off while the request runs; stopRefresh turns it back on
                // when the callback posts.
                xRecyclerView.setPullRefreshEnabled(false);
                xRecyclerView.setLoadingMoreEnabled(true);
                // A refresh reloads from the first page, so the callback replaces the whole list.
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
                xRecyclerView.setLoadingMoreEnabled(true);
                // The next page starts after the last result the server returned.
                offset = nextOffset;
                Log.i(TAG, "onLoadMore");
                getData(false);

            }
        });

        //点击事件---单击
        adapter.setOnSingleClickLisenter(new SearchAdapter.OnSingleClickLisenter() {
            @Override
            public void onClick(Channel channel) {
                // Wraps the tapped channel in a one-item list so it goes through the same checks
                // as a multi-select commit.
                List<Channel> lists = new ArrayList<>();
                lists.add(channel);
                if (isBack) {
                    onBackCommitClick(lists);//回放
                }else {
                    onRealCommitClick(lists);//实况
                }

            }
        });
    }

    /**
     * 提交搜索到的通道--- 实况
     */
    public void onRealCommitClick(List<Channel> mList) {
        // At most nine channels may play in total, including those in hasPlayChannel. Example:
        // with 6 already playing, 9 - 6 = 3, so picking 4 gives 4 > 3 and is rejected.
        if (mList.size() > (9 - hasPlayChannel.size())) {
            showShortToast("最多播放9个通道");
            return;
        }
        // An empty selection is rejected after the limit check.
        if (mList.size() == 0) {
            showShortToast("您没有选择任何通道");
            return;
        }
        //把搜索的日期转化成年月日格式---判断两个时间戳--开始时间和结束时间是否在同一天内
        String startDate = DateUtil.getStrDate(startTimeTv.getText().toString().trim());
        String endDate = DateUtil.getStrDate(stopTimeTv.getText().toString().trim());

        // Live mode also needs both time fields to fall on the same day before it returns.
        if (!(startDate.equals(endDate))) {

            Toast.makeText(this, "回放时间段不能跨天", Toast.LENGTH_SHORT).show();
            return;
        }

        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putSerializable("camera_list", (Serializable) mList);
        intent.putExtras(bundle);
        // videoId is used as the result code. When no video_id was passed it stays -1, which is
        // the same value as Activity.RESULT_OK.
        setResult(videoId, intent);
        finish();
    }

    /**
     * 提交搜索到的通道--- 回放
     */
    public void onBackCommitClick(List<Channel> mList) {
        // Same nine-channel limit and empty check as the live path.
        if (mList.size() > (9 - hasPlayChannel.size())) {
            showShortToast("最多播放9个通道");
            return;
        }
        if (mList.size() == 0) {
            showShortToast("您没有选择任何通道");
            return;
        }
        // Playback also needs a source type label and both times filled in before it checks the
        // same-day rule.
        if (isStringNull(typeTv)) {
            showShortToast("请选择来源类型");
            return;
        }
        if (isStringNull(startTimeTv) || isStringNull(stopTimeTv)) {
            showSnackBar("请选择播放时间段!");
            return;
        }
        //把搜索的日期转化成年月日格式---判断两个时间戳--开始时间和结束时间是否在同一天内
        String startDate = DateUtil.getStrDate(startTimeTv.getText().toString().trim());
        String endDate = DateUtil.getStrDate(stopTimeTv.getText().toString().trim());

        if (!(startDate.equals(endDate))) {

            Toast.makeText(this, "回放时间段不能跨天", Toast.LENGTH_SHORT).show();
            return;
        }

        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        // Each time text goes through DateUtil.getStringToDate and is divided by 1000 before it is
        // stored as a long. For example, a value of 90000 becomes 90.
        long starttime = DateUtil.getStringToDate(startTimeTv.getText().toString().trim()) / 1000;
        long stoptime = DateUtil.getStringToDate(stopTimeTv.getText().toString().trim()) / 1000;
        bundle.putLong("start_time", starttime);
        bundle.putLong("stop_time", stoptime);
        // Returns sourceType as it was passed in or picked in the type action sheet.
        bundle.putInt("sourcetype",sourceType);
        bundle.putSerializable("camera_list", (Serializable) mList);
        intent.putExtras(bundle);
        setResult(videoId, intent);
        finish();
    }

    @Override
    protected int setRootViewId() {
        return R.layout.activity_search_channel;
    }

    @Override
    protected void onReceiveSocketTimeOut() {
        // Resets NetUtils.socketIntercept to 0 before deciding whether to prompt.
        NetUtils.socketIntercept = 0;
        // The prompt appears only when AppManager reports this activity as the resumed one, so an
        // instance in the background stays quiet.
        if (isFront()) {
            Dialog();
        }
    }
    private boolean isFront() {
        // isFront holds only when the resumed activity tracked by AppManager is a
        // ChannelSearchActivity.
        Activity activity = AppManager.getAppManager().getResumeActivity();
        return (null != activity && activity instanceof ChannelSearchActivity);
    }
    private void Dialog() {
        // The dialog cannot be cancelled, so the user has to choose between reconnecting and
        // logging in again.
        alertDialog = new AlertDialog.Builder(this).setTitle("").setCancelable(false).setMessage("网络异常是否尝试重新连接?").setPositiveButton("再次连接", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                alertDialog.dismiss();
                showProgress("正在重连");
                NetUtils.relogin(new LoginListener() {
                    @Override
                    public void onLogin(int code, Session session) {

                        stopProgress();
                        // On success socketIntercept is set to 2. On failure Dialog is called
                        // again, so the prompt comes back after every failed reconnect until one
                        // succeeds or the user logs in again.
                        if (code == SDKError.OK.code()) {
                            NetUtils.socketIntercept = 2;
                            showShortToast("重新连接成功");
                        } else {
                            Dialog();
                        }
                    }
                    @Override
                    public void onLogout(int code) {


                    }
                });

            }
        }).setNegativeButton("重新登录", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                alertDialog.dismiss();
                // Logging in again finishes every activity AppManager tracks, then opens
                // LoginActivity and finishes this one.
                AppManager.getAppManager().finishAllActivity();
                Intent intent = new Intent(ChannelSearchActivity.this, LoginActivity.class);
                startActivity(intent);
                finish();
            }
        }).create();

        alertDialog.show();
    }

    /**
     * 按名称查询通道
     */
    private void getData(final boolean isSearch) {
        // Queries one page of up to queryCount channels matching searchText, starting at offset.
        // Every caller first checks that searchText is not empty.
        Log.d("getData转义结果", searchText);
        if (isSearch) {
            showProgress("加载中");
        }
        QueryController.queryChannelsByName(
                searchText, offset, queryCount, new OnSearchChannelListener() {
                    @Override
                    public void onChannelFinish(int code, final List<Channel> channelList, int offset, int query) {

                        // Stops the progress dialog only when this request showed it.
                        if (isSearch) {
                            stopProgress();
                        }
                        Log.d("getData转义结果", channelList.size() + "----------");
                        if (code == SDKError.OK.code()) {
                            // The callback's own offset parameter shadows the field, so the field
                            // is named through the outer instance. An offset of 0 means first
                            // page, so the old results are cleared before new ones are added.
                            if (ChannelSearchActivity.this.offset == 0) {
                                list.clear();
                            }
                            // Uses the count before filtering. Example: at offset 100, the server
                            // returns 100 channels and 30 are dropped, so nextOffset becomes 200
                            // while list grows by 70.
                            nextOffset = ChannelSearchActivity.this.offset + channelList.size();

                            // Keeps only channels whose model type is 1, 2 or 3. After a removal,
                            // i is decreased so the element that moved into slot i is checked
                            // next.
                            for (int i = 0; i < channelList.size(); i++) {
                                if (channelList.get(i).getModelType() != 1
                                        && channelList.get(i).getModelType() != 3
                                        && channelList.get(i).getModelType() != 2) {
                                    channelList.remove(i);
                                    i--;
                                    continue;
                                }
                            }
                            // Flags results that match a channel already playing, so the adapter
                            // can mark them.
                            if (hasPlayChannel.size() > 0) {
                                setChannelPlaying(hasPlayChannel, channelList);
                            }
                            list.addAll(channelList);
                            // The adapter refresh and the indicator reset are posted through
                            // handler; list itself is appended before the post.
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    stopRefresh();
                                    adapter.notifyDataSetChanged();
                                }
                            });

                        } else {

                            // On an error the indicators are still reset. A toast is shown only
                            // for codes that NotifyUtils.isSocketIntercept does not accept.
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    stopRefresh();
                                    if (!NotifyUtils.isSocketIntercept(code)) {
                                        showShortToast(SDKError.getMsgByCode(code));
                                    }
                                }
                            });

                        }

                    }
                });
    }

    /**
     * Turns both modes back on and ends both indicators, so it works after either a refresh or a
     * load more.
     */
    private void stopRefresh() {
        xRecyclerView.setPullRefreshEnabled(true);
        xRecyclerView.setLoadingMoreEnabled(true);
        xRecyclerView.refreshComplete();
        xRecyclerView.loadMoreComplete();
    }


    /**
     * Compares every result with every playing channel by puid and index. The inner loop stops at
     * the first match, since one match is enough to flag a result.
     */
    private void setChannelPlaying(List<Channel> hasPlayChannel, List<Channel> channelList) {
        for (Channel src : channelList) {
            for (Channel dst : hasPlayChannel) {
                if (src.getPuid().equals(dst.getPuid()) && src.getIndex() == dst.getIndex()) {
                    //标记为正在播放
                    src.setOnlineFlag(-10);
                    break;

                }
            }
        }
    }

    /**
     * ButterKnife also attaches this handler to the three views; it tells them apart by id.
     */
    @OnClick({R.id.stop_time_tv, R.id.start_time_tv, R.id.type_tv})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.start_time_tv:
                ShowDialog();
                break;
            case R.id.stop_time_tv:
                // The end time can only be picked after a start time, because the end picker
                // checks against the start field.
                if (!isStringNull(startTimeTv)) {
                    ShowDialog1();

                } else {
                    showSnackBar("请先选择开始时间!");
                }
                break;
            case R.id.type_tv:
                // Shows the types labels as an action sheet, with a cancel entry taken from
                // R.string.cancel.
                new AlertView(null, null, getText(R.string.cancel) + "", null, types, this, AlertView.Style.ActionSheet, new OnItemClickListener() {
                    @Override
                    public void onItemClick(Object o, int position) {
                        // Only non-negative positions are applied. Position 0 sets sourceType to
                        // 0, and any other position sets it to 1.
                        if (position >= 0) {
                            try {
                                typeTv.setText(types[position]);
                                if(position == 0){
                                    sourceType = 0;
                                    Log.e("111", "onItemClick: 选择了平台 sourcetype设置为 0");
                                }else {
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
        }
    }

    /**
     * Picker state is shared by both date dialogs and overwritten each time one opens, so
     * lastMonth and nextMonth act on the calendar opened most recently.
     */
    private Calendar mDate;
    private TextView que;
    private CalendarView calendarView;
    private NumberPicker mHourSpinner;
    private NumberPicker mMinuteSpinner;
    private NumberPicker mSecondSpinner;
    private int mHour;
    private int mMinute;
    private int mSecond;
    /**
     * Read once when the activity is created; both pickers open on this date, not on the date at
     * the moment the dialog opens.
     */
    private int[] cDate = CalendarUtil.getCurrentDate();

    /**
     * Opens the start-time picker: a calendar for the day and three spinners for hour, minute and
     * second, confirmed with que.
     */
    private void ShowDialog() {


        final BottomSheetDialog dialog = new BottomSheetDialog(this);
        View view = LayoutInflater.from(this).inflate(R.layout.datelayout, null);
        ImageView iv_close = (ImageView) view.findViewById(R.id.close);
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setCanceledOnTouchOutside(false);
        dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        dialog.setContentView(view);
        // The bottom-sheet container exists only after setContentView, which is why the parent is
        // taken here.
        View parent = (View) view.getParent();
        BottomSheetBehavior behavior = BottomSheetBehavior.from(parent);
        // Measuring with 0 specs (unspecified mode) gives the natural height of the content. Using
        // it as the peek height opens the sheet with its full content showing.
        view.measure(0, 0);
        behavior.setPeekHeight(view.getMeasuredHeight());

        CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) parent.getLayoutParams();
        // Pins the sheet to the top and centres it horizontally in the CoordinatorLayout.
        params.gravity = Gravity.CENTER_HORIZONTAL | Gravity.TOP;
        parent.setLayoutParams(params);
        dialog.show();
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();


            }
        });
        que = (TextView) view.findViewById(R.id.que);
        final TextView title = (TextView) view.findViewById(R.id.title);
        calendarView = (CalendarView) view.findViewById(R.id.calendar);
        // The spinners start at the current hour, minute and second, and the listeners below keep
        // mHour, mMinute and mSecond in step with them.
        mDate = Calendar.getInstance();
        mHour = mDate.get(Calendar.HOUR_OF_DAY);
        mMinute = mDate.get(Calendar.MINUTE);
        mSecond = mDate.get(Calendar.SECOND);
        mHourSpinner = (NumberPicker) view.findViewById(R.id.np_datetime_hour);
        mHourSpinner.setMaxValue(23);
        mHourSpinner.setMinValue(0);
        mHourSpinner.setValue(mHour);
        mHourSpinner.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        mMinuteSpinner = (NumberPicker) view.findViewById(R.id.np_datetime_minute);
        mMinuteSpinner.setMaxValue(59);
        mMinuteSpinner.setMinValue(0);
        mMinuteSpinner.setValue(mMinute);
        mMinuteSpinner.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        mSecondSpinner = (NumberPicker) view.findViewById(R.id.np_datetime_second);
        mSecondSpinner.setMaxValue(59);
        mSecondSpinner.setMinValue(0);
        mSecondSpinner.setValue(mSecond);
        mSecondSpinner.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        setNumberPickerDividerColor(mHourSpinner, Color.parseColor("#CFCFCF"));
        setNumberPickerDividerColor(mMinuteSpinner, Color.parseColor("#CFCFCF"));
        setNumberPickerDividerColor(mSecondSpinner, Color.parseColor("#CFCFCF"));
        /*日历默认选中天*/
        calendarView.setDisableStartEndDate("2010.10.10", "2050.10.10")
                .setInitDate(cDate[0] + "." + cDate[1])
                .setSingleDate(cDate[0] + "." + cDate[1] + "." + cDate[2])
                .init();
        // The title shows year-month. mdate defaults to the initial day, joined with hyphens and
        // without zero padding.
        title.setText(cDate[0] + "-" + cDate[1]);
        mdate = cDate[0] + "-" + cDate[1] + "-" + cDate[2];
        /*监听事件*/
        calendarView.setOnPagerChangeListener(new OnPagerChangeListener() {
            @Override
            public void onPagerChanged(int[] date) {
                title.setText(date[0] + "-" + date[1]);
            }

        });
        // 选中时间
        calendarView.setOnSingleChooseListener(new OnSingleChooseListener() {
            @Override
            public void onSingleChoose(View view, DateBean date) {
                title.setText(date.getSolar()[0] + "-" + date.getSolar()[1]);
                // Only a chosen day of type 1 updates mdate; tapping any other day changes only
                // the title.
                if (date.getType() == 1) {
                    mdate = date.getSolar()[0] + "-" + date.getSolar()[1] + "-" + date.getSolar()[2];//非本月不能点击 排除在外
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
                // The branches below cover all eight combinations of which fields are under 10, so
                // each field ends up with two digits. Example: hour 9, minute 5, second 30 gives
                // mdate, two spaces, then "09:05:30".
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

                // A start time later than now is rejected and the dialog stays open.
                if (DateUtil.getStringToLong(startTim) > System.currentTimeMillis()) {
                    Toast.makeText(ChannelSearchActivity.this, "选择时间不得大于当前时间", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Clears the end field whenever a new start is accepted, so the user has to pick
                // the end again against the new start.
                endTim = "";
                stopTimeTv.setText(endTim);
                startTimeTv.setText(startTim);
                dialog.dismiss();

            }
        });


    }

    /**
     * Last confirmed start text, last confirmed end text, and the day currently chosen in
     * whichever picker is open.
     */
    String startTim, endTim;
    String mdate;

    /**
     * Opens the end-time picker. It is built like ShowDialog, but without the translucent status
     * flag, and its confirm button checks the value against the start field.
     */
    private void ShowDialog1() {


        final BottomSheetDialog dialog = new BottomSheetDialog(this);
        View view = LayoutInflater.from(this).inflate(R.layout.datelayout, null);
        ImageView iv_close = (ImageView) view.findViewById(R.id.close);
        iv_close.setOnClickListener(new View.OnClickListener() {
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
        params.gravity = Gravity.CENTER_HORIZONTAL | Gravity.TOP;
        parent.setLayoutParams(params);
        dialog.show();
        iv_close.setOnClickListener(new View.OnClickListener() {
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
        mHourSpinner.setMinValue(0);
        mHourSpinner.setValue(mHour);
        mHourSpinner.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        mMinuteSpinner = (NumberPicker) view.findViewById(R.id.np_datetime_minute);
        mMinuteSpinner.setMaxValue(59);
        mMinuteSpinner.setMinValue(0);
        mMinuteSpinner.setValue(mMinute);
        mMinuteSpinner.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        mSecondSpinner = (NumberPicker) view.findViewById(R.id.np_datetime_second);
        mSecondSpinner.setMaxValue(59);
        mSecondSpinner.setMinValue(0);
        mSecondSpinner.setValue(mSecond);
        mSecondSpinner.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        setNumberPickerDividerColor(mHourSpinner, Color.parseColor("#CFCFCF"));
        setNumberPickerDividerColor(mMinuteSpinner, Color.parseColor("#CFCFCF"));
        setNumberPickerDividerColor(mSecondSpinner, Color.parseColor("#CFCFCF"));
        /*日历默认选中天*/
        calendarView.setDisableStartEndDate("2010.10.10", "2050.10.10")
                .setInitDate(cDate[0] + "." + cDate[1])
                .setSingleDate(cDate[0] + "." + cDate[1] + "." + cDate[2])
                .init();
        title.setText(cDate[0] + "-" + cDate[1]);
        mdate = cDate[0] + "-" + cDate[1] + "-" + cDate[2];
        /*监听事件*/
        calendarView.setOnPagerChangeListener(new OnPagerChangeListener() {
            @Override
            public void onPagerChanged(int[] date) {
                title.setText(date[0] + "-" + date[1]);
            }

        });
        // 选中时间
        calendarView.setOnSingleChooseListener(new OnSingleChooseListener() {
            @Override
            public void onSingleChoose(View view, DateBean date) {
                title.setText(date.getSolar()[0] + "-" + date.getSolar()[1]);
                if (date.getType() == 1) {
                    mdate = date.getSolar()[0] + "-" + date.getSolar()[1] + "-" + date.getSolar()[2];//非本月不能点击 排除在外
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
                // Same zero-padding rules as the start picker, stored in endTim.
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
                // startDate here holds the day of the new end time and endDate the day of the
                // start field; the end is rejected if the two differ.
                String startDate = DateUtil.getStrDate(endTim);
                String endDate = DateUtil.getStrDate(startTimeTv.getText().toString().trim());

                if (!(startDate.equals(endDate))) {

                    Toast.makeText(ChannelSearchActivity.this, "回放时间段不能跨天", Toast.LENGTH_SHORT).show();
                    return;
                }
                //开始时间和结束时间必须大于5s
                long startTime = DateUtil.getStringToLong(startTimeTv.getText().toString().trim());
                long endTime = DateUtil.getStringToLong(endTim);
                long quantity = endTime - startTime;
                // The end must be more than 5000 ms after the start. Example: start 10:00:00 and
                // end 10:00:05 give exactly 5000 and are rejected; 10:00:06 passes.
                if (quantity <= 1000 * 5) {
                    Toast.makeText(ChannelSearchActivity.this, "结束时间必须大于开始时间5s！", Toast.LENGTH_SHORT).show();
                    return;
                }

                // The end is also rejected if it is later than now.
                if (DateUtil.getStringToLong(endTim) > System.currentTimeMillis()) {
                    Toast.makeText(ChannelSearchActivity.this, "选择时间不得大于当前时间", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The end field is written only after the same-day, gap and future checks all
                // pass.
                stopTimeTv.setText(endTim);
                dialog.dismiss();

            }
        });


    }


    /**
     * Moves the calendar of the most recently opened picker back one month.
     */
    public void lastMonth(View view) {
        calendarView.lastMonth();
    }

    public void nextMonth(View view) {
        calendarView.nextMonth();
    }

    // 通过反射修改分割线颜色和高度
    public void setNumberPickerDividerColor(NumberPicker numberPicker, int color) {
        // Sets the divider colour first, then searches NumberPicker's declared fields by name for
        // the divider height and sets it to 1 dp in pixels.
        Field[] pickerFields = NumberPicker.class.getDeclaredFields();
        setDividerColor(numberPicker, color);
        for (Field pf : pickerFields) {
            if ("mSelectionDividerHeight".equals(pf.getName())) {
                pf.setAccessible(true);
                try {
                    pf.set(numberPicker, dp2px(this, 1));
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
                break;
            }
        }
    }

    private void setDividerColor(NumberPicker picker, int color) {
        Field selectionDivider = null;
        try {
            // If the field is missing, the exception is printed and selectionDivider stays null,
            // so the colour is left unchanged.
            selectionDivider = NumberPicker.class.getDeclaredField("mSelectionDivider");
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        }
        if (selectionDivider != null) {
            selectionDivider.setAccessible(true);
            try {
                selectionDivider.set(picker, new ColorDrawable(color));
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
    }

    public int dp2px(Context context, float dpVal) {
        // Adding 0.5 before the cast rounds to the nearest pixel. Example: 1 dp at density 3.0
        // gives 3.0 + 0.5 = 3.5, which becomes 3.
        return (int) (dpVal * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
