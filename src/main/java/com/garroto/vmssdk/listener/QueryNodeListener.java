package com.garroto.vmssdk.listener;

import com.garroto.vmssdk.Model.Node;
import com.garroto.vmssdk.Model.Session;

public interface QueryNodeListener {
    /**
     * Delivers the result code, the session queried with and the node whose sub nodes hold the
     * tree.
     */
    void onNodeFinish(int code, Session session, Node node);
}
