/*
 * Static helper that shows a short Toast with the given text; the class cannot be instantiated.
 */
package com.feng.widget.utils;

import android.content.Context;
import android.widget.Toast;

/**
 * 短时提示
 */
public class ToastUtil {

    private ToastUtil() {
    }

    public static void showToast(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }
}
