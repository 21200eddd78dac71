package com.zenlelix.rocket.service.payment.feat.membership

import com.zenlelix.rocket.commonlibrary.payment.PaymentService
import n.b.b.n_2

/**
 * Subclasses n_2 with PaymentService as its type argument, adding no members.
 */
class ViewModelFactoryHolder : n_2<PaymentService>()
