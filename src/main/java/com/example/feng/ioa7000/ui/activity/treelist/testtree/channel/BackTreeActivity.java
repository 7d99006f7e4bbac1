/*
 * Lets the user pick camera channels from an organization tree, a same-day playback time range and
 * a source type, then returns them to the caller as a result. initData reads the target window id
 * and the channels already playing, queries the node tree through the SDK and builds a
 * TreeAdapter. Tapping a node loads its channels, keeping model types 1, 2 and 3. A channel tap or
 * the submit button validates, packs start and stop seconds, sourcetype and camera_list into an
 * Intent, and finishes with videoId as the result code.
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
import android.support.v7.widget.RecyclerView;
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

import com.garroto.vmssdk.Controller.QueryController;
import com.garroto.vmssdk.Controller.SessionController;
import com.garroto.vmssdk.Model.Channel;
import com.garroto.vmssdk.Model.Node;
import com.garroto.vmssdk.Model.Resource;
import com.garroto.vmssdk.Model.Session;
import com.garroto.vmssdk.Model.VideoFileInfo;
import com.garroto.vmssdk.listener.LoginListener;
import com.garroto.vmssdk.listener.QueryFileListener;
import com.garroto.vmssdk.listener.QueryNodeChannelListener;
import com.garroto.vmssdk.listener.QueryNodeListener;
import com.garroto.vmssdk.util.NotifyUtils;
import com.garroto.vmssdk.util.SDKError;
import com.example.feng.ioa7000.R;
import com.example.feng.ioa7000.base.BaseActivity;
import com.example.feng.ioa7000.support.utils.AppManager;
import com.example.feng.ioa7000.support.utils.NetUtils;
import com.example.feng.ioa7000.ui.activity.LoginActivity;
import com.example.rvlibrary.util.LogUtil;
import com.feng.widget.dialog.normal.AlertView;
import com.feng.widget.dialog.normal.OnItemClickListener;
import com.feng.widget.utils.DateUtil;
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

public class BackTreeActivity extends BaseActivity{
    private static final String TAG = BackTreeActivity.class.getName();

    @Bind(R.id.back)
    ImageView back;
    @Bind(R.id.type_tv)
    TextView typeTv;

    @Bind(R.id.start_time_tv)
    TextView startTimeTv;
    @Bind(R.id.stop_time_tv)
    TextView stopTimeTv;
    @Bind(R.id.id_tree)
    RecyclerView mRecyclerView;
    @Bind(R.id.submit_btn)
    TextView submitBtn;
    @Bind(R.id.edt_search)
    TextView tvSearch;

    private TreeAdapter mTreeAdapter;

    /**
     * Labels for the source-type action sheet; in onClick, index 0 maps to sourcetype 0 and any
     * other index maps to 1.
     */
    private String[] types = {"平台", "设备"};
    /**
     * Created in initData and set to null in onDestroy; SDK callbacks copy it into a local and
     * skip their UI work when it is null.
     */
    private Handler mHandler;

    private TextView que;
    private CalendarView calendarView;
    private NumberPicker mHourSpinner;
    private NumberPicker mMinuteSpinner;
    private NumberPicker mSecondSpinner;
    private Calendar mDate;
    /**
     * Picker state shared by both time dialogs. Each dialog resets it to the current clock time
     * when it opens, and its pickers overwrite it on every change.
     */
    private int mHour;
    private int mMinute;
        private int mSecond;
    /**
     * Date part of the time being picked, built as year-month-day from unpadded numbers. It starts
     * as today and changes only when a calendar tap reports type 1.
     */
    String mdate;
    /**
     * Last composed start and stop strings; accepting a new start empties endTim and the stop
     * text, so a stop has to be picked again.
     */
    String startTim;
    String endTim;
    //前端和平台 平台为0
    private int sourcetype=0;
    /**
     * Target playback window from the video_id extra. It stays -1 when no extras arrive, which
     * makes the submit button visible, and it is also the result code sent back to the caller.
     */
    int videoId = -1;
    /**
     * Channels already playing; counted against the limit of 9 windows and handed to the adapter
     * and the search screen.
     */
    ArrayList<Channel> getSelectedList = new ArrayList<>();
    /**
     * Today's year, month and day, read once when the activity is created and used to open both
     * calendars.
     */
    private int[] cDate = CalendarUtil.getCurrentDate();

    @Override
    protected int setRootViewId() {
        return R.layout.activity_back_channel;
    }


    @Override
    protected void initData() {
        // A failed read or cast is caught and only logged, so any value not yet assigned keeps its
        // default.
        try {
            Bundle bundle = getIntent().getExtras();
            if (bundle != null) {
                videoId = bundle.getInt("video_id");
                getSelectedList = (ArrayList) bundle.getSerializable("select_camera_id");
                // A missing list becomes empty, so later size checks and the adapter always get a
                // non-null list.
                if (getSelectedList == null) {
                    getSelectedList = new ArrayList<>();
                }
                Log.e(TAG, "initData: 传过来的数据 getSelect :" + getSelectedList + " 窗口是： " + videoId);
            }
        } catch (Exception ex) {
            Log.e(TAG, "initData:通道列表" + ex);
        }

        // Multi-select submit is offered only when no target window was given; with a window id,
        // the single-tap path returns one channel.
        submitBtn.setVisibility( videoId < 0 ? View.VISIBLE : View.GONE);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        // The handler must exist before getOrgData starts, because the query callback posts
        // through it.
        mHandler = new Handler();
        getOrgData();

        // Defaults from DateUtil fill both time texts, so the checks can pass without opening the
        // pickers. The type shows index 0, which matches the initial sourcetype 0.
        startTimeTv.setText(DateUtil.getTimesmorning());
        stopTimeTv.setText(DateUtil.getNow());
        typeTv.setText(types[0]);
    }

    /**
     * Queries the root node of the organization tree for the global session. On success it
     * replaces the adapter with a new TreeAdapter, seeded with the current selection, window id,
     * source type and both click listeners. With no global session nothing is queried, and
     * mTreeAdapter stays as it was (null on first load). It is called again after a reconnect or a
     * requested reload.
     */
    private void getOrgData() {
        if (SessionController.getGlSession() != null) {
            QueryController.queryNode(SessionController.getGlSession(), new QueryNodeListener() {
                @Override
                public void onNodeFinish(final int ret, final Session session, final Node rootNode) {
                    final Handler h = mHandler;
                    if (h != null) {
                        h.post(new Runnable() {
                            @Override
                            public void run() {
                                Log.e(TAG, "run: 组织设备是："+rootNode);
                                if (ret == SDKError.OK.code()) {
                                    // A new adapter replaces any previous one, so channels loaded
                                    // into the old tree are dropped.
                                    mTreeAdapter = new TreeAdapter(BackTreeActivity.this, rootNode);
                                    Log.e(TAG, "run: ：getSelectedList" + getSelectedList.size());
                                    mTreeAdapter.setPlayingChannel(getSelectedList);
                                    mTreeAdapter.setViewId(videoId);
                                    //是否是实时播放
                                    mTreeAdapter.setRealPlay(false);
                                    mTreeAdapter.setFront(sourcetype);
                                    mRecyclerView.setAdapter(mTreeAdapter);
                                    mTreeAdapter.setOnLoadingLisenter(new MyLoadingListener());
                                    mTreeAdapter.setOnSingleChooseListener(new SingleChooseListener());
                                } else {
                                    // Return codes that NotifyUtils treats as socket intercepts
                                    // show no toast; any other failure shows the SDK message for
                                    // its code.
                                    if (!NotifyUtils.isSocketIntercept(ret)) {
                                        showShortToast(SDKError.getMsgByCode(ret));
                                    }
                                }
                            }
                        });
                    }
                }
            });
        }
    }

    /**
     * Handles a tap on one channel row and returns only that channel. The limit uses >= 9 because
     * one channel is added to those already playing: with 9 playing there is no free window.
     */
    class SingleChooseListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            // The adapter stores the tapped Channel in the view's tag.
            Channel channel = (Channel) view.getTag();
            if (getSelectedList.size() >= 9) {//表示所有播放窗口已占满
                showShortToast("播放通道已满");
            } else if (TextUtils.isEmpty(typeTv.getText().toString())) {
                showShortToast("请选择来源类型");
            } else if (TextUtils.isEmpty(startTimeTv.getText().toString()) || TextUtils.isEmpty(stopTimeTv.getText().toString())) {
                showShortToast("请选择播放时间段!");
                } else if (!DateUtil.getStrDate(startTimeTv.getText().toString().trim()).equals(DateUtil.getStrDate(stopTimeTv.getText().toString().trim()))) {
                Toast.makeText(BackTreeActivity.this, "回放时间段不能跨天", Toast.LENGTH_SHORT).show();
                        return;
                    } else {
                List<Channel> list = new ArrayList<Channel>();
                list.add(channel);
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                // DateUtil.getStringToLong returns milliseconds (the pickers compare it with
                // System.currentTimeMillis), so dividing by 1000 sends whole seconds; for example
                // 90500 ms becomes 90.
                long startTime = DateUtil.getStringToLong(startTimeTv.getText().toString().trim()) / 1000;
                long stopTime = DateUtil.getStringToLong(stopTimeTv.getText().toString().trim()) / 1000;
                bundle.putLong("start_time", startTime);
                bundle.putLong("stop_time", stopTime);
                bundle.putInt("sourcetype", sourcetype);
                bundle.putSerializable("camera_list", (Serializable) list);
                intent.putExtras(bundle);
                // videoId is used as the result code, so the caller receives the window number
                // back as the code.
                setResult(videoId, intent);
                BackTreeActivity.this.finish();
            }
        }
    }

    /**
     * Returns every channel checked in the adapter, after checks in this order: capacity, empty
     * selection, type, time texts, same day. Free windows are 9 minus those already playing; for
     * example, 6 playing with 4 checked gives 4 > 3 and is rejected, while 3 checked passes.
     */
    public void onCommitClick() {
        // The adapter is null until the tree query succeeds, so nothing can have been selected
        // yet.
        if (mTreeAdapter == null) {
            showShortToast("您没有选择任何通道");
            return;
        }
        List<Channel> cameraList = mTreeAdapter.getSelectChannel();
        if (cameraList.size() > 9 - getSelectedList.size()) {
            showShortToast("最多播放9个通道，请检查是否多选");
        } else if (cameraList.size() == 0) {
            showShortToast("您没有选择任何通道");
        } else if (isStringNull(typeTv)) {
            showShortToast("请选择来源类型");
        } else if (isStringNull(startTimeTv) || isStringNull(stopTimeTv)) {
            showSnackBar("请选择播放时间段!");
        } else {
            if (!DateUtil.getStrDate(startTimeTv.getText().toString().trim()).equals(DateUtil.getStrDate(stopTimeTv.getText().toString().trim()))) {
                Toast.makeText(BackTreeActivity.this, "回放时间段不能跨天", Toast.LENGTH_SHORT).show();
                return;
            } else {
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                long startTime = DateUtil.getStringToLong(startTimeTv.getText().toString().trim()) / 1000;
                long stopTime = DateUtil.getStringToLong(stopTimeTv.getText().toString().trim()) / 1000;
                // Logs each selected channel's puid before the list is packed.
                for (Channel channel : cameraList) {
                    Log.e("channel::::", channel.getPuid());
                }
                bundle.putLong("start_time", startTime);
                bundle.putLong("stop_time", stopTime);
                bundle.putInt("sourcetype", sourcetype);
                // The adapter's list is cast to Serializable to travel in the bundle.
                bundle.putSerializable("camera_list", (Serializable) cameraList);
                intent.putExtras(bundle);
                setResult(videoId, intent);
                BackTreeActivity.this.finish();
            }
        }
    }

    /**
     * Resets NetUtils.socketIntercept to 0 on a socket timeout and shows the reconnect dialog only
     * while this screen is in front.
     */
    @Override
    protected void onReceiveSocketTimeOut() {
        NetUtils.socketIntercept=0;
        if(isFront()){
            Dialog();
        }
    }

    /**
     * True when AppManager's resumed activity is any BackTreeActivity instance, not necessarily
     * this one.
     */
    private boolean isFront(){
        Activity resumeActivity = AppManager.getAppManager().getResumeActivity();
        if(resumeActivity!=null&&resumeActivity instanceof BackTreeActivity){
            return true;
        }else{
            return false;
        }
    }

    /**
     * Holds the dialog shown last; the button handlers dismiss through this field, so each builder
     * assigns it before show.
     */
    AlertDialog alertDialog;

    /**
     * Non-cancelable reconnect prompt. Retry calls NetUtils.relogin: on success it sets
     * socketIntercept to 2 and reloads the tree, and on failure it shows this dialog again. The
     * prompt therefore repeats until a login succeeds or the user chooses to log in again.
     */
    private void Dialog() {
        alertDialog = new AlertDialog.Builder(this).setTitle("")
                .setCancelable(false)
                .setMessage("网络异常是否尝试重新连接?")
                .setPositiveButton("再次连接", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        alertDialog.dismiss();
                        showProgress("正在重连");
                        NetUtils.relogin(new LoginListener() {
                            @Override
                            public void onLogin(int ret, Session session) {
                                stopProgress();
                                if(ret== SDKError.OK.code()){
                                    NetUtils.socketIntercept=2;
                                    showShortToast("重新连接成功");
                                    getOrgData();
                                }else{
                                    Dialog();
                                }
                            }

                            @Override
                            public void onLogout(int i) {

                            }
                        });
                    }
                }).setNegativeButton("重新登录", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                      alertDialog.dismiss();
                        // Finishes every activity known to AppManager before opening
                        // LoginActivity, so the login screen starts a fresh stack.
                        AppManager.getAppManager().finishAllActivity();
                        Intent intent = new Intent(BackTreeActivity.this, LoginActivity.class);
                        startActivity(intent);
                        finish();
                    }
                })
                .create();
        alertDialog.show();
    }

    /**
     * Shown when a channel query reports IC_ERROR_OBJNOTEXIST; the positive button reloads the
     * whole tree from the root.
     */
    private void ensureDialog(){
        alertDialog = new AlertDialog.Builder(this).setTitle("")
                .setCancelable(false)
                .setMessage("网络连接已改变，是否重新拉取数据")
                .setPositiveButton("重新拉取", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        alertDialog.dismiss();
                        getOrgData();
                    }
                }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        alertDialog.dismiss();
                    }
                })
                .create();
        alertDialog.show();
    }

    /**
     * Handles a tap on a tree node whose tag holds a DataNode. The progress shown here is stopped
     * in both branches of getOrgChannel's callback.
     */
    class MyLoadingListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            showProgress("加载中");
            DataNode node = (DataNode) v.getTag();
            getOrgChannel(node);
        }
    }

    /**
     * Queries channel details for dataNode.mNode, then appends the kept channels under that node
     * in the adapter. A nonzero ret either offers a reload (IC_ERROR_OBJNOTEXIST) or shows a
     * toast, unless it is a socket intercept.
     */
    private void getOrgChannel(final DataNode dataNode) {
        QueryController.queryChannelsDetails(dataNode.mNode, new QueryNodeChannelListener() {
            @Override
            public void onChannelFinish(final int ret, final Node node, final List<Channel> list) {
                Log.d(TAG, "获取通道列表:" + ret + " 数量:" + list.size());
                final Handler h = mHandler;
                if (h != null) {
                    if (ret != 0) {
                        h.post(new Runnable() {
                            @Override
                            public void run() {
                                if(ret== SDKError.IC_ERROR_OBJNOTEXIST.code()){
                                    ensureDialog();
                                }else if(!NotifyUtils.isSocketIntercept(ret)) {
                                    showShortToast(SDKError.getMsgByCode(ret));
                                }
                                stopProgress();
                            }
                        });
                    } else {
                        if (h != null) {
                            h.post(new Runnable() {
                                @Override
                                public void run() {
                                    stopProgress();
                                    // Removes unwanted channels in place; i-- re-checks the index
                                    // the next element moved into. With model types [1, 4, 2], the
                                    // 4 at i=1 is removed, i goes back to 0 and then to 1, where
                                    // the 2 now sits and is kept.
                                    for(int i = 0;i<list.size();i++){
                                        if(list.get(i).getModelType()!= 1 && list.get(i).getModelType()!=3 && list.get(i).getModelType()!=2){
                                            list.remove(i);
                                            i--;
                                        }
                                    }
                                    //只保留类型为 1、2、3 的通道
                                    mTreeAdapter.addData(list, dataNode);
                                }
                            });

                        }
                    }
                }
            }
        });
    }


    /**
     * One dispatcher for the six clickable ids; the ViewBinder in this package routes each of
     * their clicks here.
     */
    @OnClick({R.id.back, R.id.start_time_tv, R.id.stop_time_tv, R.id.type_tv,  R.id.submit_btn,R.id.edt_search})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.type_tv:
                // Action sheet over the types labels; only a non-negative position changes the
                // type text and sourcetype.
                new AlertView(null, null, getText(R.string.cancel) + "", null, types, this, AlertView.Style.ActionSheet, new OnItemClickListener() {
                    @Override
                    public void onItemClick(Object object, int position) {
                        if (position >= 0) {
                            try {
                                typeTv.setText(types[position]);
                                if (position == 0) {
                                    sourcetype = 0;
                                    Log.e("111", "onItemClick: 选择了平台 sourcetype设置为 0");
                                } else {
                                    sourcetype = 1;
                                    Log.e("111", "onItemClick: 选择了前端 sourcetype设置为 1");
                                }
                                // An adapter that already exists gets the new source type; a
                                // later-built adapter takes it in getOrgData.
                                if (mTreeAdapter != null) {
                                    mTreeAdapter.setFront(sourcetype);
                                }
                            } catch (Exception ex) {
                                LogUtil.log(getClass().getSimpleName(), ex);
                            }
                        }
                    }
                }).setCancelable(true).show();
                break;
            case R.id.start_time_tv:
                ShowDialog();

                break;
            case R.id.stop_time_tv:
                // A stop time needs a start first, because the stop dialog checks its date and gap
                // against the start text.
                if (!isStringNull(startTimeTv)) {
                    ShowDialog1();
                } else {
                    showSnackBar("请先选择开始时间!");
                }
                break;
             case R.id.submit_btn:
                onCommitClick();
                break;
            case R.id.edt_search :
                // The search screen opens only for a same-day range. It gets the raw time strings,
                // sourcetype, window id and current selection under request code 1, and its result
                // comes back through onActivityResult.
                if (!DateUtil.getStrDate(startTimeTv.getText().toString().trim()).equals(DateUtil.getStrDate(stopTimeTv.getText().toString().trim()))) {
                    Toast.makeText(BackTreeActivity.this, "回放时间段不能跨天", Toast.LENGTH_SHORT).show();
                      return;
                    } else {
                Intent intent1= new Intent(this, ChannelSearchActivity.class);
                intent1.putExtra("isBack",true);
                intent1.putExtra("start_time",startTimeTv.getText().toString());
                intent1.putExtra("stop_time",stopTimeTv.getText().toString());
                intent1.putExtra("sourcetype",sourcetype);
                Bundle bundle = new Bundle();
                bundle.putInt("video_id", videoId);
                bundle.putSerializable("select_camera_id", getSelectedList);
                intent1.putExtras(bundle);
                startActivityForResult(intent1, 1);
                         }
                break;
        }
    }

    /**
     * Start-time picker in a bottom sheet, with a calendar for the date and three NumberPickers
     * for hour, minute and second, all reset to now on open. Accepting composes startTim and
     * refuses a start later than now. Otherwise it sets the start text and clears the stop text so
     * the stop is chosen again against the new start.
     */
    private void ShowDialog (){
        final BottomSheetDialog dialog = new BottomSheetDialog(this);
        View dview = LayoutInflater.from(this).inflate(R.layout.datelayout, null);
        final ImageView closeBtn = (ImageView) dview.findViewById(R.id.close);
        closeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setCanceledOnTouchOutside(false);
        //透明状态栏
        dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        dialog.setContentView(dview);

        View parent = (View) dview.getParent();
        BottomSheetBehavior behavior = BottomSheetBehavior.from(parent);
        // measure(0,0) passes unspecified specs and yields the full content height; using it as
        // the peek height shows the whole picker when the sheet opens.
        dview.measure(0,0);
        behavior.setPeekHeight(dview.getMeasuredHeight());

        CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) parent.getLayoutParams();
        // Top gravity on the sheet's parent places it at the top of the screen instead of the
        // bottom.
        params.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
        parent.setLayoutParams(params);


        dialog.show();

        closeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        /**日历**/
        que= (TextView) dview.findViewById(R.id.que);
        TextView title= (TextView) dview.findViewById(R.id.title);
        calendarView= (CalendarView) dview.findViewById(R.id.calendar);
        mDate = Calendar.getInstance();
        mHour = mDate.get(Calendar.HOUR_OF_DAY);
        mMinute = mDate.get(Calendar.MINUTE);
        mSecond =  mDate.get(Calendar.SECOND);
        mHourSpinner =  (NumberPicker) dview.findViewById(R.id.np_datetime_hour);
        mHourSpinner.setMaxValue(23);
        mHourSpinner.setMinValue(0);
        mHourSpinner.setValue(mHour);
        // Blocking descendant focus keeps the picker's inner text field from taking focus, so
        // values change only by scrolling.
        mHourSpinner.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        mMinuteSpinner =  (NumberPicker) dview.findViewById(R.id.np_datetime_minute);
        mMinuteSpinner.setMaxValue(59);
        mMinuteSpinner.setMinValue(0);
        mMinuteSpinner.setValue(mMinute);
        mMinuteSpinner.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        mSecondSpinner =  (NumberPicker) dview.findViewById(R.id.np_datetime_second);
        mSecondSpinner.setMaxValue(59);
        mSecondSpinner.setMinValue(0);
        mSecondSpinner.setValue(mSecond);
        mSecondSpinner.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        // Each picker gets a light grey divider and a 1 dp divider height through reflection.
        setNumberPickerDividerColor(mHourSpinner, Color.parseColor("#CFCFCF"));
        setNumberPickerDividerColor(mMinuteSpinner, Color.parseColor("#CFCFCF"));
        setNumberPickerDividerColor(mSecondSpinner, Color.parseColor("#CFCFCF"));
        // Dates outside the given range are disabled, and the calendar opens on the current month
        // with today selected, matching the initial mdate.
        calendarView.setDisableStartEndDate("2010.10.10","2050.10.10").setInitDate(cDate[0] + "." + cDate[1])
                .setSingleDate(cDate[0] + "." + cDate[1]+"." + cDate[2]).init();
        title.setText(cDate[0] + "-" + cDate[1]);
        mdate = cDate[0] + "-" + cDate[1] +"-"+ cDate[2];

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
                // Every tap updates the title, but only a tap of type 1 replaces the date part.
                if(date.getType()==1) {
                    mdate=date.getSolar()[0] + "-" + date.getSolar()[1] +"-"+ date.getSolar()[2];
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
                // The eleven checks cover all eight combinations of hour, minute and second being
                // below 10 (some appear twice with the same result), padding each small part with
                // a leading 0. For example, hour 9, minute 5 and second 30 give mdate plus two
                // spaces and 09:05:30.
                if(mHour<10&&mMinute<10&&mSecond<10){
                    startTim = mdate+"  0"+mHour+":0"+mMinute+":0"+mSecond;
                }
                if(mHour>=10&&mMinute>=10&&mSecond>=10){
                    startTim = mdate+"  "+mHour+":"+mMinute+":"+mSecond;
                }
                if(mHour<10&&mMinute>=10&&mSecond>=10){
                    startTim = mdate+"  0"+mHour+":"+mMinute+":"+mSecond;
                }
                if(mHour<10&&mMinute>=10&&mSecond<10){
                    startTim = mdate+"  0"+mHour+":"+mMinute+":0"+mSecond;
                }
                if(mHour<10&&mMinute<10&&mSecond>=10){
                    startTim = mdate+"  0"+mHour+":0"+mMinute+":"+mSecond;
                }
                if(mMinute<10&&mHour>=10&&mSecond>=10){
                    startTim = mdate+"  "+mHour+":0"+mMinute+":"+mSecond;
                }
                if(mMinute<10&&mHour>=10&&mSecond<10){
                    startTim = mdate+"  "+mHour+":0"+mMinute+":0"+mSecond;
                }
                if(mMinute<10&&mHour<10&&mSecond>=10){
                    startTim = mdate+"  0"+mHour+":0"+mMinute+":"+mSecond;
                }
                if(mSecond<10&&mHour>=10&&mMinute>=10){
                    startTim = mdate+"  "+mHour+":"+mMinute+":0"+mSecond;
                }
                if(mSecond<10&&mHour>=10&&mMinute<10){
                    startTim = mdate+"  "+mHour+":0"+mMinute+":0"+mSecond;
                }
                if(mSecond<10&&mHour<10&&mMinute>=10){
                    startTim = mdate+"  0"+mHour+":"+mMinute+":0"+mSecond;
                }
                // Compared in milliseconds, so a start later than now is refused and the dialog
                // stays open.
                if (DateUtil.getStringToLong(startTim)>System.currentTimeMillis()){
                    Toast.makeText(BackTreeActivity.this, "开始不能超出当前时间", Toast.LENGTH_SHORT).show();
                } else {
                    endTim= "";
                    stopTimeTv.setText(endTim);
                    startTimeTv.setText(startTim);

                    dialog.dismiss();
                }

            }
        });
    }

    /**
     * Stop-time picker with the same layout and setup as ShowDialog, sharing the same picker and
     * date fields. Accepting requires the same date as the start text, a stop more than 5 s after
     * the start, and a stop no later than now. Each failure shows a toast and keeps the dialog
     * open.
     */
    private void ShowDialog1 (){
        final BottomSheetDialog dialog = new BottomSheetDialog(this);
        View dview = LayoutInflater.from(this).inflate(R.layout.datelayout, null);
        final ImageView closeBtn = (ImageView) dview.findViewById(R.id.close);
        closeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(dview);
        //获得dialog的view
        View parent = (View) dview.getParent();
        BottomSheetBehavior behavior = BottomSheetBehavior.from(parent);
        dview.measure(0,0);
        behavior.setPeekHeight(dview.getMeasuredHeight());

//设置dialog的位置
        CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) parent.getLayoutParams();
        params.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
        parent.setLayoutParams(params);
//开启dialog
        dialog.show();
        closeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        /**日历**/
        que= (TextView) dview.findViewById(R.id.que);
        TextView title= (TextView) dview.findViewById(R.id.title);
        calendarView= (CalendarView) dview.findViewById(R.id.calendar);
        mDate = Calendar.getInstance();
        mHour = mDate.get(Calendar.HOUR_OF_DAY);//获取到的是24小时制的时间
        mMinute = mDate.get(Calendar.MINUTE);
        mSecond =  mDate.get(Calendar.SECOND);
        mHourSpinner =  (NumberPicker) dview.findViewById(R.id.np_datetime_hour);
        mHourSpinner.setMaxValue(23);
        mHourSpinner.setMinValue(0);
        mHourSpinner.setValue(mHour);//设置当前值
        mHourSpinner.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);//设置不编辑
        mMinuteSpinner =  (NumberPicker) dview.findViewById(R.id.np_datetime_minute);
        mMinuteSpinner.setMaxValue(59);
        mMinuteSpinner.setMinValue(0);
        mMinuteSpinner.setValue(mMinute);
        mMinuteSpinner.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        mSecondSpinner =  (NumberPicker) dview.findViewById(R.id.np_datetime_second);
        mSecondSpinner.setMaxValue(59);
        mSecondSpinner.setMinValue(0);
        mSecondSpinner.setValue(mSecond);
        mSecondSpinner.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        setNumberPickerDividerColor(mHourSpinner, Color.parseColor("#CFCFCF"));
        setNumberPickerDividerColor(mMinuteSpinner, Color.parseColor("#CFCFCF"));
        setNumberPickerDividerColor(mSecondSpinner, Color.parseColor("#CFCFCF"));
        calendarView.setDisableStartEndDate("2010.10.10","2050.10.10").setInitDate(cDate[0] + "." + cDate[1])
                .setSingleDate(cDate[0] + "." + cDate[1]+"." + cDate[2]).init();
        title.setText(cDate[0] + "-" + cDate[1]);
        mdate = cDate[0] + "-" + cDate[1] +"-"+ cDate[2];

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
                if(date.getType()==1) {
                    mdate=date.getSolar()[0] + "-" + date.getSolar()[1] +"-"+ date.getSolar()[2];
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
                if(mHour<10&&mMinute<10&&mSecond<10){
                    endTim = mdate+"  0"+mHour+":0"+mMinute+":0"+mSecond;
                }
                if(mHour>=10&&mMinute>=10&&mSecond>=10){
                    endTim = mdate+"  "+mHour+":"+mMinute+":"+mSecond;
                }
                if(mHour<10&&mMinute>=10&&mSecond>=10){
                    endTim = mdate+"  0"+mHour+":"+mMinute+":"+mSecond;
                }
                if(mHour<10&&mMinute>=10&&mSecond<10){
                    endTim = mdate+"  0"+mHour+":"+mMinute+":0"+mSecond;
                }
                if(mHour<10&&mMinute<10&&mSecond>=10){
                    endTim = mdate+"  0"+mHour+":0"+mMinute+":"+mSecond;
                }
                if(mMinute<10&&mHour>=10&&mSecond>=10){
                    endTim = mdate+"  "+mHour+":0"+mMinute+":"+mSecond;
                }
                if(mMinute<10&&mHour>=10&&mSecond<10){
                    endTim = mdate+"  "+mHour+":0"+mMinute+":0"+mSecond;
                }
                if(mMinute<10&&mHour<10&&mSecond>=10){
                    endTim = mdate+"  0"+mHour+":0"+mMinute+":"+mSecond;
                }
                if(mSecond<10&&mHour>=10&&mMinute>=10){
                    endTim = mdate+"  "+mHour+":"+mMinute+":0"+mSecond;
                }
                if(mSecond<10&&mHour>=10&&mMinute<10){
                    endTim = mdate+"  "+mHour+":0"+mMinute+":0"+mSecond;
                }
                if(mSecond<10&&mHour<10&&mMinute>=10){
                    endTim = mdate+"  0"+mHour+":"+mMinute+":0"+mSecond;
                }
                Log.e(TAG, "onClick: 结束日期： "+DateUtil.getStrDate(endTim)+"  "+DateUtil.getStrDate(startTimeTv.getText().toString().trim()));
                 // Compares only the date part, so a stop picked on another calendar day is
                 // refused even if it is within hours of the start.
                 if (!DateUtil.getStrDate(endTim).equals(DateUtil.getStrDate(startTimeTv.getText().toString().trim()))) {
                    Toast.makeText(BackTreeActivity.this, "回放时间段不能跨天", Toast.LENGTH_SHORT).show();
                    return;
                   }
                // 1000*5 is 5000 ms, and an exact 5 s gap is still rejected: a start at 10:00:00
                // needs a stop of at least 10:00:06.
                if (DateUtil.getStringToLong(endTim)- DateUtil.getStringToLong(startTimeTv.getText().toString().trim()) <=1000*5){
                    Toast.makeText(BackTreeActivity.this, "结束时间必须大于开始时间5s！", Toast.LENGTH_SHORT).show();
                    return;
                }
                else  if ( DateUtil.getStringToLong(endTim)>System.currentTimeMillis()){
                    Toast.makeText(BackTreeActivity.this, "选择时间不得大于当前时间", Toast.LENGTH_SHORT).show();
                    return;
                } else {
                    stopTimeTv.setText(endTim);

            dialog.dismiss();
       }
            }
        });
    }


    //日历向前翻页
    public void lastMonth(View v) {
        // Page the calendar of the time dialog opened last, since calendarView is reassigned each
        // time a dialog opens.
        calendarView.lastMonth();
    }

    //日历向后翻页
    public void nextMonth(View v) {
        calendarView.nextMonth();
    }

    /**
     * Sets the divider drawable through setDividerColor, then scans NumberPicker's declared fields
     * for the private mSelectionDividerHeight and sets it to 1 dp in pixels. If no field has that
     * name, the height stays unchanged.
     */
    public void setNumberPickerDividerColor( NumberPicker numberPicker , int dividerColor) {
        Field[] pickerFields = NumberPicker.class.getDeclaredFields();
        setDividerColor(numberPicker,dividerColor);
        for(Field pf : pickerFields) {
            if(pf.getName().equals("mSelectionDividerHeight")) {
                pf.setAccessible(true);
                try {
                    pf.set(numberPicker,dp2px(BackTreeActivity.this,1)); // 如果你想更改分界线高度就在这里改
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
                break;
            }
        }
    }

    /**
     * Replaces NumberPicker's private mSelectionDivider with a ColorDrawable of the given color;
     * if the field cannot be found or set, a stack trace is printed and the picker keeps its
     * divider.
     */
    private void setDividerColor(NumberPicker picker, int color) {
        Field pf = null;
        try {
            pf = NumberPicker.class.getDeclaredField("mSelectionDivider");
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        }
        if(pf != null) {
            pf.setAccessible(true);
            try {
                ColorDrawable colorDrawable = new ColorDrawable(color);
                pf.set(picker, colorDrawable);
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Multiplies dp by the display density and adds 0.5 before truncating, which rounds to the
     * nearest pixel. For example, 3 dp at density 1.5 gives 4.5 + 0.5 = 5 instead of the truncated
     * 4.
     */
    public  int dp2px(Context context, float dp) {

        final float scale = context.getResources().getDisplayMetrics().density;

        return (int) (dp * scale + 0.5f);

    }

    /**
     * For each channel, queries files only for its first resource whose type is IV, stopping the
     * inner scan there. The long second values are cast to int, and the file type passed on is 0
     * (queryFiles).
     */
    private void queryExistsFile(long startTime, long stopTime,List<Channel> channels,int VODType){
        Log.e(TAG,"查询通道Size:"+channels.size());
        for(int i=0;i<channels.size();i++){
            Channel channel = channels.get(i);
            Log.e(TAG,"查询通道:"+channel.getName());
            for(int j=0;j<channel.getResources().length;j++){
                if("IV".equals(channel.getResources()[j].getType())) {
                    Log.e(TAG,"查询通道:type"+channel.getResources()[j].getType());
                    queryResourceFiles(channel.getResources()[j],(int)startTime,(int)stopTime,0);
                    break;
                }
            }
        }
    }

    /**
     * Type 0 uses queryFiles, type 1 uses queryVodFiles, and any other type queries nothing; both
     * callbacks only log the return code and file count.
     */
    private void queryResourceFiles(Resource resource,int stime,int etime,int type){
        if(type==0){
            QueryController.queryFiles(resource, stime, etime, 0, new String[1], new QueryFileListener() {
                @Override
                public void onFiles(int ret, Resource resource, int ts, List<VideoFileInfo> files) {
                    Log.e(TAG,"查询文件列表:"+ret+" 数量:"+files.size());
                }
            });
        }else if(type==1){
            QueryController.queryVodFiles(resource, stime, etime, 0, new String[1], new QueryFileListener() {
                @Override
                public void onFiles(int ret, Resource resource, int ts, List<VideoFileInfo> files) {
                    Log.e(TAG,"查询文件列表:"+ret+" 数量:"+files.size());
                }
            });
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clearing the handler makes any SDK callback that arrives later skip its posted UI work.
        mHandler = null;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result from the search screen is forwarded only when its code equals videoId, and this
        // screen then closes too. Results with any other code are ignored here.
        if(resultCode == videoId && data != null){
            setResult(this.videoId, data);
            BackTreeActivity.this.finish();
        }
    }


}
