/*
 * Hosts realtime video and replay fragments as two tabs in a view pager that cannot be swiped,
 * under a styled tab strip. The tab listener stores the selected tab in currentPosition. The
 * select button then reads it to decide which fragment's getCameraUrl(-1) to call. The screen is
 * kept on while this activity's window is shown.
 */
package com.example.feng.ioa7000.ui.activity.video;

import android.annotation.SuppressLint;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import butterknife.Bind;
import butterknife.OnClick;

import com.example.feng.ioa7000.R;
import com.example.feng.ioa7000.base.BaseActivity;
import com.example.feng.ioa7000.support.widget.CustomFragmentPagerAdapter;
import com.example.feng.ioa7000.support.widget.ModifyTabLayout;
import com.example.feng.ioa7000.ui.fragment.FragmentRealtimeVideo;
import com.example.feng.ioa7000.ui.fragment.FragmentReplay;
import com.feng.widget.viewpager.CustomViewPager;

public class VideoActivity extends BaseActivity {
    @Bind(R.id.videoViewPager)
    public CustomViewPager videoViewPager;
    @Bind(R.id.modiftTabLayout)
    ModifyTabLayout tabLayout;
    private FragmentRealtimeVideo fragmentRealtimeVideo;
    private FragmentReplay fragmentReplay;
    /**
     * Index of the tab last chosen: 0 is realtime and 1 is replay, following the order of addFrag
     * below.
     */
    int currentPosition = 0;

    @Override
    protected int setRootViewId() {
        return R.layout.activity_video;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    protected void initData() {
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);//保持屏幕常亮
        // The fragments are kept in fields so onClick can call them directly, and the null checks
        // create each one only once.
        if (fragmentRealtimeVideo == null)
            fragmentRealtimeVideo = new FragmentRealtimeVideo();
        if (fragmentReplay == null)
            fragmentReplay = new FragmentReplay();
        tabLayout.setViewHeight(dp2px(35));
        tabLayout.setBottomLineWidth(dp2px(65));
        tabLayout.setBottomLineHeight(dp2px(3));
        tabLayout.setBottomLineHeightBgResId(R.color.blue_deep);
        tabLayout.setItemInnerPaddingLeft(dp2px(6));
        tabLayout.setItemInnerPaddingRight(dp2px(6));
        tabLayout.setmTextColorSelect(ContextCompat.getColor(this, R.color.blue_deep));
        tabLayout.setmTextColorUnSelect(ContextCompat.getColor(this, R.color.gray));
        tabLayout.setTextSize(16);
        int width = getResources().getDisplayMetrics().widthPixels;
        tabLayout.setNeedEqual(true, width);
        CustomFragmentPagerAdapter pagerAdapter = new CustomFragmentPagerAdapter(getSupportFragmentManager());
        pagerAdapter.addFrag(fragmentRealtimeVideo, "实时视频");
        pagerAdapter.addFrag(fragmentReplay, "录像回放");
        videoViewPager.setAdapter(pagerAdapter);
        // Setting the offscreen limit to the page count (2) keeps both fragments alive while the
        // other tab is showing.
        videoViewPager.setOffscreenPageLimit(pagerAdapter.getCount());
        tabLayout.setupWithViewPager(videoViewPager);
        videoViewPager.setCurrentItem(0);
        tabLayout.setOnTabLayoutItemSelectListener(new ModifyTabLayout.OnTabLayoutItemSelectListener() {
            @Override
            public void onTabLayoutItemSelect(int position) {
                Log.d("position", position + "------");
                currentPosition = position;
            }
        });
        // Returning true consumes every touch, so the pager cannot be swiped and pages change only
        // through the tabs.
        videoViewPager.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
    }

    @OnClick({R.id.img_back, R.id.select_btn})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_back:
                onBackPressed();
                break;
            case R.id.select_btn:
                if (currentPosition == 0)
                    fragmentRealtimeVideo.getCameraUrl(-1);
                else {
                    fragmentReplay.getCameraUrl(-1);
                }
                break;
        }
    }

    public int dp2px(final float dpValue) {
        final float scale = getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds to the nearest pixel: 3 dp at density 1.5 gives
        // 4.5 + 0.5 = 5.0, which becomes 5.
        return (int) (dpValue * scale + 0.5f);
    }
}
