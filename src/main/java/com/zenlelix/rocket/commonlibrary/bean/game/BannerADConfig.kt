/*
 * Serializable banner config pairing a list of ADBannerInfo entries with spaceId, which is read
 * from and written to the key app_id.
 */
package com.zenlelix.rocket.commonlibrary.bean.game

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class BannerADConfig(
    @SerialName("app_id")
    val spaceId: String? = null,
    val list: List<ADBannerInfo>? = null
)
