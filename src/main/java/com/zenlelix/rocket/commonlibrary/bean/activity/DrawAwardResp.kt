/*
 * Serializable wrapper of AwardList entries; an absent list field decodes as empty.
 */
package com.zenlelix.rocket.commonlibrary.bean.activity

import kotlinx.serialization.Serializable

@Serializable
data class DrawAwardResp(
    val list: List<AwardList> = emptyList()
)
