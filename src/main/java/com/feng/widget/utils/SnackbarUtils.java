/*
 * Fluent wrapper that owns one Snackbar created by Long and forwards setAction and show to it.
 */
package com.feng.widget.utils;

import android.support.design.widget.Snackbar;
import android.view.View;

/**
 * Snackbar 的链式封装：SnackbarUtils.Long(view, msg).setAction(text, listener).show()
 */
public class SnackbarUtils {

    private final Snackbar snackbar;

    private SnackbarUtils(Snackbar snackbar) {
        this.snackbar = snackbar;
    }

    /**
     * 长时间显示的 Snackbar
     */
    public static SnackbarUtils Long(View view, String message) {
        return new SnackbarUtils(Snackbar.make(view, message, Snackbar.LENGTH_LONG));
    }

    public SnackbarUtils setAction(String text, View.OnClickListener listener) {
        // Returns this so the action can be chained before show().
        snackbar.setAction(text, listener);
        return this;
    }

    public void show() {
        snackbar.show();
    }
}
