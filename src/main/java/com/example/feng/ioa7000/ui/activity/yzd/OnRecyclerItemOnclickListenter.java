/*
 * Callback interface that reports a clicked item's position as an int.
 */
package com.example.feng.ioa7000.ui.activity.yzd;

public interface OnRecyclerItemOnclickListenter {
    void onClickListenter(int positon);
}
