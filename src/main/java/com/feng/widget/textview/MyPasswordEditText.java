/*
 * A password field whose right compound drawable is a tappable label that switches the text
 * between masked and plain. setPasswordVisible keeps passwordVisible, the transformation method
 * and the label in step. init calls it with false, so the field starts masked, and a touch
 * released over the label flips the state.
 */
package com.feng.widget.textview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatEditText;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 密码输入框：默认隐藏内容，右侧按钮在“显示”和“隐藏”之间切换
 */
public class MyPasswordEditText extends AppCompatEditText {

    private Drawable showDrawable;

    private Drawable hideDrawable;

    /**
     * Mirrors the state last applied by setPasswordVisible.
     */
    private boolean passwordVisible;

    public MyPasswordEditText(Context context) {
        super(context);
        init(context);
    }

    public MyPasswordEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public MyPasswordEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        float density = context.getResources().getDisplayMetrics().density;
        // 灰底“显示”：内容隐藏中，点它显示；蓝底“隐藏”：内容可见，点它隐藏
        showDrawable = new LabelDrawable("显示", Color.parseColor("#9E9E9E"), Color.WHITE, density);
        hideDrawable = new LabelDrawable("隐藏", Color.parseColor("#1E88E5"), Color.WHITE, density);
        setPasswordVisible(false);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Whichever label is currently shown defines the hit zone, since the two labels are built
        // from different text and can differ in width.
        Drawable toggle = getCompoundDrawables()[2];
        // Release over the label on the x axis only, up to the view's right edge including
        // padding; e.g. width 600, paddingRight 20, label 50 wide gives x >= 530.
        if (event.getAction() == MotionEvent.ACTION_UP && toggle != null
                && event.getX() >= getWidth() - getPaddingRight() - toggle.getIntrinsicWidth()) {
            setPasswordVisible(!passwordVisible);
            return true;
        }
        return super.onTouchEvent(event);
    }

    private void setPasswordVisible(boolean visible) {
        passwordVisible = visible;
        // HideReturnsTransformationMethod shows the characters, PasswordTransformationMethod masks
        // them.
        setTransformationMethod(visible ? HideReturnsTransformationMethod.getInstance() : PasswordTransformationMethod.getInstance());
        if (getText() != null) {
            // Puts the cursor after the last character after the swap, e.g. selection 6 for a
            // six-character password.
            setSelection(getText().length());
        }
        Drawable[] drawables = getCompoundDrawables();
        // Only the right slot changes; left, top and bottom drawables are passed back unchanged.
        setCompoundDrawables(drawables[0], drawables[1], visible ? hideDrawable : showDrawable, drawables[3]);
    }
}
