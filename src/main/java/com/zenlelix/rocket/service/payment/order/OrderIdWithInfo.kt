package com.zenlelix.rocket.service.payment.order

/**
 * 带订单信息的支付订单结果
 */
class OrderIdWithInfo(
    override val orderId: String,
    val orderInfo: String
) : OrderIdProvider
