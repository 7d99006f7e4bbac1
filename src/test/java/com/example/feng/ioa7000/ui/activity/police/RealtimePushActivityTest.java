/*
 * Checks RealtimePushActivity's paging against the admin's alarms: 20 rows at first, then 22 after
 * scrolling to the end, along with the no-more toast. It also checks that HSPushActivity inflates
 * and shows its title text.
 */
package com.example.feng.ioa7000.ui.activity.police;

import android.support.v7.widget.RecyclerView;

import com.example.feng.ioa7000.R;
import com.example.feng.ioa7000.ui.activity.push.HSPushActivity;
import com.example.feng.ioa7000.ui.activity.push.RealtimePushActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static com.example.feng.ioa7000.TestSupport.lastToast;
import static com.example.feng.ioa7000.TestSupport.waitFor;
import static com.example.feng.ioa7000.ui.activity.police.AlarmScreens.adminLoggedIn;
import static org.junit.Assert.assertNotNull;

/** The realtime alarm push list, and the push screen the manifest joins. */
@RunWith(RobolectricTestRunner.class)
public class RealtimePushActivityTest {

    private static int rows(RealtimePushActivity a) {
        // Counts adapter items, including rows off screen.
        return ((RecyclerView) a.findViewById(R.id.recycler)).getAdapter().getItemCount();
    }

    @Test
    public void listsAlarmsTwentyAPageThenSaysThereAreNoMore() {
        adminLoggedIn();
        RealtimePushActivity a = Robolectric.buildActivity(RealtimePushActivity.class).setup().get();
        waitFor(() -> rows(a) == 20);
        // settle lays out the first page so the scroll has content to move through.
        AlarmScreens.settle();
        ((RecyclerView) a.findViewById(R.id.recycler)).scrollBy(0, 100000);
        waitFor(() -> rows(a) == 22);
        // The no-more toast is polled for on its own rather than read once.
        waitFor(() -> "没有更多数据了".equals(lastToast()));
    }

    @Test
    public void pushScreenShowsItsLayout() {
        // No login is set up here; the screen only has to inflate its layout.
        HSPushActivity a = Robolectric.buildActivity(HSPushActivity.class).setup().get();
        AlarmScreens.settle();
        assertNotNull(AlarmScreens.withText(a.getWindow().getDecorView(), "推送消息"));
    }
}
