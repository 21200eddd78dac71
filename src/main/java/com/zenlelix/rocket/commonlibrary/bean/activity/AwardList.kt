/*
 * Models an award decoded with kotlinx.serialization, reading its properties from snake_case JSON
 * keys.
 */
package com.zenlelix.rocket.commonlibrary.bean.activity

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Missing keys take the defaults: id 0, an empty item list and null texts.
 */
@Serializable
data class AwardList(
    @SerialName("award_id")
    val awardId: Long = 0L,
    @SerialName("item_list")
    val itemList: List<AwardItem> = emptyList(),
    @SerialName("tip_drawn")
    val tipDrawn: String? = null,
    @SerialName("name")
    val name: String? = null,
)
