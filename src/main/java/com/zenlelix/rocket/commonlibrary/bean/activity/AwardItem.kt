/*
 * Serializable award entry whose type holds an AwardType ordinal, defaulting to Nothing, so
 * reordering that enum changes its meaning.
 */
package com.zenlelix.rocket.commonlibrary.bean.activity

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class AwardItem(
    @SerialName("type")
    val type: Int = AwardType.Nothing.ordinal,
    @SerialName("value")
    val value: Long = 0,
    @SerialName("name")
    val name: String? = null,
    @SerialName("pack_id")
    val packId: Long = 0
)
