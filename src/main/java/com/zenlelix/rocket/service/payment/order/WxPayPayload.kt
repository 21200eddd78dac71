package com.zenlelix.rocket.service.payment.order

/**
 * 微信支付参数
 */
class WxPayPayload(
    val partnerId: String,
    val prepayId: String,
    val packageValue: String,
    val nonce: String,
    val timestamp: String,
    val sign: String
) : PayPayload
