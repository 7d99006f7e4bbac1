package com.garroto.vmssdk.listener;

public interface RecordVideoListener {
    void onStartSuccess();

    /**
     * Whole seconds recorded so far.
     */
    void onRecord(int seconds);

    void onErr(int code);
}
