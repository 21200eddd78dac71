/*
 * Serializable award model: every property has a default, so JSON that lacks a key still decodes,
 * with snake_case keys mapped through SerialName.
 */
package com.zenlelix.rocket.commonlibrary.bean.activity

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * status is mutable and stores an enum ordinal as an Int, so reordering AwardDrawStatus changes
 * its default.
 */
@Serializable
data class ActivityAward(
    val id: Long? = null,
    @SerialName("award_pack")
    val awardPack: AwardPack? = null,
    @SerialName("tip_draw")
    val tipDraw: String? = null,
    @SerialName("tip_drawn")
    val tipDrawn: String? = null,
    val name: String? = null,
    var status: Int = AwardDrawStatus.AwardDrawStatusCant.ordinal,
    val weight: Int = 0,
    @SerialName("condition_list")
    val conditionList: List<AwardConditionInfo> = emptyList(),
)
