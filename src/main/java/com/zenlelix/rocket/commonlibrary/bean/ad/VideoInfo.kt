/*
 * Holds a serializable video description whose fields stay private, exposing only the H.265 URL.
 */
package com.zenlelix.rocket.commonlibrary.bean.ad

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every field has a default, so absent keys decode to null, empty or zero.
 */
@Serializable
data class VideoInfo(
    private val cover: ImageInfo? = null,
    @SerialName("video_url")
    private val videoUrl: String = "",
    @SerialName("video_url_h265")
    private val videoUrlH265: String = "",
    @SerialName("video_url_m3u8")
    private val videoUrlM3U8: String = "",
    @SerialName("duration")
    private val duration: Long = 0
) {
    /**
     * Returns an empty string when video_url_h265 was missing.
     */
    fun getVideoUrlH265(): String {
        return videoUrlH265
    }
}
