package com.zenlelix.rocket.commonlibrary.config

/**
 * Declared in connection order, so ordinals rise from IDLE to Connected.
 */
enum class ConnectionState {
    IDLE,          // 可连接
    Connecting,    // 连接中
    Connected      // 已连接
}
