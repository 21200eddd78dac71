/*
 * Identifies the network a ping runs on; PortRegistry keeps one local UDP port for each value.
 */
package com.zenlelix.rocket.moudle.boost.ping.core

enum class NetworkType {
    Default,
    Wifi,
    Cellular,
    AssistantWifi
}
