package com.zenlelix.rocket.booster.game.boost.server

import com.zenlelix.rocket.commonlibrary.payment.PaymentService
import n.b.b.n_2

/**
 * A class separate from A and C, with the same PaymentService argument.
 */
class PaymentServerTypeTokenB : n_2<PaymentService>()
