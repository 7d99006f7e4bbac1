/*
 * A dialog whose content is built in onCreate: a FrameLayout with 20 dp padding and a translucent
 * dark background with 8 dp corners, around a ProgressBar of the default style. The window
 * background is made transparent so that only this block shows.
 */
package com.feng.widget.dialog.progress;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

/**
 * 加载中对话框：深色圆角底块上一个转圈的 ProgressBar
 */
public class MyProgressDialog extends Dialog {

    public MyProgressDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Must come before super.onCreate and setContentView, since window features have to be
        // requested before content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        float density = getContext().getResources().getDisplayMetrics().density;
        // E.g. at density 2 the padding is 40 px and the corner radius 16 px.
        int padding = Math.round(20 * density);
        FrameLayout root = new FrameLayout(getContext());
        root.setPadding(padding, padding, padding, padding);
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.parseColor("#CC333333"));
        background.setCornerRadius(8 * density);
        root.setBackground(background);
        root.addView(new ProgressBar(getContext()));
        setContentView(root);
        Window window = getWindow();
        if (window != null) {
            // Clears the window's own background so it does not show around the rounded corners.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }
}
