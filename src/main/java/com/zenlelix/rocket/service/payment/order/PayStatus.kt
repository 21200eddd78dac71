package com.zenlelix.rocket.service.payment.order

/**
 * INVALID is -1, so match statuses by code, never by ordinal.
 */
enum class PayStatus(val code: Int) {
    // 未支付
    NOT_PAY(0),
    // 支付中
    PROCESSING(1),
    // 支付成功
    SUCCESS(2),
    // 支付失败
    FAILED(3),
    // 支付无效
    INVALID(-1)
}
