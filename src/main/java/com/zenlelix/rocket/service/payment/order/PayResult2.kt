/*
 * Payment outcomes: success, failure with code and message, cancelled, or still processing.
 */
package com.zenlelix.rocket.service.payment.order

/**
 * 支付结果
 */
sealed class PayResult2 {
    object Success : PayResult2()
    class Failure(code: Int, message: String) : PayResult2()
    object Cancelled : PayResult2()
    object Processing : PayResult2()
}
