package com.zenlelix.rocket.commonlibrary.bean.sandbox

/**
 * Device properties the sandbox reports to the games it runs (name to value).
 */
data class TapBoxDeviceConfig(
    val properties: Map<String, String> = emptyMap()
)
