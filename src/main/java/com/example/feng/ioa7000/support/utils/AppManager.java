/*
 * Tracks open activities in creation order, plus the one in the foreground, behind a lazily
 * created singleton. currentActivity returns the newest tracked one. The finish methods drop
 * activities from tracking before closing them.
 */
package com.example.feng.ioa7000.support.utils;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * 界面栈：BaseActivity创建时加入、销毁时移除
 */
public class AppManager {

    private static AppManager instance;
    /**
     * Ordered oldest to newest; addActivity skips an activity already present, so each appears
     * once.
     */
    private final List<Activity> activityStack = new ArrayList<>();
    private Activity resumeActivity;

    private AppManager() {
    }

    public static synchronized AppManager getAppManager() {
        if (instance == null) {
            instance = new AppManager();
        }
        return instance;
    }

    public synchronized void addActivity(Activity activity) {
        if (!activityStack.contains(activity)) {
            activityStack.add(activity);
        }
    }

    /**
     * 界面销毁时移出栈
     */
    public synchronized void removeActivity(Activity activity) {
        activityStack.remove(activity);
        // Also clears the foreground reference, so a destroyed activity is not kept as the
        // foreground one.
        if (resumeActivity == activity) {
            resumeActivity = null;
        }
    }

    /**
     * 最后打开的界面
     */
    public synchronized Activity currentActivity() {
        if (activityStack.isEmpty()) {
            return null;
        }
        return activityStack.get(activityStack.size() - 1);
    }

    /**
     * 当前在前台的界面，没有时为null
     */
    public synchronized Activity getResumeActivity() {
        return resumeActivity;
    }

    public synchronized void setResumeActivity(Activity activity) {
        resumeActivity = activity;
    }

    /**
     * 移出栈并关闭界面
     */
    public void finishActivity(Activity activity) {
        if (activity == null) {
            return;
        }
        removeActivity(activity);
        // Skips finish() for an activity already finishing, so calling this from a finishing path
        // does not finish twice.
        if (!activity.isFinishing()) {
            activity.finish();
        }
    }

    public void finishAllActivity() {
        List<Activity> activities;
        synchronized (this) {
            // Copies and clears under the lock, then finishes outside it, so the loop runs over a
            // private copy that removeActivity calls cannot change.
            activities = new ArrayList<>(activityStack);
            activityStack.clear();
            resumeActivity = null;
        }
        for (Activity activity : activities) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
    }
}
