package com.garroto.vmssdk.listener;

import com.garroto.vmssdk.Model.Session;

public interface LoginListener {
    /**
     * Delivers the login result code (0 = logged in) and the session the login filled.
     */
    void onLogin(int code, Session session);

    void onLogout(int code);
}
