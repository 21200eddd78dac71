/*
 * Carries an order's payment status as a PayStatus code, defaulting to NOT_PAY when absent.
 */
package com.zenlelix.rocket.service.payment.data.bean

import com.zenlelix.rocket.service.payment.order.PayStatus
import kotlinx.serialization.Serializable

@Serializable
data class OrderStatusBean(
    val status: Int = PayStatus.NOT_PAY.code,
)
