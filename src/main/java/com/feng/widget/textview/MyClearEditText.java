/*
 * An EditText whose right compound slot shows a round "×" label only while the field has focus and
 * non-empty text, and which clears the text when a touch is released over that area. Focus and
 * text changes both call updateClearIcon, which swaps only the right drawable and keeps the other
 * three. The touch handler checks whether the label is showing by comparing the stored drawable by
 * identity with the current right drawable.
 */
package com.feng.widget.textview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 带清除按钮的输入框：获得焦点且有内容时右侧显示“×”，点它清空内容
 */
public class MyClearEditText extends AppCompatEditText {

    private Drawable clearDrawable;

    public MyClearEditText(Context context) {
        super(context);
        init(context);
    }

    public MyClearEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public MyClearEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        clearDrawable = new LabelDrawable("×", Color.parseColor("#BDBDBD"), Color.WHITE,
                context.getResources().getDisplayMetrics().density);
        // Not focused yet during construction, so this call leaves the right slot empty.
        updateClearIcon();
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        updateClearIcon();
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        updateClearIcon();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only the release is tested and only on x: the zone runs from the label's left edge to
        // the view's right edge, padding included. Example: width 600, paddingRight 20, label 40
        // wide gives x >= 540.
        if (event.getAction() == MotionEvent.ACTION_UP && isClearShown()
                && event.getX() >= getWidth() - getPaddingRight() - clearDrawable.getIntrinsicWidth()) {
            // Emptying the text fires onTextChanged, which hides the label again.
            setText("");
            // Consuming the release keeps the base handler from treating it as a tap in the text.
            return true;
        }
        return super.onTouchEvent(event);
    }

    private boolean isClearShown() {
        // Identity comparison: the button counts as shown only when the right slot holds this
        // exact drawable.
        return clearDrawable != null && getCompoundDrawables()[2] == clearDrawable;
    }

    private void updateClearIcon() {
        // 父类构造时就会回调 onTextChanged，那时图形还没建好
        if (clearDrawable == null) {
            return;
        }
        // Both conditions are needed; an empty but focused field, or a filled but unfocused one,
        // shows no label.
        boolean show = hasFocus() && getText() != null && getText().length() > 0;
        Drawable[] drawables = getCompoundDrawables();
        // Uses setCompoundDrawables rather than the intrinsic-bounds variant, relying on the
        // bounds LabelDrawable set in its constructor.
        setCompoundDrawables(drawables[0], drawables[1], show ? clearDrawable : null, drawables[3]);
    }
}
