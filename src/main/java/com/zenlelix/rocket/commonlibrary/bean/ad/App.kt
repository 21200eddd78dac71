package com.zenlelix.rocket.commonlibrary.bean.ad

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The requesting app in an ad request: package, channel and version.
 */
@Serializable
data class App(
    @SerialName("package_name")
    val packageName: String? = null,
    val channel: String? = null,
    @SerialName("app_version")
    val appVersion: String? = null
)
