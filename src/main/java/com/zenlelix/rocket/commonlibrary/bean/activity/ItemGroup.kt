/*
 * Serializable group of AwardItem entries, decoding to an empty list when absent.
 */
package com.zenlelix.rocket.commonlibrary.bean.activity

import kotlinx.serialization.Serializable

@Serializable
data class ItemGroup(
    val items: List<AwardItem> = emptyList()
)
