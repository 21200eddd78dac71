/*
 * Lists the booster connection lifecycle states, from Idle to Error.
 */
package com.zenlelix.rocket.commonlibrary.bean.booster

/**
 * 加速器连接状态
 */
enum class ConnectionState {

    Idle,
    Preparing,
    Connecting,
    Connected,
    Reconnecting,
    Stopping,
    Stopped,
    Error

}
