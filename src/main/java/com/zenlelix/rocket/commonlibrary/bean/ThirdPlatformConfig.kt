package com.zenlelix.rocket.commonlibrary.bean

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * 第三方应用配置: the QQ groups (number and join key) for phone, Switch and TapBox players.
 */
@Serializable
data class ThirdPlatformConfig(
    @SerialName("qqGroup")
    val qqGroup: String? = null,
    @SerialName("qqGroupKey")
    val qqGroupKey: String? = null,
    @SerialName("switchQQGroup")
    val switchQQGroup: String? = null,
    @SerialName("switchQQGroupKey")
    val switchQQGroupKey: String? = null,
    @SerialName("tapboxQQGroup")
    val tapBoxQQGroup: String? = null,
    @SerialName("tapboxQQGroupKey")
    val tapBoxQQGroupKey: String? = null
)
