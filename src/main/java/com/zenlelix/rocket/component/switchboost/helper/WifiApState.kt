/*
 * Hotspot states keyed by the integer in the broadcast's "wifi_state" extra, each with a message
 * that ApStateManager logs.
 */
package com.zenlelix.rocket.component.switchboost.helper

enum class WifiApState(val value: Int, val tipsMessage: String) {
    WIFI_AP_STATE_DISABLING(10, "热点正在关闭"),
    WIFI_AP_STATE_DISABLED(11, "热点已关闭"),
    WIFI_AP_STATE_ENABLING(12, "热点正在开启"),
    WIFI_AP_STATE_ENABLED(13, "热点已开启"),
    WIFI_AP_STATE_FAILED(14, "热点开启或者关闭失败")
}
