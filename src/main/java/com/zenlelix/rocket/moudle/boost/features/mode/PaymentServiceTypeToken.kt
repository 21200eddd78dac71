package com.zenlelix.rocket.moudle.boost.features.mode

import com.zenlelix.rocket.commonlibrary.payment.PaymentService
import n.b.b.n_2

/**
 * A concrete subclass, so the PaymentService type argument survives erasure through its generic
 * superclass.
 */
class PaymentServiceTypeToken : n_2<PaymentService>()
