/*
 * Serializable pair of an optional App and a media_id, both null when absent.
 */
package com.zenlelix.rocket.commonlibrary.bean.ad

import kotlinx.serialization.Serializable
import kotlinx.serialization.SerialName

@Serializable
data class Media(
    val app: App? = null,
    @SerialName("media_id")
    val mediaId: Long? = null
)
