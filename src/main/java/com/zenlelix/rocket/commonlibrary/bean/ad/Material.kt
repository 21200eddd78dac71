/*
 * Serializable ad material combining text, an icon URL, ImageInfo entries and optional VideoInfo,
 * with private properties read through the getters below.
 */
package com.zenlelix.rocket.commonlibrary.bean.ad

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class Material (
    private val description: String? = null,
    @SerialName("icon_url")
    private val iconUrl: String? = null,
    @SerialName("image_info")
    private val imageInfo: List<ImageInfo> = listOf(),
    private val materialType: Int = 0,
    @SerialName("package_name")
    private val packageName: String = "",
    private val title: String = "",
    @SerialName("video_info")
    private val videoInfo: VideoInfo? = null
) {
    fun getTitle() = title

    fun getDescription() = description

    fun getPackageName() = packageName

    /**
     * Returns an empty list, not null, when the JSON lacks image_info.
     */
    fun getImageInfo() = imageInfo

    fun getVideoInfo() = videoInfo

    fun getIconUrl() = iconUrl
}
