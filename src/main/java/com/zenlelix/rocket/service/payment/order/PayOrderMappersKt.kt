/*
 * Each mapper keeps orderId and returns null when its source field, alipayOrderInfo or prepayInfo,
 * is null.
 */
package com.zenlelix.rocket.service.payment.order

import com.zenlelix.rocket.service.payment.data.bean.CreatePayOrderResp

fun CreatePayOrderResp.toOrderIdWithInfo(): OrderIdWithInfo? {
    val orderInfo = this.alipayOrderInfo ?: return null
    return OrderIdWithInfo(this.orderId, orderInfo)
}

fun CreatePayOrderResp.toWxPayParams(): WxPayParams? {
    // Arguments follow the WxPayParams constructor order, with nonce filling nonceStr.
    val payInfo = this.prepayInfo ?: return null
    return WxPayParams(
        this.orderId,
        payInfo.partnerId,
        payInfo.prepayId,
        payInfo.packageStr,
        payInfo.nonce,
        payInfo.timestamp,
        payInfo.sign
    )
}
