/*
 * Holds prepay details whose package, partner_id and prepay_id keys map to camelCase properties;
 * each field defaults to an empty string when missing.
 */
package com.zenlelix.rocket.service.payment.data.bean

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class WXPrepayInfo(
    val nonce: String = "",
    @SerialName("package")
    val packageStr: String = "",
    @SerialName("partner_id")
    val partnerId: String = "",
    @SerialName("prepay_id")
    val prepayId: String = "",
    val sign: String = "",
    val timestamp: String = "",
)
