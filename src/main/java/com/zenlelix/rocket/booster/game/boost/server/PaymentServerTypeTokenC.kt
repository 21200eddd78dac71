package com.zenlelix.rocket.booster.game.boost.server

import com.zenlelix.rocket.commonlibrary.payment.PaymentService
import n.b.b.n_2

/**
 * A class separate from A and B, with the same PaymentService argument.
 */
class PaymentServerTypeTokenC : n_2<PaymentService>()
