/*
 * User-facing feedback operations that BaseActivity implements for network callbacks.
 */
package com.example.feng.ioa7000.base;

/**
 * 网络回调用到的界面提示（JsonCallback、MyJsonCallback）
 */
public interface BaseInterface {

    void showSnackBar(String msg);

    void showSnackBar(int resId);

    void showShortToast(String msg);

    void showShortToast(int resId);

    void stopProgress();
}
