/*
 * Subclasses n_2 with RewardVideoManager as its type argument and adds nothing else.
 */
package com.zenlelix.rocket.service.payment

import com.zenlelix.rocket.commonlibrary.protocol.activity.RewardVideoManager
import n.b.b.n_2

class PaymentServiceHolder : n_2<RewardVideoManager>()
