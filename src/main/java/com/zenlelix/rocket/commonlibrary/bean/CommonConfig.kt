/*
 * Holds shared settings decoded with kotlinx.serialization, where @SerialName maps several
 * properties to JSON keys spelled differently from the property names.
 */
package com.zenlelix.rocket.commonlibrary.bean

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every property has a default, so an absent key keeps it; the screen-off time defaults to 3 * 60
 * * 60 * 1000 = 10,800,000, three hours if read as milliseconds.
 */
@Serializable
data class CommonConfig(
    @SerialName("protocol_version")
    val protocolVersion: Int = 0,
    @SerialName("autoStop_afterScreenOff_time")
    val autoStopAfterScreenOffTime: Long = 3 * 60 * 60 * 1000L,
    @SerialName("force_login")
    val forceLogin: Boolean = false,
    @SerialName("official_email")
    val officialEmail: String = "support@mail.example",
    val tapADEnable: Boolean = false,
    @SerialName("enable_banner_ad")
    val enableBannerAd: String? = null,
    val tapADForbidChannels: List<String>? = null,
    val registerRewardTips: String? = null,
    @SerialName("tapboxThemisEnable")
    val tapBoxThemisEnable: Boolean = false,
    val enableInterstitialAd: Boolean = false,
    val allowInstallService: Boolean = false,
    val forbidRemoteTranslateUsers: List<Long>? = null
)
