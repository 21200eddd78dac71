/*
 * Serializable award pack entry whose type defaults to the name of AwardPackItemTypeNothing, with
 * value 0 and chance 0.
 */
package com.zenlelix.rocket.commonlibrary.bean.activity

import kotlinx.serialization.Serializable

@Serializable
data class AwardPackItem(
    val pic: String? = null,
    val name: String? = null,
    val type: String? = AwardPackItemType.AwardPackItemTypeNothing.name,
    val value: Int? = 0,
    val chance: Float? = 0f
)
