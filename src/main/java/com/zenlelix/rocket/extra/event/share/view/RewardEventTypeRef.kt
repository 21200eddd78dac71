/*
 * Subclass of n_2 that fixes its type argument to ActivityStateChecker.
 */
package com.zenlelix.rocket.extra.event.share.view

import com.zenlelix.rocket.commonlibrary.protocol.activity.ActivityStateChecker
import n.b.b.n_2

class RewardEventTypeRef : n_2<ActivityStateChecker>()
