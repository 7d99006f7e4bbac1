package com.garroto.vmssdk.Model;

/**
 * A logged-in session: the handle the native login hands back and the user's name. The native
 * IC2NewTree.login fills it in.
 */
public class Session {
    private long handle;
    private String userName;

    public Session() {

    }

    public long getHandle() {
        return handle;
    }

    public void setHandle(long handle) {
        this.handle = handle;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
