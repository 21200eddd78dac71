/*
 * Serializable banner entry; index and pic default to null when absent.
 */
package com.zenlelix.rocket.commonlibrary.bean.game

import kotlinx.serialization.Serializable

@Serializable
data class ADBannerInfo(
    val index: Int? = null,
    val pic: String? = null,
)
