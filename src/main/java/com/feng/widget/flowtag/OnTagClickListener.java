/*
 * Callback that FlowTagLayout invokes with itself, the clicked tag view and that tag's adapter
 * position.
 */
package com.feng.widget.flowtag;

import android.view.View;

/**
 * 标签点击回调，position 为标签在适配器中的位置
 */
public interface OnTagClickListener {
    void onItemClick(FlowTagLayout parent, View view, int position);
}
