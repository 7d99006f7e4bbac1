/*
 * Lets the caller explain a request first; nothing is asked for until the given Rationale's
 * resume() runs.
 */
package com.feng.widget.permission;

/**
 * 用户曾拒绝过权限时回调，由调用方向用户说明理由后调用 rationale.resume() 或 rationale.cancel()
 */
public interface RationaleListener {
    void showRequestPermissionRationale(int requestCode, Rationale rationale);
}
