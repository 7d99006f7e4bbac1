/*
 * Callback with one method taking an untyped parameter; SyncOperation implements it to signal
 * completion.
 */
package com.garroto.vmssdk.player.util;

public interface OnStart {
    void onStart(Object param);
}
