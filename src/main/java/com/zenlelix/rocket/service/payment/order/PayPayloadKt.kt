/*
 * Converts an order result into its payment payload. Because the type is sealed, the when needs no
 * else.
 */
package com.zenlelix.rocket.service.payment.order

fun OrderIdProvider.toPayPayload(): PayPayload {
    return when (this) {
        is OrderIdWithInfo -> OrderInfoPayload(orderInfo)
        is WxPayParams -> WxPayPayload(partnerId, prepayId, packageStr, nonceStr, timestamp, sign)
    }
}
