/*
 * Subclass of n_2 that fixes its type argument to ActivityRouter.
 */
package com.zenlelix.rocket.extra.event.share.view

import com.zenlelix.rocket.commonlibrary.protocol.activity.ActivityRouter
import n.b.b.n_2

class RewardLogTypeRef : n_2<ActivityRouter>()
