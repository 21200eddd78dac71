package com.zenlelix.rocket.commonlibrary.protocol.payment

import com.zenlelix.rocket.commonlibrary.payment.PaymentService

/**
 * The payment server callers ask DI for; [PaymentService] declares its purchase calls.
 */
interface IPaymentServer : PaymentService
