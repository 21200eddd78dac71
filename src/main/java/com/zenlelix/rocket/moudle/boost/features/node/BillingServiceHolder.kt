package com.zenlelix.rocket.moudle.boost.features.node

import com.zenlelix.rocket.commonlibrary.payment.PaymentService

import n.b.b.n_2

/**
 * 支付服务的类型引用，用于依赖注入。
 */
class BillingServiceHolder : n_2<PaymentService>()
