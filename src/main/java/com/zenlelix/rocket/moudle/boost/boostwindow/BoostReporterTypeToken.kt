/*
 * Subclasses n_2 with PaymentService as its type argument, adding no members.
 */
package com.zenlelix.rocket.moudle.boost.boostwindow

import com.zenlelix.rocket.commonlibrary.payment.PaymentService

import n.b.b.n_2

class BoostReporterTypeToken : n_2<PaymentService>()
