package com.zenlelix.rocket.booster.game.boost.server

import com.zenlelix.rocket.commonlibrary.payment.PaymentService
import n.b.b.n_2

/**
 * Body-less subclass whose only content is the PaymentService type argument.
 */
class PaymentServerTypeTokenA : n_2<PaymentService>()
