/*
 * Delivers a result code together with the ActorInfo from a query.
 */
package com.garroto.vmssdk.listener;

import com.garroto.vmssdk.Model.ActorInfo;

public interface OnQueryActorInfoListener {
    void onActorFinish(int iResult, ActorInfo actorInfo);
}
