package com.garroto.vmssdk.listener;

public interface ControlListener {
    /**
     * Delivers the result code of a control command, on the main thread.
     */
    void onFinish(int code);
}
