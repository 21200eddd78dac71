/*
 * Declares an empty n_2 subclass bound to the PaymentService type.
 */
package com.zenlelix.rocket.service.payment.feat.membership

import com.zenlelix.rocket.commonlibrary.payment.PaymentService
import n.b.b.n_2

internal class EventServiceToken : n_2<PaymentService>()
