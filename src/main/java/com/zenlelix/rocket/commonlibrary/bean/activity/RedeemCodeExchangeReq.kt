/*
 * Serializable request carrying one required code string; decoding fails when it is missing.
 */
package com.zenlelix.rocket.commonlibrary.bean.activity

import kotlinx.serialization.Serializable

@Serializable
data class RedeemCodeExchangeReq(
    val code: String,
)
