/*
 * Serializable award pack with an optional name and picture, plus item groups that default to
 * empty.
 */
package com.zenlelix.rocket.commonlibrary.bean.activity

import kotlinx.serialization.Serializable

@Serializable
data class AwardPack(
    val name: String? = null,
    val pic: String? = null,
    val groups: List<ItemGroup> = emptyList(),
)
