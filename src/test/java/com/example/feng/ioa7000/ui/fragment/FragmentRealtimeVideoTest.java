package com.example.feng.ioa7000.ui.fragment;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.example.feng.ioa7000.R;
import com.example.feng.ioa7000.support.utils.PreferencesUtil;
import com.example.feng.ioa7000.support.utils.SPUtils;
import com.example.feng.ioa7000.support.widget.MyVideoPlayer;
import com.example.feng.ioa7000.ui.activity.home.HomeActivity;
import com.example.feng.ioa7000.ui.activity.treelist.testtree.channel.ChannelTreeActivity;
import com.example.feng.ioa7000.ui.activity.video.VideoActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static com.example.feng.ioa7000.TestSupport.freshWorld;
import static com.example.feng.ioa7000.TestSupport.login;
import static com.example.feng.ioa7000.TestSupport.next;
import static com.example.feng.ioa7000.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FragmentRealtimeVideoTest {
    private Application app;

    @Before
    public void setUp() {
        freshWorld();
        app = RuntimeEnvironment.getApplication();
        new PreferencesUtil(app).saveIp("127.0.0.1");
        SPUtils.put(app, "name", "admin");
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        login("admin", "123456");
    }

    private static View row(RecyclerView list, String text) {
        shadowOf(Looper.getMainLooper()).idle();
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        for (int i = 0; i < list.getChildCount(); i++) {
            View v = list.getChildAt(i);
            TextView t = v.findViewById(R.id.name) != null ? v.findViewById(R.id.name) : v.findViewById(R.id.content_name);
            if (t != null && t.getText().toString().contains(text)) {
                return v;
            }
        }
        throw new AssertionError("no row " + text);
    }

    private static boolean has(RecyclerView list, String text) {
        try {
            row(list, text);
            return true;
        } catch (AssertionError e) {
            return false;
        }
    }

    private FragmentRealtimeVideo openLive() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        row((RecyclerView) home.findViewById(R.id.list), "视频管理").performClick();
        VideoActivity video = next(VideoActivity.class);
        for (Fragment f : video.getSupportFragmentManager().getFragments()) {
            if (f instanceof FragmentRealtimeVideo) {
                return (FragmentRealtimeVideo) f;
            }
        }
        throw new AssertionError("no live tab");
    }

    @Test
    public void pickOneCameraFromTreeAndItPlays() {
        FragmentRealtimeVideo live = openLive();
        MyVideoPlayer tile = live.dataSource.get(0);
        tile.findViewById(R.id.select_btn).performClick();
        waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent request = shadowOf(app).peekNextStartedActivity();
        ChannelTreeActivity tree = next(ChannelTreeActivity.class);
        RecyclerView list = tree.findViewById(R.id.id_tree);
        waitFor(() -> list.getAdapter() != null);
        waitFor(() -> ((TextView) row(list, "市公安局").findViewById(R.id.tv_online)).getText().toString().equals("(5/6)"));
        row(list, "市公安局").performClick();
        waitFor(() -> has(list, "城东分局"));
        row(list, "城东分局").performClick();
        waitFor(() -> has(list, "城东广场全景"));
        row(list, "城东广场全景").performClick();
        assertTrue(tree.isFinishing());
        System.out.println("RESULT " + shadowOf(tree).getResultCode() + " " + shadowOf(tree).getResultIntent().getExtras());
        shadowOf(live.getActivity()).receiveResult(request, shadowOf(tree).getResultCode(), shadowOf(tree).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
        waitFor(() -> tile.findViewById(R.id.waiting).getVisibility() != View.VISIBLE);
        assertEquals("城东广场全景", ((TextView) tile.findViewById(R.id.lable_tv)).getText().toString());
    }
}
