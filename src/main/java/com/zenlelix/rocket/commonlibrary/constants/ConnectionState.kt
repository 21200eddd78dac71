package com.zenlelix.rocket.commonlibrary.constants

/**
 * IDLE means neither connected nor connecting.
 */
enum class ConnectionState {
    IDLE,        // 空闲状态，未连接也未连接中
    Connecting,  // 连接中
    Connected,   // 已连接
}
