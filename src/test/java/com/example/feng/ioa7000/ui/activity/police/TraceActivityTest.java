/*
 * Opens TraceActivity for one world alarm, passing its uid, its alarm time cast to int and a
 * status in the intent, then reads the rows of the lvTrace list. history waits for the adapter to
 * be set and settles so the rows are laid out, and row reads one row's text. A dispatched alarm,
 * status 1, lists its handling records newest first and ends with the occurrence row. An
 * undispatched one, status 0, shows only the occurrence.
 */
package com.example.feng.ioa7000.ui.activity.police;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.example.feng.ioa7000.R;
import com.example.feng.ioa7000.support.utils.DateUtil;
import com.garroto.stub.World;
import com.garroto.vmssdk.Model.AlarmMsg;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static com.example.feng.ioa7000.TestSupport.waitFor;
import static com.example.feng.ioa7000.ui.activity.police.AlarmScreens.adminLoggedIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The handling history of one alarm. */
@RunWith(RobolectricTestRunner.class)
public class TraceActivityTest {

    @Before
    public void setUp() {
        adminLoggedIn();
    }

    static ListView history(String uid, int nStat) {
        AlarmMsg m = World.get().alarm(uid);
        Intent i = new Intent(RuntimeEnvironment.getApplication(), TraceActivity.class)
                .putExtra("uid", uid).putExtra("nAlarmTime", (int) m.getlAlarmTime()).putExtra("nStat", nStat);
        TraceActivity a = Robolectric.buildActivity(TraceActivity.class, i).setup().get();
        ListView lv = a.findViewById(R.id.lvTrace);
        // The adapter is set once the history arrives, so its presence marks the load as finished.
        waitFor(() -> lv.getAdapter() != null);
        AlarmScreens.settle();
        return lv;
    }

    static String row(ListView lv, int i) {
        // getChildAt only reaches laid-out rows, which is why history settles first.
        return ((TextView) lv.getChildAt(i).findViewById(R.id.tvAcceptStation)).getText().toString();
    }

    @Test
    public void dispatchedAlarmShowsItsRecordsNewestFirstThenTheAlarmItself() {
        ListView lv = history("A0002", 1);
        assertEquals(3, lv.getCount());
        assertTrue(row(lv, 0), row(lv, 0).startsWith("用户：zhangsan在"));
        // The newest record carries the handling opinion and the status it set.
        assertTrue(row(lv, 0), row(lv, 0).contains("处理意见是：已通知维修") && row(lv, 0).endsWith("当前状态：误报"));
        assertTrue(row(lv, 1), row(lv, 1).startsWith("用户：admin在") && row(lv, 1).endsWith("当前状态：派发"));
        String at = DateUtil.getFullDate(World.get().alarm("A0002").getlAlarmTime() * 1000L);
        // The last row is built from the alarm's own time, converted from seconds to milliseconds
        // for DateUtil.getFullDate.
        assertEquals("在" + at + "   告警发生", row(lv, 2));
    }

    @Test
    public void undispatchedAlarmShowsOnlyItsOccurrence() {
        ListView lv = history("A0001", 0);
        assertEquals(1, lv.getCount());
        assertTrue(row(lv, 0), row(lv, 0).endsWith("告警发生"));
    }
}
