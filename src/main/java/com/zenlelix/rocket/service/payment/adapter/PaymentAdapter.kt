/*
 * Defines a payment channel: it reports whether a pay mode is available, suspends to pay a
 * payload, and is closed when done.
 */
package com.zenlelix.rocket.service.payment.adapter

import com.zenlelix.rocket.commonlibrary.bean.payment.PayMode
import com.zenlelix.rocket.service.payment.order.PayPayload
import com.zenlelix.rocket.service.payment.order.PayResult2
import java.io.Closeable

interface PaymentAdapter : Closeable {
    fun isAvailable(payMode: PayMode?): Boolean
    suspend fun pay(payContent: PayPayload, payMode: PayMode?): PayResult2
}
