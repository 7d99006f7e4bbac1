package com.feng.widget.dialog.normal;

/**
 * AlertView 的按钮点击回调：o 是 AlertView 本身，position 从红色按钮数起、接着普通按钮，取消为 -1
 */
public interface OnItemClickListener {
    void onItemClick(Object o, int position);
}
