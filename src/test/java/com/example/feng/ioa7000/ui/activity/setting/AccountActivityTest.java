/*
 * Seeds users into the app database through UserDao, opens AccountActivity and drives the rows of
 * its FRecyclerView. open sets the delete-tips preference, creates LoginHistoryActivity so the
 * database is opened, inserts the named users and idles the looper so the list is laid out.
 * Picking a row finishes the screen with result code 13 plus the user's name and password. Delete
 * removes one user from the table, and clear empties both the table and the list.
 */
package com.example.feng.ioa7000.ui.activity.setting;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.example.feng.ioa7000.R;
import com.example.feng.ioa7000.db.DbManager;
import com.example.feng.ioa7000.db.UserDao;
import com.example.feng.ioa7000.model.bean.User;
import com.example.feng.ioa7000.support.utils.PreferencesUtil;
import com.example.feng.ioa7000.ui.activity.loginhistory.LoginHistoryActivity;
import com.example.rvlibrary.FRecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Saved accounts: the users the HTTP login saved, picked, deleted one by one or all. */
@RunWith(RobolectricTestRunner.class)
public class AccountActivityTest {

    private AccountActivity open(String... names) {
        // Set to false before any screen is built; the delete test then expects one tap to remove
        // the user from the table.
        new PreferencesUtil(RuntimeEnvironment.getApplication()).saveIsShowTipsDelete(false);
        // the DB opens on the current screen's application, as on the login screen that saves them
        Robolectric.buildActivity(LoginHistoryActivity.class).create();
        UserDao dao = DbManager.getInstance().getSession().getUserDao();
        for (String n : names) {
            // Each password is the name followed by "-pwd", which the pick test checks.
            dao.insertOrReplace(new User(n, n + "-pwd"));
        }
        AccountActivity a = Robolectric.buildActivity(AccountActivity.class).setup().get();
        // Idle so the list read from the table is drawn before any row is fetched.
        shadowOf(Looper.getMainLooper()).idle();
        return a;
    }

    private static View row(AccountActivity a, int i) {
        RecyclerView rv = ((FRecyclerView) a.findViewById(R.id.recyclerView)).getRecyclerView();
        // Idle again so any change from the last click is laid out before the child is read.
        shadowOf(Looper.getMainLooper()).idle();
        return rv.getChildAt(i);
    }

    @Test
    public void pickOneReturnsItsNameAndPassword() {
        AccountActivity a = open("admin", "zhangsan");
        // Row 1 is the second name inserted, as the assertions expect.
        row(a, 1).findViewById(R.id.root).performClick();
        assertTrue(a.isFinishing());
        // 13 is the result code this screen sets for a picked account, not RESULT_OK.
        assertEquals(13, shadowOf(a).getResultCode());
        assertEquals("zhangsan", shadowOf(a).getResultIntent().getStringExtra("username"));
        assertEquals("zhangsan-pwd", shadowOf(a).getResultIntent().getStringExtra("password"));
    }

    @Test
    public void deleteOneThenPickTheNext() {
        AccountActivity a = open("admin", "zhangsan");
        row(a, 0).findViewById(R.id.btnDelete).performClick();
        // Two users inserted and one deleted leaves one.
        assertEquals(1, DbManager.getInstance().getSession().getUserDao().loadAll().size());
        // After the deletion the remaining user has moved up to row 0.
        row(a, 0).findViewById(R.id.root).performClick();
        assertEquals("zhangsan", shadowOf(a).getResultIntent().getStringExtra("username"));
    }

    @Test
    public void clearAllEmptiesListAndTable() {
        AccountActivity a = open("admin", "zhangsan");
        a.findViewById(R.id.clear_btn).performClick();
        assertEquals(0, DbManager.getInstance().getSession().getUserDao().loadAll().size());
        // With no rows left, getChildAt(0) returns null.
        assertEquals(null, row(a, 0));
    }
}
