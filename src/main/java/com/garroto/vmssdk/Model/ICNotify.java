package com.garroto.vmssdk.Model;

/**
 * A notification received for the session; szID names what it is about.
 */
public class ICNotify {
    public String szID;
}
