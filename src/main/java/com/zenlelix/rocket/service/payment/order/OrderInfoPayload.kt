package com.zenlelix.rocket.service.payment.order

/**
 * 订单信息形式的支付参数
 */
class OrderInfoPayload(val orderInfo: String) : PayPayload
