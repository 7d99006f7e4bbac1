package com.garroto.vmssdk.player.util;

/*
 *  UnInit, 连接时的状态
 *           1，未开启 ;
 *           2,已创建;
 *           3,获取连接状态;
 *           4,开启;
 *           5,关闭
* */
public enum  IC2Status {
    /**
     * Connection states, in the order a connection passes through them.
     */
    UnInit,
    Create,
    GetConnectStatus,
    Run,
    Close,
}
