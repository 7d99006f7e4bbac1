/*
 * Callbacks that an adapter calls with the position and model of an item that was clicked,
 * layout-clicked or long-pressed.
 */
package com.example.feng.ioa7000.support.listener;

public interface AdapterOnItemClick<T> {
    void onItemClick(int position,T model);
    void onItemlayoutClick(int position,T model);
    void onItemLongClick(int position,T model);
}
