package com.zenlelix.rocket.service.payment.order

/**
 * 微信支付返回的结果
 */
class WxPayParams(
    override val orderId: String,
    val partnerId: String,
    val prepayId: String,
    val packageStr: String,
    val nonceStr: String,
    val timestamp: String,
    val sign: String
) : OrderIdProvider
