/*
 * Request body for creating a payment order, naming the pay type, product and quantity.
 */
package com.zenlelix.rocket.service.payment.data.bean

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class CreatePayOrderReq(
    @SerialName("pay_type") val payType: Int,
    @SerialName("product_id") val productId: Long,
    val quantity: Int,
)
