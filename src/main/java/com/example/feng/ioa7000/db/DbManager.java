/*
 * Lazily created singleton that holds one DaoSession over the ioa7000.db file. getSession takes
 * the application context of the activity AppManager reports as current, or the last context used
 * when there is none. It opens the database through DevOpenHelper the first time and again
 * whenever that context differs.
 */
package com.example.feng.ioa7000.db;

import android.app.Activity;
import android.content.Context;

import com.example.feng.ioa7000.support.utils.AppManager;

import org.greenrobot.greendao.database.Database;

/**
 * 本地数据库 ioa7000.db（账号、服务器地址、收藏的通道）
 */
public class DbManager {
    public static final String DB_NAME = "ioa7000.db";

    private static DbManager instance;
    private DaoSession daoSession;
    private Context appContext;

    private DbManager() {
    }

    /**
     * synchronized so concurrent first calls create one instance.
     */
    public static synchronized DbManager getInstance() {
        if (instance == null) {
            instance = new DbManager();
        }
        return instance;
    }

    /**
     * 在当前界面的应用上下文上打开数据库（应用换了则重新打开）
     */
    public synchronized DaoSession getSession() {
        Activity activity = AppManager.getAppManager().currentActivity();
        Context context = activity == null ? appContext : activity.getApplicationContext();
        if (context == null) {
            // Only reached when no activity is current and no session was ever opened.
            throw new IllegalStateException("no activity to open " + DB_NAME);
        }
        // The application context is normally the same object for every activity, so the existing
        // session is reused.
        if (daoSession == null || context != appContext) {
            DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(context, DB_NAME);
            // Opening for writing runs DaoMaster's onCreate or onUpgrade when needed.
            Database db = helper.getWritableDb();
            daoSession = new DaoMaster(db).newSession();
            appContext = context;
        }
        return daoSession;
    }
}
