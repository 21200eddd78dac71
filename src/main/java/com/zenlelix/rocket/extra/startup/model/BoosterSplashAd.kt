/*
 * Models one splash ad decoded from JSON: image links, a display window and a target link.
 * lastShowedAt is mutable, so callers can record when the ad was shown.
 */
package com.zenlelix.rocket.extra.startup.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class BoosterSplashAd(
    @SerialName("id")           val id:         Long,
    @SerialName("pic_16_9")     val pic16by9:   String? = null,
    @SerialName("pic_4_3")      val pic4by3:    String? = null,
    @SerialName("show_circle_type")
    private val showTypeInt:    Int,
    @SerialName("show_start")   val showStart:  Long = 0L,
    @SerialName("show_end")     val showEnd:    Long = 0L,
    private val title:      String = "",
    val url:        String? = null,
    var lastShowedAt: Long  = -1L,
) {
    /**
     * The raw integer indexes declaration order, so 2 gives ONCE_PER_DAY; an out-of-range value
     * such as 7 throws inside runCatching and falls back to ONCE.
     */
    val showType: SplashShowType = runCatching { SplashShowType.values()[showTypeInt] }.getOrDefault(SplashShowType.ONCE)
}
