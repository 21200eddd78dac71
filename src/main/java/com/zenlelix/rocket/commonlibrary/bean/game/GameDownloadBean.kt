/*
 * Serializable game download details; every field has a default, so absent JSON keys decode
 * without failing.
 */
package com.zenlelix.rocket.commonlibrary.bean.game

import androidx.annotation.Keep
import kotlinx.serialization.Serializable

@Keep
@Serializable
data class GameDownloadBean(
    val can: Boolean = false,
    val url: String = "",
    val version: String = "",
    val size: String = "",
    val md5: String = "",
    val source: String = "",
)
