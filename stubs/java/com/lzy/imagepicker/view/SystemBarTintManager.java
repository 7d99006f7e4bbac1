// Stand-in for the image picker library's status bar tint helper
// (com.lzy.imagepicker.view.SystemBarTintManager): colours the activity's status bar area with
// Window.setStatusBarColor while tinting is enabled.
package com.lzy.imagepicker.view;

import android.app.Activity;
import android.graphics.Color;
import android.view.Window;
import android.view.WindowManager;

public class SystemBarTintManager {

    private final Activity activity;
    private boolean enabled;
    private int color = Color.BLACK;

    public SystemBarTintManager(Activity activity) {
        this.activity = activity;
    }

    public void setStatusBarTintEnabled(boolean enabled) {
        this.enabled = enabled;
        apply();
    }

    public void setStatusBarTintResource(int res) {
        color = activity.getResources().getColor(res);
        apply();
    }

    private void apply() {
        Window window = activity.getWindow();
        if (enabled) {
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(color);
        } else {
            window.setStatusBarColor(Color.TRANSPARENT);
        }
    }
}
