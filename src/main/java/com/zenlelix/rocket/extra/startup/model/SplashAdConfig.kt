/*
 * Holds the decoded splash-ad response: a platform code, server time, the BoosterSplashAd list and
 * a slot id. It also keeps the local clock in epoch seconds, captured at construction, alongside
 * serverTime.
 */
package com.zenlelix.rocket.extra.startup.model

import com.zenlelix.rocket.commonlibrary.bean.ad.AdPlatform
import com.zenlelix.rocket.commonlibrary.global.BoosterState2
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient

/**
 * Keys absent from the JSON keep these defaults. slotId takes the release value only when an
 * environment exists and reports isRelease; otherwise it takes the debug value.
 */
@Serializable
data class SplashAdConfig(
    @SerialName("type")
    private val type:           Int     = AdPlatform.None.ordinal,
    @SerialName("server_time")
    val serverTime:             Long    = 0,
    @SerialName("open_screen_ads")
    val boosterSplashAds:       List<BoosterSplashAd> = emptyList(),

    @Transient  val localTime:  Long    = System.currentTimeMillis() / 1000,
    @SerialName("app_id")
    val slotId:                 String  = if (BoosterState2.getEnvironment()?.isRelease == true) "RELEASE_SLOT_ID_PLACEHOLDER" else "DEBUG_SLOT_ID_PLACEHOLDER",
) {

    /**
     * type is an AdPlatform ordinal; an absent type or an index outside the enum, such as -1,
     * yields None.
     */
    @Transient
    val platform: AdPlatform = runCatching { AdPlatform.values()[type] }.getOrDefault(AdPlatform.None)

}
