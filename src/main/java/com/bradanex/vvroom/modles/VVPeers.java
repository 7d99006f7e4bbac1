/*
 * Wraps a list of room users, storing and returning the list as given.
 */
package com.bradanex.vvroom.modles;

import java.util.List;

public class VVPeers {
    private List<VVUser> peers;

    public List<VVUser> getPeers() {
        return this.peers;
    }

    public void setPeers(List<VVUser> peers) {
        this.peers = peers;
    }
}
