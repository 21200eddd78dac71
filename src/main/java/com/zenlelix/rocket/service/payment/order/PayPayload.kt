package com.zenlelix.rocket.service.payment.order

/**
 * 不同的支付方式需要不同的参数去拉起支付，这里对所有支付参数进行抽象
 */
interface PayPayload
