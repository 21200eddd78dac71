/*
 * Interfaces with a channel index: 0 for Default and Wifi, 1 for Cellular and AssistantWifi.
 */
package com.zenlelix.rocket.traceroute.model

enum class InterfaceType(val channel: Int) {
    Default(0),

    /**
     * WIFI
     */
    Wifi(0),

    /**
     * 手机网络
     */
    Cellular(1),

    AssistantWifi(1),
}
