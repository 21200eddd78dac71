/*
 * Declares an empty n_2 subclass bound to the ActivityRouter type.
 */
package com.zenlelix.rocket.service.payment.feat.membership

import com.zenlelix.rocket.commonlibrary.protocol.activity.ActivityRouter
import n.b.b.n_2

internal class CoreServiceToken : n_2<ActivityRouter>()
