/*
 * Sealed abstraction over created payment orders, each exposing its order id.
 */
package com.zenlelix.rocket.service.payment.order

/**
 * 创建支付订单成功后将结果进行抽象，方便使用
 */
sealed interface OrderIdProvider {
    val orderId: String
}
