/*
 * A concrete `n_2` subclass with `PaymentService` as its type argument.
 */
package com.zenlelix.rocket.module.web.base

import com.zenlelix.rocket.commonlibrary.payment.PaymentService

import n.b.b.n_2

class PayServiceTypeToken : n_2<PaymentService>()
