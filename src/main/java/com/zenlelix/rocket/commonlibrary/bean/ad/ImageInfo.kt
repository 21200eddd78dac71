/*
 * Serializable image entry; missing JSON keys fall back to an empty string or zero.
 */
package com.zenlelix.rocket.commonlibrary.bean.ad

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ImageInfo (
    private val color: String = "",
    private val height: Int = 0,
    @SerialName("image_url")
    private val imageUrl: String = "",
    private val width: Int = 0,
) {
    /**
     * Only accessor here, since every property is private.
     */
    fun getImageUrl() = imageUrl
}
