/*
 * Serializable response listing AwardItem entries; a missing list field decodes as empty.
 */
package com.zenlelix.rocket.commonlibrary.bean.activity

import kotlinx.serialization.Serializable

@Serializable
data class RedeemCodeExchangeResp(
    val list: List<AwardItem> = emptyList()
)
