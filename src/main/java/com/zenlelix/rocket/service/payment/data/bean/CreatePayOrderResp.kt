/*
 * Response to order creation; every field has a default, so any missing key decodes safely.
 */
package com.zenlelix.rocket.service.payment.data.bean

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class CreatePayOrderResp(
    @SerialName("order_id") val orderId: String = "",
    @SerialName("prepay_info") val prepayInfo: WXPrepayInfo? = null,
    @SerialName("ali_pay_uri") val alipayOrderInfo: String? = null,
)
