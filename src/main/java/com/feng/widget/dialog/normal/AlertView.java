/*
 * Builds an option dialog entirely in code. A rounded white group holds an optional title and
 * message, then destructive buttons, then other buttons, with a thin divider before each button
 * that has something above it. For ActionSheet, cancel sits in its own rounded group below and the
 * window hugs the screen bottom at full width. For Alert, cancel ends the main group and the
 * window is centred at 80% of screen width. Each button dismisses the dialog and then reports its
 * position.
 */
package com.feng.widget.dialog.normal;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 选项对话框：可有标题和说明，红色按钮（destructive）在前、普通按钮（others）在后，另有取消按钮。
 * ActionSheet 从屏幕底部弹出，取消按钮单独放在最下面；Alert 居中显示。
 */
public class AlertView {

    public enum Style {
        ActionSheet,
        Alert
    }

    /**
     * Position reported for the cancel button; the other buttons count up from 0.
     */
    public static final int CANCELPOSITION = -1;

    private static final int COLOR_NORMAL = Color.parseColor("#007AFF");
    private static final int COLOR_DESTRUCTIVE = Color.parseColor("#FF3B30");
    private static final int COLOR_TEXT = Color.parseColor("#8E8E93");
    private static final int COLOR_LINE = Color.parseColor("#D9D9D9");

    private final Dialog dialog;

    private final OnItemClickListener onItemClickListener;

    private final Context context;

    private final float density;

    public AlertView(String title, String msg, String cancel, String[] destructive, String[] others,
                     Context context, Style style, OnItemClickListener onItemClickListener) {
        this.context = context;
        this.onItemClickListener = onItemClickListener;
        // Screen density, used by dp to turn dp values into pixels.
        this.density = context.getResources().getDisplayMetrics().density;

        // Null arrays become empty lists, so the loops below simply add no buttons.
        List<String> destructiveList = destructive == null ? new ArrayList<String>() : Arrays.asList(destructive);
        List<String> othersList = others == null ? new ArrayList<String>() : Arrays.asList(others);

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        int margin = dp(10);
        root.setPadding(margin, margin, margin, margin);

        LinearLayout group = new LinearLayout(context);
        group.setOrientation(LinearLayout.VERTICAL);
        group.setBackground(roundRect());
        if (!TextUtils.isEmpty(title) || !TextUtils.isEmpty(msg)) {
            if (!TextUtils.isEmpty(title)) {
                TextView titleView = textView(title, COLOR_TEXT, 15);
                titleView.setTypeface(Typeface.DEFAULT_BOLD);
                // The title's bottom padding shrinks to 4 dp when a message follows, and the
                // message then gets no top padding, so the two read as one block.
                titleView.setPadding(dp(16), dp(12), dp(16), TextUtils.isEmpty(msg) ? dp(12) : dp(4));
                group.addView(titleView);
            }
            if (!TextUtils.isEmpty(msg)) {
                TextView msgView = textView(msg, COLOR_TEXT, 13);
                msgView.setPadding(dp(16), TextUtils.isEmpty(title) ? dp(12) : 0, dp(16), dp(12));
                group.addView(msgView);
            }
        }
        // One counter runs across both lists; with two destructive and three other buttons, the
        // destructive ones get 0 and 1 and the others get 2 to 4.
        int position = 0;
        for (String text : destructiveList) {
            addButton(group, text, COLOR_DESTRUCTIVE, false, position++);
        }
        for (String text : othersList) {
            addButton(group, text, COLOR_NORMAL, false, position++);
        }
        root.addView(group);

        // A null or empty cancel text means no cancel button at all.
        if (!TextUtils.isEmpty(cancel)) {
            if (style == Style.ActionSheet) {
                LinearLayout cancelGroup = new LinearLayout(context);
                cancelGroup.setOrientation(LinearLayout.VERTICAL);
                cancelGroup.setBackground(roundRect());
                addButton(cancelGroup, cancel, COLOR_NORMAL, true, CANCELPOSITION);
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                lp.topMargin = margin;
                root.addView(cancelGroup, lp);
            } else {
                addButton(group, cancel, COLOR_NORMAL, true, CANCELPOSITION);
            }
        }

        dialog = new Dialog(context);
        // Window features must be requested before setContentView adds content.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(root);
        dialog.setCanceledOnTouchOutside(true);
        Window window = dialog.getWindow();
        if (window != null) {
            // A transparent window background leaves only the rounded groups visible, with the
            // root's padding as a margin around them.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            WindowManager.LayoutParams attributes = window.getAttributes();
            if (style == Style.ActionSheet) {
                window.setGravity(Gravity.BOTTOM);
                attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
            } else {
                window.setGravity(Gravity.CENTER);
                // E.g. a screen 1080 px wide gives a dialog 864 px wide.
                attributes.width = Math.round(context.getResources().getDisplayMetrics().widthPixels * 0.8f);
            }
            window.setAttributes(attributes);
        }
    }

    /**
     * 是否允许点外部或返回键关闭；关闭时不回调
     */
    public AlertView setCancelable(boolean isCancelable) {
        dialog.setCancelable(isCancelable);
        // Both flags are set together, so outside taps follow the same choice as the back key.
        dialog.setCanceledOnTouchOutside(isCancelable);
        return this;
    }

    public void show() {
        dialog.show();
    }

    private void addButton(LinearLayout group, String text, int color, boolean bold, final int position) {
        // A divider goes only between rows, never first. Its height is at least 1 px: at density
        // 0.75, dp(0.5f) rounds 0.375 down to 0, so 1 is used.
        if (group.getChildCount() > 0) {
            View line = new View(context);
            line.setBackgroundColor(COLOR_LINE);
            group.addView(line, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, Math.max(1, dp(0.5f))));
        }
        TextView button = textView(text, color, 17);
        if (bold) {
            button.setTypeface(Typeface.DEFAULT_BOLD);
        }
        button.setMinHeight(dp(50));
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismiss runs before the listener, so the dialog is already closing when the
                // callback fires.
                dialog.dismiss();
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(AlertView.this, position);
                }
            }
        });
        group.addView(button, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    private TextView textView(String text, int color, int sp) {
        TextView textView = new TextView(context);
        textView.setText(text);
        textView.setTextColor(color);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        textView.setGravity(Gravity.CENTER);
        return textView;
    }

    private GradientDrawable roundRect() {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(Color.WHITE);
        drawable.setCornerRadius(dp(10));
        return drawable;
    }

    private int dp(float value) {
        // Rounds to the nearest pixel; e.g. 10 dp at density 2.75 is 27.5, giving 28.
        return Math.round(value * density);
    }
}
